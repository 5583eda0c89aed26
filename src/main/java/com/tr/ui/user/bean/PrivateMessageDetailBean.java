package com.tr.ui.user.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class PrivateMessageDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
