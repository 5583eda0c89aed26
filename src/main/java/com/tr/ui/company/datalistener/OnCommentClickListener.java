/*
 * Per-row callbacks that the comment list adapter fires when a comment row, its avatar, its like
 * count or its reply count is tapped. CompanyCommentsFragment implements them. That adapter passes
 * false for isMy on every call.
 */
package com.tr.ui.company.datalistener;

import com.tr.ui.people.model.comment.CommentItem;

public interface OnCommentClickListener {

    //响应long click事件
    void onItemLongClick(CommentItem data);

    //响应icon click事件
    void onItemIconClick(CommentItem data);

    //响应点赞click事件
    void onItemApprovalClick(CommentItem data, boolean isMy);

    //响应评论click事件
    void onItemCriticalClick(CommentItem data);

    //响应item click事件
    void onItemClick(CommentItem data);
}
