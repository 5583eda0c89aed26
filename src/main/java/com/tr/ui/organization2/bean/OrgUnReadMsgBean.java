/*
 * Holds three unread counts as ints, each with a getter and setter, and a new instance reports 0
 * for all three. It is Serializable but declares no serialVersionUID, so the JVM derives one from
 * the class shape.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

public class OrgUnReadMsgBean implements Serializable {
    /**
     * 企业未读
     */
    private int org;
    /**
     * 公告未读
     */
    private int orgAnnounce;
    /**
     * 通知未读
     */
    private int orgNotice;

    public int getOrg() {
        return org;
    }

    public void setOrg(int org) {
        this.org = org;
    }

    public int getOrgAnnounce() {
        return orgAnnounce;
    }

    public void setOrgAnnounce(int orgAnnounce) {
        this.orgAnnounce = orgAnnounce;
    }

    public int getOrgNotice() {
        return orgNotice;
    }

    public void setOrgNotice(int orgNotice) {
        this.orgNotice = orgNotice;
    }
}
