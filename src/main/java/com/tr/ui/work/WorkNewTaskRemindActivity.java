/*
 * Shows one reminder time or one deadline for a task and hands the choice back to the screen that
 * opened it. The launch intent supplies the category, a repeat type and the current value; these
 * three fields are the state every method reads and rewrites. Picking in the date-time dialog
 * comes back through onDayChagne, which stores the value, sets type "p" and refreshes the views.
 * Back, the home button or tapping a type row each end the screen with result code 1000 on the
 * reused launch intent.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 任务提醒与截止日期选择界面
 */
public class WorkNewTaskRemindActivity extends JBaseActivity implements WorkDateTimePickerDialog.OnDayChangeListener {
	
	/**
	 * "e" selects the deadline mode and "t" the reminder mode; it must be present in the intent,
	 * since it is compared without a null check.
	 */
	private String RemindCategory;
	private String mRepeatType;
	/**
	 * Empty means nothing is set; a deadline is kept as yyyyMMdd and a reminder as "yyyyMMdd
	 * HH:mm:ss".
	 */
	private String repeatDays;
	private ImageView  ImageViewNo;
	TextView repeate_remind_title, repeate_title;
	TextView TextViewValue, TextViewName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_new_repeat_activity);
		mRepeatType="o";
		RemindCategory = getIntent().getStringExtra("RemindCategory");
		// Replaces the "o" default just assigned, so the intent's value always wins.
		mRepeatType = getIntent().getStringExtra("RepeatType");
		repeatDays = getIntent().getStringExtra("RemindValue");
		if(RemindCategory.equals("e")){
			HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(),"截止日期",false,null,false,true);
			jabGetActionBar().setDisplayShowHomeEnabled(true);
		}else if(RemindCategory.equals("t")){
			HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(),"提醒",false,null,false,true);
			jabGetActionBar().setDisplayShowHomeEnabled(true);
		}
		initView();
		initData();
	}
	
	public boolean onOptionsItemSelected( MenuItem item ) {
	    int itemId = item.getItemId( );
	    switch( itemId ){
	        case android.R.id.home:
				finished();
	            break;
	    }
	    return super.onOptionsItemSelected( item );
	}
	
	 @Override
	public void onBackPressed() {
		// finished() already calls finish(), so the super call only repeats the close after the
		// result is set.
		finished();
		super.onBackPressed();
	}
	
	/**
	 * 返回当前选择结果并关闭界面
	 * */
	public void finished(){
		Intent li = getIntent();
		li.putExtra("RepeatType", mRepeatType);
		li.putExtra("RemindValue", repeatDays);
		setResult(1000, li);
		finish();
	}
	
	
	
	public void initView(){
		repeate_remind_title = (TextView) findViewById(R.id.repeate_remind_title);
		repeate_title = (TextView) findViewById(R.id.repeate_title);
		TextViewValue =  (TextView) findViewById(R.id.TextViewValue);
		TextViewName =  (TextView) findViewById(R.id.TextViewName);
		ImageViewNo =  (ImageView) findViewById(R.id.ImageViewNo);
		if(RemindCategory.equals("e")){
			repeate_title.setText("不设置截止日期");
			TextViewName.setText("截止日期");
		}else if(RemindCategory.equals("t")){
			repeate_title.setText("不提醒");
			TextViewName.setText("提醒");
		}
		repeate_remind_title.setVisibility(View.GONE);
	}

	public void initData(){
		resetViewData();
	}
	
	public void resetViewData(){
		ImageViewNo.setVisibility(View.GONE);
		// The repeatDays branch below sets the icon either way, so the final visibility depends on
		// repeatDays alone.
		if(mRepeatType.equals("o")){
			ImageViewNo.setVisibility(View.VISIBLE);
		}
		if(repeatDays.equals("")){
			ImageViewNo.setVisibility(View.VISIBLE);
		}else{
			ImageViewNo.setVisibility(View.GONE);
			if(RemindCategory.equals("e")){
				// true asks for the date-only rendering used by deadlines.
				TextViewValue.setText(WorkNewTimeActivity.getDateStrByDayNew(repeatDays,true));
			}else{
			TextViewValue.setText(WorkNewTimeActivity.getDateStrByDayNew(repeatDays,false));
			}
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this,jabGetActionBar(),"重复",false,null,false,true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}
	
	/**
	 * 选择类型后返回结果
	 * */
	public void onLinearTypeClick(View v){
		// Each type row carries its repeat code in its view tag.
		mRepeatType=v.getTag().toString();
		Intent li = getIntent();
		li.putExtra("RepeatType", mRepeatType);
		li.putExtra("RemindValue", repeatDays);
		li.putExtra("RemindCategory", RemindCategory);
		setResult(1000, li);
		finish();
	}
	
	/**
	 * 选择时间
	 * */
	 public void onNumberPicker(View v){

			String vStr = "";

			try {
				if(repeatDays.equals("")){
					vStr = TimeUtil.getCurrentTimes();
				}else{
					// A stored day gets midnight appended so it matches the pattern below; this
					// suits the deadline form, since a reminder value already carries a time.
					vStr = repeatDays+" 00:00:00";
				}
				SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

				Date vDate;
				try {
					vDate = dfs.parse(vStr);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(vDate);
					// Starts the picker one minute later, so a stored day opens at 00:01:00 of
					// that day.
					calendar.add(Calendar.MINUTE, 1);
					vDate =  calendar.getTime();
					vStr = dfs.format(vDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				Date vDateBegin = dfs.parse(vStr);
				Log.d("xmx","vStr:"+vStr+" vDateBegin.getTime():"+vDateBegin.getTime());

				WorkDateTimePickerDialog datePicKDialog = new WorkDateTimePickerDialog(this,vStr);
				if(RemindCategory.equals("e")){
					// true puts the dialog in its deadline mode, false in its reminder mode.
					datePicKDialog.dateTimePicKDialog(vDateBegin.getTime(),true);
				}else if(RemindCategory.equals("t")){
					datePicKDialog.dateTimePicKDialog(vDateBegin.getTime(),false);
				}
				// Routes the picked value back to onDayChagne.
				datePicKDialog.setDayChangeListener(this);


				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (inputmanger.isActive()) {
					inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			} catch (ParseException e) {
				Log.d("xmx","cash endtime");
				e.printStackTrace();
			}
	 }

	 @Override
	 public void onDayChagne(String outDay) {
		SimpleDateFormat df;
		if(RemindCategory.equals("e")){
			df = new SimpleDateFormat("yyyyMMdd");
		}else{
			df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		}
		// An empty result leaves the current value and type unchanged.
		if(!outDay.equals("")){
			Date vDateEnd = null ;
			try {
				vDateEnd = df.parse(outDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(RemindCategory.equals("e")){
				// Reformatting with the same pattern stores the deadline in yyyyMMdd form.
				repeatDays = df.format(vDateEnd);
				mRepeatType="p";
				resetViewData();
			}else if(RemindCategory.equals("t")){
				// Rejects a reminder less than five seconds ahead of now; a value equal to now
				// plus 5000 ms is accepted, and a rejected pick keeps the previous value.
				if(vDateEnd.getTime() < System.currentTimeMillis()+5000){
					Toast.makeText(this, "提醒时间不能早于当前时间", Toast.LENGTH_SHORT).show();
				}else{
					repeatDays = outDay;
					mRepeatType="p";
					resetViewData();
				}
			}

		}
	 }


}
