/*
 * Holds organization messages in an in-memory list and binds each one to a row showing its
 * content, sender name and send time. Callers fill the list through the add, set or clear methods.
 * None of these methods notify the list view, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 同人 组织 消息列表适配器
 */
 class TongRenOrganizationMessagesAdapter extends BaseAdapter {
	
	
	private Context context;
	
	/**
	 * Created empty in the constructor and never reassigned, so the null check in getCount cannot
	 * be true here.
	 */
	private List<TongRenOrganizationMessageModel> list;
	
	
	TongRenOrganizationMessagesAdapter(Context context) {
		
		this.context = context;
		list = new ArrayList<>();
	}
	
	/**
	 *
	 * 添加到末尾
	 * @param list
	 */
	public void addDataList(List<TongRenOrganizationMessageModel> list) {
		// Null or empty input is ignored and the current rows stay as they are.
		if (list == null || list.size() == 0) return;
		this.list.addAll(list);
	}
	
	/**
	 *
	 * 替换全部数据
	 * @param list
	 */
	public void setDataList(List<TongRenOrganizationMessageModel> list) {
		// A null or empty list leaves the old rows in place, so clearDataList is the only way to
		// empty the adapter.
		if (list == null || list.size() == 0) return;
		this.list.clear();
		this.list.addAll(list);
		
		
	}
	
	/**
	 *
	 * 清空数据
	 */
	public void clearDataList() {
		this.list.clear();
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// Inflated without a parent. A recycled convertView is reused, and all three text
			// views are rewritten on each bind, so no stale text is left.
			convertView = LayoutInflater.from(context).inflate(R.layout.tongren_organization_message_item, null);
		}
		
		TextView content_tv = (TextView) convertView.findViewById(R.id.org_msg_item_content_tv);
		TextView name_tv = (TextView) convertView.findViewById(R.id.org_msg_item_name_tv);
		TextView time_tv = (TextView) convertView.findViewById(R.id.org_msg_item_time_tv);
		
		TongRenOrganizationMessageModel model = (TongRenOrganizationMessageModel) getItem(position);
		content_tv.setText(model.getContent());
		name_tv.setText(model.getSendUserName());
		time_tv.setText(model.getSendTime());
		
		return convertView;
	}
}
