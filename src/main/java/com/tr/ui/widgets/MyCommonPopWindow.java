/*
 * Builds and immediately shows an anchored action menu from the my_common_pop layout. It goes
 * below the anchor when the anchor's top is in the upper half of the screen and above it
 * otherwise, and the pop_up or pop_down arrow is switched to match. Both constructors run the same
 * sequence: inflate, look up views, attach click listeners, optionally restyle or hide rows, then
 * show and call Util.darkenWindow with 0.5f. A tap on any of the six row layouts dismisses the
 * popup and then forwards the tapped view to the registered callback. Dismissal calls
 * Util.darkenWindow with 1.0f.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.R;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;

/**
 * 
 * @Description: 优化PopupWindow,显示在目标View的上方还是下方,根据屏幕位置自适应
 */
public class MyCommonPopWindow extends PopupWindow implements View.OnClickListener{
	private Context context;
	/**
	 * The context cast to Activity, so any other Context type throws ClassCastException in the
	 * constructor; it serves the screen height query and the dismiss listener.
	 */
	private Activity activity;
	ImageView share_iv;
	private LinearLayout del_layout;
	private LinearLayout share_layout;
	private LinearLayout add_catalog_layout,add_tag_layout,add_connections_layout,add_authority_layout;
	private TextView add_catalog_tv,add_tag_tv,add_connections_tv,add_authority_tv, share_tv;
	private TextView deleteTextView;
	ImageView add_catalog_iv,add_tag_iv,add_connections_iv,add_authority_iv;
	ImageView iv_delete;
	private ImageView popUp,popDown;
	/**
	 * Optional receiver of row taps; while it is null a tap only dismisses the popup.
	 */
	private OnClickListener clickCallBack;
	
	/**
	 * Dividers hidden together with their rows by the boolean visibility setter; index 4 hides
	 * line5 and index 5 hides line4.
	 */
	private View line1,line2,line3,line4,line5;
	
