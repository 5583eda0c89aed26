/*
 * Wraps the single MemberEvaluate returned after an evaluation reply is added or changed, behind a
 * plain getter and setter.
 */
package com.tr.ui.organization2.bean;

/**
 * 功能 添加、修改品论回复
 */
public class AddEvaluateResponse {

    private MemberEvaluate organMemberEvaluate;

    public MemberEvaluate getOrganMemberEvaluate() {
        return organMemberEvaluate;
    }

    public void setOrganMemberEvaluate(MemberEvaluate organMemberEvaluate) {
        this.organMemberEvaluate = organMemberEvaluate;
    }

}
