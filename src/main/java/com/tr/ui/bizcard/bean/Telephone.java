package com.tr.ui.bizcard.bean;


/**
 * 电话
 */
public class Telephone extends BaseBean {


    private TelephoneItem item;
    private String position;

    public TelephoneItem getItem() {
        return item;
    }

    public void setItem(TelephoneItem item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
