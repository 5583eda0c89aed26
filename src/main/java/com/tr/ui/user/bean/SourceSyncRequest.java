/*
 * Groups the data for one source sync call: a SyncSwitchBean of switch values for each category, a
 * list of SyncSourcesBean targets, a Permission and an int source type. Both nested beans are
 * static, so they can be built on their own and set in afterwards. Unlike the other sync beans,
 * neither this class nor its nested classes implement Serializable.
 */
package com.tr.ui.user.bean;

import com.tr.ui.organization.model.permission.Permission;

import java.util.List;

public class SourceSyncRequest {

    private SyncSwitchBean syncSwitch;
    /**
     * Null until set; no empty list is created, so readers must check for null before iterating.
     */
    private List<SyncSourcesBean> syncSources;
    private Permission permission;
    /**
     * A plain int that stays 0 until setSourceType is called.
     */
    private int sourceType;

    public SyncSwitchBean getSyncSwitch() {
        return syncSwitch;
    }

    public void setSyncSwitch(SyncSwitchBean syncSwitch) {
        this.syncSwitch = syncSwitch;
    }

    public List<SyncSourcesBean> getSyncSources() {
        return syncSources;
    }

    public void setSyncSources(List<SyncSourcesBean> syncSources) {
        this.syncSources = syncSources;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Each switch is an int rather than a boolean, so it defaults to 0 and can hold more than two
     * values; this class applies no range checks.
     */
    public static class SyncSwitchBean {
        /**
         * 星标好友是否同步
         */
        private int starFriendType;
        /**
         * 特别关注人是否同步
         */
        private int speciFriendType;
        /**
         * 动态导入是否同步
         */
        private int dynamicType;
        /**
         * 群是否同步
         */
        private int groupType;

        public int getStarFriendType() {
            return starFriendType;
        }

        public void setStarFriendType(int starFriendType) {
            this.starFriendType = starFriendType;
        }

        public int getSpeciFriendType() {
            return speciFriendType;
        }

        public void setSpeciFriendType(int speciFriendType) {
            this.speciFriendType = speciFriendType;
        }

        public int getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(int dynamicType) {
            this.dynamicType = dynamicType;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * Describes one sync target: its id and sync type, with the name and image kept alongside
     * them.
     */
    public static class SyncSourcesBean {
        /**
         * 目标id
         */
        private long syncTargetId;
        /**
         * 目标的同步类型
         */
        private int syncType;
        /**
         * 目标的名称
         */
        private String syncTargetName;
        /**
         * 目标的头像
         */
        private String syncTargetImage;
        /**
         * 动态的id
         */
        private long topicId;

        /**
         * The id is a long that defaults to 0 when never set, and this class cannot tell that
         * apart from a real id of 0.
         */
        public long getSyncTargetId() {
            return syncTargetId;
        }

        public void setSyncTargetId(long syncTargetId) {
            this.syncTargetId = syncTargetId;
        }

        public int getSyncType() {
            return syncType;
        }

        public void setSyncType(int syncType) {
            this.syncType = syncType;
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

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }
    }
}
