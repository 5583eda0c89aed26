package com.tr.ui.hot.bean;

import java.io.Serializable;

/**
 * User entry of the hot list. ifFriend: 0 陌生人, 1 等待确认, other values mean already a friend.
 */
public class HotUser extends HotDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String function;
    private String discrip;
    private int ifFriend;

    public String getFunction() {
        return function;
    }

    public String getDiscrip() {
        return discrip;
    }

    public void setDiscrip(String discrip) {
        this.discrip = discrip;
    }

    public int getIfFriend() {
        return ifFriend;
    }
}
