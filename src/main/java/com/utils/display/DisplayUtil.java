/*
 * Converts dp and sp to pixels with the display metrics, reads the screen width, and sets pixel
 * margins on a view.
 */
package com.utils.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to nearest: 3dp at density 1.5 → 4.5 + 0.5 = 5 px.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** Sets the margins of the view, in pixels. */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Views whose layout params carry no margins are left unchanged; requestLayout makes new
		// margins take effect.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
			p.setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}
}
