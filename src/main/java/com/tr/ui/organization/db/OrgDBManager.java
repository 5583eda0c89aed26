/*
 * Opens the same metadata store as DemandDBManager and adds nothing to it.
 */
package com.tr.ui.organization.db;

import android.content.Context;

import com.tr.db.DemandDBManager;

/**
 * 组织用的元数据库（地区、行业类型），与需求用的是同一个库：queryArea、queryInvestType
 */
public class OrgDBManager extends DemandDBManager {

    public OrgDBManager(Context context) {
        super(context);
    }
}
