package com.tr.ui.video.bean;

import java.io.Serializable;

/**
 * 上传评论请求bean
 */
public class AddVideoDisscussRequest implements Serializable {
    /**
     * 视频ID
     */
    public Long videoId;
    /**
     * 用户id
     */
    public Long userId;
    /**
     * 评论内容
     */
    public String content;
}
