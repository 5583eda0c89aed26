package com.tr.ui.people.home;

/**
 * Row callbacks from CommentListAdapter. Position indexes the adapter's current list.
 */
interface OnCommentClickListener {

	/**
	 * Item单击
	 * 
	 * @param position
	 */
	void onItemClick(int position);

	/** Item创建者头像点击 */
	void onItemIconClick(int position);

	/**
	 * Item点赞图标单击
	 * 
	 * @param position
	 */
	void onItemApprovalClick(int position, boolean isReply);

	/**
	 * Item点评图标单击
	 * 
	 * @param position
	 */
	void onItemCriticalClick(int position);

	/**
	 * Item长按事件
	 * 
	 * @param position
	 */
	void onItemLongClick(int position);
}
