/*
 * Paging holder: the two-argument constructor fills the request side, page and size, while
 * totalPage and totalCount stay 0 until set from a response.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 分页参数：请求时给页码和每页条数，返回时带总页数、总条数
 */
public class PageParameter implements Serializable {
    private long currentPage;
    private long pageSize;
    private long totalPage;
    private long totalCount;
    
    /**
     * Leaves all four values at 0, for building the object empty and filling it through the
     * setters.
     */
    public PageParameter() {
    }
    
    /**
     * The totals are not touched here: new PageParameter(1, 20) asks for page 1 with 20 items and
     * reports totalPage and totalCount as 0 until they are set.
     */
    public PageParameter(long currentPage, long pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(long totalPage) {
        this.totalPage = totalPage;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}

