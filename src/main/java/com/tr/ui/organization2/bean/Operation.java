/*
 * Holds a success flag and a message for the listed operations; a new object reads false and null
 * until its setters are called.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 操作结果（退出组织、移除成员、修改名片、同意或移除评价）
 */
public class Operation implements Serializable {
    private static final long serialVersionUID = 1L;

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
