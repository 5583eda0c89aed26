/*
 * Holds one comment on a knowledge item or on a user, with the commenter's and the reply target's
 * id and name. Replies nest as further KnowledgeComment objects in listKnowledgeComment, so a
 * thread forms a tree. The id fields are primitive longs, so an absent id reads as 0.
 */
package com.tr.model.knowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeComment extends KnowledgeCommentViewBase implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * 主键ID
	 */
	public long id;
	/**
	 * 父ID,(为空表示顶级评论)
	 */
	public long parentid;
	/**
	 * 知识ID,如果为空 是对用户的评论
	 */
	public long knowledgeId;
	/**
	 * 评论人ID
	 */
	public long ownerId;
	/**
	 * 评论人姓名
	 */
	public String ownerName;
	/**
	 * 评论人头像
	 */
	public String pic;
	/**
	 * 被回复人id
	 */
	public long targetUid;
	/**
	 * 被回复人姓名
	 */
	public String targetUName;

	/**
	 * 评论时间
	 */
	public String createtime;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 评论数量
	 */
	public long count;
	/**
	 * 赞同状态
	 */
	public Boolean status;

	/**
	 * Set to an empty list when an instance is constructed, so new comments can take replies
	 * without a null check.
	 */
	public List<KnowledgeComment> listKnowledgeComment = new ArrayList<KnowledgeComment>();

}
