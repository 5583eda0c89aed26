/*
 * Extends ASSORPOK with the community, dynamic and creator ids, the member type, and the types and
 * counts of recommended items being added or removed.
 */
package com.tr.ui.communities.model;

import com.tr.model.demand.ASSORPOK;

import java.io.Serializable;

/**
 * 圈子与资源与需求关系表
 */
public class CommunityRelevance extends ASSORPOK implements Serializable {

    private int addFeilType;//添加推荐类型（0代表需求1代表资源）
    private int deleteFeilType;//删除推荐类型（0代表需求1代表资源）
    /**
     * Like addFeilType and deleteFeilType, this field has a getter but no setter in this class.
     */
    private int memberType;//成员类型
    private long communityId;
    private long dynamicId;
    private long createrId;
    /**
     * Count of items added, paired with addFeilType; unlike the type fields it can be set
     * directly.
     */
    private int addSourceCount;
    /**
     * Count of items removed, paired with deleteFeilType.
     */
    private int delSourceCount;


    public int getAddFeilType() {
        return addFeilType;
    }

    public int getDeleteFeilType() {
        return deleteFeilType;
    }

    public int getMemberType() {
        return memberType;
    }

    /**
     * 获取圈子id
     *
     * @return 圈子id
     */
    public long getCommunityId() {
        return communityId;
    }

    /**
     * 设置圈子id
     *
     * @param communityId
     *            要设置的圈子id
     */
    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    /**
     * 获取圈子创建者
     *
     * @return 圈子创建者
     */
    public long getCreaterId() {
        return createrId;
    }

    /**
     * 设置圈子创建者
     *
     * @param createrId
     */
    public void setCreaterId(long createrId) {
        this.createrId = createrId;
    }


    /**
     * 获取动态id
     *
     * @return
     */
    public long getDynamicId() {
        return dynamicId;
    }

    /**
     * 设置动态id
     *
     * @param dynamicId
     */
    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getDelSourceCount() {
        return delSourceCount;
    }

    public void setDelSourceCount(int delSourceCount) {
        this.delSourceCount = delSourceCount;
    }

    public int getAddSourceCount() {
        return addSourceCount;
    }

    public void setAddSourceCount(int addSourceCount) {
        this.addSourceCount = addSourceCount;
    }

}
