/*
 * Extends the shared attachment with the local file's name, size and type, using the list item's
 * AliyunVideoBean as the metadata type.
 */
package com.tr.ui.video.bean;

/**
 * 新建视频时上传的附件信息，上传凭证拿到后填入阿里云视频 id
 */
public class TbVideoAttachment extends VideoAttachment<VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean> {
    private String fileName;
    /**
     * Primitive long, so a size never set reads as 0 rather than null.
     */
    private long fileSize;
    private String fileType;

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

}

