/*
 * A full-width pop-up menu that sits at the bottom of a parent view. The constructor inflates the
 * given layout, gives one click listener to every direct child of the item container, and makes a
 * touch released above that container dismiss the window. openWindow and closeWindow show and hide
 * the menu. setItemStateById and setItemText change single items by id, and they search only
 * inside the item container.
 */
package com.tr.ui.tongren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomBottomMenu extends PopupWindow {

	private View mMenuView;
	private Activity activity;
	private ViewGroup itemGroup;
	private int layout;
	private int viewGroup;
	private View parentView;
	
	public CustomBottomMenu(Activity activity, View.OnClickListener onClickListener,int layout, int viewGroup,View parentView) {
		super(activity);
		this.activity = activity;
		this.layout = layout;
		this.viewGroup = viewGroup;
		this.parentView = parentView;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layout, null);
		
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 0xB0000000 is black with alpha 0xB0 (176 of 255), so the backdrop is about 69% opaque.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		itemGroup = (ViewGroup) mMenuView.findViewById(viewGroup);
		int childrenCount = itemGroup.getChildCount();
		// Only direct children get the shared listener. That listener tells items apart by the id
		// of the clicked view, so a view nested deeper inside a child is never wired here.
		for (int i=0; i<childrenCount; i++) {
			View item = itemGroup.getChildAt(i);
			item.setOnClickListener(onClickListener);
		}
		final int view_group = viewGroup;
		// 为视图加上触摸事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The container's top edge is the boundary. For example, with the top at 300, an
				// ACTION_UP at y 120 closes the menu, while one at y 350 leaves it open.
				int height = mMenuView.findViewById(view_group).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y<height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the menu view, including DOWN and MOVE,
				// even though only ACTION_UP can dismiss.
				return true;
			}
		});
	}

	/**
	 * Hiding uses GONE rather than INVISIBLE, so a hidden item takes no space and the items after
	 * it close up.
	 */
	public void setItemStateById(int id,boolean show) {
		View tempView = itemGroup.findViewById(id);
		if (show) {
			tempView.setVisibility(View.VISIBLE);
		}else {
			tempView.setVisibility(View.GONE);
		}
	}

	public void setItemText(int id, String text) {
		TextView tempView = (TextView) itemGroup.findViewById(id);
		tempView.setText(text);
	}

	public void openWindow() {
		// Bottom, horizontally centred gravity with zero offsets puts the window flush with the
		// bottom of the window that holds parentView.
		showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void closeWindow() {
		dismiss();
	}

}
