/*
 * Serializable reply wrapper: a success flag plus the relevance data as an ASSORPOK, the type
 * ClientRelevanceMainFragment.setAssorpok accepts. The relevance has a getter but no setter.
 */
package com.tr.ui.organization.model.relevance;

import com.tr.model.demand.ASSORPOK;

import java.io.Serializable;

/** 客户的关联关系 */
public class ClientRelevance implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private ASSORPOK customerRelevance;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ASSORPOK getCustomerRelevance() {
        return customerRelevance;
    }
}
