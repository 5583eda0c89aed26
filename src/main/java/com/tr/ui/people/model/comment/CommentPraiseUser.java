/*
 * Serializable record of one user who praised a comment: userid, username and userurl.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class CommentPraiseUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userid;
    private String username;
    /**
     * userurl is the only field with a setter; userid and username can only be read here.
     */
    private String userurl;

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserurl() {
        return userurl;
    }

    public void setUserurl(String userurl) {
        this.userurl = userurl;
    }
}
