/*
 * Generic page wrapper: page holds the paging parameters and results holds the items of type T.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页的回答：分页信息与这一页的各条（视频列表、评论列表共用）
 */
public class VideoPage<T> implements Serializable {
    private PageParameter page;
    private ArrayList<T> results;

    public PageParameter getPage() {
        return page;
    }

    public void setPage(PageParameter page) {
        this.page = page;
    }

    /**
     * No setter exists for results in this class.
     */
    public ArrayList<T> getResults() {
        return results;
    }
}
