/*
 * Caches child views of a list item in a SparseArray kept as the item view's tag, so findViewById
 * runs once per id.
 */
package com.utils.common;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的子 View 缓存，存在 convertView 的 tag 里
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The tag must be unset or already this SparseArray; any other tag object makes the cast
		// throw.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
