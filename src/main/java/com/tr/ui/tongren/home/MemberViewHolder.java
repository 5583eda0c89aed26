/*
 * Holds the view references of one member row so a list adapter can reuse them instead of looking
 * them up again.
 */
package com.tr.ui.tongren.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.tr.ui.widgets.CircleImageView;

/**
 * 成员的ViewHolder
 */
class MemberViewHolder {

	/** 头像 */
	public CircleImageView icon_tv;

	public ImageView tab_iv;
	
	/** 姓名 */
	public TextView name_tv;
	
	public TextView pos_tv;
	
	public TextView role_tv;
	
	/** 部门 */
	public TextView dep_tv;
	
}
