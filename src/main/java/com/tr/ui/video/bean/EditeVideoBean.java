package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * Edit payload for an existing video; tag holds several tags in one comma-joined string.
 */
public class EditeVideoBean implements Serializable {
    public long videoId;//视频id
    public String title;//标题
    public String description;//描述
    public String coverURL;//封面
    public String[] snapshots;//截图
    public String tag;//标签：逗号间隔
    public String aliyunVideoId;//新视频对应阿里云id
}
