package com.tr.ui.bizcard.bean;


/**
 * 单位
 */
public class Organization extends BaseBean {


    private OrganizationItem item;
    private String position;

    public OrganizationItem getItem() {
        return item;
    }

    public void setItem(OrganizationItem item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
