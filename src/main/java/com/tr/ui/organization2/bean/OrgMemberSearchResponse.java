/*
 * Carries member search hits as ListBean rows of user id, name, picture path and department name;
 * getList creates an empty list on first read, so it never returns null.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织成员搜索结果
 */
public class OrgMemberSearchResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ListBean> list;

    /**
     * The new list is kept in the field, so rows added to the returned list stay in this response;
     * setList(null) brings this case back.
     */
    public List<ListBean> getList() {
        if (list == null) {
            list = new ArrayList<ListBean>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One search hit; its getters return null for any text field that was never set.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long userId;
        private String userName;
        private String userPath;
        private String dname; // 所在部门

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

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }
    }
}
