/*
 * A grid adapter over a fixed list of seven request-type labels. Each cell is a centred TextView
 * 80 dp high, and the position is its id.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 新建申请的类型宫格。顺序即 TongRenOrganizationCreateApplyActivity 按位置打开的表单顺序
 */
public class TongRenOrganizationCreateApplyAdapter extends BaseAdapter {

	private static final String[] ITEMS = {"请假", "借款", "报销", "物品领用", "出差", "外出", "新建申请"};

	private Context context;

	public TongRenOrganizationCreateApplyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ITEMS.length;
	}

	@Override
	public Object getItem(int position) {
		return ITEMS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			// Density scales 80 dp to pixels, for example 160 px at density 2. Only a recycled
			// TextView is reused; any other view is replaced by a new cell.
			int height = (int) (80 * context.getResources().getDisplayMetrics().density);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xff333333);
			textView.setTextSize(15);
		}
		textView.setText(ITEMS[position]);
		return textView;
	}
}
