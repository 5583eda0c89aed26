/*
 * Wraps a community's detail data with the current user's member type and membership flag, exposed
 * through getters only.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

public class CommunityDetails implements Serializable {

    private static final long serialVersionUID = -2777351742174451593L;
    private CommunityDetailRes communityData; // 圈子详细信息数据
    private int membertype; // 参数类型(0:非圈成员, 1:圈普通成员, 2:圈管理员)
    private boolean exist = false;    // 标记当前用户是否为该圈子成员(true:是圈成员, false:非圈成员)

    public int getMemberType() {
        return membertype;
    }

    public boolean getExist() {
        return exist;
    }

    /**
     * Never returns null: the first call with no data stores an empty CommunityDetailRes, and
     * later calls return that same instance.
     */
    public CommunityDetailRes getCommunityData() {
        if (communityData == null) {
            communityData = new CommunityDetailRes();
        }
        return communityData;
    }

}
