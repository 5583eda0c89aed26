/*
 * Question plus its associated items; both fields start non-null and empty, so callers fill them
 * in place.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.demand.AssoNewData;

import java.util.ArrayList;

public class CreateInterlocutionBean {
    public QuesttionBean question = new QuesttionBean();
    public ArrayList<AssoNewData> associateList = new ArrayList<>();
}
