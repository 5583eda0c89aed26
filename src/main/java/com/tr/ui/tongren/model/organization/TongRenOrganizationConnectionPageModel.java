/*
 * Holds one page of contacts: the page index, the total count and the entries on this page, which
 * are TongRenOrganizationConnectionModel items.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页人脉资源，index 从1开始
 */
public class TongRenOrganizationConnectionPageModel implements Serializable {
    private static final long serialVersionUID = -6031920117489622710L;

    private int index;
    private int totalCount;
    private List<TongRenOrganizationConnectionModel> result;

    public int getIndex() {
        return index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The list is created lazily, so callers never get null. Later calls return the same list, so
     * anything added to it stays visible to the next caller.
     */
    public List<TongRenOrganizationConnectionModel> getResult() {
        if (result == null) {
            result = new ArrayList<TongRenOrganizationConnectionModel>();
        }
        return result;
    }
}
