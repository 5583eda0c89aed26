/*
 * Filter column adapter for recommended projects. It reuses the demand filter list and picks the
 * TypeItem value that matches the given level.
 */
package com.tr.ui.tongren.home;

import android.content.Context;

import com.tr.ui.adapter.FindDemandAdapter;
import com.tr.ui.widgets.DemandSelectPopWindow;
import com.tr.model.demand.Metadata;

import java.util.List;

/**
 * 推荐项目的筛选列（行业、地区）：与需求筛选的列表相同，level 0、1、2 为第一、二、三级，选中行高亮
 */
public class TongRenRecommendProjectfilterAdapter extends FindDemandAdapter {

	public TongRenRecommendProjectfilterAdapter(int level, List<Metadata> list, Context context) {
		// The level is clamped to the valid indices. With three values, level 5 becomes 2 and -1
		// becomes 0.
		super(DemandSelectPopWindow.TypeItem.values()[Math.max(0, Math.min(level, DemandSelectPopWindow.TypeItem.values().length - 1))],
				list, context);
	}
}
