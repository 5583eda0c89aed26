package com.tr.ui.company.model;

import java.io.Serializable;

/**
 * 点赞或浏览后的结果：当前总数和当前用户是否已赞
 */
public class ApproveAndBrowserResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private int count;
    private boolean isUpvote;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isIsUpvote() {
        return isUpvote;
    }
}
