/*
 * Builds a dialog at the bottom of the screen, made entirely in code: a toolbar with cancel, title
 * and confirm texts, then a row of five numeric wheels for year, month, day, hour and minute, each
 * backed by a NumericAdapter. Columns are hidden according to mConfig.mType. The wheels start at
 * mCurrentCalendar, or at the current time when it is unset, and a shared listener rebuilds the
 * day range whenever year or month changes. Confirm reads all five wheels, hidden ones included,
 * into milliseconds, clamps the result to the configured bounds, passes it to mCallBack and closes
 * the dialog.
 */
package com.tr.ui.widgets.timepickerwheel;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.widgets.time.OnWheelChangedListener;
import com.tr.ui.widgets.time.WheelView;
import com.tr.ui.widgets.time.WheelViewAdapter;
import com.tr.ui.widgets.timepickerwheel.config.PickerConfig;
import com.tr.ui.widgets.timepickerwheel.data.WheelCalendar;
import com.tr.ui.widgets.timepickerwheel.utils.PickerContants;
import com.tr.ui.widgets.timepickerwheel.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择对话框：按 PickerConfig.mType 显示年、月、日、时、分几列滚轮，点“确定”把选中的时间（毫秒）交给
 * PickerConfig.mCallBack，时间超出设置的最早、最晚时间时取边界。
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

	private final PickerConfig mConfig;
	private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
	private NumericAdapter yearAdapter, monthAdapter, dayAdapter, hourAdapter, minuteAdapter;
	private TextView cancelTv, sureTv;

	public TimePickerDialog(Context context, PickerConfig config) {
		super(context);
		// A null config falls back to a default PickerConfig, so every later mConfig read has an
		// object to read from.
		mConfig = config == null ? new PickerConfig() : config;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createView(context));
		// The window is sized after the content is set, so the dialog spans the full width and
		// hugs the bottom edge.
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
	}

	private View createView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout toolbar = new LinearLayout(context);
		toolbar.setBackgroundColor(mConfig.mThemeColor);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		cancelTv = toolbarText(context, mConfig.mCancelString);
		cancelTv.setOnClickListener(this);
		toolbar.addView(cancelTv);
		TextView titleTv = toolbarText(context, mConfig.mTitleString);
		titleTv.setGravity(Gravity.CENTER);
		toolbar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		sureTv = toolbarText(context, mConfig.mSureString);
		sureTv.setOnClickListener(this);
		toolbar.addView(sureTv);
		root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setPadding(dp(10), dp(10), dp(10), dp(10));
		WheelCalendar current = mConfig.mCurrentCalendar.isNoRange() ? new WheelCalendar(System.currentTimeMillis())
				: mConfig.mCurrentCalendar;
		// When no minimum is set, the year list starts no later than the current year; when no
		// maximum is set, it ends no earlier than the current year. Either way, an unset bound
		// keeps the starting year inside the list.
		int minYear = mConfig.mMinCalendar.isNoRange() ? Math.min(PickerContants.DEFAULT_MIN_YEAR, current.year)
				: mConfig.mMinCalendar.year;
		int maxYear = mConfig.mMaxCalendar.isNoRange() ? Math.max(minYear + PickerContants.YEAR_COUNT - 1, current.year)
				: mConfig.mMaxCalendar.year;

		yearAdapter = new NumericAdapter(minYear, maxYear, "%d", mConfig.mYear);
		// The year wheel is never cyclic, so a starting year outside explicit bounds is clamped to
		// the first or last year.
		yearWheel = addWheel(context, wheels, yearAdapter, current.year - minYear, false);
		monthAdapter = new NumericAdapter(PickerContants.MIN_MONTH, PickerContants.MAX_MONTH, PickerContants.FORMAT, mConfig.mMonth);
		monthWheel = addWheel(context, wheels, monthAdapter, current.month - PickerContants.MIN_MONTH, mConfig.cyclic);
		// The day range starts as the length of the starting month and is later kept in step by
		// dayUpdater.
		dayAdapter = new NumericAdapter(PickerContants.MIN_DAY, daysOf(current.year, current.month), PickerContants.FORMAT, mConfig.mDay);
		dayWheel = addWheel(context, wheels, dayAdapter, current.day - PickerContants.MIN_DAY, mConfig.cyclic);
		hourAdapter = new NumericAdapter(PickerContants.MIN_HOUR, PickerContants.MAX_HOUR, PickerContants.FORMAT, mConfig.mHour);
		hourWheel = addWheel(context, wheels, hourAdapter, current.hour, mConfig.cyclic);
		minuteAdapter = new NumericAdapter(PickerContants.MIN_MINUTE, PickerContants.MAX_MINUTE, PickerContants.FORMAT, mConfig.mMinute);
		minuteWheel = addWheel(context, wheels, minuteAdapter, current.minute, mConfig.cyclic);

		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int days = daysOf(yearAdapter.valueAt(yearWheel.getCurrentItem()), monthAdapter.valueAt(monthWheel.getCurrentItem()));
				// The day column is rebuilt only when the month length changes. Moving from
				// January to February in a non-leap year gives 28 days, so a selected 31 becomes
				// 28.
				if (days != dayAdapter.max) {
					int day = Math.min(dayAdapter.valueAt(dayWheel.getCurrentItem()), days);
					// setRange notifies the day wheel's observer, which rebuilds its rows with the
					// new count before the index is moved.
					dayAdapter.setRange(PickerContants.MIN_DAY, days);
					dayWheel.setCurrentItem(day - PickerContants.MIN_DAY);
				}
			}
		};
		yearWheel.addChangingListener(dayUpdater);
		monthWheel.addChangingListener(dayUpdater);

		// Hiding only affects visibility. Hidden wheels keep their starting values, and
		// getCurrentMillSeconds still uses them.
		switch (mConfig.mType) {
		case YEAR_MONTH_DAY:
			Utils.hideViews(hourWheel, minuteWheel);
			break;
		case HOURS_MINS:
			Utils.hideViews(yearWheel, monthWheel, dayWheel);
			break;
		case MONTH_DAY_HOUR_MIN:
			Utils.hideViews(yearWheel);
			break;
		case YEAR_MONTH:
			Utils.hideViews(dayWheel, hourWheel, minuteWheel);
			break;
		case YEAR:
			Utils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
			break;
		default:
			break;
		}
		root.addView(wheels);
		return root;
	}

	private TextView toolbarText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(mConfig.mToolBarTVColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setPadding(dp(15), 0, dp(15), 0);
		return tv;
	}

	private WheelView addWheel(Context context, LinearLayout parent, NumericAdapter adapter, int current, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(adapter);
		wheel.setCyclic(cyclic);
		wheel.setCurrentItem(current);
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static int daysOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops all fields, so only the year and month set here decide the result. The
		// month is converted from 1-based to Calendar's 0-based form. February of a leap year
		// gives 29.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 当前选中的时间（毫秒），超出范围时取边界 */
	public long getCurrentMillSeconds() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Because of clear(), seconds and milliseconds are zero in the result.
		calendar.set(yearAdapter.valueAt(yearWheel.getCurrentItem()), monthAdapter.valueAt(monthWheel.getCurrentItem()) - 1,
				dayAdapter.valueAt(dayWheel.getCurrentItem()), hourAdapter.valueAt(hourWheel.getCurrentItem()),
				minuteAdapter.valueAt(minuteWheel.getCurrentItem()));
		long millis = calendar.getTimeInMillis();
		long min = toMillis(mConfig.mMinCalendar);
		long max = toMillis(mConfig.mMaxCalendar);
		// A bound of 0 means unset, so that side is not clamped.
		if (min != 0 && millis < min) {
			millis = min;
		}
		if (max != 0 && millis > max) {
			millis = max;
		}
		return millis;
	}

	private static long toMillis(WheelCalendar wheelCalendar) {
		// An unset or null bound yields 0, which getCurrentMillSeconds treats as no limit.
		if (wheelCalendar == null || wheelCalendar.isNoRange()) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wheelCalendar.year, wheelCalendar.month - 1, wheelCalendar.day, wheelCalendar.hour, wheelCalendar.minute);
		return calendar.getTimeInMillis();
	}

	@Override
	public void onClick(View v) {
		// Confirm reports the value only when a callback is set, but closes the dialog in every
		// case.
		if (v == sureTv) {
			if (mConfig.mCallBack != null) {
				mConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
			}
			dismiss();
		} else if (v == cancelTv) {
			dismiss();
		}
	}

	/** 从 min 到 max 的数字列 */
	private class NumericAdapter implements WheelViewAdapter {
		/**
		 * min and max are package-visible so dayUpdater can compare max with a new month length.
		 */
		int min;
		int max;
		private final String format;
		private final String unit;
		/**
		 * Starts as the dialog's config and can be replaced with setConfig. It supplies the row
		 * text size and colour.
		 */
		private PickerConfig config = mConfig;
		private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

		NumericAdapter(int min, int max, String format, String unit) {
			this.min = min;
			this.max = max;
			this.format = format;
			this.unit = unit;
		}

		void setRange(int min, int max) {
			this.min = min;
			this.max = max;
			// Every registered wheel observer is told the range changed, which makes that wheel
			// rebuild its rows.
			for (DataSetObserver observer : observers) {
				observer.onChanged();
			}
		}

		int valueAt(int index) {
			// The index is clamped into 0 to max - min. With min 1 and max 28, index 30 gives 28
			// and index -2 gives 1.
			return min + Math.max(0, Math.min(index, max - min));
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// A TextView passed in is reused; otherwise a new one is created.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.mWheelTVSize);
			tv.setTextColor(config.mWheelTVSelectorColor);
			// The row shows the formatted number followed by the unit, for example the year value
			// followed by the year suffix.
			tv.setText(String.format(format, min + index) + unit);
			return tv;
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observers.add(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.remove(observer);
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// A blank view fills the rows past the ends of a non-cyclic wheel.
			return new View(getContext());
		}

		@Override
		public void setConfig(PickerConfig config) {
			this.config = config;
		}

		@Override
		public PickerConfig getConfig() {
			return config;
		}
	}
}
