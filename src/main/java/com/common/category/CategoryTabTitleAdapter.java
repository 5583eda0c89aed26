/*
 * Feeds a list of CategoryBean items to a list view, showing each item's name in a TextView
 * inflated from category_tabview and reused through a view-holder tag.
 */
package com.common.category;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.newcategory.CategoryBean;

import java.util.List;

/**
 * 标签管理右边标签展示
 */

public class CategoryTabTitleAdapter extends BaseAdapter {

	private List<CategoryBean> mList;
	private Context mContext;
	
	public CategoryTabTitleAdapter(Context mContext,List<CategoryBean> tabList) {
		this.mContext = mContext;
		this.mList = tabList;
	}
	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * show up on the next refresh.
	 */
	public void setData(List<CategoryBean> tabList){
		this.mList=tabList;
		notifyDataSetChanged();
		Log.i("王小明", "tablist.size = "+mList.size());
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabTitleHolder holder = null;
		// Recycled rows already carry their holder as the tag, so inflation and findViewById run
		// only for rows created fresh.
		if (convertView == null) {
			holder = new TabTitleHolder();
			convertView = View.inflate(mContext, R.layout.category_tabview,
					null);
			holder.tabLv_Tv = (TextView) convertView
					.findViewById(R.id.tabLv_Tv);
			convertView.setTag(holder);
		} else {
			holder = (TabTitleHolder) convertView.getTag();
		}
		holder.tabLv_Tv.setText(mList.get(position).getName());

		return convertView;
	}

	private class TabTitleHolder {
		TextView tabLv_Tv;
	}

}
