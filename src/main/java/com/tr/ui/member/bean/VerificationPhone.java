package com.tr.ui.member.bean;

import java.io.Serializable;

/**
 * 赠送会员前查手机号: success 为 true 时 userName 是该手机号注册的账号昵称
 */
public class VerificationPhone implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean success;
    public String userName;
}
