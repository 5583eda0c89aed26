/*
 * Holds one knowledge entry from an organization's resources: an id, a title, the publisher's name
 * and a creation time. All fields are read-only.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 组织资源中的一条知识
 */
public class TongRenOrganizationKnowledgeModel implements Serializable {
    private static final long serialVersionUID = -2473008841905118722L;

    private long knowledgeId;
    private String title;
    private String releaseName; // 发布人
    private long createTime;

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseName() {
        return releaseName;
    }

    /**
     * Returns the raw long exactly as stored. The class applies no unit conversion or formatting.
     */
    public long getCreateTime() {
        return createTime;
    }
}
