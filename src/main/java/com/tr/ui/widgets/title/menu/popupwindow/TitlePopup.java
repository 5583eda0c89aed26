/*
 * A popup window that lists ActionItem titles with optional icons next to an anchor view, an
 * action bar or the bottom of the screen. addAction and cleanAction change the shared mActionItems
 * list and set mIsDirty. show, showLeft, showBottom and showRightAuto refresh the adapter only
 * when that flag is set, then position the window and dim the host Activity through
 * Util.darkenWindow. The overridden dismiss sets the dim back to 1f. InnerAdapter reads
 * mActionItems and maxLength straight from the outer instance.
 */
package com.tr.ui.widgets.title.menu.popupwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;

import java.util.ArrayList;

/**
 * 标题栏右边popupwindow
 */
public class TitlePopup extends PopupWindow {

	// 列表弹窗的间隔
	private int LIST_PADDING = 10;

	/** 屏幕宽,高 */
	private int mScreenWidth;

	/** 布局视图 */
	private LinearLayout parent_layout;
	private RelativeLayout root_layout;
	private ImageView iv_arrowhead_left;
	private ImageView iv_arrowhead_right;
	private ImageView iv_arrow_bottom_right;
	/** 当前的Activity */
	private Activity mContext;
	/** 显示的区域，矩形 */
	private Rect mRect = new Rect();
	/** 定义列表对象 */
	private ListView mListView;
	/** 定义列表显示的内容对象 */
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

	/**
	 * Reused buffer that receives the anchor's on-screen x and y from getLocationOnScreen; every
	 * show call overwrites it.
	 */
	private final int[] mLocation = new int[2];
	private TextView cancel_tv;// 取消的按钮

	/** 是否需要更新 */
	private boolean mIsDirty;

	/*** 显示的位置，默认为0 */
	private int popupGravity = 0;

	/** 点击事件 */
	private OnPopuItemOnClickListener mItemOnClickListener;
	/** 标题的最大长度 */
	private int maxLength = 0;
	/**
	 * Created once in initUI. The text size and color that showBottom sets on it stay in place for
	 * any later show.
	 */
	private InnerAdapter innerAdapter;

	/**
	 * The width and height go straight to setWidth and setHeight. setContentView must run before
	 * initUI, because initUI looks up its views inside that content view.
	 */
	public TitlePopup(Activity context, int width, int height) {

		this.mContext = context;

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Screen width is read once here. show and showRightAuto use it to place the popup near
		// the right edge.
		mScreenWidth = dm.widthPixels;
		// 设置弹窗的宽度和高度
		this.setWidth(width);
		this.setHeight(height);

		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(LayoutInflater.from(mContext).inflate(
				R.layout.title_popup, null));
		setAnimationStyle(R.style.AnimHead);

		// Must come after setContentView; otherwise getContentView() is null and the lookups fail.
		initUI();
	}

