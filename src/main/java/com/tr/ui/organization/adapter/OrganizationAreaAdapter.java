/*
 * Wraps the demand filter list adapter for one column of the industry or area pop-up shown while
 * creating an organization.
 */
package com.tr.ui.organization.adapter;

import android.content.Context;

import com.tr.ui.adapter.FindDemandAdapter;
import com.tr.ui.organization.activity.CreateOrganizationPerfectInformationActivity;
import com.tr.ui.widgets.DemandSelectPopWindow;
import com.tr.model.demand.Metadata;

import java.util.List;

/**
 * 创建组织时行业、地区弹出框中的一列：与需求筛选的列表相同，item1 至 item3 为第一至第三级
 */
public class OrganizationAreaAdapter extends FindDemandAdapter {

    /**
     * Maps the activity's TypeItem to the pop-up's TypeItem by ordinal, with null mapped to index
     * 0. For example, ordinal 2 selects the third constant, so both enums must keep the same
     * order.
     */
    public OrganizationAreaAdapter(CreateOrganizationPerfectInformationActivity.TypeItem typeItem, List<Metadata> list, Context context) {
        super(DemandSelectPopWindow.TypeItem.values()[typeItem == null ? 0 : typeItem.ordinal()], list, context);
    }
}
