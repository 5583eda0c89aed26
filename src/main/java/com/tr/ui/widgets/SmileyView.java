/*
 * Shows one page of a 7-column emoji grid whose adapter maps each cell to a global emoji index
 * from the page number. The last cell is the delete key with id -1; cells past the end of
 * CommonSmileyParser.mEnhancedIconIds are blank and disabled.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情面板的一页：20 个表情加一个删除键（第 21 格）。条目 id 是表情在整个表情表里的序号。
 */
public class SmileyView extends GridView {

	public static final int PAGE_SIZE = 20;

	private final int mPage;

	public SmileyView(Context context, int page) {
		super(context);
		mPage = page;
		setNumColumns(7);
		setGravity(Gravity.CENTER);
		// A transparent selector removes the press highlight from the cells.
		setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		setAdapter(new SmileyAdapter());
	}

	private class SmileyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return PAGE_SIZE + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Page 2, position 5 gives id 45; the delete cell returns -1 on every page.
			return position == PAGE_SIZE ? -1 : mPage * PAGE_SIZE + position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only the delete key and cells that map to an existing emoji accept taps, so the
			// empty cells on the last page ignore them.
			return position == PAGE_SIZE || mPage * PAGE_SIZE + position < CommonSmileyParser.mEnhancedIconIds.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled TextView when one is given; layout, text and colour are set again
			// each time so nothing carries over from another cell.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			int index = mPage * PAGE_SIZE + position;
			if (position == PAGE_SIZE) {
				tv.setText("⌫");
				tv.setTextColor(Color.parseColor("#666666"));
			} else if (index < CommonSmileyParser.mEnhancedIconIds.length) {
				tv.setText(CommonSmileyParser.getSmileyChar(index));
			} else {
				tv.setText("");
			}
			return tv;
		}
	}
}
