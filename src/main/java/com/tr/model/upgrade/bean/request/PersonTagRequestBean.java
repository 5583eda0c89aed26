package com.tr.model.upgrade.bean.request;

//personId
public class PersonTagRequestBean {
    /**
     * Only the person id is carried, and it defaults to zero if unset.
     */
    public long personId;
}
