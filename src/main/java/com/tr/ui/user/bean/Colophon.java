/*
 * Holds one page of version-history entries as decoded from a response; each entry carries an id,
 * a version code and its update time as text.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 版本记录的一页
 */
public class Colophon implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the response has no versionList, since nothing here creates an empty list.
     */
    private List<VersionListBean> versionList;

    public List<VersionListBean> getVersionList() {
        return versionList;
    }

    /**
     * 一个版本: updateTime 是毫秒数的文字
     */
    public static class VersionListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private long id;
        private String verCode;
        /**
         * The milliseconds are kept as a String, so parse them first, e.g.
         * Long.parseLong("1500000000000"), before building a Date from them.
         */
        private String updateTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
