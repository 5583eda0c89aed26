/*
 * Lists previously used areas, one name per row, taken from the most specific level that has a
 * name. The adapter holds the list it was given rather than a copy, so after changing that list
 * the caller must call notifyDataSetChanged.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.home.db.HistoryArea;

import java.util.List;

public class AreaHistoryAdapter extends BaseAdapter {

	private List<HistoryArea> mList;

	private Context context;

	public AreaHistoryAdapter(Context ctx, List<HistoryArea> list) {

		this.context = ctx;

		this.mList = list;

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

		HistoryArea historyArea = mList.get(position);

		AreaHolder holder = null;

		// A recycled row reuses its AreaHolder from the tag.
		if (convertView == null) {
			holder = new AreaHolder();
			convertView = View.inflate(context, R.layout.area_history_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		}else {
			holder = (AreaHolder) convertView.getTag();
		}

		// Town is checked first, then city, province and country. For example, an empty town with
		// city set shows the city. If all four are empty, "" is shown, which also clears text left
		// in a recycled row.
		String showName = "";
		if(!TextUtils.isEmpty(historyArea.getTownName())) {
			showName = historyArea.getTownName();
		}else if(!TextUtils.isEmpty(historyArea.getCityName())) {
			showName = historyArea.getCityName();
		}else if(!TextUtils.isEmpty(historyArea.getProvinceName())) {
			showName = historyArea.getProvinceName();
		}else if(!TextUtils.isEmpty(historyArea.getCountryName())) {
			showName = historyArea.getCountryName();
		}

		holder.tv_name.setText(showName);

		return convertView;
	}

	class AreaHolder {
		TextView tv_name;
	}

}
