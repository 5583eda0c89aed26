/*
 * A popup menu entry holding a title and an optional icon. The int overloads resolve string
 * resources, and each overload ends in the first constructor.
 */
package com.tr.ui.widgets.title.menu.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹窗菜单的一项：标题和可选的图标
 */
public class ActionItem {

	/** 图标 */
	public Drawable mDrawable;
	/** 标题 */
	public CharSequence mTitle;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		// An id of 0 means no icon, so mDrawable stays null.
		if (drawableId != 0) {
			this.mDrawable = context.getResources().getDrawable(drawableId);
		}
	}

	public ActionItem(Context context, int titleId, int drawableId) {
		// The title resource is resolved to text before the main constructor runs.
		this(context, context.getResources().getText(titleId), drawableId);
	}

	public ActionItem(Context context, CharSequence title) {
		this(context, title, 0);
	}

	public ActionItem(Context context, int titleId) {
		this(context, context.getResources().getText(titleId), 0);
	}
}
