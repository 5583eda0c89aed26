/*
 * Holds one organization type as a read-only pair of an id and a display name.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 组织类型
 */
public class TongRenOrganizationTypeModel implements Serializable {
    private static final long serialVersionUID = -2813320471957431702L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
