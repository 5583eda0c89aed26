/*
 * Serializable report request naming the video, the reporting user, the report's type and its
 * description.
 */
package com.tr.ui.video.bean;

import java.io.Serializable;

public class VideoReportRequestBean implements Serializable {
    /**
     * 视频ID
     */
    public Long videoId;
    /**
     * 用户id
     */
    public Long userId;
    /**
     * 举报内容
     */
    public String reportDescribe;
    /**
     * 举报类别
     */
    public String reportType;
}
