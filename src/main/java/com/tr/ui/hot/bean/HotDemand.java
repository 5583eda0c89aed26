/*
 * Holds one demand entry on top of HotDetailBean's shared source fields, adding an owner name,
 * read and evaluate counters, a creation time and a demand type, all reached through plain getters
 * and setters.
 */
package com.tr.ui.hot.bean;

import java.io.Serializable;

public class HotDemand extends HotDetailBean implements Serializable {
    private  long sourceCreateTime;

    private String ownerName;

    private  long readCount ;

    private  long evaluateCount;


    /**
     * Boxed Long, unlike the primitive counters, so it stays null until set, and callers that
     * unbox it must check for null first.
     */
    private Long demandType;




    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getSourceCreateTime() {
        return sourceCreateTime;
    }

    // the value is not stored
    public void setSourceCreateTime(long sourceCreateTime) {
    }


    public long getReadCount() {
        return readCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }


    public long getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(long evaluateCount) {
        this.evaluateCount = evaluateCount;
    }


    public Long getDemandType() {
        return demandType;
    }

    public void setDemandType(Long demandType) {
        this.demandType = demandType;
    }
}
