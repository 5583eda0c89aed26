/*
 * Holds one page of knowledge entries: the page index, the total count and the entries on this
 * page.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页知识资源，index 从1开始
 */
public class TongRenOrganizationKnowledgePageModel implements Serializable {
    private static final long serialVersionUID = 7382021604451783926L;

    private int index;
    private int totalCount;
    private List<TongRenOrganizationKnowledgeModel> result;

    public int getIndex() {
        return index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Creates the list lazily, so the result is never null. Repeated calls return the same list
     * instance.
     */
    public List<TongRenOrganizationKnowledgeModel> getResult() {
        if (result == null) {
            result = new ArrayList<TongRenOrganizationKnowledgeModel>();
        }
        return result;
    }
}
