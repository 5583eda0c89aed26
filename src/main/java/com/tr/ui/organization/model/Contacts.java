/*
 * Plain serializable bean for one directory entry, holding ids, names, logo, city, industry text,
 * mobile number and the virtual marker. It has no logic; every getter returns its field unchanged,
 * so null stays null.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/**
 * 目录里的一个客户或组织联系人
 */
public class Contacts implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id and customerId are separate longs, and both default to 0 when unset.
     */
    private long id;
    private long customerId;
    private String name;
    private String shortName;
    private String nameFirst;
    private String picLogo;
    private String city;
    /**
     * All of the entry's industries are held in one string; nothing here splits it.
     */
    private String industrys;
    private String linkMobile;
    /**
     * Stored as text here, whereas NearByClient keeps the same marker as an int, so compare it as
     * a string.
     */
    private String virtual;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setNameFirst(String nameFirst) {
        this.nameFirst = nameFirst;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public void setPicLogo(String picLogo) {
        this.picLogo = picLogo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndustrys() {
        return industrys;
    }

    public void setIndustrys(String industrys) {
        this.industrys = industrys;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getVirtual() {
        return virtual;
    }

    public void setVirtual(String virtual) {
        this.virtual = virtual;
    }
}
