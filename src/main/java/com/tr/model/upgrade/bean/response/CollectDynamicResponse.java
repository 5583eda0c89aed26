/*
 * Describes one page of collected posts. `page` holds the paging counters and `result` holds the
 * entries. Each `ResultBean` wraps one `DynamicBean`, which holds a list of `PicturePathsBean`,
 * each with a full-size and a shrunk path. Every nested type is `Serializable`, so the whole tree
 * can be passed as one object.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的动态：分页与每条收藏中的动态
 */
public class CollectDynamicResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private PageBean page;
    /**
     * `setResult` replaces the whole list reference, so combining pages is the caller's job.
     * Either field may be null when the data leaves it out.
     */
    private List<ResultBean> result;

    public PageBean getPage() {
        return page;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Page counters for the collected list.
     */
    public static class PageBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int currentPage;
        /**
         * `pageSize` has a setter but no getter, so it can be written but not read back through
         * this class.
         */
        private int pageSize;
        /**
         * The page count follows as the ceiling of `totalCount` over `pageSize`; for example, 25
         * items at 10 per page gives 3 pages.
         */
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
         * The id of the collection entry itself, separate from `dynamic.id`, which identifies the
         * post it points to.
         */
        private long id;
        /**
         * The collected post; null when absent in the data, so check it before reading its fields.
         */
        private DynamicBean dynamic;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public DynamicBean getDynamic() {
            return dynamic;
        }

        public void setDynamic(DynamicBean dynamic) {
            this.dynamic = dynamic;
        }

        public static class DynamicBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private long id;
            private String title;
            private String content;
            /**
             * Creator name and id have only getters, unlike `title` and `content`, which also have
             * setters.
             */
            private String createrName;
            private long createrId;
            /**
             * Has only a getter and is null when the data leaves it out.
             */
            private List<PicturePathsBean> picturePaths;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreaterName() {
                return createrName;
            }

            public long getCreaterId() {
                return createrId;
            }

            public List<PicturePathsBean> getPicturePaths() {
                return picturePaths;
            }

            public static class PicturePathsBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String sourcePath;
                /**
                 * Only `sourcePath` has a setter; `shrinkPath` is read-only here.
                 */
                private String shrinkPath;

                public String getSourcePath() {
                    return sourcePath;
                }

                public void setSourcePath(String sourcePath) {
                    this.sourcePath = sourcePath;
                }

                public String getShrinkPath() {
                    return shrinkPath;
                }

            }
        }
    }
}
