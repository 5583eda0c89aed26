/*
 * Holds a list of community notifications with a total count; there are no setters, and getList
 * returns null when no list was filled in.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 圈子消息响应实体
 */
public class CommunityMessageResponse implements Serializable{

    private int total;
    private ArrayList<CommunityNotify> list;

    public int getTotal() {
        return total;
    }

    public ArrayList<CommunityNotify> getList() {
        return list;
    }

}
