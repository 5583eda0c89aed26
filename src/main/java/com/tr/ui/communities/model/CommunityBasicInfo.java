package com.tr.ui.communities.model;

import java.io.Serializable;

/** 社群基本信息 */
public class CommunityBasicInfo implements Serializable {
    private static final long serialVersionUID = 6406021873015716112L;

    private long communityId;
    private String communityName;
    private String image;

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
