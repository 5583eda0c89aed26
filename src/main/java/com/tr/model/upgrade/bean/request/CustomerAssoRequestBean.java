package com.tr.model.upgrade.bean.request;

import com.tr.model.demand.ASSORPOK;

/*classfiy: 104
customerId: "80270"*/
public class CustomerAssoRequestBean {
    /**
     * customerId is a long here, while the sample above quotes it.
     */
    public long customerId;
    public ASSORPOK relevance;
}
