/*
 * Demand introduction section holding a preview file, an attachment file and a task id;
 * createFactory builds it by handing the org.json object's text to Gson.
 */
package com.tr.model.demand;

import com.google.gson.Gson;

import org.json.JSONObject;

public class IntroduceData extends DemandSection {

    public static final long serialVersionUID = -2497756436340698779L;
    public DemandPvFile pvFile;
    public DemandAttFile attFile;
    public String taskID;

    /**
     * Gson matches JSON keys to field names, so keys such as "pvFile", "attFile" and "taskID" must
     * match exactly, and obj must not be null.
     */
    public static IntroduceData createFactory(JSONObject obj) {
        IntroduceData ret = new IntroduceData();
        Gson gson = new Gson();
        return gson.fromJson(obj.toString(), IntroduceData.class);
    }

}
