/*
 * Serializable parameters for posting a reply: the commentid, the reply text, the anonymous and
 * type ints, a whetherorgan flag, and the bereply user id and name.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 回复评论参数
 */
public class CommentReplyParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Numbers default to 0 and strings to null until set; nothing here checks that replycontent is
     * non-empty.
     */
    private long commentid;
    private int anonymous;
    private int type;
    private String replycontent;
    /**
     * whetherorgan has a setter but no getter, and it defaults to false.
     */
    private boolean whetherorgan;
    private long bereplyuserid;
    private String bereplyusername;

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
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

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public void setWhetherorgan(boolean whetherorgan) {
        this.whetherorgan = whetherorgan;
    }

    public long getBereplyuserid() {
        return bereplyuserid;
    }

    public void setBereplyuserid(long bereplyuserid) {
        this.bereplyuserid = bereplyuserid;
    }

    public String getBereplyusername() {
        return bereplyusername;
    }

    public void setBereplyusername(String bereplyusername) {
        this.bereplyusername = bereplyusername;
    }
}
