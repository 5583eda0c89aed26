/*
 * Holds one page of users who follow the organization: a success flag, total and new counts, and
 * that page's beans. The bean getters for picture path, user name, company and career are the ones
 * ConsiderMeUserAdapter reads when it binds a row.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注了本组织的用户，一页
 */
public class ConsiderMeUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * Can be read but not set here.
     */
    private int allCount; // 总人数
    private int newCount; // 新增人数
    private List<ConsiderMeUserBean> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    /**
     * Replaces a null list with an empty one and stores it, so callers can iterate without a null
     * check and later calls return that same list.
     */
    public List<ConsiderMeUserBean> getList() {
        if (list == null) {
            list = new ArrayList<ConsiderMeUserBean>();
        }
        return list;
    }

    public void setList(List<ConsiderMeUserBean> list) {
        this.list = list;
    }

    /**
     * One follower. userId, company, career, picPath and name have accessors, and isNew can only
     * be read.
     */
    public static class ConsiderMeUserBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long userId;
        private String userName;
        private String picPath;
        private String company;
        private String career;
        private long followTime;
        private boolean isNew;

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

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        /**
         * false unless the field has been filled, since there is no setter here.
         */
        public boolean isNew() {
            return isNew;
        }
    }
}
