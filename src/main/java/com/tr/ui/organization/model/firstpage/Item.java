/*
 * Serializable list entry for one organization, holding identity, contact details, industry
 * labels, logo and upvote state behind getters and setters. Fields start at Java defaults (null,
 * 0, false) until set, and the getters return them unchanged.
 */
package com.tr.ui.organization.model.firstpage;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM derives one from the class shape, so adding or
 * removing fields changes it.
 */
@SuppressWarnings("serial")
public class Item implements Serializable {

    private String address;
    /**
     * Defaults to 0 until setCustomerId is called.
     */
    private long customerId;
    private String legal_representative;
    private String name;
    private String operating_state;
    private String picLogo;
    /**
     * Stored as an int rather than a boolean; this class checks no particular values.
     */
    private int virtual;
    private String telephone;
    private String firstIndustry;
    private String sencondindustry;
    /**
     * Starts at 0, and its setter accepts any int without a bounds check.
     */
    private int upvoteCount;
    private boolean wetherUpvote;


    /**
     * firstIndustry and sencondindustry have getters but no setters in this class, so no accessor
     * here can assign them.
     */
    public String getFirstIndustry() {
        return firstIndustry;
    }

    public String getSencondindustry() {
        return sencondindustry;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public void setWetherUpvote(boolean wetherUpvote) {
        this.wetherUpvote = wetherUpvote;
    }

    public boolean isWetherUpvote() {
        return wetherUpvote;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getLegal_representative() {
        return legal_representative;
    }

    public void setLegal_representative(String legal_representative) {
        this.legal_representative = legal_representative;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperating_state() {
        return operating_state;
    }

    public void setOperating_state(String operating_state) {
        this.operating_state = operating_state;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public void setPicLogo(String picLogo) {
        this.picLogo = picLogo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }
}
