/*
 * Pairs one answer with the question it belongs to; either may be null.
 */
package com.tr.model.upgrade.bean.response;

public class MyAnswerBean {
    public AnswerDataBean answer;
    public InterlocutionBean question;
}
