package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.tongren.model.project.RecommendPageProjectResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表：项目名称，地区、行业与周期。ProjectType 说明列表（及进入的项目详情）属于哪一类
 */
public class ProjectAdapter extends BaseAdapter {

	/** 项目来源：我创建的、我承接的、我申报的、推荐的 */
	public enum ProjectType {
		CREATE,
		UNDERTAKEN,
		APPLY,
		RECOMMEND
	}

	protected Context context;
	protected ProjectType projectType;
	protected List<RecommendPageProjectResult> dataList = new ArrayList<RecommendPageProjectResult>();

	public ProjectAdapter(Context context, ProjectType projectType) {
		this.context = context;
		this.projectType = projectType;
	}

	public ProjectType getProjectType() {
		return projectType;
	}

	public void setDataList(List<RecommendPageProjectResult> list) {
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
	}

	public void addDataList(List<RecommendPageProjectResult> list) {
		if (list != null) {
			dataList.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dataList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RecommendPageProjectResult item = dataList.get(position);
		TextView name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView info = (TextView) convertView.findViewById(android.R.id.text2);
		name.setText(item.getName());
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(item.getAreaName())) {
			sb.append(item.getAreaName());
		}
		if (!TextUtils.isEmpty(item.getIndustryName())) {
			if (sb.length() > 0) sb.append(" - ");
			sb.append(item.getIndustryName());
		}
		if (item.getCycle() > 0) {
			if (sb.length() > 0) sb.append(" - ");
			sb.append("周期").append(item.getCycle()).append("天");
		}
		info.setText(sb.toString());
		return convertView;
	}
}
