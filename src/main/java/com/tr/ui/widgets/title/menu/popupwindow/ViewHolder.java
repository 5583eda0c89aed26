/*
 * Caches child views found inside a list item so repeated lookups skip findViewById. The cache is
 * a SparseArray stored on the item under a fixed tag key.
 */
package com.tr.ui.widgets.title.menu.popupwindow;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：把找到的子控件存在 convertView 的 tag 里
 */
public class ViewHolder {

	/** 存放缓存的 tag 键（应用资源号段，不与 setTag(Object) 冲突） */
	private static final int TAG_KEY = 0x7f0fff01;

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The cache is created on first use for each item view and reused on later calls.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(TAG_KEY);
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(TAG_KEY, viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A null result is cached too, but get treats a null entry as missing and searches
			// again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
