/*
 * Supplies the picker's role rows from two parallel arrays, where the id and the name at the same
 * index belong together. The row count is fixed at construction: all three roles, or only the
 * first two when all members is hidden. getView marks the row whose id equals the caller's current
 * role id.
 */
package com.tr.ui.communities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;

/**
 * ListView的Adapter
 */
class CommunityMemberPermissionSelectRoleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Keep this in the same order as roleNames; the option that can be hidden must stay last,
	 * since hiding only drops the final index.
	 */
	private int[] roleIds = { 1, 3, 7 };
	private String[] roleNames = { "创建者", "创建者及管理员", "所有成员" };
	private int selectedId;
	private int dataCount;

	CommunityMemberPermissionSelectRoleAdapter(Context context,
			int selectedId, boolean showAllMember) {
		this.context = context;
		this.selectedId = selectedId;
		// For example, showAllMember false gives 3 - 1 = 2 rows, ids 1 and 3.
		dataCount = showAllMember ? roleIds.length : roleIds.length - 1;
	}

	@Override
	public int getCount() {
		return dataCount;
	}

	@Override
	public Object getItem(int position) {
		// Indexes straight into the array; ListView only asks for positions below getCount.
		return roleIds[position];
	}

	public String getNameByPosition(int position) {
		return roleNames[position];
	}
	/**
	 * 根据id获取名字
	 * @param id
	 * @return
	 */
	public String getNameById(int id) {
		// Any id other than 1, 3 or 7 yields an empty string.
		String result="";
		switch (id) {
		case 1:
			result="创建者";
			break;
		case 3:
			result="创建者及管理员";
			break;
		case 7:
			result="所有成员";
			break;

		default:
			break;
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused when given; a new one is inflated only when there is none.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_member_permission_select_role_item,
					null);
		}
		TextView name_tv = (TextView) convertView
				.findViewById(R.id.com_member_permission_select_role_item_tv);
		ImageView check_iv = (ImageView) convertView
				.findViewById(R.id.com_member_permission_select_role_item_iv);
		int id = (Integer) getItem(position);
		String name = getNameByPosition(position);
		// Both branches set the image because a recycled view keeps the previous row's mark; a
		// selectedId of 0, or any id not listed, leaves every row unmarked.
		if (id == selectedId) {
			check_iv.setBackgroundResource(R.drawable.tagcb_checked);
		} else {
			check_iv.setBackgroundResource(R.drawable.tagcb_normal);
		}
		name_tv.setText(name);
		return convertView;
	}

}
