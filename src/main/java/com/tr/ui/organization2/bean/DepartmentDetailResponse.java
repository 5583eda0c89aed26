/*
 * Groups a department's detail record with two lists of DepartmentVisibleBean, conceals and
 * visibilitys. Each getter returns the stored list object itself, so changes a caller makes to a
 * list show up in this response. All three fields stay null until their setters run.
 */
package com.tr.ui.organization2.bean;

import java.util.ArrayList;

/**
 * 功能 部门详情响应类
 */

public class DepartmentDetailResponse {
    private DepartmentSettingResponseBean department;
    private ArrayList<DepartmentVisibleBean> conceals;
    private ArrayList<DepartmentVisibleBean> visibilitys;

    public DepartmentSettingResponseBean getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentSettingResponseBean department) {
        this.department = department;
    }

    public ArrayList<DepartmentVisibleBean> getConceals() {
        return conceals;
    }

    public void setConceals(ArrayList<DepartmentVisibleBean> conceals) {
        this.conceals = conceals;
    }

    public ArrayList<DepartmentVisibleBean> getVisibilitys() {
        return visibilitys;
    }

    public void setVisibilitys(ArrayList<DepartmentVisibleBean> visibilitys) {
        this.visibilitys = visibilitys;
    }   
}
