/*
 * Plain serializable record of a name and content pair plus a type string.
 */
package com.tr.ui.organization.model.profile;

import java.io.Serializable;

/**
 * 自定义的一行：名称和内容
 */
public class CustomerPersonalLine implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String content;
    public String type;
}
