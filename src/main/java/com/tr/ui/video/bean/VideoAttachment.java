/*
 * Base for every attachment bean: the bound A extends AliyunVideoInfo lets each response plug in
 * its own Aliyun video type while sharing the attachment id and video id.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 视频的附件：附件 id、阿里云视频 id 及阿里云视频信息 A（新建、列表与详情共用）
 */
public class VideoAttachment<A extends AliyunVideoInfo> implements Serializable {
    private long id;
    private String aliyunVideoId;
    private A aliyunVideo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    /**
     * Nothing in this class sets aliyunVideo.
     */
    public A getAliyunVideo() {
        return aliyunVideo;
    }
}
