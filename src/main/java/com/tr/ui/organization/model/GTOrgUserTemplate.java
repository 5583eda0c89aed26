/*
 * Basic template record; its id is a String while userId is a long.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/**
 * 用户模板的基本信息
 */
public class GTOrgUserTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String type;
    public long userId;
}
