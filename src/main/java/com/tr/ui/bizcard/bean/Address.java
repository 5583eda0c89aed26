package com.tr.ui.bizcard.bean;


/**
 * 地址
 */
public class Address extends BaseBean {


    private AddressItem item;
    private String position;

    public AddressItem getItem() {
        return item;
    }

    public void setItem(AddressItem item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