	/**
	 * 对弹窗进行初始化
	 */
	@SuppressWarnings("deprecation")
	private void initUI() {
		parent_layout = (LinearLayout) getContentView().findViewById(
				R.id.parent_layout);
		root_layout = (RelativeLayout) getContentView().findViewById(
				R.id.root_layout);
		// 获取ListView对象
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		cancel_tv = (TextView) getContentView().findViewById(R.id.cancel_tv);
		iv_arrowhead_left = (ImageView) getContentView().findViewById(
				R.id.iv_arrowhead_left);
		iv_arrowhead_right = (ImageView) getContentView().findViewById(
				R.id.iv_arrowhead_right);
		iv_arrow_bottom_right = (ImageView) getContentView().findViewById(
				R.id.iv_arrow_bottom_right);
		// 初始化BaseAdapter的内部类对象
		innerAdapter = new InnerAdapter(mContext);
		mListView.setAdapter(innerAdapter);
		// 设置列表的点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				// The popup is dismissed before the listener is called, so the window is already
				// back to full brightness when the callback runs. With no listener set, a click
				// only closes the popup.
				TitlePopup.this.dismiss();
				if (mItemOnClickListener != null)
					mItemOnClickListener.onItemClick(mActionItems.get(i), i);
			}
		});

		// showBottom is the only shown method that makes this cancel button visible.
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public TitlePopup(Activity context) {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to its content.
		this(context, -2, -2);
	}

	/**
	 * 显示弹窗列表界面
	 */
	public void showLeft(View view) {

		iv_arrowhead_left.setVisibility(View.VISIBLE);
		iv_arrowhead_right.setVisibility(View.INVISIBLE);
		view.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		if (mIsDirty) {
			populateActions();
		}

		// popupGravity is 0, so the x offset of 0 is the window's left edge and y is the anchor's
		// bottom. For example, an anchor at y=100 with height 48 gives y=148.
		showAtLocation(view, popupGravity, 0, mRect.bottom);
		Util.darkenWindow(mContext, 0.5f);
	}

	/**
	 * 显示弹窗列表界面
	 */
	public void showBottom(View view) {
		// The animation style changes for good, so later calls to the other show methods also use
		// the bottom animation.
		setAnimationStyle(R.style.AnimBottom);
		iv_arrowhead_left.setVisibility(View.GONE);
		iv_arrowhead_right.setVisibility(View.GONE);
		iv_arrow_bottom_right.setVisibility(View.GONE);
		parent_layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		parent_layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Widens the root to 340dp and sets the row text size and color. notifyDataSetChanged then
		// rebinds the rows with these values.
		root_layout.getLayoutParams().width = DisplayUtil.dip2px(mContext, 340);
		innerAdapter.setTextSize(DisplayUtil.sp2px(mContext, 5));
		innerAdapter.setColorRsId(R.color.blue_157efc);
		innerAdapter.notifyDataSetChanged();

		view.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		if (mIsDirty) {
			populateActions();
		}
		cancel_tv.setVisibility(View.VISIBLE);
		// Centered horizontally, with the y offset at half of the anchor's bottom edge. For
		// example, an anchor bottom of 800 gives y=400.
		showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, mRect.bottom / 2);
		Util.darkenWindow(mContext, 0.5f);
	}

	/**
	 * 显示弹窗列表界面
	 */
	public void show(View view) {
		if (view != null) {

			iv_arrowhead_left.setVisibility(View.INVISIBLE);
			iv_arrowhead_right.setVisibility(View.VISIBLE);

			view.getLocationOnScreen(mLocation);

			mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
					mLocation[1] + view.getHeight());

			if (mIsDirty) {
				populateActions();
			}
			// x is the screen width minus padding minus half the popup width. For example, 1080 -
			// 10 - 400/2 = 870 for a popup 400 wide.
			showAtLocation(view, popupGravity, mScreenWidth - LIST_PADDING
					- getWidth() / 2, mRect.bottom);
			Util.darkenWindow(mContext, 0.5f);
		}
	}

	/***
	 * 显示弹窗列表界面,根据位置决定箭头朝上或朝下
	 */
	public void showRightAuto(View view) {
		if (view != null) {

			iv_arrowhead_left.setVisibility(View.INVISIBLE);

			view.getLocationOnScreen(mLocation);

			// In this method mRect.bottom is the anchor's top minus the anchor height minus
			// getHeight(), not the anchor's bottom.
			mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
					mLocation[1] - view.getHeight() - getHeight());

			if (mIsDirty) {
				populateActions();
			}

			// An anchor in the upper half of the screen gets the popup below it with the top-right
			// arrow. Otherwise the popup opens above the anchor with the bottom-right arrow.
			if (mLocation[1] < getScreenHight() / 2) {

				iv_arrow_bottom_right.setVisibility(View.INVISIBLE);
				iv_arrowhead_right.setVisibility(View.VISIBLE);
				showAtLocation(view, popupGravity, mScreenWidth - LIST_PADDING
						- getWidth() / 2, mRect.bottom + 100);
			} else {
				iv_arrow_bottom_right.setVisibility(View.VISIBLE);
				iv_arrowhead_right.setVisibility(View.INVISIBLE);

				View convertView = getContentView();
				// Measures the content at its natural size so it can be positioned before it is
				// shown. getWidth() may only hold a wrap-content value.
				convertView.measure(View.MeasureSpec.UNSPECIFIED,
						View.MeasureSpec.UNSPECIFIED);
				int popupWidth = convertView.getMeasuredWidth();
				int popupHeight = convertView.getMeasuredHeight();
				int[] locationPop = new int[2];
				// 获取在整个屏幕内的绝对坐标
				view.getLocationOnScreen(locationPop);

				// x centers the popup on the anchor: anchorX + anchorWidth/2 - popupWidth/2, for
				// example 600 + 50 - 150 = 500. One item sits directly above the anchor; with
				// more, the offset is twice the measured height plus 80 more.
				if (innerAdapter.getCount() == 1) {
					showAtLocation(view, Gravity.NO_GRAVITY,
							locationPop[0] + view.getWidth() / 2 - popupWidth
									/ 2, locationPop[1] - popupHeight);
				} else {
					showAtLocation(
							view,
							Gravity.NO_GRAVITY,
							locationPop[0] + view.getWidth() / 2 - popupWidth
									/ 2, locationPop[1] - popupHeight * 2 - 80);
				}
			}

			Util.darkenWindow(mContext, 0.5f);
		}
	}

	/**
	 * Used only to decide in showRightAuto whether the anchor sits in the upper half of the
	 * screen.
	 */
	private int getScreenHight() {
		WindowManager wm = mContext.getWindowManager();

		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * 设置列表中的内容
	 */
	private void populateActions() {
		// Clears the flag first, then notifies, so the ListView rebinds from the current
		// mActionItems.
		mIsDirty = false;

		innerAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示于某actionbar上
	 * 
	 * @param actionBar
	 */
	public void showAtActionbar(ActionBar actionBar, int statusBarHeight) {

		// Without an action bar or a custom view, the method returns without showing or dimming
		// anything.
		if (actionBar == null || actionBar.getCustomView() == null) {
			return;
		}

		iv_arrowhead_left.setVisibility(View.INVISIBLE);
		iv_arrowhead_right.setVisibility(View.VISIBLE);

		// Pinned to the top-right, just below the action bar and status bar. This path does not
		// call populateActions, so the adapter is not notified here of items marked dirty.
		showAtLocation(actionBar.getCustomView(), Gravity.TOP
				| Gravity.RIGHT, 0, actionBar.getHeight() + statusBarHeight);

		Util.darkenWindow(mContext, 0.5f);
	}

	/**
	 * 添加一个列表项
	 * */
	public void addAction(ActionItem action) {
		// Null actions are ignored. maxLength only grows as titles are added and goes back to 0
		// only in cleanAction.
		if (action != null) {
			if (action.mTitle.length() > maxLength) {
				maxLength = action.mTitle.length();
			}
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/** 获取行数 */

	public int getmActionItemsCount() {
		return mActionItems == null ? 0 : mActionItems.size();
	}

	// 以下方法是向PopupWindow中主动曝露的方法

	/**
	 * 关闭列表弹窗
	 */
	@Override
	public void dismiss() {
		// The item click and the cancel button both close through this override, which also sets
		// the dim back to full brightness.
		super.dismiss();
		Util.darkenWindow(mContext, 1f);
	}

	/** 清理所有view */
	public void cleanAction() {
		// The list is emptied and marked dirty; the adapter is notified on the next show,
		// showLeft, showBottom or showRightAuto call.
		mActionItems.clear();
		maxLength = 0;
		mIsDirty = true;
	}

	/**
	 * 根据位置获取列表项
	 * */
	public ActionItem getAction(int position) {
		// Any index outside 0..size-1 gives null instead of throwing, including every index when
		// the list is empty.
		if (position < 0 || position > mActionItems.size() - 1)
			return null;
		return mActionItems.get(position);
	}

	/** * 设置监听事件 */
	public void setItemOnClickListener(
			OnPopuItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * Holds no copy of the items; each call reads the outer mActionItems directly.
	 */
	private class InnerAdapter extends BaseAdapter {
		private Context context;
		/**
		 * A value of 0 means unset. getView then leaves the row's size, gravity and color
		 * untouched.
		 */
		private int textSize = 0;
		private int colorRsId = 0;

		public InnerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		public int getTextSize() {
			return textSize;
		}

		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}

		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null)
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_item_pop, parent, false);

			TextView txt = ViewHolder.get(convertView, R.id.txt_title);
			if (textSize != 0) {
				txt.setTextSize(textSize);
				txt.setGravity(Gravity.CENTER);
			}

			if (colorRsId != 0) {
				txt.setTextColor(context.getResources().getColor(colorRsId));
			}
			txt.setSingleLine(true);

			ImageView img = ViewHolder.get(convertView, R.id.icon);

			ActionItem item = mActionItems.get(position);
			View line = ViewHolder.get(convertView, R.id.line_1);
			txt.setText(item.mTitle);
			// Every row gets a minimum width of maxLength ems. For example, a longest title of 6
			// characters makes every row at least 6 ems wide.
			txt.setMinEms(maxLength);
			if (item.mDrawable != null) {
				img.setVisibility(View.VISIBLE);
				img.setImageDrawable(item.mDrawable);
			} else {
				img.setVisibility(View.GONE);
			}
			// Only the last row hides its divider line.
			if (position == mActionItems.size() - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		public int getColorRsId() {
			return colorRsId;
		}

		public void setColorRsId(int colorRsId) {
			this.colorRsId = colorRsId;
		}
	}

	/**
	 * * 弹窗子类项按钮监听事件
	 */
	public static interface OnPopuItemOnClickListener {
		/**
		 * position is the clicked row's index in mActionItems.
		 */
		public void onItemClick(ActionItem item, int position);
	}
}
