/*
 * Two-line adapter for organization roles. The title is the role name, or the description when the
 * name is empty, and the second line is the description.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tr.ui.tongren.adapter.TwoLineAdapter;
import com.tr.ui.tongren.model.organization.TongRenOrganizationRoleModel;

import java.util.List;

/**
 * 组织角色列表：每行显示角色名称，没有名称时显示描述
 */
public class TongRenOrganizationSelectRoleAdapter extends TwoLineAdapter<TongRenOrganizationRoleModel> {

	public TongRenOrganizationSelectRoleAdapter(Context context) {
		super(context);
	}

	public void updateDataList(List<TongRenOrganizationRoleModel> list) {
		setDataList(list);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the role's own id, not the position, so click listeners get the role id
		// directly.
		return dataList.get(position).getId();
	}

	@Override
	protected void bind(TongRenOrganizationRoleModel model, TextView title, TextView desc) {
		title.setText(TextUtils.isEmpty(model.getRoleName()) ? model.getDescription() : model.getRoleName());
		desc.setText(model.getDescription() == null ? "" : model.getDescription());
	}
}
