/*
 * Turns each ResourceNode into one horizontal row: the memo as a label, the titles from the
 * subclass's getTitles joined into one text and, when a delete listener was given, a delete
 * button. The listener gets the node through the button's tag, so one listener serves every row.
 * Passing null gives rows without a delete button.
 */
package com.tr.ui.adapter.demand;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.model.joint.ResourceNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of related resources: each row is one node, showing its relation label (memo) and the
 * titles of the resources in it, with a delete button tagged with the node.
 */
public abstract class ResourceNodeAdapter<T extends ResourceNode> extends BaseAdapter {

	private Context mContext;
	private List<T> mNodes;
	private View.OnClickListener mDeleteListener;

	public ResourceNodeAdapter(Context context, List<T> nodes, View.OnClickListener deleteListener) {
		mContext = context;
		// The given list is held, not copied; changes the owner makes to it show after
		// notifyDataSetChanged.
		mNodes = nodes == null ? new ArrayList<T>() : nodes;
		mDeleteListener = deleteListener;
	}

	/** 节点里各资源的名称 */
	protected abstract List<String> getTitles(T node);

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public T getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on each call and convertView is ignored, so no view state carries
		// over between nodes.
		T node = mNodes.get(position);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(15), dp(10), dp(10), dp(10));
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView memoTv = new TextView(mContext);
		memoTv.setTextColor(Color.parseColor("#2e8ee5"));
		memoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		memoTv.setPadding(0, 0, dp(10), 0);
		memoTv.setText(TextUtils.isEmpty(node.getMemo()) ? "" : node.getMemo());
		// An empty memo hides the label, so the titles start at the left padding.
		memoTv.setVisibility(TextUtils.isEmpty(node.getMemo()) ? View.GONE : View.VISIBLE);
		row.addView(memoTv);

		TextView titlesTv = new TextView(mContext);
		titlesTv.setTextColor(Color.parseColor("#333333"));
		titlesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Titles are joined with the ideographic comma, e.g. ["A", "B"] becomes "A、B"; an empty
		// list gives empty text.
		titlesTv.setText(TextUtils.join("、", getTitles(node)));
		// Zero width with weight 1 lets the titles fill the space between the label and the delete
		// button.
		row.addView(titlesTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		if (mDeleteListener != null) {
			TextView deleteTv = new TextView(mContext);
			deleteTv.setText("删除");
			deleteTv.setTextColor(Color.parseColor("#f25a5a"));
			deleteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			deleteTv.setPadding(dp(10), dp(4), 0, dp(4));
			deleteTv.setTag(node);
			// Keeps the button from taking focus, so the list row itself can still be picked.
			deleteTv.setFocusable(false);
			deleteTv.setOnClickListener(mDeleteListener);
			row.addView(deleteTv);
		}
		return row;
	}
}
