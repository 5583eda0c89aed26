/*
 * Serializable parameters for a new comment on the orgid given, holding its text and the anonymous
 * and type ints.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 新建评论参数
 */
public class SaveCommentParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orgid;
    private String commentcontent;
    /**
     * anonymous and type default to 0 and are passed through without range checks; commentcontent
     * stays null if it is never set.
     */
    private int anonymous;
    private int type;

    public long getOrgid() {
        return orgid;
    }

    public void setOrgid(long orgid) {
        this.orgid = orgid;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
