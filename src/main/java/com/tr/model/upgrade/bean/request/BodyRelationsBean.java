package com.tr.model.upgrade.bean.request;

import com.tr.model.demand.AssoNewData;

import java.util.ArrayList;

public class BodyRelationsBean {
    public int sourceType;
    public long sourceId;
    /**
     * Starts empty, so callers can append associations without creating the list.
     */
    public ArrayList<AssoNewData> asso= new ArrayList<>();
}
