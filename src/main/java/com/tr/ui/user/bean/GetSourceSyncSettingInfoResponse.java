/*
 * Carries the source sync settings: a permission object and four channels, each a ChannelBean with
 * an on/off flag and the targets already chosen for it. TargetSourceBean describes one chosen
 * target by id, name, image, sync type and topic id. The classes hold state only, filled by the
 * setters or by decoding. The chat, starFriend and friend channels have getters but no setters.
 */
package com.tr.ui.user.bean;

import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资源同步设置: 权限和四个同步渠道(动态、群聊、星标好友、指定好友). 渠道的 flag 为 "1" 表示打开
 */
public class GetSourceSyncSettingInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Permission permission;
    /**
     * Each channel stays null if the response omits it, since none is initialized here.
     */
    private ChannelBean dynamic;
    private ChannelBean chat;
    private ChannelBean starFriend;
    private ChannelBean friend;

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public ChannelBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(ChannelBean dynamic) {
        this.dynamic = dynamic;
    }

    public ChannelBean getChat() {
        return chat;
    }

    public ChannelBean getStarFriend() {
        return starFriend;
    }

    public ChannelBean getFriend() {
        return friend;
    }

    public static class ChannelBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Kept as text rather than a boolean, so checks compare strings; a flag missing from the
         * response is null and needs a null-safe comparison such as "1".equals(flag).
         */
        private String flag;
        /**
         * Null when the channel comes without targets; no empty list is created here.
         */
        private ArrayList<TargetSourceBean> syncSources;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public ArrayList<TargetSourceBean> getSyncSources() {
            return syncSources;
        }

        public void setSyncSources(ArrayList<TargetSourceBean> syncSources) {
            this.syncSources = syncSources;
        }
    }

    /**
     * 一个已设置的同步目标; 群组的 syncTargetImage 是逗号连起来的多个头像
     */
    public static class TargetSourceBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String syncTargetId;
        private String syncTargetName;
        /**
         * For a group, split this on commas to get each picture: "a,b,c" gives three images, while
         * a single target's value is one address.
         */
        private String syncTargetImage;
        private int syncType;
        /**
         * Stored as a long while the target id is a String; the two are separate identifiers.
         */
        private long topicId;

        public String getSyncTargetId() {
            return syncTargetId;
        }

        public void setSyncTargetId(String syncTargetId) {
            this.syncTargetId = syncTargetId;
        }

        public String getSyncTargetName() {
            return syncTargetName;
        }

        public void setSyncTargetName(String syncTargetName) {
            this.syncTargetName = syncTargetName;
        }

        public String getSyncTargetImage() {
            return syncTargetImage;
        }

        public void setSyncTargetImage(String syncTargetImage) {
            this.syncTargetImage = syncTargetImage;
        }

        public int getSyncType() {
            return syncType;
        }

        public void setSyncType(int syncType) {
            this.syncType = syncType;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }
    }
}
