package com.tr.model.upgrade.bean.request;

public class WorkTaskRequestBean {
    /**
     * All fields are strings, matching the quoted values in the sample below.
     */
    public String type;
    public String affairId;
    public String userId;
/*    {"type":"0","affairId":"2151552281201746","userId":"15050"}*/
}
