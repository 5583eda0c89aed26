package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 视频播放凭证
 */
public class PlayAuthResponse implements Serializable {
    private String playAuth;
    private VideoMetaBean videoMeta;
    public static class VideoMetaBean implements Serializable {
        private String videoId;
        private String title;
        private String coverURL;
        private double duration;
        private String status;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoMetaBean getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMetaBean videoMeta) {
        this.videoMeta = videoMeta;
    }
}

