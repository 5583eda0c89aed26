/*
 * Base holding a video's id, uploader id, title and description; TbVideo, the list result and the
 * detail record extend it, so a field added here joins all three.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 一条视频记录的基本项：id、上传人、标题与描述（新建、列表与详情共用）
 */
public class VideoRecord implements Serializable {
    /**
     * Primitive longs: a record whose id was never set reads 0, not null.
     */
    private long id;
    private long userId;
    private String title;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
