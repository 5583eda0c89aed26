/*
 * Picks the enter or exit animation resource for an alert shown at a given gravity.
 */
package com.tr.ui.widgets.DataPickerAlert;

import android.view.Gravity;

import com.tr.R;

public class AlertAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * Gravity is matched exactly, so combined flags such as BOTTOM|CENTER_HORIZONTAL return
	 * INVALID (-1).
	 */
	static int getAnimationResource(int gravity, boolean isInAnimation) {
		int att = INVALID;
		switch (gravity) {
			case Gravity.BOTTOM:
				att = isInAnimation ? R.anim.alertview_bottom : R.anim.alertview_bottom_out;
				break;
		case Gravity.CENTER:
			att = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
			break;
		}

		return att;
	}

}
