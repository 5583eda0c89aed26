package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 新建视频的基本信息；Upload_protocol 记录是否同意上传协议，不随请求发送
 */
public class TbVideo implements Serializable {
    public transient boolean Upload_protocol;
    private long id;
    private long userId;
    private String title;
    private String description;
    private String tag;
    private TbVideoAttachment attachment;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TbVideoAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(TbVideoAttachment attachment) {
        this.attachment = attachment;
    }
}

