/*
 * Serializable holder for one page of connections plus the star-friends list; only page has a
 * setter, and the other fields have getters only.
 */
package com.tr.ui.people.model;

import com.tr.model.obj.Connections;

import java.io.Serializable;
import java.util.List;

/**
 * 人脉列表的一页: page 是服务器返回的当前页码, total 是全部条数, starFriendsConnections 只在第一页有
 */
public class ConnectionList implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page;
    private int total;
    /**
     * Neither list has a default, so either one may be null.
     */
    private List<Connections> connections;
    private List<Connections> starFriendsConnections;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public List<Connections> getConnections() {
        return connections;
    }

    public List<Connections> getStarFriendsConnections() {
        return starFriendsConnections;
    }
}
