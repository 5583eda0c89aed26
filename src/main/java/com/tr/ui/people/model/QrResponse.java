/*
 * Serializable result holding a success flag and a message, each with a getter and a setter.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * 扫码登录网页版的结果
 */
public class QrResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false until it is set.
     */
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
