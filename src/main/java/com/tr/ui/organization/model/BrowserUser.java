/*
 * Holds the viewer list in the same shape as the like list.
 */
package com.tr.ui.organization.model;

import java.util.ArrayList;
import java.util.List;

/** 浏览名单：与点赞名单同形，名单为空时给空列表 */
public class BrowserUser extends ApproveUser {
    private static final long serialVersionUID = 1L;

    /**
     * Never returns null: it stores an empty list on first access so that later additions persist.
     */
    @Override
    public List<UserListBean> getUserList() {
        if (super.getUserList() == null) {
            setUserList(new ArrayList<UserListBean>());
        }
        return super.getUserList();
    }
}
