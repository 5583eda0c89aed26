/*
 * Models one page of withdrawal records: `totalCash` at the top, then `pageResult` holding page
 * counters and the result rows. The page and row types mirror those in `CollectDynamicResponse`,
 * and each row has a client-side `headData` flag like the one in `WalletResponseBean`. It has no
 * notification of its own.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录：totalCash 以分为单位，pageResult 为分页结果
 */
public class WithDrawResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private long totalCash;
    /**
     * Null when the data leaves it out, so check it before reading `page` or `result`.
     */
    private PageResultBean pageResult;

    public long getTotalCash() {
        return totalCash;
    }

    public PageResultBean getPageResult() {
        return pageResult;
    }

    public static class PageResultBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private PageBean page;
        private List<ResultBean> result;

        public PageBean getPage() {
            return page;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Replaces the whole row list reference rather than merging rows.
         */
        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class PageBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Page counters; `pageSize` can be set but has no getter here.
             */
            private int currentPage;
            private int pageSize;
            private int totalCount;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

        }

        public static class ResultBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Defaults to false for parsed rows. A row marked true is a header row whose id,
             * amount and times stay zero unless set.
             */
            private boolean headData;
            private long id;
            /**
             * `payType` and `status` are int codes not decoded here, and only `status` has a
             * setter.
             */
            private int payType;
            private int status;
            /**
             * A long with no unit stated in this class.
             */
            private long utime;
            /**
             * Has only a getter; unlike `totalCash`, its unit is not stated in this class.
             */
            private long amountCash;

            public boolean isHeadData() {
                return headData;
            }

            public void setHeadData(boolean headData) {
                this.headData = headData;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getPayType() {
                return payType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getUtime() {
                return utime;
            }

            public long getAmountCash() {
                return amountCash;
            }

        }
    }
}
