/*
 * Carries one level of the structure as two lists, members and child departments. Neither list has
 * a setter here, and both getters return the field as is, so they give null when nothing filled
 * it; check before iterating.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个部门（或组织根）下的成员和子部门
 */
public class StructureResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OrganMembersBean> organMembers;
    private List<DepartmentsBean> departments;

    /**
     * No empty list is created here, in contrast to ContactsResponse.getList.
     */
    public List<OrganMembersBean> getOrganMembers() {
        return organMembers;
    }

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public static class OrganMembersBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long userId;
        private String userName;
        private String userPath;
        private String positon;
        private String role;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPath() {
            return userPath;
        }

        public void setUserPath(String userPath) {
            this.userPath = userPath;
        }

        /**
         * positon has a getter but no setter, so it stays null unless something outside these
         * methods fills it.
         */
        public String getPositon() {
            return positon;
        }

        /**
         * Returns null when unset; StructureAdapterBean.getRole turns null into "", this getter
         * does not.
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    public static class DepartmentsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String dname;
        private long pdId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public long getPdId() {
            return pdId;
        }

        public void setPdId(long pdId) {
            this.pdId = pdId;
        }
    }
}
