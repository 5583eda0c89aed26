/*
 * Holds the reply for a member's business card: a success flag and one MemberBean with the
 * member's identity, display and contact fields. Both classes are Serializable and hold only
 * primitives and strings, so the reply can travel in an Intent or Bundle.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;

/**
 * 组织成员名片
 */
public class BusinessCardResponse implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * There is no setter here, so getMember returns null unless the field has been filled some
     * other way.
     */
    private MemberBean member;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MemberBean getMember() {
        return member;
    }

    /**
     * One member's card. Every field is read and written through plain accessors, with no checks.
     */
    public static class MemberBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both ids are long numbers, and both are 0 until set.
         */
        private long userId;
        private long organId;
        private String userName;
        private String remark; // 备注名
        private String userPath;
        private String position;
        /**
         * Not part of the card display text until a caller reads it through getDname.
         */
        private String dname; // 部门
        private String mobile;
        private String email;
        private String role;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getOrganId() {
            return organId;
        }

        public void setOrganId(long organId) {
            this.organId = organId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUserPath() {
            return userPath;
        }

        public void setUserPath(String userPath) {
            this.userPath = userPath;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
