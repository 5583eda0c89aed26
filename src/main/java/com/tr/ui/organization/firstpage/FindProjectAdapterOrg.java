/*
 * Reuses the demand filter list adapter for one column of the find-client filter pop-up.
 */
package com.tr.ui.organization.firstpage;

import android.content.Context;

import com.tr.ui.adapter.FindDemandAdapter;
import com.tr.ui.organization.orgfragment.GinTongBrainClientFragment;
import com.tr.ui.widgets.DemandSelectPopWindow;
import com.tr.model.demand.Metadata;

import java.util.List;

/**
 * 找客户筛选弹出框中的一列（类型、区域、行业）：与需求筛选的列表相同，item1 至 item3 为第一至第三级
 */
public class FindProjectAdapterOrg extends FindDemandAdapter {

    /**
     * Converts the fragment's TypeItem by ordinal, with null as index 0. An ordinal beyond the
     * pop-up enum's length throws ArrayIndexOutOfBoundsException.
     */
    public FindProjectAdapterOrg(GinTongBrainClientFragment.TypeItem typeItem, List<Metadata> list, Context context) {
        super(DemandSelectPopWindow.TypeItem.values()[typeItem == null ? 0 : typeItem.ordinal()], list, context);
    }
}
