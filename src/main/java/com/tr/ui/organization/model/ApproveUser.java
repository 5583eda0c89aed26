/*
 * Holds the list of users who liked an item, together with whether the request succeeded. Each
 * entry carries the user's id, name, picture path, industry and friend status.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.List;

/** 点赞名单 */
public class ApproveUser implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * May be null when nothing was set; unlike BrowserUser, this getter returns it as is.
     */
    private List<UserListBean> userList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /** status：0 可加好友，1 待验证，2 已是好友 */
    public static class UserListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private long id;
        private String name;
        private String pic_path;
        private String industry;
        /**
         * Holds one of the three values listed above. The int defaults to 0 when not set.
         */
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Never returns null: a missing path comes back as "". There is no setter here.
         */
        public String getPic_path() {
            return pic_path == null ? "" : pic_path;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
