/*
 * Serializable paging state for a comment list: current page, page size, number of pages and item
 * count, each readable and settable.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 评论分页信息
 */
public class CommentPageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currentPage;
    private int pageSize;
    /**
     * totalPage and count are stored as given and neither is derived from the other; for example,
     * count 25 with pageSize 10 does not set totalPage to 3.
     */
    private int totalPage;
    private int count;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
