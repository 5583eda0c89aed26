/*
 * Base for list adapters whose rows use the platform two-line layout. getView inflates a row or
 * reuses one, then hands the item and its two text views to the subclass's bind.
 */
package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行两行字（android.R.layout.simple_list_item_2）的列表适配器，数据在 dataList，行号即 ID
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> dataList = new ArrayList<T>();

	protected TwoLineAdapter(Context context) {
		this.context = context;
	}

	public void setDataList(List<T> list) {
		// Copies the given items into the adapter's own list, so later changes to the caller's
		// list do not reach it, and null simply empties it. No refresh is triggered.
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
	}

	/** 填一行：第一行字、第二行字 */
	protected abstract void bind(T item, TextView line1, TextView line2);

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when the list passes one back, so bind must set both lines every time or
		// stale text will remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		bind(dataList.get(position), (TextView) convertView.findViewById(android.R.id.text1),
				(TextView) convertView.findViewById(android.R.id.text2));
		return convertView;
	}
}
