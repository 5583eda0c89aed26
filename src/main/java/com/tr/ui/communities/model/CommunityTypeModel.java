/*
 * Describes one selectable community type by numeric id, title and description, with plain
 * accessors.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

/** 社群类型：1 公开，2 私密，3 封闭 */
public class CommunityTypeModel implements Serializable {
    private static final long serialVersionUID = -4920037136145611823L;

    /**
     * Holds the type code; the class comment lists 1, 2 and 3, but nothing here limits the range.
     */
    private int id;
    private String title;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
