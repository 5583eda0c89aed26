package com.tr.model.upgrade.bean.request;

import com.tr.model.demand.ASSORPOK;

//personId:
/*sourceId: 80270
sourceType: 1*/
public class PersonAssoRequestBean {
    public long personId;
    /**
     * Left null until assigned. No default association object is created.
     */
    public ASSORPOK asso;//关联关系
}
