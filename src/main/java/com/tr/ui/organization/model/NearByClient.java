/*
 * Holds one page of the nearby-clients result. The chain getPage().getListResults() cannot return
 * null, because each level creates and stores an empty value on first access. PageBean has no
 * setters, so paging numbers are only read here. The industry, listing, operating-state and
 * legal-representative getters replace null with a default. Name, picture path, distance, address,
 * creator and login time may come back null.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 附近的客户，一页 */
public class NearByClient implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private PageBean page;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Creates and stores an empty PageBean when none is set; its index, size and total are then 0.
     */
    public PageBean getPage() {
        if (page == null) {
            page = new PageBean();
        }
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Holds the paging numbers and one page of results. It only has getters.
     */
    public static class PageBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int index;
        private int size;
        private int total;
        private List<ListResultsBean> listResults;

        public int getIndex() {
            return index;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Lazily stores an empty list so that callers can iterate or add without a null check.
         */
        public List<ListResultsBean> getListResults() {
            if (listResults == null) {
                listResults = new ArrayList<ListResultsBean>();
            }
            return listResults;
        }

        /**
         * 一个附近的客户。virtual：0 客户，1 商机，2 企业
         */
        public static class ListResultsBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private long customerId;
            private int virtual;
            private String name;
            private String picPath;
            private String industry;
            /**
             * Starts as "0"; the getter maps null back to "0" as well, covering a null written
             * after construction.
             */
            private String islisting = "0";
            private String createName;
            private String lastLonginTime;
            private String operating_state;
            private String legal_representative;
            /**
             * Kept as text exactly as received; nothing here parses it as a number.
             */
            private String distance;
            private String address;
            /**
             * browseCount has only a getter, while commentCount and upvoteCount can also be set on
             * the item.
             */
            private int browseCount;
            private int commentCount;
            private int upvoteCount;
            /**
             * Like state for the current user, changed through setWetherUpvote; collect is
             * read-only here.
             */
            private boolean wetherUpvote;
            private boolean collect;

            public long getCustomerId() {
                return customerId;
            }

            public void setCustomerId(long customerId) {
                this.customerId = customerId;
            }

            public int getVirtual() {
                return virtual;
            }

            public void setVirtual(int virtual) {
                this.virtual = virtual;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicPath() {
                return picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            /**
             * Returns "" instead of null, so the result can be displayed or concatenated directly.
             */
            public String getIndustry() {
                return industry == null ? "" : industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getIslisting() {
                return islisting == null ? "0" : islisting;
            }

            public String getCreateName() {
                return createName;
            }

            public String getLastLonginTime() {
                return lastLonginTime;
            }

            /**
             * Returns "" instead of null.
             */
            public String getOperating_state() {
                return operating_state == null ? "" : operating_state;
            }

            public void setOperating_state(String operating_state) {
                this.operating_state = operating_state;
            }

            /**
             * Returns "" instead of null.
             */
            public String getLegal_representative() {
                return legal_representative == null ? "" : legal_representative;
            }

            public void setLegal_representative(String legal_representative) {
                this.legal_representative = legal_representative;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getBrowseCount() {
                return browseCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getUpvoteCount() {
                return upvoteCount;
            }

            public void setUpvoteCount(int upvoteCount) {
                this.upvoteCount = upvoteCount;
            }

            public boolean isWetherUpvote() {
                return wetherUpvote;
            }

            public void setWetherUpvote(boolean wetherUpvote) {
                this.wetherUpvote = wetherUpvote;
            }

            public boolean isCollect() {
                return collect;
            }
        }
    }
}
