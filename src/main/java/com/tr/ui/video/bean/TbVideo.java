/*
 * Request body for creating a video: VideoRecord's id, uploader, title and description, plus a tag
 * and the upload attachment.
 */
package com.tr.ui.video.bean;

/**
 * 新建视频的基本信息；Upload_protocol 记录是否同意上传协议，不随请求发送
 */
public class TbVideo extends VideoRecord {
    /**
     * transient keeps this public flag out of Java serialization.
     */
    public transient boolean Upload_protocol;
    private String tag;
    private TbVideoAttachment attachment;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public TbVideoAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(TbVideoAttachment attachment) {
        this.attachment = attachment;
    }
}

