/*
 * Feeds one column of the filter popup as single-line text rows, one per Metadata name. The owner
 * sets the list with setData, and marks the chosen row with setSelectItem or clears the mark with
 * clearData. getView then colours that row's text and background, with shades picked by the
 * column's TypeItem.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.ui.widgets.DemandSelectPopWindow.TypeItem;
import com.tr.model.demand.Metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the demand filter popup (area, type, industry or price): the names of one level,
 * with the chosen row highlighted. Deeper columns sit on lighter backgrounds.
 */
public class FindDemandAdapter extends BaseAdapter {

	private TypeItem mTypeItem;
	private List<Metadata> mList = new ArrayList<Metadata>();
	private Context mContext;
	/**
	 * -1 means no row is chosen; any index outside the list also highlights nothing.
	 */
	private int mSelectItem = -1;

	public FindDemandAdapter(TypeItem typeItem, List<Metadata> list, Context context) {
		mTypeItem = typeItem;
		mContext = context;
		if (list != null) {
			mList = list;
		}
	}

	/**
	 * The selected index is kept, so the same position stays highlighted in the new list until
	 * clearData or setSelectItem is called.
	 */
	public void setData(List<Metadata> list) {
		mList = list == null ? new ArrayList<Metadata>() : list;
		notifyDataSetChanged();
	}

	/** 清除选中状态 */
	public void clearData() {
		mSelectItem = -1;
		notifyDataSetChanged();
	}

	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
		notifyDataSetChanged();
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
		return position;
	}

	/**
	 * Each column's selected shade is the next column's plain shade: item1 selects with #f5f5f5,
	 * which is item2's background, and item2 selects with #ebebeb, the background of every other
	 * column.
	 */
	private int backgroundColor(boolean selected) {
		switch (mTypeItem) {
		case item1:
			return selected ? Color.parseColor("#f5f5f5") : Color.WHITE;
		case item2:
			return selected ? Color.parseColor("#ebebeb") : Color.parseColor("#f5f5f5");
		default:
			return selected ? Color.parseColor("#e0e0e0") : Color.parseColor("#ebebeb");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			tv = new TextView(mContext);
			// Layout is set only when a new TextView is made; reused views keep it. Example: at a
			// density of 2 the row is 88 px tall with 29 px side padding.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
					mContext.getResources().getDisplayMetrics());
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(height / 3, 0, height / 3, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setSingleLine(true);
		}
		Metadata metadata = mList.get(position);
		boolean selected = position == mSelectItem;
		tv.setText(metadata.getName());
		tv.setTextColor(selected ? Color.parseColor("#2e8ee5") : Color.parseColor("#333333"));
		tv.setBackgroundColor(backgroundColor(selected));
		return tv;
	}
}
