package com.tr.ui.bizcard.bean;

import java.util.List;

/**
 * 电话内容, type为TYPE名的小写
 */
public class TelephoneItem extends BaseBean {

    public enum TYPE {
        CELLULAR, WORK, FACSIMILE
    }


    private String number;
    private List<String> type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
