/*
 * Comment list response that holds a success flag, the comments, paging info and a flag for
 * whether posting is allowed. getCommentMap and getPage each create and store an empty object when
 * their field is null, so neither getter returns null. Because the created object is kept in the
 * field, any change a caller makes to it stays in this response.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommentList.java</p>
 * <p>Description: 评论列表</p>
 *
 */
public class CommentList implements Serializable {

    private static final long serialVersionUID = 8474151607528711149L;

    private boolean success;//是否查询成功
    private List<CommentItem> commentMap; //评论数据
    private CommentPageInfo page; //分页信息
    /**
     * Going by the field's note, 1 allows posting a comment and 0 does not, and the setter writes
     * its lowercase parameter into this capitalised field.
     */
    private int Jurisdiction;//是否有权限发表动态	1: 可以发表评论  0: 不可以发表



    public int getJurisdiction() {
        return Jurisdiction;
    }

    public void setJurisdiction(int jurisdiction) {
        this.Jurisdiction = jurisdiction;
    }

    public List<CommentItem> getCommentMap() {
        if (commentMap == null) {
            commentMap = new ArrayList<CommentItem>();
        }
        return commentMap;
    }

    public void setCommentMap(List<CommentItem> commentMap) {
        this.commentMap = commentMap;
    }

    public CommentPageInfo getPage() {
        if (page == null) {
            page = new CommentPageInfo();
        }
        return page;
    }

    public void setPage(CommentPageInfo page) {
        this.page = page;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
