// Stand-in for the Aliyun VOD upload SDK (not served by any registry): one file in the upload queue.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private final String filePath;
    private final VodInfo vodInfo;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    @Override
    public String toString() {
        return "UploadFileInfo{" + filePath + ", " + vodInfo + "}";
    }
}
