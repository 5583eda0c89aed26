/*
 * A focusable bottom popup offers two payment rows and a pay button, and shows the amount as text
 * ending in 元. The constructor inflates the layout, dims the host activity to 0.5 and binds views
 * in initUI; the dismiss override restores full brightness, so closing must go through it. Tapping
 * a row ticks it and reports 1 or 2 to the listener, while the pay button dismisses first and then
 * calls the no-argument callback. setPay_way_visible lets a caller fix one method by hiding the
 * other row.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.utils.common.Util;

public class BottomPayPopupWindow extends PopupWindow{
	Activity mContext;
	private TextView pay_money;
	private TextView button_pay;
	private RelativeLayout weChat_payment;
	private RelativeLayout pay_with_ali_pay;
	private ImageView weChat_payment_ok;
	private ImageView pay_with_ali_pay_ok;
	

	private OnPopuItemOnClickListener mItemOnClickListener;
	/**
	 * The host window is dimmed during construction, not when the popup is shown; only the dismiss
	 * override sets it back to 1.0.
	 */
	public BottomPayPopupWindow(Activity context,int mWidth,int mHeight){
		mContext=context;
		 //设置可以获取焦点
        setFocusable(true);
        //设置弹出框可以触摸
        setTouchable(true);
        //设置点击外部可以消失
        setOutsideTouchable(true);
        
        this.setWidth(mWidth);
        this.setHeight(mHeight);
        // Colour 0 gives a fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);  
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw); 
        
		this.setContentView(LayoutInflater.from(mContext).inflate(R.layout.bottom_pay_popupwindow,null));	
		//设置弹出动画
		this.setAnimationStyle(R.style.AnimBottom);
		//设置阴影
		Util.darkenWindow(context, 0.5f);
		
		initUI();
		
	}
	private void initUI(){
		pay_money=(TextView) getContentView().findViewById(R.id.pay_money) ;
		button_pay=(TextView) getContentView().findViewById(R.id.button_pay) ;
		weChat_payment=(RelativeLayout) getContentView().findViewById(R.id.weChat_payment) ;
		pay_with_ali_pay=(RelativeLayout) getContentView().findViewById(R.id.pay_with_Ali_Pay) ;
		weChat_payment_ok=(ImageView) getContentView().findViewById(R.id.weChat_payment_ok) ;
		pay_with_ali_pay_ok=(ImageView) getContentView().findViewById(R.id.pay_with_Ali_Pay_ok) ;


		weChat_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tick only moves when a listener is set; without one, tapping a row changes
				// nothing on screen.
				if (mItemOnClickListener != null) {
					setPay_way(1);
					// Row codes are 1 for weChat_payment and 2 for pay_with_ali_pay; setPay_way
					// and setPay_way_visible use the same codes.
					mItemOnClickListener.onItemClick(1);
				}
			}
		});
		pay_with_ali_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mItemOnClickListener != null) {
					setPay_way(2);
					mItemOnClickListener.onItemClick(2);
				}
			}
		});
		button_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing before the callback restores host brightness before the caller reacts
				// to the pay tap.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick();
				}
			}
		});
	}
	/**
	 * Item 1 hides the pay_with_ali_pay row and ticks weChat_payment, and item 2 hides
	 * weChat_payment and ticks the other row; any other value changes nothing.
	 */
	public void setPay_way_visible(int item){
		if (item ==1){
			pay_with_ali_pay.setVisibility(View.GONE);
			weChat_payment_ok.setBackground(mContext.getDrawable(R.drawable.permission_checked));
			pay_with_ali_pay_ok.setBackground(mContext.getDrawable(R.drawable.permission_uncheck));

		}else if (item ==2){
			weChat_payment.setVisibility(View.GONE);
			weChat_payment_ok.setBackground(mContext.getDrawable(R.drawable.permission_uncheck));
			pay_with_ali_pay_ok.setBackground(mContext.getDrawable(R.drawable.permission_checked));

		}
	}
	/**
	 * Only swaps the tick drawables and keeps both rows visible; values other than 1 or 2 are
	 * ignored.
	 */
	public void setPay_way(int item){
		if (item ==1){
			weChat_payment_ok.setBackground(mContext.getDrawable(R.drawable.permission_checked));
			pay_with_ali_pay_ok.setBackground(mContext.getDrawable(R.drawable.permission_uncheck));
		}else if (item ==2){
			weChat_payment_ok.setBackground(mContext.getDrawable(R.drawable.permission_uncheck));
			pay_with_ali_pay_ok.setBackground(mContext.getDrawable(R.drawable.permission_checked));

		}
	}

	/*** 
	 * 设置金额
	 * 
	 */
	public void setMoney(int money){
		// Plain string concatenation: setMoney(30) shows "30元", while the double overload shows
		// "30.0元" for 30.0.
		pay_money.setText(money+"元");
	}	
	/*** 
	 * 设置金额
	 * 
	 */
	public void setMoney(double money){
		pay_money.setText(money+"元");
	}
	
	/**
	 * The pay button and any other call to dismiss end here, so brightness always returns to 1.0
	 * after super.dismiss.
	 */
	@Override
	public void dismiss() {		
		super.dismiss();
		Util.darkenWindow(mContext, 1.0f);
	}
	
	public void setItemOnClickListener(OnPopuItemOnClickListener onItemOnClickListener){
		mItemOnClickListener=onItemOnClickListener;
	}
	
	/**
	 * 点击条目事件
	 */
	public interface OnPopuItemOnClickListener {
		/**
		 * Receives row code 1 or 2 when a payment row is tapped and a listener is set.
		 */
		void onItemClick(int item);
		/**
		 * Fires after the pay button has already dismissed the popup.
		 */
		void onItemClick();
	}
}
