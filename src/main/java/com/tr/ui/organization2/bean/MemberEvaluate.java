/*
 * Serializable holder for one evaluation, its agreement count and the current user's agreement
 * state; evaluateContent and evaluateStatus have getters but no setters here.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 对组织成员的一条评价
 */
public class MemberEvaluate implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long memberId; // 被评价的成员
    private long organId;
    private String evaluateContent;
    private long count; // 赞同数
    private boolean evaluateStatus; // 当前用户是否已赞同

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getOrganId() {
        return organId;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    /**
     * Starts at 0 and, within this class, changes only through setCount.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isEvaluateStatus() {
        return evaluateStatus;
    }
}
