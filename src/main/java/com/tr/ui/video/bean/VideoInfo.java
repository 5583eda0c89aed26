/*
 * Describes one video file on the device; apart from videoTime, every value, including size and
 * times, is kept as a String.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 本机视频：路径、类型、标题、时长、大小、创建时间和缩略图
 */
public class VideoInfo implements Serializable {
    /**
     * Public int accessed directly, with no getter or setter, unlike the String time field.
     */
    public int videoTime;
    private String filePath;
    private String mimeType;
    private String title;
    private String time;
    private String size;
    private String createTime;
    /**
     * Bitmap is not Serializable, so transient leaves the thumbnail out when the object is
     * serialized; a deserialized copy has a null thumbnail.
     */
    private transient android.graphics.Bitmap thumbnail;
    
    public android.graphics.Bitmap getThumbnail() {
        return thumbnail;
    }
    
    public void setThumbnail(android.graphics.Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

