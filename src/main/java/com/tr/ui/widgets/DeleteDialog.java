/*
 * A title-less dialog offering a delete action and an optional second action that reports as a
 * modify. setAttachViewAndData places the dialog relative to a view already on screen and stores a
 * payload. A click on either action hands the operation type and that payload to the registered
 * OnSelectListener, then closes the dialog. Both the position and the payload should be set before
 * the dialog is shown. Without a listener, clicks do nothing.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.utils.common.EUtil;

public class DeleteDialog extends Dialog implements android.view.View.OnClickListener
{
	private Context mContext;
	private LinearLayout parentLl;
	private TextView delTv,text_bt;
	public DeleteDialog(Context context)
	{
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_conns_list_del_dialog);
		mContext = context;
		// The payload starts as a non-null placeholder, so onSelect never receives null, even when
		// setAttachViewAndData was never called or was given null data.
		object = new Object();
		initControls();
	}

	private void initControls()
	{
		parentLl = (LinearLayout) this.findViewById(R.id.parentLl);
		text_bt=(TextView) this.findViewById(R.id.text_bt);
		delTv = (TextView) this.findViewById(R.id.delTv);
		delTv.setOnClickListener(this);
		text_bt.setOnClickListener(this);
	}
	
	/**
	 * 设置对话框附着的view，在对话框中可能显示的数据也传好
	 * @param view
	 */
	private Object object;
	/**
	 * The dialog is centred horizontally on the display. Its y is the view's screen top plus the
	 * dialog height, minus the status bar and the view height. For example, a view at y 500 with
	 * height 60, a dialog 120 high and a 50 status bar give y = 500 + 120 - 50 - 60 = 510.
	 * mContext must be an Activity because of the cast. A null view leaves the position untouched,
	 * and null data keeps the earlier payload.
	 */
	public void setAttachViewAndData(View view,Object data)
	{
		if(view!=null)
		{
			int notiBarHeight = EUtil.getStatusBarHeight(mContext);
			int[] vlocation = new int[2];
			view.getLocationOnScreen(vlocation);
			int[] eSize = new int[2];
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			eSize[0] = view.getMeasuredWidth();
			eSize[1] = view.getMeasuredHeight();
			WindowManager manage = ((Activity) mContext).getWindowManager();
			Display display = manage.getDefaultDisplay();
			int[] sSize = new int[2];
			sSize[0] = display.getWidth();
			sSize[1] = display.getHeight();
			
			int[] bSize = new int[2];
			parentLl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			bSize[0] = parentLl.getMeasuredWidth();
			bSize[1] = parentLl.getMeasuredHeight();

			// 对话框水平居中，纵向位置相对附着的view计算
			int[] blocation = new int[2];
			blocation[0] = (sSize[0] - bSize[0]) / 2;
			blocation[1] = vlocation[1] + bSize[1];
			parentLl.setBackgroundResource(R.drawable.sociality_delete_backgroud); 
			
			WindowManager.LayoutParams wmlp = this.getWindow().getAttributes(); 
			// LEFT|TOP gravity makes wmlp.x and wmlp.y offsets from the top-left rather than from
			// the window's default centre.
			wmlp.gravity = Gravity.LEFT | Gravity.TOP; 
			wmlp.x = blocation[0];
			wmlp.y = blocation[1] - notiBarHeight -eSize[1];
		}
		if(data!=null)
		{
			object=data;
		}
	}
	/**
	 * GONE collapses the button's space, and str is ignored when bool is false.
	 */
	public void setText_btVisible(boolean bool,String str)
	{
		if(bool)
		{
			text_bt.setVisibility(View.VISIBLE);
			text_bt.setText(str);
		}
		else
		{
			text_bt.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns the button's current text whether or not it is visible.
	 */
	public String getText_btVisible()
	{
		return text_bt.getText().toString();
	}
	public void setOnSelectListener(OnSelectListener listener)
	{
		mListener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		// With no listener set, neither click reports anything nor dismisses the dialog.
		if(null!=mListener)
		{
			if(v==delTv)
			{
				mListener.onSelect(KnoCategoryAlertDialog.OperType.Delete,object);
				dismiss();
			}
			else if(v==text_bt)
			{
				mListener.onSelect(KnoCategoryAlertDialog.OperType.Modify,object);
				dismiss();
			}
		}
	}
	
	private OnSelectListener mListener;
	public interface OnSelectListener
	{
		public void onSelect(KnoCategoryAlertDialog.OperType type,Object object);
	}
}
