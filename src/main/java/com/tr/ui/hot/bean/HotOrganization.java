/*
 * Holds one organization entry on top of HotDetailBean's shared source fields, adding an industry,
 * a type, a follower count, a follow state and a description, each behind a getter and setter that
 * pass the value through unchanged.
 */
package com.tr.ui.hot.bean;

import java.io.Serializable;

public class HotOrganization extends HotDetailBean implements Serializable {

    private String orgIndustry;


    /**
     * Boxed Long, so it is null when never set; unboxing it without a check throws
     * NullPointerException.
     */
    private  Long  orgType ;

    private long followCount;

    private boolean ifFollow;

    private  String   discrip;


    public String getOrgIndustry() {
        return orgIndustry;
    }

    public void setOrgIndustry(String orgIndustry) {
        this.orgIndustry = orgIndustry;
    }

    public Long getOrgType() {
        return orgType;
    }

    public void setOrgType(Long orgType) {
        this.orgType = orgType;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }

    public String getDiscrip() {
        return discrip;
    }

    public void setDiscrip(String discrip) {
        this.discrip = discrip;
    }
}
