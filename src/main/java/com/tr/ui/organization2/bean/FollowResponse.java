/*
 * Exposes an id and a success flag read-only; no method in the class assigns them.
 */
package com.tr.ui.organization2.bean;

/**
 * 功能 关注成员响应类
 */

public class FollowResponse {

    private long id;
    private boolean success;

    public long getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
