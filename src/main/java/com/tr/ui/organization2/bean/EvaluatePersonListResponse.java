/*
 * Carries a success flag and a list of CommentApprover entries. The list stays null until set.
 */
package com.tr.ui.organization2.bean;

import com.tr.model.obj.CommentApprover;

import java.util.ArrayList;

/**
 * 功能 评论的人
 */
public class EvaluatePersonListResponse {
    private ArrayList<CommentApprover> listCommentApprover;
    private boolean success;

    /**
     * Although named getMemberEvaluate and setMemberEvaluate, these accessors read and write
     * listCommentApprover.
     */
    public ArrayList<CommentApprover> getMemberEvaluate() {
        return listCommentApprover;
    }

    public void setMemberEvaluate(ArrayList<CommentApprover> memberEvaluate) {
        this.listCommentApprover = memberEvaluate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
