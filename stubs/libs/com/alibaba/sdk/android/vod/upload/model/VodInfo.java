// Stand-in for the Aliyun VOD upload SDK (not served by any registry): the video record an upload creates.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

/**
 * This stub has only setters and toString, unlike the SDK's VodInfo, which also has a getter for
 * each field, such as getTitle and getUserData.
 */
public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;
    private Boolean isProcess;
    private String coverUrl;
    private List<String> tags;
    private Boolean isShowWaterMark;
    private Integer priority;
    private String userData;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        return "VodInfo{title=" + title + ", desc=" + desc + ", cateId=" + cateId + ", isProcess=" + isProcess
                + ", coverUrl=" + coverUrl + ", tags=" + tags + ", isShowWaterMark=" + isShowWaterMark
                + ", priority=" + priority + ", userData=" + userData + "}";
    }
}