	/**
	 * String variant: each array entry, by index, sets the icon and label of one row; a null array
	 * keeps the layout defaults.
	 */
	public MyCommonPopWindow(Context context,View anchor,String[] showArrayStr) {
		this.context=context;
		this.activity = (Activity) context;
		View view = View.inflate(context, R.layout.my_common_pop, null);
		this.setFocusable(true); // 设置允许在外点击消失
		this.setOutsideTouchable(true);// 外面可点击
		this.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画
		// findViews must run before setOnClickListeners and the row setup, since both read the
		// fields it fills.
		findViews(view);
		setOnClickListeners();
		if (showArrayStr != null) setItemViewVisibility(showArrayStr); // 设置各项的图标和文字
		this.setWidth(LayoutParams.WRAP_CONTENT); // 设置宽度
		this.setHeight(LayoutParams.WRAP_CONTENT);// 设置高度
		this.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
		this.setContentView(view);// 设置界面
		
		
		// The anchor must already be attached and laid out, or its screen position reads as zero
		// and the popup is placed below it.
		int[] anchorLoc = new int[2];
		// 获取anchor View在屏幕的位置
		anchor.getLocationOnScreen(anchorLoc);
		int anchorY=anchorLoc[1];
		// Example: on a 1920 px tall display the split is 960, so an anchor whose top is at 400
		// gets the popup below it, and one at 1500 gets it above.
		if (anchorY<getScreenHight()/2) {
			popUp.setVisibility(View.VISIBLE);
			popDown.setVisibility(View.GONE);
			this.showAsDropDown(anchor);
		}else {
			// 获取自身的长宽高
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int popupWidth = view.getMeasuredWidth();
			int popupHeight = view.getMeasuredHeight();
			int[] location = new int[2];
			// 获取anchor View在屏幕的位置
			anchor.getLocationOnScreen(location);

			popUp.setVisibility(View.GONE);
			popDown.setVisibility(View.VISIBLE);
			
			// Centers the popup on the anchor and puts its bottom at the anchor's top; anchor x
			// 100, width 200, popup 300 by 400, anchor top 1500 give x 100+100-150 = 50 and y
			// 1500-400 = 1100.
			this.showAtLocation(anchor, Gravity.NO_GRAVITY,
					(location[0] + anchor.getWidth() / 2) - popupWidth / 2,
							location[1] - popupHeight);
		}	
		Util.darkenWindow((Activity) context, 0.5f);

		// Resets the dimming to 1.0f however the popup closes, including outside taps and the back
		// key.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Util.darkenWindow(activity, 1.0f);
			}
		});
	}
	
	/**
	 * 
	 * @Description: 根据点击的Anchor，显示在其上方还是下方，箭头的对齐
	 * @param context
	 * @param anchor
	 * @param showArray:是否显示相应的项
	 */
	public MyCommonPopWindow(Context context, View anchor,boolean[] showArray) {
		// Boolean variant: a false entry hides its row; true or missing entries leave the row
		// visible.
		this.context=context;
		this.activity = (Activity) context;
		View view = View.inflate(context, R.layout.my_common_pop, null);
		this.setFocusable(true); // 设置允许在外点击消失
		this.setOutsideTouchable(true);// 外面可点击
		this.setAnimationStyle(android.R.style.Animation_Dialog);// 设置动画
		findViews(view);
		setOnClickListeners();
		if (showArray != null) setItemViewVisibility(showArray); // 设置点击项的可见性
		this.setWidth(LayoutParams.WRAP_CONTENT); // 设置宽度
		this.setHeight(LayoutParams.WRAP_CONTENT);// 设置高度
		this.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
		this.setContentView(view);// 设置界面
		
		
		int[] anchorLoc = new int[2];
		// 获取anchor View在屏幕的位置
		anchor.getLocationOnScreen(anchorLoc);
		int anchorY=anchorLoc[1];
		if (anchorY<getScreenHight()/2) {
			popUp.setVisibility(View.VISIBLE);
			popDown.setVisibility(View.GONE);
			// Offset of half the anchor's height upward plus 10 dp downward; with a 100 px anchor
			// and 10 dp giving 30 px, Y = -50 + 30 = -20, so the popup starts 20 px above the
			// anchor's bottom edge.
			int Y=-anchor.getMeasuredHeight()/2+DisplayUtil.dip2px(context, 10);
			this.showAsDropDown(anchor, 0, Y);
		}else {
			// 获取自身的长宽高
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int popupWidth = view.getMeasuredWidth();
			int popupHeight = view.getMeasuredHeight();
			int[] location = new int[2];
			// 获取anchor View在屏幕的位置
			anchor.getLocationOnScreen(location);

			popUp.setVisibility(View.GONE);
			popDown.setVisibility(View.VISIBLE);
			int Y=-anchor.getMeasuredHeight()/2+DisplayUtil.dip2px(context, 10);
			
			// Subtracting the same Y moves the above-anchor popup down by that amount; with Y =
			// -20 its bottom lands 20 px below the anchor's top, mirroring the overlap of the
			// below case.
			this.showAtLocation(anchor, Gravity.NO_GRAVITY,
					(location[0] + anchor.getWidth() / 2) - popupWidth / 2,
							location[1] - popupHeight-Y);
		}	
		Util.darkenWindow((Activity) context, 0.5f);

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Util.darkenWindow(activity, 1.0f);
			}
		});
	}
	
	private int getScreenHight() {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	/**
	 * Only these six row layouts are registered, so onClick always receives one of them as its
	 * view.
	 */
	private void setOnClickListeners() {
		add_tag_layout.setOnClickListener(this);
		add_catalog_layout.setOnClickListener(this);
		add_connections_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		add_authority_layout.setOnClickListener(this);
		del_layout.setOnClickListener(this);
	}
	
	private void findViews(View view) {
		add_tag_layout = (LinearLayout) view.findViewById(R.id.add_tag_layout);
		add_catalog_layout = (LinearLayout) view.findViewById(R.id.add_catalog_layout);
		add_connections_layout = (LinearLayout) view.findViewById(R.id.add_connections_layout);
		share_layout=(LinearLayout) view.findViewById(R.id.share_layout);
		add_authority_layout = (LinearLayout) view.findViewById(R.id.add_authority_layout);
		this.del_layout = (LinearLayout) view.findViewById(R.id.del_layout);
		add_tag_tv = (TextView) view.findViewById(R.id.add_tag_tv);
		add_catalog_tv = (TextView) view.findViewById(R.id.add_catalog_tv);
		add_connections_tv = (TextView) view.findViewById(R.id.add_connections_tv);
		share_tv = (TextView) view.findViewById(R.id.share_tv);
		add_authority_tv = (TextView) view.findViewById(R.id.add_authority_tv);
		
		add_tag_iv = (ImageView) view.findViewById(R.id.add_tag_iv);
		add_catalog_iv = (ImageView) view.findViewById(R.id.add_catalog_iv);
		add_connections_iv = (ImageView) view.findViewById(R.id.add_connections_iv);
		share_iv = (ImageView) view.findViewById(R.id.share_iv);
		add_authority_iv = (ImageView) view.findViewById(R.id.add_authority_iv);
		
		iv_delete = (ImageView) view.findViewById(R.id.tv_delete);
		this.popUp = (ImageView) view.findViewById(R.id.pop_up);
		this.popDown = (ImageView) view.findViewById(R.id.pop_down);
		deleteTextView=(TextView) view.findViewById(R.id.textview_delete);
		
		line1=view.findViewById(R.id.line_1);
		line2=view.findViewById(R.id.line_2);
		line3=view.findViewById(R.id.line_3);
		line4=view.findViewById(R.id.line_4);
		line5=view.findViewById(R.id.line_5);
	}
	

	/**
	 * Null or empty text falls back to the default delete label.
	 */
	public void setDeleteText(String text){
		deleteTextView.setText(TextUtils.isEmpty(text)?"删除":text);
	}
	
	/**
	 * Returns the default delete label while the delete TextView is empty, otherwise its current
	 * text.
	 */
	public String getDelteTextInfo(){
		return TextUtils.isEmpty(deleteTextView.getText())?"删除":deleteTextView.getText().toString();
	}
	
	/**
	 * Replaces only the label of the row at index 1 (add_catalog_tv); its icon is left unchanged.
	 */
	public void setItemTitle(String value){
		add_catalog_tv.setText(value);
	}
	
	/**
	 * Indexes map to rows 0 tag, 1 catalog, 2 delete, 3 connections, 4 authority, 5 share; index 2
	 * has no divider to hide and indexes past 5 are ignored. It only hides, so it never re-shows a
	 * row.
	 */
	private void setItemViewVisibility(boolean[] isShowArray) {
		for (int i = 0; i < isShowArray.length; i++) {
			boolean isShow = isShowArray[i];
			switch (i) {
			case 0:
				if(!isShow){
					add_tag_layout.setVisibility(android.view.View.GONE);
					line1.setVisibility(View.GONE);
				}
				break;
			case 1:
				if(!isShow){
					add_catalog_layout.setVisibility(android.view.View.GONE);
					line2.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(!isShow)
					del_layout.setVisibility(android.view.View.GONE);
				break;
				case 3:
					if(!isShow){
						add_connections_layout.setVisibility(android.view.View.GONE);
						line3.setVisibility(View.GONE);
					}
				break;
				case 4:
					if(!isShow){
						add_authority_layout.setVisibility(android.view.View.GONE);
						line5.setVisibility(View.GONE);
					}
				break;
				case 5:
					if(!isShow){
						share_layout.setVisibility(android.view.View.GONE);
						line4.setVisibility(View.GONE);
					}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Index 2 fills the connections row, 3 the share row and 5 the delete row. Index 1 gets the
	 * star icon only when its label equals the exact set-star text and the no-star icon otherwise;
	 * a null entry there throws NullPointerException.
	 */
	private void setItemViewVisibility(String[] isShowArray) {
		for (int i = 0; i < isShowArray.length; i++) {
			switch (i) {
			case 0:
				add_tag_iv.setImageResource(R.drawable.start_chat);
				add_tag_tv.setText(isShowArray[0]);
				break;
			case 1:
				if (isShowArray[1].equals("设为星标好友"))
					add_catalog_iv.setImageResource(R.drawable.setup_star);
				else {
					add_catalog_iv.setImageResource(R.drawable.setup_nostar);
				}
				add_catalog_tv.setText(isShowArray[1]);
				break;
			case 2:
				add_connections_iv.setImageResource(R.drawable.shutcut_share_icon);
				add_connections_tv.setText(isShowArray[2]);
				break;
				case 3:
					share_iv.setImageResource(R.drawable.set_mulu);
					share_tv.setText(isShowArray[3]);
					break;
				case 4:
					add_authority_iv.setImageResource(R.drawable.tag_add_icon);
					add_authority_tv.setText(isShowArray[4]);
					break;
				case 5:
					iv_delete.setImageResource(R.drawable.del_bg);
					deleteTextView.setText(isShowArray[5]);
					
				break;
			default:
				break;
			}
		}
	}

	public OnClickListener getClickCallBack() {
		return clickCallBack;
	}

	public void setClickCallBack(OnClickListener clickCallBack) {
		this.clickCallBack = clickCallBack;
	}

	public interface OnClickListener{
		void OnClickListener(View v);
	}


	/**
	 * Dismisses first, then passes the tapped row layout to the callback, which can tell rows
	 * apart by v.getId().
	 */
	@Override
	public void onClick(View v) {
		this.dismiss();
		if (clickCallBack!=null) {
			clickCallBack.OnClickListener(v);
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after super.dismiss, so the dimming resets even with no dismiss listener; with the
		// listener set the 1.0f reset runs twice.
		Util.darkenWindow((Activity) context, 1.0f);
	}
	
}
