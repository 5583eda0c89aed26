/*
 * A popup with replace and delete entries that the constructor shows at once next to an anchor
 * view, so the caller never calls show itself. The popup drops below the anchor when the anchor
 * sits in the upper half of the screen. Otherwise it is centred above the anchor, and the matching
 * arrow image is switched on in each case. While it is open the activity window is dimmed to 0.5,
 * and dismissal restores it to 1. A click on either entry dismisses the popup and then passes the
 * clicked view to the callback set through setClickCallBack.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tr.R;
import com.utils.common.Util;

public class DemandPopWindow extends PopupWindow implements
		android.view.View.OnClickListener {
	private LinearLayout replaceLayout;
	private LinearLayout deleteLayout;

	public interface OnClickListener {
		public void OnClickListener(View view);
	}

	private Context context;
	private OnClickListener clickCallBack;
	private ImageView popDown;
	private ImageView popUp;
	private Activity activity;

	/**
	 * context must be an Activity, because it is cast for the window dimming and the screen
	 * height.
	 */
	public DemandPopWindow(Context context, View asView) {
		super();
		this.context = context;
		this.activity = (Activity) context;
		View view = View.inflate(context,
				R.layout.demand_ed_pop, null);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(android.R.style.Animation_Dialog);
		findViews(view);
		setOnClickListeners();
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(view);

		int[] location = new int[2];
		asView.getLocationOnScreen(location);
		int y = location[1];

		// 锚点在屏幕上半部分时向下弹出，否则显示在锚点上方
		if (y < getScreenHight() /2) {
			popUp.setVisibility(View.VISIBLE);
			popDown.setVisibility(View.GONE);
			showAsDropDown(asView);
		} else {
			// The content has not been laid out yet, so it is measured unconstrained to get a
			// usable width and height.
			view.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
			int popupWidth = view.getMeasuredWidth();
			int popupHeight = view.getMeasuredHeight();

			int[] locationPop = new int[2];
			asView.getLocationOnScreen(locationPop);
			popUp.setVisibility(View.GONE);
			popDown.setVisibility(View.VISIBLE);
			// For example, an anchor at x 100 that is 200 wide, with a popup 300 wide and 150 high
			// and the anchor at y 1200, gives x = 100 + 100 - 150 = 50 and y = 1050. This centres
			// the popup over the anchor with its bottom edge at the anchor's top.
			showAtLocation(asView, Gravity.NO_GRAVITY,
					(locationPop[0] + asView.getWidth() / 2 - popupWidth / 2),
					(locationPop[1] - popupHeight));
		}
		Util.darkenWindow((Activity) context, 0.5f);
		// The listener and the overridden dismiss both reset the window to 1, so the restore runs
		// twice, which is harmless.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				Util.darkenWindow(activity, 1);
			}
		});

	}

	private int getScreenHight() {

		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	private void setOnClickListeners() {
		replaceLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	private void findViews(View view) {
		replaceLayout = (LinearLayout) view.findViewById(R.id.replace_layout);
		deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
		popUp = (ImageView) view.findViewById(R.id.pop_up);
		popDown = (ImageView) view.findViewById(R.id.pop_down);
	}

	public OnClickListener getClickCallBack() {
		return clickCallBack;
	}

	public void setClickCallBack(OnClickListener clickCallBack) {
		this.clickCallBack = clickCallBack;
	}

	@Override
	public void onClick(View view) {
		// Closing first means the callback runs with the popup already gone and the window no
		// longer dimmed.
		dismiss();
		if (clickCallBack != null) {
			clickCallBack.OnClickListener(view);
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		Util.darkenWindow((Activity) context, 1);
	}

}
