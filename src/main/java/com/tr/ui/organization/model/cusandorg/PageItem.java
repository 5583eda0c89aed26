/*
 * Holds one list row as public fields with no accessors. virtual is text here, and unset strings
 * are null.
 */
package com.tr.ui.organization.model.cusandorg;

import java.io.Serializable;

/**
 * 列表中的一个客户或组织
 */
public class PageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long customerId;
    public String name;
    public String shotName;
    public String nameFirst;
    public String picLogo;
    public String city;
    public String industrys;
    public String linkMobile;
    public String virtual;
}
