/*
 * Describes one video's detail through a single TbVideoBean, which carries the shared VideoRecord
 * fields, duration, play, comment and share counts, status, the Aliyun attachment and the
 * uploader. The nested UserDTOBean and UserBean are reused by the list and comment beans, so their
 * fields shape those responses too. The attachment is typed with this file's own AliyunVideoBean
 * rather than the list's, so the two Aliyun shapes can differ. tbVideo has a getter only.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 视频详情：视频信息、附件（阿里云视频）、上传人及是否关注/收藏
 */
public class VideoDetailResponse implements Serializable {
    private TbVideoBean tbVideo;
    /**
     * Detail record: VideoRecord fields plus duration, counters, status, attachment and the
     * uploader block.
     */
    public static class TbVideoBean extends VideoRecord {
        private double duration;
        private long playTime;
        private long discussTime;
        /**
         * Boxed Long, unlike the other counters, so it may be null when absent; unboxing a null
         * into long throws NullPointerException.
         */
        private Long shareTime;
        private long status;
        /**
         * Parametrised with this class's AliyunVideoBean, so getAttachment().getAliyunVideo()
         * gives snapshots as a String array.
         */
        private VideoAttachment<AliyunVideoBean> attachment;
        private UserDTOBean userDTO;
        /**
         * Snapshot strings held as an array; the list response's equivalent uses an ArrayList.
         */
        public static class AliyunVideoBean extends AliyunVideoInfo {
            private String[] snapshots;

            public String[] getSnapshots() {
                return snapshots;
            }

            public void setSnapshots(String[] snapshots) {
                this.snapshots = snapshots;
            }
        }

        /**
         * Uploader plus the follow and favourite flags; VideoListResponse items reuse this type
         * for their userDTO.
         */
        public static class UserDTOBean implements Serializable {
            private UserBean user;
            private boolean isfollow;
            private boolean isEnshrine;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Accessors keep the field's lowercase spelling: isfollow() pairs with setIsfollow,
             * while the other flag uses isEnshrine() and setEnshrine.
             */
            public boolean isfollow() {
                return isfollow;
            }

            public void setIsfollow(boolean isfollow) {
                this.isfollow = isfollow;
            }

            public boolean isEnshrine() {
                return isEnshrine;
            }

            public void setEnshrine(boolean isEnshrine) {
                this.isEnshrine = isEnshrine;
            }
        }

        /**
         * Profile fields for a user; also the commenter type in VideoDisscussResponse, so changes
         * here reach comment results.
         */
        public static class UserBean implements Serializable {
            private long id;
            private String name;
            private String picPath;
            private String industry;
            private boolean virtual;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicPath() {
                return picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public boolean isVirtual() {
                return virtual;
            }

            public void setVirtual(boolean virtual) {
                this.virtual = virtual;
            }
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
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

        public Long getShareTime() {
            return shareTime;
        }

        public void setShareTime(Long shareTime) {
            this.shareTime = shareTime;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public VideoAttachment<AliyunVideoBean> getAttachment() {
            return attachment;
        }

        public void setAttachment(VideoAttachment<AliyunVideoBean> attachment) {
            this.attachment = attachment;
        }

        public UserDTOBean getUserDTO() {
            return userDTO;
        }

        public void setUserDTO(UserDTOBean userDTO) {
            this.userDTO = userDTO;
        }
    }

    public TbVideoBean getTbVideo() {
        return tbVideo;
    }
}

