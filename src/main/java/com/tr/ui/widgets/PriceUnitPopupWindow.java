/*
 * Shows a full-screen price unit picker at the bottom of the screen, listing the strings of the
 * price_unit array resource. Tapping a row passes that row's string to the listener given in the
 * constructor and leaves the window open. The cancel and confirm buttons both only dismiss it.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.R;

public class PriceUnitPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Receives the chosen unit on every row tap; the String it returns is not used here.
	 */
	public OnPriceUnitSelectListener onUnitSelectListener; //价格单位选择监听
	
	private Context mContext;
	/**
	 * Loaded once in the constructor; row positions index straight into it for both the labels and
	 * the callback.
	 */
	private String [] units; 
	private ListView mLv;
	public PriceUnitPopupWindow(Context ctx, OnPriceUnitSelectListener li){
		mContext = ctx;
		onUnitSelectListener = li;
		units = mContext.getResources().getStringArray(R.array.price_unit);  // 获取所有的单位列表
		setAnimationStyle(R.style.PupwindowAnimation); // 设置显示或隐藏的动画效果
		setWidth(LayoutParams.MATCH_PARENT); // 设置宽度
		setHeight(LayoutParams.MATCH_PARENT); // 设置高度
		setBackgroundDrawable(new BitmapDrawable()); // 设置背景
		// 使其可以隐藏掉
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// The content must be set before initViewId, which finds its views through getContentView.
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.popwindow_price_unit_layout, null));
		initViewId(); // 获取控件ID
	}
	
	/**
	 * Anchors to the activity's decor view when the context is an Activity; for other contexts it
	 * falls back to its own content view.
	 */
	public void show(){
		View anchor = mContext instanceof Activity
				? ((Activity) mContext).getWindow().getDecorView() : getContentView();
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	private void initViewId() {
		TextView tv_cancle = (TextView) getContentView().findViewById(R.id.tv_cancel_pop_price_unit);
		TextView tv_confirm = (TextView) getContentView().findViewById(R.id.tv_confirm_pop_price_uint);
		tv_cancle.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		mLv = (ListView) getContentView().findViewById(R.id.lv_pop_price_unit);
		mLv.setAdapter(new MyPriceUnitAdpater()); // 设置适配器
		mLv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.tv_cancel_pop_price_unit: // 取消按钮的点击事件
			dismiss();
			break;
		case R.id.tv_confirm_pop_price_uint: // 确认按钮的点击事件
			dismiss();
			break;
		}
	}

	// 价格单位选择项的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int positon,
			long id) {
		// 加入回调
		onUnitSelectListener.getPriceUnit(units[positon]);
	}
	
	// 价格lv的ViewHolder
	class ViewHolder {
		TextView tv_price_unit;
	}

	
	// 价格单位的适配器
	class MyPriceUnitAdpater extends BaseAdapter {

		@Override
		public int getCount() {
			return units.length;
		}

		@Override
		public Object getItem(int position) {
			// Callers read units by position instead, as the item click handler does.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int positon, View converView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so only new rows are inflated and
			// looked up.
			if (converView==null) {
				holder = new ViewHolder();
				converView = View.inflate(mContext, R.layout.listview_item_pop_price_unit, null);
				holder.tv_price_unit = (TextView) converView.findViewById(R.id.tv_price_lv_item);
				converView.setTag(holder);
			}else {
				holder = (ViewHolder) converView.getTag();
			}
			holder.tv_price_unit.setText(units[positon]);
			return converView;
		}
	}
	

	public interface OnPriceUnitSelectListener{
		public  String getPriceUnit(String unit);
	}
	
}
