/*
 * Carries a success flag and a list of MemberEvaluate items. The list is null until
 * setMemberEvaluate assigns it, and the getter returns that same list object.
 */
package com.tr.ui.organization2.bean;

import java.util.List;

/**
 * 功能 评价列表
 */
public class EvaluateListResponse {

    private boolean success;
    private List<MemberEvaluate> memberEvaluate;

    public List<MemberEvaluate> getMemberEvaluate() {
        return memberEvaluate;
    }

    public void setMemberEvaluate(List<MemberEvaluate> memberEvaluate) {
        this.memberEvaluate = memberEvaluate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
