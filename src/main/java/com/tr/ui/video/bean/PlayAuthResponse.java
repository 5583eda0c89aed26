/*
 * Pairs a play credential string with the video's Aliyun metadata, typed as the list item's
 * AliyunVideoBean; videoMeta offers a getter only, with no setter in this class.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 视频播放凭证
 */
public class PlayAuthResponse implements Serializable {
    private String playAuth;
    private VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean videoMeta;

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean getVideoMeta() {
        return videoMeta;
    }
}

