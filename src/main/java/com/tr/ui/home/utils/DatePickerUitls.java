/*
 * Wraps a DatePickerDialog so a caller receives the picked date through DatePickerSelectCallback.
 * showDatePicker builds the dialog on first use, starting at the date captured when this helper
 * was created, and reuses it afterwards. The dialog reports back to onDateSet, which forwards the
 * date to the callback.
 */
package com.tr.ui.home.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 
 * 选择日期的工具类
 */
public class DatePickerUitls implements DatePickerDialog.OnDateSetListener{
	/**
	 * 日历
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * 展示DatePicker的Dialog
	 */
	private DatePickerDialog mDialog;
	/**
	 * 回调
	 */
	private DatePickerSelectCallback mCallback;
	/**
	 * 上下文
	 */
	private Context mContext;
	
	public DatePickerUitls(Context context, DatePickerSelectCallback callback){
		mCallback = callback;
		mContext = context;
	}
	
	public void showDatePicker(){
		if(mDialog==null){
			mDialog = new DatePickerDialog(mContext, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		
		mDialog.show();
	}
	
	/**
	 * 隐藏
	 *
	 */
	public void dismisDataPicker(){
		if(mDialog!=null){
			mDialog.dismiss();
		}
	}

	/**
	 * monthOfYear is zero-based, as in Calendar, so March arrives as 2 and is forwarded unchanged
	 * to getDate.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		mCallback.getDate(year, monthOfYear, dayOfMonth);
	}
	
	
	public interface DatePickerSelectCallback{
		/**
		 * 获取日历获取的时间
		 *
		 * @param year
		 * @param month
		 * @param day
		 */
		void getDate(int year, int month, int day);
	}
}
