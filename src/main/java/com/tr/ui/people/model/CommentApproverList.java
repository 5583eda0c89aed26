package com.tr.ui.people.model;

import java.util.List;

/**
 * 功能描述：用来解析个人详情
 * 获取的点赞集合头像排列问题。
 */
public class CommentApproverList {
	public boolean success;
	public List<CommentApprover> listCommentApprover;//点赞集合多个列表
	/**
	 * Non-static inner classes: creating one needs an enclosing CommentApproverList instance.
	 */
	public class CommentApprover{
		/**用户个人基本信息*/
		public Long ueid;// 人的互动 ID
		public List<ApproverMiNi> listApproverMiNi;//用户对象的miniList
		public boolean feedback;//该人是否评论过本人
		public String comment;//评论的内容
		public CommentApprover (){};
	}
	public class ApproverMiNi{
		/**当前登录用户的ID，点赞时需要传递*/
		public long userId;
		public boolean isOnline;//是否在线
		public String imageUrl;//头像图片(HTTP形式)

		public ApproverMiNi(){};
	}
}
