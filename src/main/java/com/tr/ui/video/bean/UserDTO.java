/*
 * Pairs a user with a flag that the field comment marks as mutual follow.
 */
package com.tr.ui.video.bean;

import com.tr.model.model.User;

public class UserDTO {
    public User user;
    public boolean isfollow;//双向关注
}
