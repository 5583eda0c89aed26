/*
 * Holds one demand record as public mutable fields and is Serializable so it can be passed whole;
 * string fields default to empty, lists and nested objects default to null.
 */
package com.tr.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;
import com.tr.model.model.FindAmount;

import java.io.Serializable;
import java.util.List;

public class ProjectDemandModel implements Serializable {

    public String id = "";
    public String title = "";
    public String note = "";
    public String ownerId = "";
    public String ownerName = "";
    public String createTime = "";
    public int demandType = 0;
    /**
     * The boxed Long fields start at zero but can still be assigned null.
     */
    public Long endTime = 0l;
    public Long startTime = 0l;
    public List<String> files;

    public FindAmount amount;
    public List<CustomBean> userDefi;
    public IndustryData industry;
    public int publicFlag;
    public DemandArea area;
    public FindAmount projCycle;
}
