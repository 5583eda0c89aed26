/*
 * A user found by mobile number. It holds id, name, mobile and picture path from the server, plus
 * a client-side `selected` flag used while picking from a list.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 按手机号查到的用户；selected 为列表中是否选中（本地状态）
 */
public class CheckUserResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String here, while beans such as `AnswerDataBean` use long ids.
     */
    private String id;
    private String name;
    private String mobile;
    private String picPath;
    /**
     * Starts false, so a freshly parsed list has nothing selected until `setSelected` is called on
     * an item.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
