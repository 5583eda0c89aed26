/*
 * Binds a list of affairs to rows built in code, each with a completion checkbox, a title and a
 * line giving kind and time. Rows are created once and reused through a Holder kept as the view
 * tag. Checkbox clicks go unchanged to the CheckBoxOnClick given at construction, which reads the
 * row position from the checkbox tag. setItemList swaps both the data and the mode; in mode 1 the
 * search key is highlighted in titles.
 */
package com.tr.ui.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.ui.work.WorkNewTimeActivity;
import com.tr.model.work.BUAffar;

import java.util.ArrayList;
import java.util.List;

/**
 * 事务列表：勾选框标记完成（点击交给 CheckBoxOnClick，勾选框的 tag 为行号），标题（搜索时高亮关键字）、时间和类型
 */
public class WorkMainAdapter extends BaseAdapter {

	public interface CheckBoxOnClick {
		void onCheckBoxclick(View v);
	}

	/**
	 * Public, and replaced rather than cleared by setItemList, so a reference taken earlier keeps
	 * the old rows.
	 */
	public ArrayList<BUAffar> mItemsList = new ArrayList<BUAffar>();
	private final Context mContext;
	private final ListView mListView;
	private final String mKey;
	/** 0：事务列表；1：搜索/标签结果 */
	private int mType;
	private final CheckBoxOnClick mCheckBoxOnClick;

	/**
	 * With this constructor the key is empty, so no highlighting happens whatever the type.
	 */
	public WorkMainAdapter(Context context, ListView listView, int type, CheckBoxOnClick checkBoxOnClick) {
		this(context, listView, "", type, checkBoxOnClick);
	}

	public WorkMainAdapter(Context context, ListView listView, String key, int type, CheckBoxOnClick checkBoxOnClick) {
		mContext = context;
		mListView = listView;
		// A null key becomes empty, which turns highlighting off.
		mKey = key == null ? "" : key;
		mType = type;
		mCheckBoxOnClick = checkBoxOnClick;
	}

	public void setItemList(List<BUAffar> list, int type) {
		// Copies the given list, so later edits by the caller don't reach the adapter until the
		// next call; a null list gives an empty one.
		mItemsList = new ArrayList<BUAffar>();
		if (list != null) {
			mItemsList.addAll(list);
		}
		mType = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItemsList.size();
	}

	@Override
	public BUAffar getItem(int position) {
		return mItemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			holder = new Holder();
			holder.checkBox = new CheckBox(mContext);
			// A focusable checkbox would take focus from the row and block the ListView's item
			// clicks.
			holder.checkBox.setFocusable(false);
			row.addView(holder.checkBox);
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.titleTv = new TextView(mContext);
			holder.titleTv.setTextSize(16);
			holder.titleTv.setTextColor(Color.parseColor("#333333"));
			holder.timeTv = new TextView(mContext);
			holder.timeTv.setTextColor(Color.parseColor("#999999"));
			texts.addView(holder.titleTv);
			texts.addView(holder.timeTv);
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BUAffar affar = mItemsList.get(position);
		// The row shows as done if either flag is "1".
		boolean finished = "1".equals(affar.finished) || "1".equals(affar.childFinished);
		holder.checkBox.setChecked(finished);
		// The tag is rewritten on every bind, so a recycled row reports its current position and
		// not the one it was created for.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCheckBoxOnClick != null) {
					mCheckBoxOnClick.onCheckBoxclick(v);
				}
			}
		});
		String title = affar.title == null ? "" : affar.title;
		// Title and key are both HTML-escaped before the font tag goes in, so markup in the title
		// shows as text and the key is found in its escaped form. Matching is case-sensitive: key
		// "ab" in "Abab" colours only the second pair.
		if (mType == 1 && !TextUtils.isEmpty(mKey) && title.contains(mKey)) {
			holder.titleTv.setText(android.text.Html.fromHtml(TextUtils.htmlEncode(title)
					.replace(TextUtils.htmlEncode(mKey), "<font color=\"#ff6600\">" + TextUtils.htmlEncode(mKey) + "</font>")));
		} else {
			holder.titleTv.setText(title);
		}
		// Type "0" is a schedule dated by its start time. Any other value is a task dated by its
		// end time, and the time is left blank when there is no end time.
		String kind = "0".equals(affar.type) ? "日程" : "任务";
		String time;
		if ("0".equals(affar.type)) {
			time = WorkNewTimeActivity.getDateStrByDayNew(affar.startTime, false);
		} else {
			time = TextUtils.isEmpty(affar.endTime) ? "" : WorkNewTimeActivity.getDateStrByDayNew(affar.endTime, true) + " 截止";
		}
		holder.timeTv.setText(kind + "  " + time);
		return convertView;
	}

	private static class Holder {
		CheckBox checkBox;
		TextView titleTv;
		TextView timeTv;
	}
}
