package com.tr.ui.bizcard.bean;


/**
 * 名片识别结果项
 */
public class Title extends BaseBean {


    private String item;
    private String position;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
