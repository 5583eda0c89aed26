/*
 * Holds the source fields shared by the customer, demand, knowledge and organization entries that
 * extend it: an id, a title, a type id, a picture path and an area, each read and written through
 * plain accessors.
 */
package com.tr.ui.hot.bean;

import java.io.Serializable;

public class HotDetailBean implements Serializable {
    /**
     * The primitive ids default to 0 and the strings to null until their setters run, so a freshly
     * built entry carries those values.
     */
    private long sourceId;

    private  String sourceTitle ;

    private long sourceTypeId ;

    private String picPath;

    private  String area;

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public long getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(long sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }


    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
