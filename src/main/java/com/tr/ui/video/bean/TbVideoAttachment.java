package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 新建视频时上传的附件信息，上传凭证拿到后填入阿里云视频 id
 */
public class TbVideoAttachment implements Serializable {
    private long id;
    private String fileName;
    private long fileSize;
    private String fileType;
    private String aliyunVideoId;
    private AliyunVideoBean aliyunVideo;
    public static class AliyunVideoBean implements Serializable {
        private String videoId;
        private String title;
        private String description;
        private String coverURL;
        private String tags;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public AliyunVideoBean getAliyunVideo() {
        return aliyunVideo;
    }

    public void setAliyunVideo(AliyunVideoBean aliyunVideo) {
        this.aliyunVideo = aliyunVideo;
    }
}

