package com.tr.model.upgrade.bean.request;

//personId
//personType
public class PersonCategoryRequestBean {
    /**
     * Both fields are primitives, so unset values are zero, never null.
     */
    public long personId;
    public int personType;
}
