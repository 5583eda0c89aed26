/*
 * Wraps one OrganAuthBean in the public field organAuth, which is null until assigned.
 */
package com.tr.ui.organization2.bean;

public class OrganAuthDetailsBean {

    /**
     * 机构实名认证
     */
    public OrganAuthBean organAuth;
}
