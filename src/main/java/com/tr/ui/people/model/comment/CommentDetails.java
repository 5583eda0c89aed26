/*
 * Bean for one comment, holding its author, time, text, praise data and reply data behind plain
 * getters and setters. When its field is null, each of the two list getters creates an empty list,
 * stores it and returns it. Readers therefore never get null, and items added through the returned
 * list stay in this object. If a setter is given null, the field stays null only until the next
 * call to its getter.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommentDetails.java</p>
 * <p>Description: 评论</p>
 *
 */
public class CommentDetails implements Serializable{


	/**
	 * <p>Title: CommentDetails</p>
	 */
	private static final long serialVersionUID = -3342431884646776714L;

    /**
     * The ids are primitive longs, so any id that was never set reads as 0 rather than null.
     */
    private long id;
    private long orgid;
    private long commentuserid;
    private String commentusername;
    private String ctime;
    private String commentcontent;
    private int praisecount;
    private boolean praiseresult;
    private int anonymous;
    private int type;
    /**
     * replyCount is set on its own and is not taken from the size of replyMap, just as praisecount
     * is separate from praiseUser.
     */
    private int replyCount;
    private String userurl;
    
    private List<CommentPraiseUser> praiseUser;
    private List<CommentReplyItem> replyMap;
    
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOrgid() {
		return orgid;
	}

	public void setOrgid(long orgid) {
		this.orgid = orgid;
	}

	public long getCommentuserid() {
		return commentuserid;
	}

	public void setCommentuserid(long commentuserid) {
		this.commentuserid = commentuserid;
	}

	public String getCommentusername() {
		return commentusername;
	}

	public void setCommentusername(String commentusername) {
		this.commentusername = commentusername;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public int getPraisecount() {
		return praisecount;
	}

	public void setPraisecount(int praisecount) {
		this.praisecount = praisecount;
	}

	public boolean isPraiseresult() {
		return praiseresult;
	}

	public void setPraiseresult(boolean praiseresult) {
		this.praiseresult = praiseresult;
	}

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	/**
	 * On the first call with a null field, this stores a new list and then keeps returning that
	 * same instance until setPraiseUser replaces it.
	 */
	public List<CommentPraiseUser> getPraiseUser() {
		if (praiseUser == null) {
			praiseUser = new ArrayList<CommentPraiseUser>();
		}
		return praiseUser;
	}

	public void setPraiseUser(List<CommentPraiseUser> praiseUser) {
		this.praiseUser = praiseUser;
	}

	/**
	 * Works the same lazy way as getPraiseUser, so replies added to the returned list persist in
	 * this object.
	 */
	public List<CommentReplyItem> getReplyMap() {
		if (replyMap == null) {
			replyMap = new ArrayList<CommentReplyItem>();
		}
		return replyMap;
	}

	public void setReplyMap(List<CommentReplyItem> replyMap) {
		this.replyMap = replyMap;
	}    
    
    
}
