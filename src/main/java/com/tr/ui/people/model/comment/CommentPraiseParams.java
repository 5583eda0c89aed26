/*
 * Serializable parameters for praising one comment, made of its commentid and a usertype.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 评论点赞参数
 */
public class CommentPraiseParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private long commentid;
    /**
     * usertype can only be set here; it has no getter.
     */
    private int usertype;

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
