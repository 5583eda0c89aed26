/*
 * Plain serializable holder for a video's id, title, description, cover address and tags; it has
 * only getters and setters.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 阿里云视频的基本信息，列表和详情里的阿里云视频都带这几项
 */
public class AliyunVideoInfo implements Serializable {
    private String videoId;
    private String title;
    private String description;
    /**
     * Has a getter but no setter, so it holds only what decoding filled in, or null.
     */
    private String coverURL;
    /**
     * Tags are one String, not a list; any splitting is left to the reader.
     */
    private String tags;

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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
