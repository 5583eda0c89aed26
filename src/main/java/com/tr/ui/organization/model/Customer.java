/*
 * Basic client record with public fields and no accessors; unset numbers are 0 and unset strings
 * are null.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/**
 * 客户的基本信息
 */
public class Customer implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long customerId;
    public String name;
    public String shortName;
    public String picLogo;
    public String industry;
    public String area;
    public String virtual;
    public long createById;
}
