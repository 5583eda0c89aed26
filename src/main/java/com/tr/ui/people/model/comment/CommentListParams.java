/*
 * Serializable request parameters for a paged comment list: the orgid, the page number, the page
 * size and a sort order.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 评论列表请求参数
 */
public class CommentListParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orgid;
    private int currentPage;
    private int pageSize;
    /**
     * Write-only here: it is set through setOrdertype and has no getter.
     */
    private int ordertype;

    public long getOrgid() {
        return orgid;
    }

    public void setOrgid(long orgid) {
        this.orgid = orgid;
    }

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

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }
}
