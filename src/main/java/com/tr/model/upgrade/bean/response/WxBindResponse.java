/*
 * Serializable binding result carrying a User and its UserLoginThird record.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.api.UserLoginThird;
import com.tr.model.model.User;

import java.io.Serializable;

public class WxBindResponse implements Serializable {

    public User user;
    public UserLoginThird userLoginThird;
}
