/*
 * Shows projects as two-line rows: the name, then a summary of area, industry and cycle.
 * ProjectDetailsActivity reuses the same summary builder. projectType is fixed at construction and
 * marks which kind of project list this is.
 */
package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tr.ui.tongren.model.project.RecommendPageProjectResult;

import java.util.List;

/**
 * 项目列表：项目名称，地区、行业与周期。ProjectType 说明列表（及进入的项目详情）属于哪一类
 */
public class ProjectAdapter extends TwoLineAdapter<RecommendPageProjectResult> {

	/** 项目来源：我创建的、我承接的、我申报的、推荐的 */
	public enum ProjectType {
		CREATE,
		UNDERTAKEN,
		APPLY,
		RECOMMEND
	}

	protected ProjectType projectType;

	public ProjectAdapter(Context context, ProjectType projectType) {
		super(context);
		this.projectType = projectType;
	}

	public void addDataList(List<RecommendPageProjectResult> list) {
		if (list != null) {
			// Appends without notifying, so the caller must call notifyDataSetChanged before the
			// new rows appear.
			dataList.addAll(list);
		}
	}

	/** 地区 - 行业 - 周期N天（有的才写） */
	public static StringBuilder summary(RecommendPageProjectResult item) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(item.getAreaName())) {
			sb.append(item.getAreaName());
		}
		if (!TextUtils.isEmpty(item.getIndustryName())) {
			// A separator is added only after an earlier part. An item with only a 30-day cycle
			// gives "周期30天" with no leading dash, and an item with none of the three parts gives
			// an empty line.
			if (sb.length() > 0) sb.append(" - ");
			sb.append(item.getIndustryName());
		}
		if (item.getCycle() > 0) {
			if (sb.length() > 0) sb.append(" - ");
			sb.append("周期").append(item.getCycle()).append("天");
		}
		return sb;
	}

	@Override
	public long getItemId(int position) {
		// Unlike the base adapter, the row id here is the project's id rather than its position.
		return dataList.get(position).getId();
	}

	@Override
	protected void bind(RecommendPageProjectResult item, TextView name, TextView info) {
		name.setText(item.getName());
		info.setText(summary(item).toString());
	}
}
