/*
 * Serializable record of one job: company, department, position, start and end times and a
 * description, all strings with getters and setters.
 */
package com.tr.ui.people.model.details;

import java.io.Serializable;

/**
 * 工作经历; sTime 和 eTime 为空时表示至今
 */
public class WorkExperience implements Serializable {

    private static final long serialVersionUID = 1L;

    private String company;
    private String department;
    private String position;
    /**
     * sTime and eTime are reached through getsTime, setsTime, geteTime and seteTime, with that
     * exact casing; their values are free text and are never checked for order.
     */
    private String sTime;
    private String eTime;
    private String desc;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
