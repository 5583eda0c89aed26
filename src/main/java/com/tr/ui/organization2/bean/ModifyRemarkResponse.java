/*
 * Holds whether the remark change succeeded and the saved remark as a serializable pair; they read
 * as false and null until set.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 修改备注名的结果，remark 为保存后的备注名
 */
public class ModifyRemarkResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private String remark;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
