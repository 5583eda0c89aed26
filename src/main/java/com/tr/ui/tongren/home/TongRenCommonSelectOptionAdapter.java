/*
 * A list adapter that keeps its own copy of metadata items and shows each item's name in one text
 * row. Callers replace the contents with updateList. They may then call addFirstItem to put a
 * synthetic "全部" row at the top. Positions serve as item ids.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.tongren.model.TongRenMetaDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 元数据选择列表（第一级）：每行显示名称
 */
public class TongRenCommonSelectOptionAdapter extends BaseAdapter {

	protected Context context;
	protected List<TongRenMetaDataModel> list = new ArrayList<TongRenMetaDataModel>();

	public TongRenCommonSelectOptionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list
	 * don't show until the next call. A null argument leaves the list empty.
	 */
	public void updateList(List<TongRenMetaDataModel> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/** 在最前面加一行“全部”，其 id 为 "all" */
	public void addFirstItem() {
		// The new row borrows the current first item's pid, or "" when the list is empty. It must
		// be called after updateList, because updateList clears the row again. Each call inserts
		// another "全部" row.
		String pid = list.isEmpty() ? "" : list.get(0).getPid();
		list.add(0, new TongRenMetaDataModel(TongRenMetaDataModel.ID_ALL, pid, "全部"));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, not the metadata id, so callers read the id from
		// getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is. A new one is inflated from the platform's one-line
			// layout, whose TextView has the id text1.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(list.get(position).getName());
		return convertView;
	}
}
