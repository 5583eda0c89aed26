/*
 * Holds one customer entry as a plain data object. The shared source fields come from
 * HotDetailBean, and this class adds an address, a legal representative, an industry, three
 * engagement counters, a follow flag and a virtual value, each behind a getter and setter that
 * store and return the value unchanged.
 */
package com.tr.ui.hot.bean;

import java.io.Serializable;

public class HotCustomer extends HotDetailBean implements Serializable {
    private  String address ;  //地址
    private  String legalRepres;  //法人
    private  String industry; //二级行业

    /**
     * The three counters are primitive longs, so an entry whose counters were never set reads as 0
     * rather than null.
     */
    private long readCount; //阅读数
    private long approveCount;  //点赞数
    private long commentCount; //评论数

    /**
     * Kept as an int rather than a boolean, so callers compare numbers; the setter accepts any int
     * without checking its range.
     */
    private int ifCollect ;   //是否关注

    private long virtual;


    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getLegalRepres() {
        return legalRepres;
    }


    public void setLegalRepres(String legalRepres) {
        this.legalRepres = legalRepres;
    }


    public String getIndustry() {
        return industry;
    }



    public void setIndustry(String industry) {
        this.industry = industry;
    }



    public long getReadCount() {
        return readCount;
    }



    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }



    public long getApproveCount() {
        return approveCount;
    }



    public void setApproveCount(long approveCount) {
        this.approveCount = approveCount;
    }



    public long getCommentCount() {
        return commentCount;
    }



    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }



    public int getIfCollect() {
        return ifCollect;
    }



    public void setIfCollect(int ifCollect) {
        this.ifCollect = ifCollect;
    }

    public long getVirtual() {
        return virtual;
    }

    public void setVirtual(long virtual) {
        this.virtual = virtual;
    }
}
