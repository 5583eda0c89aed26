package com.tr.model.upgrade.bean.request;

public class PersonPermissionRequestBean {
    /**
     * Primitive long, so it defaults to zero when left unset.
     */
    public long personId;
}
