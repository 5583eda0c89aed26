package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

public class AddDemandBean implements Serializable {

    /**
     * 需求id
     */
    private long demandId;
    /**
     * 需求审核状态(已拒绝 = 31 未审核 = 32,审核中 = 33,已审核 = 34,已匹配 = 35)
     */
    private int display;

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public int getDisplay() {
        return display;
    }

    /**
     * No range check, so any int is stored, including values outside the listed 31 to 35 codes.
     */
    public void setDisplay(int display) {
        this.display = display;
    }
}
