package com.tr.ui.video.bean;

/**
 * Here videoId is the Aliyun id as a string, not the numeric app video id.
 */
public class UploadCredentialsBean {
    public String requestId;//请求凭证id
    public String uploadAddress;//上传网络请求地址
    public String uploadAuth;//上传认证 用于sdk
    public String videoId;//视频阿里云id
}
