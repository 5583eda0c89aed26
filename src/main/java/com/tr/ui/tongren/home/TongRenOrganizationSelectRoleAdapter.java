package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.tongren.model.organization.TongRenOrganizationRoleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织角色列表：每行显示角色名称，没有名称时显示描述
 */
public class TongRenOrganizationSelectRoleAdapter extends BaseAdapter {

	private Context context;
	private List<TongRenOrganizationRoleModel> dataList = new ArrayList<TongRenOrganizationRoleModel>();

	public TongRenOrganizationSelectRoleAdapter(Context context) {
		this.context = context;
	}

	public void updateDataList(List<TongRenOrganizationRoleModel> list) {
		dataList.clear();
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
		TongRenOrganizationRoleModel model = dataList.get(position);
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView desc = (TextView) convertView.findViewById(android.R.id.text2);
		title.setText(TextUtils.isEmpty(model.getRoleName()) ? model.getDescription() : model.getRoleName());
		desc.setText(model.getDescription() == null ? "" : model.getDescription());
		return convertView;
	}
}
