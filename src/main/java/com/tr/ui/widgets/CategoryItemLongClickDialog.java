/*
 * Builds a rounded white menu in code with three rows: create child, rename and delete. Callers
 * set the listener and, before showing, the category and anchor view. A tap closes the dialog and
 * then hands the matching CategoryAlertDialog.OperType, with that category, to the listener.
 * Touching outside cancels with no callback.
 */
package com.tr.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.newcategory.CategoryBean;

/**
 * 长按目录后的操作框：新建子目录、重命名、删除，选中的操作和目录交给 OnSelectListener
 */
public class CategoryItemLongClickDialog extends Dialog implements View.OnClickListener {

	public interface OnSelectListener {
		void onSelect(CategoryAlertDialog.OperType operType, CategoryBean category);
	}

	private Context mContext;
	private TextView createTv;
	private TextView modifyTv;
	private TextView deleteTv;
	/**
	 * Set only by setAttachViewAndCategory; if that is never called, the listener receives null.
	 */
	private CategoryBean mCategory;
	private OnSelectListener mListener;

	public CategoryItemLongClickDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(6));
		root.setBackgroundDrawable(bg);
		root.setMinimumWidth(dp(220));
		createTv = addItem(root, "新建子目录");
		modifyTv = addItem(root, "重命名");
		deleteTv = addItem(root, "删除");
		deleteTv.setTextColor(Color.parseColor("#f25a5a"));
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Converts dp to pixels and truncates: 6dp at density 2.75 gives 16.5, stored as 16.
	 */
	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
	}

	private TextView addItem(LinearLayout root, String text) {
		TextView tv = new TextView(mContext);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setOnClickListener(this);
		// Each row is full width and a fixed 48dp tall.
		root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		return tv;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mListener = listener;
	}

	/** 记下要操作的目录，对话框显示在被长按的条目附近 */
	public void setAttachViewAndCategory(View view, CategoryBean category) {
		mCategory = category;
		// Without a view or a window, only the category is stored and the dialog keeps its default
		// centred position.
		if (view != null && getWindow() != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// With TOP gravity, y counts from the top, so the menu's top edge lands at the
			// anchor's middle: an anchor at screen y 400 and 100 high gives y 450.
			lp.y = location[1] + view.getHeight() / 2;
			getWindow().setAttributes(lp);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed before any callback, and even when no listener is set.
		dismiss();
		if (mListener == null) {
			return;
		}
		if (v == createTv) {
			mListener.onSelect(CategoryAlertDialog.OperType.Create, mCategory);
		} else if (v == modifyTv) {
			mListener.onSelect(CategoryAlertDialog.OperType.Modify, mCategory);
		} else if (v == deleteTv) {
			mListener.onSelect(CategoryAlertDialog.OperType.Delete, mCategory);
		}
	}
}
