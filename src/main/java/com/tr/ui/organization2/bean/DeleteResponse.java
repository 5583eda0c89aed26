/*
 * Exposes two boolean flags, result and success, read-only; no method in the class assigns them.
 */
package com.tr.ui.organization2.bean;

/**
 * 功能 删除受邀人响应类
 */

public class DeleteResponse {

    private   boolean result;
    private boolean success;

    public boolean isResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
