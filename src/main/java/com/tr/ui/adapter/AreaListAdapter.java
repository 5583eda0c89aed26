/*
 * Displays areas with a check mark on the selected entry and, optionally, a letter header before
 * each run of entries that share a firstCode. Selection is stored in each AreaData's checked flag,
 * not in the adapter. itemSelected clears the first checked entry, checks the chosen one and
 * refreshes; getItemSelected reads the flag back. setmList swaps the list without refreshing.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.home.AreaData;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {

	private List<AreaData> mList;

	private Context context;

	private boolean isShowLetter;

	private String lastLetter;

	private String currentLetter;

	private AreaData itemSelected;

	public AreaListAdapter(Context ctx, List<AreaData> list, boolean isShowLetter) {

		this.context = ctx;

		this.mList = list;

		this.isShowLetter = isShowLetter;

		// Reads the first element, so the list must be non-null and non-empty when the adapter is
		// built.
		this.lastLetter = list.get(0).firstCode;

	}

	public void itemSelected(int selectPosition) {

		// Only the first checked entry is cleared, so at most one entry stays checked as long as
		// no more than one was checked before.
		for(AreaData date:mList) {
			if(date.isChecked()) {
				date.setChecked(false);
				break;
			}
		}

		mList.get(selectPosition).setChecked(true);

		notifyDataSetChanged();

	}

	public AreaData getItemSelected() {

		// If no entry is checked, this returns the entry found on an earlier call, or null if none
		// was ever found.
		for(AreaData date:mList) {
			if(date.isChecked()) {
				itemSelected =  date;
				break;
			}
		}
		return itemSelected;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		AreaHolder holder = null;

		if (convertView == null) {
			holder = new AreaHolder();
			convertView = View.inflate(context, R.layout.listview_item_area_list_layout, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_listview_item_name);
			holder.icon_selected = (ImageView) convertView.findViewById(R.id.icon_selected);
			holder.letter_layout = (LinearLayout) convertView.findViewById(R.id.letter_layout);
			holder.letter_tv = (TextView) convertView.findViewById(R.id.letter_tv);
			convertView.setTag(holder);
		}else {
			holder = (AreaHolder) convertView.getTag();
		}

		currentLetter = mList.get(position).firstCode;

		// With codes A, A, B, headers appear on rows 0 and 2. Entries sharing a firstCode must be
		// adjacent, or the same letter gets a new header each time it reappears.
		if(position == 0 || !TextUtils.equals(mList.get(position - 1).firstCode, currentLetter)) {//如果索引item是第一条或者是和上一个不相同(主要用来隐藏不同的层级显示内容)
			if(isShowLetter) {
				holder.letter_layout.setVisibility(View.VISIBLE);
				
				holder.letter_tv.setText(mList.get(position).firstCode);

				lastLetter = mList.get(position).firstCode;
			}else {
				// When isShowLetter is false, every header is hidden, including the first row's.
				holder.letter_layout.setVisibility(View.GONE);
			}
		}else {
			holder.letter_layout.setVisibility(View.GONE);
		}

		holder.tv_name.setText(mList.get(position).getCname());

		// INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the row
		// is selected.
		int visiblesStr = mList.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE;
		holder.icon_selected.setVisibility(visiblesStr);

		return convertView;
	}

	class AreaHolder {
		TextView tv_name;
		ImageView icon_selected;
		LinearLayout letter_layout;
		TextView letter_tv;
	}

	public List<AreaData> getmList() {
		return mList;
	}

	public void setmList(List<AreaData> mList) {
		this.mList = mList;
	}
}
