package com.tr.ui.company.model;

/**
 * 已浏览过的精选条目（本地库），id 为条目的 sourceId
 */
public class GinTongSelectionBrowserHistory {

    private long id;

    public GinTongSelectionBrowserHistory() {
    }

    public GinTongSelectionBrowserHistory(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
