/*
 * Record pairing a user with a collected video, by ids and full objects.
 */
package com.tr.ui.video.bean;

import com.tr.model.model.User;

public class MyCollectionVideoBean {
    public long id;
    public long userId;
    public long createTime;
    public long videoId;
    public User user;
    public TbVideo video;
}
