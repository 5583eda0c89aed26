/*
 * Carries one page of conversation records together with its page number and a total count.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 一页会话记录 */
public class CommunityIMRecordList implements Serializable {
    private static final long serialVersionUID = 1904563012957714322L;

    private int page; // 当前页，从1开始
    private int total;
    private List<CommunityIMRecord> listIMRecord;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Creates an empty list on the first call when none was set, so callers can iterate or add
     * without a null check, and later calls return that same list.
     */
    public List<CommunityIMRecord> getListIMRecord() {
        if (listIMRecord == null) {
            listIMRecord = new ArrayList<CommunityIMRecord>();
        }
        return listIMRecord;
    }
}
