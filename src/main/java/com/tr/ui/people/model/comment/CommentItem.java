/*
 * Bean for one comment in a list, holding author, time, text, praise count and flag, star, and
 * reply data behind plain getters and setters. The two list fields behave differently. getReplyMap
 * creates and stores an empty list when its field is null. getPraiseUser returns its field
 * unchanged, so callers of that getter can receive null.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommentItem.java</p>
 * <p>Description: 评论item</p>
 *
 */
public class CommentItem implements Serializable {

  /**
   * <p>Title: CommentItem</p>
   */
  private static final long serialVersionUID = -6327806364077607406L;

  /**
   * These ids are primitive longs, so any id that was never set reads as 0 rather than null.
   */
  private long id;      // 当前评论id
  private long orgid;   // 组织id
  private long commentuserid;   // 评论人的userId
  private String commentusername;// 评论人的昵称
  private String ctime;         // 创建时间
  private String commentcontent;// 评论内容
  private int praisecount;      // 点赞数
  private boolean praiseresult; // 是否点赞
  private int anonymous;  // 是否匿名
  private int type;       // 类型
  private int star;
  private String userurl; // 用户头像
  /**
   * replyCount is stored on its own and is not computed from the size of replyMap, so the two can
   * differ unless both are set together.
   */
  private int replyCount;

  private List<CommentPraiseUser> praiseUser;// 被点赞用户集合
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

  /**
   * When the field is null, this stores a new empty list before returning it, so replies added
   * through the returned list remain in this item.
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

  public int getReplyCount() {
    return replyCount;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  /**
   * No list is created here, so a caller must check for null before iterating or adding.
   */
  public List<CommentPraiseUser> getPraiseUser() {
    return praiseUser;
  }

  public void setPraiseUser(List<CommentPraiseUser> praiseUser) {
    this.praiseUser = praiseUser;
  }

  public int getStar() {
    return star;
  }

  public void setStar(int star) {
    this.star = star;
  }
}
