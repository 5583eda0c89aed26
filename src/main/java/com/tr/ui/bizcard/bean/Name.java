package com.tr.ui.bizcard.bean;


/**
 * 姓名
 */
public class Name extends BaseBean {


    private NameItem item;
    private String position;

    public NameItem getItem() {
        return item;
    }

    public void setItem(NameItem item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
