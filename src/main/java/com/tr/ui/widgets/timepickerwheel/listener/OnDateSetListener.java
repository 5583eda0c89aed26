/*
 * Callback that receives the picking dialog and the chosen time as a millisecond value.
 */
package com.tr.ui.widgets.timepickerwheel.listener;

import com.tr.ui.widgets.timepickerwheel.TimePickerDialog;

public interface OnDateSetListener{
	/**
	 * 
	 * @param millseconds
	 *            turn to millseconds
	 */
	void onDateSet(TimePickerDialog timePickerDialog, long millseconds);
}
