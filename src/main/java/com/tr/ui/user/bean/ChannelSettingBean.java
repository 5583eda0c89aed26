/*
 * Serializable setting for one sync channel, made of an int type, an on/off flag and the
 * SourceSyncSettingItemBean it belongs to.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;

public class ChannelSettingBean implements Serializable {
    /**
     * These codes share their numbers with GROUP_CHAT, STAR_FRIEND, FRIEND and DYNAMIC in
     * SourceSyncSettingItemBean.
     */
    public static final int GROUP = 3;
    public static final int STAR_FRIEND = 4;
    public static final int FRIEND = 5;
    public static final int DYNAMIC = 6;
    /**
     * Starts enabled, whereas SourceSyncSettingItemBean starts disabled.
     */
    private boolean enable = true;
    private SourceSyncSettingItemBean sourceSyncSettingItemBean;
    private int type;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public SourceSyncSettingItemBean getSourceSyncSettingItemBean() {
        return sourceSyncSettingItemBean;
    }

    public void setSourceSyncSettingItemBean(SourceSyncSettingItemBean sourceSyncSettingItemBean) {
        this.sourceSyncSettingItemBean = sourceSyncSettingItemBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
