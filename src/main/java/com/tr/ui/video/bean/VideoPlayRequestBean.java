/*
 * Request body naming which user played which video; both ids are primitive longs, so any id left
 * unset reads as 0.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 记录一次视频播放
 */
public class VideoPlayRequestBean implements Serializable {
    private long userId;
    private long videoId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}

