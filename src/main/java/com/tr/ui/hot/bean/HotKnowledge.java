/*
 * Holds one knowledge entry on top of HotDetailBean's shared source fields, adding a column type,
 * a read counter, a creation time and an owner name behind plain getters and setters.
 */
package com.tr.ui.hot.bean;

import java.io.Serializable;

public class HotKnowledge extends HotDetailBean implements Serializable {

    /**
     * A primitive long, so an unset column type reads as 0; the setter takes any value without
     * checking it.
     */
    private long columnType;

    private  long readCount;

    private long sourceCreateTime;

    private  String ownerName;


    public long getColumnType() {
        return columnType;
    }

    public void setColumnType(long columnType) {
        this.columnType = columnType;
    }




    public long getReadCount() {
        return readCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public long getSourceCreateTime() {
        return sourceCreateTime;
    }

    // the value is not stored
    public void setSourceCreateTime(long sourceCreateTime) {
    }




    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }


}
