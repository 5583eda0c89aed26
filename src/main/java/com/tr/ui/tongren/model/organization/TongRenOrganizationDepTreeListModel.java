/*
 * Wraps the list of root nodes of a department tree. Each root is a
 * TongRenOrganizationDepTreeModel.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组织的分组树（根节点列表）
 */
public class TongRenOrganizationDepTreeListModel implements Serializable {
    private static final long serialVersionUID = 4301883624109318837L;

    private List<TongRenOrganizationDepTreeModel> organizationDep;

    /**
     * Creates the list lazily, so callers can loop over it without a null check even when no roots
     * were received.
     */
    public List<TongRenOrganizationDepTreeModel> getOrganizationDep() {
        if (organizationDep == null) {
            organizationDep = new ArrayList<TongRenOrganizationDepTreeModel>();
        }
        return organizationDep;
    }
}
