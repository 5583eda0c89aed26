package com.tr.ui.bizcard.bean;


/**
 * 姓名内容
 */
public class NameItem extends BaseBean {


    private String familyName;
    private String givenName;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }
}
