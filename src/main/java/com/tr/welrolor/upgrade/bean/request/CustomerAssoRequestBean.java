package com.tr.welrolor.upgrade.bean.request;

import com.tr.welrolor.demand.ASSORPOK;

/*classfiy: 104
customerId: "80270"*/
public class CustomerAssoRequestBean {
    /**
     * customerId is a long here, while the sample above quotes it.
     */
    public long customerId;
    public ASSORPOK relevance;
}
