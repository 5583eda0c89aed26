/*
 * Converts dp to whole pixels using the display density, rounding to the nearest pixel. For
 * example, 10 dp at density 1.5 gives 15.
 */
package com.tr.ui.widgets.selectTime;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Utils {

	/** dp 转像素（四舍五入） */
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
