/*
 * Item-click callback receiving an untyped Object together with its int position.
 */
package com.tr.ui.widgets.DataPickerAlert;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
