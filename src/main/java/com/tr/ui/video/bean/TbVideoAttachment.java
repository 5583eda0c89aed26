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
    private VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean aliyunVideo;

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

    public VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean getAliyunVideo() {
        return aliyunVideo;
    }

    public void setAliyunVideo(VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean aliyunVideo) {
        this.aliyunVideo = aliyunVideo;
    }
}

