/*
 * One page of comments: VideoPage supplies the paging parameters and the results list, here typed
 * to ResultsBean. Each result holds the comment and video ids, the commenter's id, the text, a
 * creation time and the commenter's profile.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 视频评论分页结果
 */
public class VideoDisscussResponse extends VideoPage<VideoDisscussResponse.ResultsBean> {
    public static class ResultsBean implements Serializable {
        private long id;
        private long videoId;
        private long userId;
        private String content;
        /**
         * Primitive long, so a missing creation time reads as 0.
         */
        private long createTime;
        /**
         * Reuses the detail response's UserBean, so a field added there also appears on every
         * comment author.
         */
        private VideoDetailResponse.TbVideoBean.UserBean user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public VideoDetailResponse.TbVideoBean.UserBean getUser() {
            return user;
        }

        public void setUser(VideoDetailResponse.TbVideoBean.UserBean user) {
            this.user = user;
        }
    }
}

