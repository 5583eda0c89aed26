/*
 * Records one share of a video by a user; both ids are primitive longs, so unset ones read as 0.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 分享视频记录
 */
public class TbVideoShareBean implements Serializable {
    private long videoId;
    private long userId;
    private String shareUrl;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * shareUrl has this setter but no getter in this class.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

