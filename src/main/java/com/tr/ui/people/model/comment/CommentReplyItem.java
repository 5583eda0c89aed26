/*
 * Serializable record of one reply to a comment: its own id, the commentid it belongs to, the
 * reply and bereply users, the text, ctime, and the anonymous and type ints.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 评论的回复
 */
public class CommentReplyItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long commentid;
    /**
     * replyuserid, replyusername and replePicpath have getters but no setters, so code using this
     * class can read the reply user but not change it.
     */
    private long replyuserid;
    private String replyusername;
    private String replePicpath;
    /**
     * Unlike the reply user fields, bereplyuserid and bereplyusername have setters.
     */
    private long bereplyuserid;
    private String bereplyusername;
    private String replycontent;
    /**
     * ctime is kept as the string it was given; nothing here parses it.
     */
    private String ctime;
    /**
     * anonymous and type are plain ints that default to 0, with no range check.
     */
    private int anonymous;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public long getReplyuserid() {
        return replyuserid;
    }

    public String getReplyusername() {
        return replyusername;
    }

    public String getReplePicpath() {
        return replePicpath;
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

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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
