/*
 * A bottom popup lists ActionItem titles in a ListView, with an optional fixed title and a cancel
 * button. Either constructor sizes the window, dims the host activity to 0.5 and binds views. The
 * four-argument constructor can also cap the list at full screen width and half screen height.
 * Callers then pass items through setActionItem, which stores the list and builds a new adapter.
 * Picking a row dismisses the popup, which restores brightness, and reports the item and its
 * position to the listener; cancel only dismisses.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.Util;

import java.util.ArrayList;

public class BottomPopupWindow extends PopupWindow {
	Activity mContext;
    /**
     * Screen size is read at construction and used only to size the list when isShowMaxHeight is
     * true.
     */
    private int mScreenWidth;
    private int mScreenHeight;
	/**
	 * Starts as an empty list; setActionItem swaps in the caller's own list object, so the adapter
	 * and click handler read that list directly.
	 */
	private ArrayList<ActionItem> mActionItems = new ArrayList<>();
	private ListView  poplistView;
	private TextView tvTitle;
	private TextView cancelTv;
	/**
	 * Read only once, inside initUI, so it has to be assigned before initUI runs; changing it
	 * later has no effect.
	 */
	boolean isShowMaxHeight =false;
	private OnPopuItemOnClickListener mItemOnClickListener;
	/**
	 * Read only in populateActions, so it takes effect only when it is passed together with the
	 * items.
	 */
	boolean isShowTitle =false;
	public BottomPopupWindow(Activity context,int mWidth,int mHeight){
		mContext=context;
		 //设置可以获取焦点
        setFocusable(true);
        //设置弹出框可以触摸
        setTouchable(true);
        //设置点击外部可以消失
        setOutsideTouchable(true);
        
        // Both dimensions come from the default display, in pixels.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

      
        this.setWidth(mWidth);
        this.setHeight(mHeight);
        ColorDrawable dw = new ColorDrawable(0);  
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw); 
        
		this.setContentView(LayoutInflater.from(mContext).inflate(R.layout.bottom_popupwindow,null));
		//设置弹出动画
		this.setAnimationStyle(R.style.AnimBottom);
		//设置阴影
		Util.darkenWindow(context, 0.5f);
		
		initUI();
		
	}



	/**
	 * Stores isShowMaxHeight before initUI so the list gets its cap; for example, on a 1080x1920
	 * display the list becomes 1080 by 960 pixels.
	 */
	public BottomPopupWindow(Activity context, int mWidth, int mHeight, boolean isShowMaxHeight){
		mContext=context;
		this.isShowMaxHeight=isShowMaxHeight;
		//设置可以获取焦点
		setFocusable(true);
		//设置弹出框可以触摸
		setTouchable(true);
		//设置点击外部可以消失
		setOutsideTouchable(true);

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();


		this.setWidth(mWidth);
		this.setHeight(mHeight);
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.setContentView(LayoutInflater.from(mContext).inflate(R.layout.bottom_popupwindow,null));
		//设置弹出动画
		this.setAnimationStyle(R.style.AnimBottom);
		//设置阴影
		Util.darkenWindow(context, 0.5f);

		initUI();

	}


	/**
	 * Leaves any earlier isShowTitle value in place, so the title keeps its last state.
	 */
	public void setActionItem(ArrayList<ActionItem> mActionItems){
		this.mActionItems=mActionItems;
		populateActions();
	}

	/**
	 * 设置条目和是否展示title
	 * @param mActionItems
	 * @param isShowTitle
	 */
	public void setActionItem(ArrayList<ActionItem> mActionItems,boolean isShowTitle){
		this.mActionItems=mActionItems;
		this.isShowTitle=isShowTitle;
		populateActions();
	}
	/**
	 * Looks up text_title, bottom_listView and text_cancel in the inflated layout; the max-height
	 * branch replaces the list's layout params entirely.
	 */
	private void initUI(){
		tvTitle=(TextView)getContentView().findViewById(R.id.text_title);
		poplistView=(ListView) getContentView().findViewById(R.id.bottom_listView) ;
		if(isShowMaxHeight){
			LinearLayout.LayoutParams params = null;
			params = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight/2);
			poplistView.setLayoutParams(params);
		}
		cancelTv=(TextView) getContentView().findViewById(R.id.text_cancel) ;
		poplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Dismiss runs before the callback, so brightness is already restored when the
				// listener acts.
				dismiss();
				if (mItemOnClickListener != null) {
					// Position i indexes mActionItems directly because each adapter row maps
					// one-to-one onto that list.
					mItemOnClickListener.onItemClick(mActionItems.get(i), i);
				}
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	 private void populateActions() {
		 if (isShowTitle){
			 tvTitle.setVisibility(View.VISIBLE);
			 // The title text is fixed: every caller that shows it gets this same message about
			 // admin approval for organisation invites.
			 tvTitle.setText("邀请他人加入组织需要管理员审批");
		 }else {
			 tvTitle.setVisibility(View.GONE);
		 }
	    	
			// A new adapter is built on each call, so calling setActionItem again redraws the
			// whole list.
			poplistView.setAdapter(new BaseAdapter() {

				public int getCount() {
					return mActionItems.size();
				}

				public Object getItem(int position) {
					return mActionItems.get(position);
				}

				public long getItemId(int position) {
					return position;
				}


				public View getView(int position, View convertView, ViewGroup arg2) {
					// Only new rows are inflated; recycled rows are re-bound with the current
					// item's title.
					if(convertView ==null){
						convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_textview_pop, arg2,false);
					}
					TextView textView =ViewHolder.get(convertView, R.id.content_tv);

					ActionItem item=mActionItems.get(position);

					textView.setText(item.mTitle);
					return convertView;
				}
			});
			
		}
		
		

	
	/**
	 * Any close through dismiss, including row picks and cancel, restores the host activity's
	 * brightness to 1.0.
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
		 * Receives the chosen ActionItem and its position after the popup has closed.
		 */
		void onItemClick(ActionItem item, int position);
	}
}
