/*
 * Plain public settings read by TimePickerDialog: which columns appear, toolbar texts and colours,
 * wheel text size and colour, the unit suffixes added to each number, whether the wheels wrap, the
 * selectable range, the starting time and the confirm callback.
 */
package com.tr.ui.widgets.timepickerwheel.config;

import com.tr.ui.widgets.timepickerwheel.data.Type;
import com.tr.ui.widgets.timepickerwheel.data.WheelCalendar;
import com.tr.ui.widgets.timepickerwheel.listener.OnDateSetListener;

/**
 * 时间选择器的设置：显示哪些列、文字和颜色、可选范围、当前时间和回调
 */
public class PickerConfig {

	public Type mType = Type.ALL;
	public int mThemeColor = 0xff2e8ee5;

	public String mCancelString = "取消";
	public String mSureString = "确定";
	public String mTitleString = "选择时间";
	public int mToolBarTVColor = 0xffffffff;

	public int mWheelTVSelectorColor = 0xff404040;
	public int mWheelTVSize = 14;
	/**
	 * Applies to the month, day, hour and minute wheels; the year wheel never wraps.
	 */
	public boolean cyclic = true;

	public String mYear = "年";
	public String mMonth = "月";
	public String mDay = "日";
	public String mHour = "时";
	public String mMinute = "分";

	/** 可选的最早时间，0 表示不限 */
	public WheelCalendar mMinCalendar = new WheelCalendar(0);
	/** 可选的最晚时间，0 表示不限 */
	public WheelCalendar mMaxCalendar = new WheelCalendar(0);
	/** 打开时选中的时间 */
	public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());

	/**
	 * Receives the dialog and the chosen milliseconds when confirm is tapped. When it is null,
	 * confirm only closes the dialog.
	 */
	public OnDateSetListener mCallBack;
}
