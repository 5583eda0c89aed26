/*
 * Lets the user choose a validity period, either long-term (marked by blue_select being visible)
 * or a start and/or end day, and hands the choice back to the calling screen. The starting values
 * come from the intent extras initStartTime, initEndTime and isLongValid. Tapping the start or end
 * row records which end is being edited in isSetBigin, then opens a WorkDateTimePickerDialog. Its
 * onDayChagne callback clears the long-term mark and sends the picked day to setBiginDate or
 * setEndDate. Those check it against the other row's text before showing it. The save menu item
 * returns fromTime, endTime and isLongValid through setResult.
 */
package com.tr.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.work.WorkDatePickerDialog;
import com.tr.ui.work.WorkDateTimePickerDialog;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One instance handles both the row clicks and the picker's day callbacks, so the picker must be
 * opened through toSetDate for isSetBigin to point at the right row.
 */
public class ChooseValidDateActivity extends JBaseActivity implements
		View.OnClickListener,WorkDateTimePickerDialog.OnDayChangeListener {
	
	@ViewInject(R.id.long_valid_layout)
	LinearLayout long_valid_layout;
	@ViewInject(R.id.start_valid_layout)
	LinearLayout start_valid_layout;
	@ViewInject(R.id.end_valid_layout)
	LinearLayout end_valid_layout;
	
	/**
	 * Its visibility is the long-term flag: onOptionsItemSelected reads it at save time instead of
	 * keeping a separate boolean.
	 */
	@ViewInject(R.id.blue_select)
	ImageView blue_select;
	
	@ViewInject(R.id.start_date_tv)
	TextView start_date_tv;
	
	@ViewInject(R.id.end_date_tv)
	TextView end_date_tv;
	/**
	 * Menu 保存
	 */
	private MenuItem saveMenuItem;
	
	
	private WorkDatePickerDialog workDatePickerDialog;
	/**
	 * 初始值
	 */
	private String biginDateStr;
	private String endDateStr;
	
	/**
	 * Sent as fromTime when the long-term mode is saved.
	 */
	private String longBiginDateStr;//长期有效
	
	/**
	 * Set by toSetDate just before a dialog opens; onDayChagne reads it to decide which end the
	 * picked day belongs to.
	 */
	private boolean isSetBigin;
	
	private Date biginDate;
	private Date endDate;
	
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(ChooseValidDateActivity.this, jabGetActionBar(), "有效期",true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_validdate);
		// Must follow setContentView so the @ViewInject fields resolve before initParams touches
		// them.
		ViewUtils.inject(this);
		initParams();
		setOnClickLinsteners();
	}

	private void initParams() {
		biginDateStr = getIntent().getStringExtra("initStartTime");
		endDateStr = getIntent().getStringExtra("initEndTime");
		boolean isLongValid =getIntent().getBooleanExtra("isLongValid", false);
		// An absent or empty extra leaves the TextView with its layout text, which the click
		// handler later treats as "no date yet".
		if (!TextUtils.isEmpty(biginDateStr)) {
			start_date_tv.setText(biginDateStr);
		}
		if (!TextUtils.isEmpty(endDateStr)) {
			end_date_tv.setText(endDateStr);
		}
		if (isLongValid) {
			blue_select.setVisibility(View.VISIBLE);
		} else {
			blue_select.setVisibility(View.INVISIBLE);
		}
	}

	private void setOnClickLinsteners() {
		long_valid_layout.setOnClickListener(this);
		start_valid_layout.setOnClickListener(this);
		end_valid_layout.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_for_category, menu);

		// The shared category menu is reused: the other items are hidden and the done item is
		// retitled as save.
		MenuItem home_new_menu_more = menu
				.findItem(R.id.home_new_menu_more);
		home_new_menu_more.setIcon(R.drawable.create_knowledge);
		home_new_menu_more.setVisible(false);
		saveMenuItem = menu.findItem(R.id.category_done);
		saveMenuItem.setVisible(true);
		saveMenuItem.setTitle("保存");

		menu.findItem(R.id.home_new_menu_search).setVisible(false);

		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		int itemId = item.getItemId();
		if (itemId == R.id.category_done) {
			Intent intent = new Intent();
			try {
				// Long-term mode: the result carries empty strings for both dates and isLongValid
				// true, whatever was typed before.
				if (blue_select.getVisibility() == View.VISIBLE) {
					if (TextUtils.isEmpty(biginDateStr)) {
						if (TextUtils.isEmpty(endDateStr)) {
							longBiginDateStr = "";
						} else {
							longBiginDateStr = "";
						}
					} else {
						longBiginDateStr = "";
					}
					intent.putExtra("fromTime", longBiginDateStr);
					intent.putExtra("endTime", "");
					intent.putExtra("isLongValid", true);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Returns whichever dates are set, with an empty string for a missing one.
					// When both are empty no branch matches, so the screen stays open and no
					// result is set.
					if(!TextUtils.isEmpty(biginDateStr)&&!TextUtils.isEmpty(endDateStr)){
						intent.putExtra("fromTime", biginDateStr);
						intent.putExtra("endTime", endDateStr);
						intent.putExtra("isLongValid", false);
						setResult(RESULT_OK, intent);
						finish();
					}else if(!TextUtils.isEmpty(biginDateStr)&&TextUtils.isEmpty(endDateStr)){
						intent.putExtra("fromTime", biginDateStr);
						intent.putExtra("endTime", endDateStr);
						intent.putExtra("isLongValid", false);
						setResult(RESULT_OK, intent);
						finish();
					}else if(TextUtils.isEmpty(biginDateStr)&&!TextUtils.isEmpty(endDateStr)){
						intent.putExtra("fromTime", biginDateStr);
						intent.putExtra("endTime", endDateStr);
						intent.putExtra("isLongValid", false);
						setResult(RESULT_OK, intent);
						finish();
					}else if(TextUtils.isEmpty(endDateStr)&&!TextUtils.isEmpty(biginDateStr)){
						intent.putExtra("fromTime", biginDateStr);
						intent.putExtra("endTime", endDateStr);
						intent.putExtra("isLongValid", false);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			returnVal = super.onOptionsItemSelected(item);
		}
		return returnVal;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.long_valid_layout:
			try {
				longValidBack();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.start_valid_layout:
			// An empty row opens the picker at the current time; otherwise the picker is seeded
			// from the displayed day.
			if (TextUtils.isEmpty(start_date_tv.getText())) {
				toSetDate(true);
			} else {
				toSetDate(true, start_date_tv.getText().toString());
			}
			break;
		case R.id.end_valid_layout:
			if (TextUtils.isEmpty(end_date_tv.getText())) {
				toSetDate(false);
			} else {
				toSetDate(false, end_date_tv.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	private void longValidBack() throws ParseException {
		// Switching to long-term clears both rows and both stored strings, so a later save cannot
		// mix modes.
		blue_select.setVisibility(View.VISIBLE);
		start_date_tv.setText("");
		end_date_tv.setText("");
		longBiginDateStr = "";
		biginDateStr = "";
		endDateStr = "";
	}

	/**
	 * 设置时间
	 * 
	 * @param isSetBigin
	 */
	private void toSetDate(boolean isSetBigin) {
		this.isSetBigin = isSetBigin;
		Calendar ca = Calendar.getInstance();
		Date date = ca.getTime();
		// The picker takes its seed as "yyyyMMdd HH:mm:ss", the same pattern setBiginDate and
		// setEndDate use to parse its callback.
		SimpleDateFormat dff = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		String selTime = dff.format(date);
		
		WorkDateTimePickerDialog dateTime=  new WorkDateTimePickerDialog(this, selTime);
		dateTime.dateTimePicKDialog(0L, true);
		dateTime.setDayChangeListener(this);
		// Hides any open soft keyboard so it does not cover the picker.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
		  imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void toSetDate(boolean isSetBiginParams, String initStr) {
		try {
			this.isSetBigin = isSetBiginParams;
			// The row text is in yyyy-MM-dd form. It is turned into milliseconds and re-formatted
			// into the picker's pattern, with the time part at midnight.
			long mTime = TimeUtil.stringToLong(initStr, "yyyy-MM-dd");
			Date date = new Date(mTime);
			SimpleDateFormat dff = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			String selTime = dff.format(date);
			
			WorkDateTimePickerDialog dateTime=  new WorkDateTimePickerDialog(this, selTime);
			dateTime.dateTimePicKDialog(0L, true);
			dateTime.setDayChangeListener(this);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
			  imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void setBiginDate(String newDate) {
		try {
			if (!TextUtils.isEmpty(newDate)) {
				// The stored string keeps only the day; the time part from the picker is dropped.
				biginDate = TimeUtil.stringToDate(newDate, "yyyyMMdd HH:mm:ss");
				biginDateStr = TimeUtil.longToString(biginDate
						.getTime(), "yyyy-MM-dd");
				// The end row's text, not endDateStr, is the value the start day is checked
				// against.
				String endday = end_date_tv.getText()+"";
				if (TextUtils.isEmpty(endday)) {
					start_date_tv.setText(biginDateStr);
				} else {
					if (biginDateStr.equals(endday)) {
						// On rejection biginDateStr is reset from the start row's text, so the
						// field always matches what is displayed.
						biginDateStr = start_date_tv.getText().toString();
						ToastUtil.showToast(context, "开始时间和结束时间不能相同");
					} else {
						// Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd
						// number. Numeric order then equals calendar order, so a start after the
						// end gives starDayLong > endDayLong and is rejected.
						String starday = biginDateStr.replaceAll("-", "");
						String endDay = endday.replace("-", "");
						long starDayLong = Long.parseLong(starday);
						long endDayLong = Long.parseLong(endDay);
						if (starDayLong>endDayLong) {
							biginDateStr = start_date_tv.getText().toString();
							ToastUtil.showToast(context, "开始时间不能在结束时间之前");
						}else {
							start_date_tv.setText(biginDateStr);
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private void setEndDate(String newDate) {
		try {
			if (!TextUtils.isEmpty(newDate)) {
				endDate = TimeUtil.stringToDate(newDate, "yyyyMMdd HH:mm:ss");
				// A null parse result skips the whole update, leaving the end row and endDateStr
				// unchanged.
				if (endDate != null) {
					endDateStr = TimeUtil.longToString(endDate
							.getTime(), "yyyy-MM-dd");
					String startday = start_date_tv.getText()+"";
					if (TextUtils.isEmpty(startday)) {
						end_date_tv.setText(endDateStr);
					} else {
						if (endDateStr.equals(startday)) {
							endDateStr = end_date_tv.getText().toString();
							ToastUtil.showToast(context, "开始时间和结束时间不能相同");
						} else {
							String starday = startday.replaceAll("-", "");
							String endDay = endDateStr.replace("-", "");
							long starDayLong = Long.parseLong(starday);
							long endDayLong = Long.parseLong(endDay);
							if (starDayLong>endDayLong) {
								endDateStr = end_date_tv.getText().toString();
								ToastUtil.showToast(context, "结束时间不能在开始时间之前");
							}else {
								end_date_tv.setText(endDateStr);
							}
						}
					} 
					// Runs after the checks. After a rejection endDateStr already holds the old
					// end text, so rewriting the row leaves the display unchanged.
					if (!endDateStr.equals(biginDateStr)) {
						end_date_tv.setText(endDateStr);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	 

	@Override
	public void onDayChagne(String day) {
		// The long-term mark is cleared as soon as any day is picked, even if the validation below
		// then rejects that day.
		blue_select.setVisibility(View.INVISIBLE);
		if (isSetBigin) {
			setBiginDate(day); 
		}else {
			setEndDate(day);
		}
	}
}
