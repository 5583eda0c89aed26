package com.tr.ui.tongren.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分组的ViewHolder
 */
class GroupViewHolder {

	/** 分组名称 */
	public TextView name_tv;
	
	/** 展开箭头 */
	public ImageView arrow_iv;
}
