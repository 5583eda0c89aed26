/*
 * Simple contact record with public fields and no logic.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

/**
 * 部门中的一个关系人
 */
public class Relation implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String job;
    public String phone;
    public int type;
}
