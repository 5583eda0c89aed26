/*
 * One contact read from the phone's address book: family and given name plus its mobile numbers,
 * serializable so it can be passed whole between screens.
 */
package com.tr.ui.user.bean;

import com.tr.model.obj.MobilePhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录中的联系人
 */
public class LocalContacts implements Serializable {

    private static final long serialVersionUID = 1L;

    private String familyName;
    private String givenName;
    /**
     * There is no setter or initializer, so the list stays null unless something outside these
     * methods fills it; guard before iterating.
     */
    private ArrayList<MobilePhone> mobilePhones;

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

    public ArrayList<MobilePhone> getMobilePhones() {
        return mobilePhones;
    }
}
