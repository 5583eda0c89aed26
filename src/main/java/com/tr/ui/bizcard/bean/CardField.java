package com.tr.ui.bizcard.bean;

/**
 * 名片识别结果项: the recognized value (item) and where it stood among the card's items (position).
 */
public class CardField<T> extends BaseBean {

    private T item;
    private String position;

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
