/*
 * GridView measured to its full content height, paired with ImageAdapter, which draws each member
 * as an avatar with a name and can append add and remove action cells. setData only reaches an
 * ImageAdapter already set on the grid; with any other adapter it does nothing. The action cells
 * are ordinary HeadName entries whose userID is ID_ADD or ID_REMOVE, so code handling clicks tells
 * them apart from members by comparing the id. Remove state changes the drawing only after the
 * adapter is notified, because setRemoveState does not refresh.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tr.model.obj.ConnectionsMini;
import com.utils.common.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成员头像网格（按全部内容高度展开）。ImageAdapter 在成员后面追加“添加”（id 为 "-100"）和“移除”（"-200"）两格，
 * 移除状态下每个成员头像上显示删除标记。
 */
public class IMEditMumberGrid extends GridView {

	/** 添加成员格的 id */
	public static final String ID_ADD = "-100";
	/** 移除成员格的 id */
	public static final String ID_REMOVE = "-200";

	public IMEditMumberGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The same full-height measuring as a list inside a scrolling parent; the shift keeps the
		// value within a MeasureSpec's size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * @param mode 0：可添加、可移除；1：只能添加；2：只显示成员
	 */
	public void setData(ArrayList<HeadName> data, int mode) {
		ListAdapter adapter = getAdapter();
		// Does nothing when no ImageAdapter is set, so setAdapter must be called first.
		if (adapter instanceof ImageAdapter) {
			((ImageAdapter) adapter).setData(data, mode);
		}
	}

	/** 网格里的一个成员 */
	public static class HeadName implements Serializable {
		private static final long serialVersionUID = 1L;

		private String userID;
		private String name;
		private String image;
		private int type;
		private boolean isFriend;
		private boolean creater;

		/**
		 * Copies the id, name and image from the contact; type 0 marks a person, and the friend
		 * and creator flags stay false.
		 */
		public HeadName(ConnectionsMini mini) {
			this.userID = mini.getId();
			this.name = mini.getName();
			this.image = mini.getImage();
			this.type = 0;
		}

		/**
		 * Package-private and used for the add and remove action cells, which have no image and
		 * type 0.
		 */
		HeadName(String userID, String name) {
			this.userID = userID;
			this.name = name;
		}

		public String getUserID() {
			return userID;
		}

		public String getName() {
			return name;
		}

		public String getImage() {
			return image;
		}

		/** 0 人，其他为组织 */
		public int getType() {
			return type;
		}

		public boolean IsFriend() {
			return isFriend;
		}

		public void setIsFriend(boolean isFriend) {
			this.isFriend = isFriend;
		}

		public boolean isCreater() {
			return creater;
		}

		public void setCreater(boolean creater) {
			this.creater = creater;
		}
	}

	public static class ImageAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<HeadName> mItems = new ArrayList<HeadName>();
		private boolean mRemoveState;

		public ImageAdapter(Context context, int chatType) {
			mContext = context;
		}

		void setData(ArrayList<HeadName> data, int mode) {
			// A fresh list is built, so the caller's list never receives the action cells, and
			// later changes to it do not show here.
			mItems = new ArrayList<HeadName>();
			if (data != null) {
				mItems.addAll(data);
			}
			// Mode 0 gives members, then add, then remove; mode 1 gives members and add; any other
			// mode gives members only. For example, three members in mode 0 give a count of 5.
			if (mode == 0 || mode == 1) {
				mItems.add(new HeadName(ID_ADD, "添加"));
			}
			if (mode == 0) {
				mItems.add(new HeadName(ID_REMOVE, "移除"));
			}
			notifyDataSetChanged();
		}

		public boolean getRemoveState() {
			return mRemoveState;
		}

		public void setRemoveState(boolean removeState) {
			// Does not call notifyDataSetChanged, so callers must refresh the adapter for the
			// marks to appear or disappear.
			mRemoveState = removeState;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when the members change.
			return position;
		}

		private int dp(float v) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is built on every call, and convertView is ignored.
			LinearLayout cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setPadding(0, dp(6), 0, dp(6));
			HeadName item = mItems.get(position);

			FrameLayout avatarFl = new FrameLayout(mContext);
			// Action cells are recognised by id: add shows a plus and remove a minus, each on a
			// grey 48dp square.
			if (ID_ADD.equals(item.getUserID()) || ID_REMOVE.equals(item.getUserID())) {
				TextView actionTv = new TextView(mContext);
				actionTv.setText(ID_ADD.equals(item.getUserID()) ? "+" : "−");
				actionTv.setGravity(Gravity.CENTER);
				actionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				actionTv.setTextColor(Color.parseColor("#999999"));
				actionTv.setBackgroundColor(Color.parseColor("#eeeeee"));
				avatarFl.addView(actionTv, new FrameLayout.LayoutParams(dp(48), dp(48)));
			} else {
				CircleImageView avatarIv = new CircleImageView(mContext);
				avatarFl.addView(avatarIv, new FrameLayout.LayoutParams(dp(48), dp(48)));
				// The final argument is 1 for type 0 and 2 for any other type.
				Util.initAvatarImage(mContext, avatarIv, item.getName(), item.getImage(), 1, item.getType() == 0 ? 1 : 2);
				// The red cross in the top-right corner appears only on member cells, never on the
				// action cells.
				if (mRemoveState) {
					TextView delTv = new TextView(mContext);
					delTv.setText("×");
					delTv.setGravity(Gravity.CENTER);
					delTv.setTextColor(Color.WHITE);
					delTv.setBackgroundColor(Color.parseColor("#f25a5a"));
					avatarFl.addView(delTv, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.RIGHT | Gravity.TOP));
				}
			}
			cell.addView(avatarFl);

			TextView nameTv = new TextView(mContext);
			nameTv.setText(item.getName());
			nameTv.setSingleLine(true);
			nameTv.setGravity(Gravity.CENTER);
			nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			nameTv.setTextColor(Color.parseColor("#666666"));
			cell.addView(nameTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return cell;
		}
	}
}
