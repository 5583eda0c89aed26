/*
 * Wraps a caller-supplied view in an inflated shell and shows it as a popup beside an anchor view,
 * using one of two arrow images to point at the anchor. show() places it below or above the anchor
 * depending on the anchor's screen position, then calls Util.darkenWindow with 0.5f. Dismissal
 * calls it again with 1f. A registered callback receives any click routed through onClick after
 * the popup closes.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tr.R;
import com.utils.common.Util;

public class FreePopWindow extends PopupWindow implements
		android.view.View.OnClickListener {
	private ImageView popUp;
	private ImageView popDown;
	private Context context;
	private LinearLayout convertView;
	private OnClickListener clickCallBack;
	private View asView;
	private Activity activity;

	public FreePopWindow(Context context, View asView, View sharePopwindow) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		convertView = (LinearLayout) View.inflate(context,
				R.layout.free_popwindow_shell, null);
		popUp = (ImageView) convertView.findViewById(R.id.pop_up);
		popDown = (ImageView) convertView.findViewById(R.id.pop_down);
		// Index 1 places the supplied view after the shell's first child.
		convertView.addView(sharePopwindow, 1);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(android.R.style.Animation_Dialog);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A fully transparent drawable, so only the content is visible.
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(convertView);
		this.asView = asView;
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Util.darkenWindow(activity, 1f);
			}
		});
	}

	public void show() {
		int[] location = new int[2];
		asView.getLocationOnScreen(location);
		// Anchor in the upper half: drop down below it; otherwise show above it
		if (location[1] < getScreenHight() / 2) {
			popUp.setVisibility(View.VISIBLE);
			popDown.setVisibility(View.GONE);
			showAsDropDown(asView);
		} else {
			// Zero specs mean UNSPECIFIED, so the content is measured at its natural size before
			// it is shown, which the offsets below need.
			convertView.measure(0, 0);
			int width = convertView.getMeasuredWidth();
			int height = convertView.getMeasuredHeight();
			int xPos = 0;
			int yPos = 0;
			int[] location2 = new int[2];
			asView.getLocationOnScreen(location2);
			// Centers the popup horizontally on the anchor: an anchor at x=100 with width 200 and
			// a popup width of 300 give 100+100-150=50. yPos puts the popup's bottom edge at the
			// anchor's top.
			xPos = location2[0] + asView.getWidth() / 2 - width / 2;
			yPos = location2[1] - height;
			popUp.setVisibility(View.GONE);
			popDown.setVisibility(View.VISIBLE);
			showAtLocation(asView, Gravity.NO_GRAVITY, xPos, yPos);
		}
		Util.darkenWindow((Activity) context, 0.5f);
	}

	@SuppressWarnings("deprecation")
	private int getScreenHight() {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	public interface OnClickListener {
		void OnClickListener(View view);
	}

	public void setClickCallBack(OnClickListener clickCallBack) {
		this.clickCallBack = clickCallBack;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup before forwarding the clicked view.
		dismiss();
		if (clickCallBack != null) {
			clickCallBack.OnClickListener(v);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		Util.darkenWindow((Activity) context, 1f);
	}
}
