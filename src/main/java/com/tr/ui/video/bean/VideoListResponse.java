/*
 * One page of videos: VideoPage supplies the paging parameters and results, typed to ResultsBean.
 * Each result adds to VideoRecord the attachment id, status, top value, play, comment and share
 * counts and a creation time, plus a nested AttachmentBean and the uploader block borrowed from
 * VideoDetailResponse. The nested AliyunVideoBean carries status, duration and snapshots, so
 * duration sits on the Aliyun data here but on the record in the detail bean.
 */
package com.tr.ui.video.bean;

import java.util.ArrayList;

/**
 * 视频列表结果：分页信息和每条视频（上传人、阿里云视频信息、播放/评论次数）
 */
public class VideoListResponse extends VideoPage<VideoListResponse.ResultsBean> {
    public static class ResultsBean extends VideoRecord {
        /**
         * Stored beside attachment, whose own id comes from VideoAttachment; nothing here keeps
         * the two equal.
         */
        private long attachmentId;
        private long status;
        private long top;
        private long playTime;
        private long discussTime;
        /**
         * Primitive here, whereas the detail bean's shareTime is a nullable Long, so an absent
         * value reads as 0.
         */
        private long shareTime;
        private long createTime;
        private AttachmentBean attachment;
        private VideoDetailResponse.TbVideoBean.UserDTOBean userDTO;
        /**
         * Adds a creation time of its own, separate from the record's createTime; its
         * AliyunVideoBean is also the metadata type in PlayAuthResponse and TbVideoAttachment, so
         * changing it reshapes those too.
         */
        public static class AttachmentBean extends VideoAttachment<AttachmentBean.AliyunVideoBean> {
            private long createTime;
            public static class AliyunVideoBean extends AliyunVideoInfo {
                /**
                 * A String here, while the record's status is a long.
                 */
                private String status;
                private double duration;
                /**
                 * ArrayList rather than the String array the detail bean uses.
                 */
                private ArrayList<String> snapshots;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public double getDuration() {
                    return duration;
                }

                public void setDuration(double duration) {
                    this.duration = duration;
                }

                public ArrayList<String> getSnapshots() {
                    return snapshots;
                }

                public void setSnapshots(ArrayList<String> snapshots) {
                    this.snapshots = snapshots;
                }
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

        }

        public long getAttachmentId() {
            return attachmentId;
        }

        public void setAttachmentId(long attachmentId) {
            this.attachmentId = attachmentId;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public long getTop() {
            return top;
        }

        public void setTop(long top) {
            this.top = top;
        }

        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public long getDiscussTime() {
            return discussTime;
        }

        public void setDiscussTime(long discussTime) {
            this.discussTime = discussTime;
        }

        public long getShareTime() {
            return shareTime;
        }

        public void setShareTime(long shareTime) {
            this.shareTime = shareTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public void setAttachment(AttachmentBean attachment) {
            this.attachment = attachment;
        }

        public VideoDetailResponse.TbVideoBean.UserDTOBean getUserDTO() {
            return userDTO;
        }

        public void setUserDTO(VideoDetailResponse.TbVideoBean.UserDTOBean userDTO) {
            this.userDTO = userDTO;
        }
    }
}

