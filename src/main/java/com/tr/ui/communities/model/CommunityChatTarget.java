/*
 * Describes the other party of a community chat by user id, icon and type.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;

public class CommunityChatTarget implements Serializable {
    private static final long serialVersionUID = -1483478696288886635L;
    // 对方userId
    private long id;
    // icon
    private String targetIcon;
    // 类型
    private int targetType;


    public long getId() {
        return id;
    }

    /**
     * Returns the id as a decimal string, e.g. 42 becomes "42".
     */
    public String getIdStr() {
        return getId()+"";
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTargetIcon() {
        return targetIcon;
    }

    public void setTargetIcon(String targetIcon) {
        this.targetIcon = targetIcon;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
