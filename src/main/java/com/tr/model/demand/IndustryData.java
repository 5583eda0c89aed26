/*
 * Pairs two AreaDetailData entries, an industry and a category, and is used by NewDemandDetailBean
 * for both its industry field and its job function field.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class IndustryData implements Serializable {

    public AreaDetailData industry;
    public AreaDetailData catagory;

    public AreaDetailData getIndustry() {
        return industry;
    }

    public void setIndustry(AreaDetailData industry) {
        this.industry = industry;
    }

    public AreaDetailData getCatagory() {
        return catagory;
    }

    public void setCatagory(AreaDetailData catagory) {
        this.catagory = catagory;
    }

}
