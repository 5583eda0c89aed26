/*
 * Plain serializable record of a phone entry's name, number and type string.
 */
package com.tr.ui.organization.model.profile;

import java.io.Serializable;

/**
 * 一个联系电话：类型名称和号码
 */
public class CustomerPhone implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String phone;
    public String type;
}
