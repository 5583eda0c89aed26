/*
 * Holds one page of organizations together with a total count.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 我创建或加入的组织，一页 */
public class MyOrganization implements Serializable {
    private static final long serialVersionUID = 1L;

    private long count;
    private List<OrganizationBean> list;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Never returns null: it creates and stores an empty list on first access. Calling
     * setList(null) makes the next access create a fresh one.
     */
    public List<OrganizationBean> getList() {
        if (list == null) {
            list = new ArrayList<OrganizationBean>();
        }
        return list;
    }

    public void setList(List<OrganizationBean> list) {
        this.list = list;
    }
}
