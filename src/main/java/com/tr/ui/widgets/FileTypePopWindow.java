/*
 * Shows a popup of five file-type rows centred horizontally just above an anchor view, dimming the
 * host activity's window while it is open. The constructor inflates the layout, registers this
 * class as the click listener for every row, measures the content to place it, and shows it at
 * once. A row tap dismisses the popup, restores brightness, then passes the tapped view to the
 * optional callback.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tr.R;
import com.utils.common.Util;

public class FileTypePopWindow extends PopupWindow implements View.OnClickListener {
	private LinearLayout all;
	private LinearLayout pic;
	private LinearLayout doc;
	private LinearLayout audio;
	private LinearLayout video;
	private Context context;
	
	private Activity activity;
	
	private OnClickListener clickCallBack;

	@SuppressWarnings("deprecation")
	public FileTypePopWindow(Context ctx, View anchor) {
		context = ctx;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		activity = (Activity) ctx;
		View contentView = View.inflate(ctx, R.layout.file_type_pop, null);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(android.R.style.Animation_Dialog);
		findViews(contentView);
		setOnClickListeners();
	
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setContentView(contentView);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int hh = anchor.getHeight() + location[1];
		int[] location2 = new int [2];
		anchor.getLocationOnScreen(location2);
		int x2 = location2[0];
		int y2 = location2[1];
		// Measuring with UNSPECIFIED gives the content's natural size before showing, since
		// WRAP_CONTENT supplies no size yet.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int menulength = contentView.getMeasuredWidth();
		int menuheight = contentView.getMeasuredHeight();
		
		// Centre the popup horizontally on the anchor, just above it
		showAtLocation(anchor, Gravity.NO_GRAVITY,(x2 + anchor.getWidth()/2 )- (menulength/2), y2-menuheight);
		
		Util.darkenWindow((Activity) context, 0.5f);
		// The listener restores brightness when the popup closes by an outside touch or back
		// press.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Util.darkenWindow(activity, 1.0f);
			}
		});

	}

	

	private void setOnClickListeners() {
		all.setOnClickListener(this);
		pic.setOnClickListener(this);
		doc.setOnClickListener(this);
		audio.setOnClickListener(this);
		video.setOnClickListener(this);
	}

	

	private void findViews(View contentView) {
		all = (LinearLayout)contentView.findViewById(R.id.all_ll);
		pic = (LinearLayout) contentView.findViewById(R.id.pic_ll);
		doc = (LinearLayout) contentView.findViewById(R.id.doc_ll);
		audio = (LinearLayout) contentView.findViewById(R.id.audio_ll);
		video = (LinearLayout) contentView.findViewById(R.id.video_ll);
	}



	public OnClickListener getClickCallBack() {
		return clickCallBack;
	}



	public void setClickCallBack(OnClickListener clickCallBack) {
		this.clickCallBack = clickCallBack;
	}
	/**
	 * The callback receives the tapped row, whose id tells which file type was chosen.
	 */
	public interface OnClickListener {
		public void OnClickListener(View v);
	}


	@Override
	public void onClick(View v) {
		// Dismissing first restores the window before the callback runs.
		dismiss();
		if (clickCallBack != null) {
			clickCallBack.OnClickListener(v);
		}
	}



	@Override
	public void dismiss() {
		super.dismiss();
		Util.darkenWindow((Activity) context, 1.0f);
		
	}



}
