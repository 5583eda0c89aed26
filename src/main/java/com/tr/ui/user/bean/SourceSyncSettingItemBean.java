/*
 * Serializable model for one row of the source sync settings, holding a type code from the
 * constants below, an enable flag, an info string and the list of selected targets.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SourceSyncSettingItemBean implements Serializable {
    /**
     * 权限
     */
    public static final int JURISDICTION = 1;
    /**
     * 频道
     */
    public static final int CHANNEL = 2;
    /**
     * 群聊天
     */
    public static final int GROUP_CHAT = 3;
    /**
     * 星标好友
     */
    public static final int STAR_FRIEND = 4;
    /**
     * 特别关注好友
     */
    public static final int FRIEND = 5;
    /**
     * 动态
     */
    public static final int DYNAMIC = 6;
    /**
     * 组织成员
     */
    public static final int ORGANIZATION_MEMBER = 7;
    /**
     * New items default to type 1 (JURISDICTION) and to disabled, so a caller must set both for
     * any other row.
     */
    private int type = JURISDICTION;
    private boolean enable = false;
    private String info;
    /**
     * Null until set; it holds the same TargetSourceData item type that
     * SourceSyncTargetSelectedAdapter displays.
     */
    private ArrayList<TargetSourceData> sourceData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ArrayList<TargetSourceData> getSourceData() {
        return sourceData;
    }

    public void setSourceData(ArrayList<TargetSourceData> sourceData) {
        this.sourceData = sourceData;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
