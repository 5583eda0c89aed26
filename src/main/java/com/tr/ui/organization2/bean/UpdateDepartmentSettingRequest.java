/*
 * Collects the values sent to change a department's settings, as plain fields with getters and
 * setters and no checks. Primitive fields read 0 by default. By the field comments, a new instance
 * therefore asks for a department that is not visible, does not hide differences and does not add
 * users automatically, with departmentId and pdId at 0. The three list fields stay null until
 * their setters run.
 */
package com.tr.ui.organization2.bean;

import java.util.ArrayList;

/**
 * 功能 设置部门参数
 */

public class UpdateDepartmentSettingRequest {

    private int concealUsers;//	隐藏差异（0不隐藏，1隐藏）
    /**
     * dconcealList and visibilityList use DepartmentVisibleBean, the same element type
     * DepartmentDetailResponse returns in conceals and visibilitys.
     */
    private ArrayList<DepartmentVisibleBean> dconcealList;
    private int autoAddUsers;//自动添加人员（0否，1是）
    private long departmentId;//所选的部门编号
    private String dname;//部门名称
    private long organId;//	所属组织编号
    private long pdId;//	父节点编号
    private int visibility;//	部门可见性（0不可见，1可见）
    private ArrayList<DepartmentVisibleBean> visibilityList;
    /**
     * charges holds boxed Long values. getCharges returns the stored list itself, so adding to
     * that list changes this request.
     */
    private ArrayList<Long> charges;

    public ArrayList<Long> getCharges() {
        return charges;
    }

    public void setCharges(ArrayList<Long> charges) {
        this.charges = charges;
    }

    public int getConcealUsers() {
        return concealUsers;
    }

    public void setConcealUsers(int concealUsers) {
        this.concealUsers = concealUsers;
    }

    public ArrayList<DepartmentVisibleBean> getDconcealList() {
        return dconcealList;
    }

    public void setDconcealList(ArrayList<DepartmentVisibleBean> dconcealList) {
        this.dconcealList = dconcealList;
    }

    public int getAutoAddUsers() {
        return autoAddUsers;
    }

    public void setAutoAddUsers(int autoAddUsers) {
        this.autoAddUsers = autoAddUsers;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public long getOrganId() {
        return organId;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public long getPdId() {
        return pdId;
    }

    public void setPdId(long pdId) {
        this.pdId = pdId;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public ArrayList<DepartmentVisibleBean> getVisibilityList() {
        return visibilityList;
    }

    public void setVisibilityList(ArrayList<DepartmentVisibleBean> visibilityList) {
        this.visibilityList = visibilityList;
    }


}
