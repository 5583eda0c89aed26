/*
 * Shows a checkable friend list that can be narrowed by a name keyword. mAll holds every friend
 * added through setFriends, and filter copies the matching ones into mShown, which is what the
 * list displays. mSelected is the caller's list, changed in place by toggle and matched by id. The
 * keyword box and empty-state text exist only after addSearchAndEmpty has added them to the
 * caller's layout. After that, every filter run updates the empty text's visibility.
 */
package com.tr.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.widgets.CircleImageView;
import com.tr.model.obj.Connections;
import com.utils.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 可勾选的好友列表：每行头像、名字、勾选框；按名字里的关键字筛选，按 id 记住勾选的人
 */
public class FriendCheckAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Connections> mAll = new ArrayList<Connections>();
	/**
	 * Positions passed to getView and toggle index this filtered list, not mAll.
	 */
	private final List<Connections> mShown = new ArrayList<Connections>();
	/**
	 * Shared with the caller, so selection survives refiltering and reloading, and the caller
	 * reads the result straight from it.
	 */
	private final ArrayList<Connections> mSelected;
	/**
	 * Kept so setFriends can reapply the current filter after loading more friends.
	 */
	private String mKeyword = "";
	private View mEmptyView;

	/** selected：勾选的人，勾选时就地增删 */
	public FriendCheckAdapter(Context context, ArrayList<Connections> selected) {
		mContext = context;
		mSelected = selected;
	}

	/** 在 root 里加上搜索框（按输入筛选）和列表为空时显示的 emptyText */
	public void addSearchAndEmpty(LinearLayout root, String hint, String emptyText) {
		EditText keywordEt = new EditText(mContext);
		keywordEt.setHint(hint);
		keywordEt.setSingleLine(true);
		keywordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed on every edit, so typing only spaces shows the full list.
				filter(s.toString().trim());
			}
		});
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		etLp.setMargins(dp(10), dp(8), dp(10), dp(8));
		root.addView(keywordEt, etLp);
		TextView emptyTv = new TextView(mContext);
		emptyTv.setText(emptyText);
		emptyTv.setGravity(Gravity.CENTER);
		emptyTv.setPadding(0, dp(40), 0, dp(40));
		emptyTv.setVisibility(View.GONE);
		root.addView(emptyTv);
		mEmptyView = emptyTv;
	}

	/** append 为 false 时先清空已有的好友 */
	public void setFriends(List<Connections> friends, boolean append) {
		// Paging can pass append true to add a page; false replaces the list.
		if (!append) {
			mAll.clear();
		}
		if (friends != null) {
			mAll.addAll(friends);
		}
		// Reapplies the last keyword, so new friends appear only if they match it.
		filter(mKeyword);
	}

	public void filter(String keyword) {
		mKeyword = keyword;
		mShown.clear();
		for (Connections connections : mAll) {
			// The match is a case-sensitive substring test on the name; with a non-empty keyword,
			// friends with a null name are hidden.
			if (TextUtils.isEmpty(keyword) || (connections.getName() != null && connections.getName().contains(keyword))) {
				mShown.add(connections);
			}
		}
		// Null until addSearchAndEmpty runs, in which case only the list is refreshed.
		if (mEmptyView != null) {
			mEmptyView.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
		}
		notifyDataSetChanged();
	}

	public void toggle(int position) {
		// Flips one friend in or out of mSelected, e.g. tapping a shown friend already selected
		// removes that entry, otherwise appends it.
		Connections connections = mShown.get(position);
		int index = indexOfSelected(connections);
		if (index >= 0) {
			mSelected.remove(index);
		} else {
			mSelected.add(connections);
		}
		notifyDataSetChanged();
	}

	private int indexOfSelected(Connections connections) {
		for (int i = 0; i < mSelected.size(); i++) {
			Connections c = mSelected.get(i);
			// Matching by id makes a different Connections object with the same id count as
			// selected; a selected entry with a null id never matches.
			if (c.getId() != null && c.getId().equals(connections.getId())) {
				return i;
			}
		}
		return -1;
	}

	private int dp(float v) {
		// Converts dp to whole pixels, truncating, e.g. 10 dp at density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public Object getItem(int position) {
		return mShown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Connections connections = mShown.get(position);
		// A new row is built on every call and convertView is not reused.
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dp(15), dp(8), dp(15), dp(8));
		CircleImageView avatarIv = new CircleImageView(mContext);
		row.addView(avatarIv, new LinearLayout.LayoutParams(dp(40), dp(40)));
		Util.initAvatarImage(mContext, avatarIv, connections.getName(), connections.getImage(), 1, 1);
		TextView nameTv = new TextView(mContext);
		nameTv.setText(connections.getName());
		nameTv.setTextColor(Color.parseColor("#333333"));
		nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameTv.setPadding(dp(10), 0, 0, 0);
		row.addView(nameTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		CheckBox checkBox = new CheckBox(mContext);
		// The box ignores taps and focus so the row receives the click, and its state comes only
		// from mSelected when the row is drawn.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		checkBox.setChecked(indexOfSelected(connections) >= 0);
		row.addView(checkBox);
		return row;
	}
}
