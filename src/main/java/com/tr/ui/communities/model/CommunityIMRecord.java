/*
 * Holds one conversation entry for a chat list: which chat and module it belongs to, its title and
 * avatars, the last message with its id, types and times, the unread count and data on a mention
 * of the current user. Access is through plain getters and setters, and several fields have
 * getters only.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一条会话记录（社群、会议、工作群等），列表中显示最后一条消息
 */
public class CommunityIMRecord implements Serializable {
    private static final long serialVersionUID = -6617305470939123087L;

    private long mucId; // 群聊ID
    private String moduleId; // 所属模块的ID（社群ID、会议ID等）
    private int moduleType; // 模块类型
    private String title;
    private List<String> listImageUrl; // 头像
    private String content; // 最后一条消息
    private String msgId;
    private int msgType;
    private int type; // 消息类型，1 语音
    /**
     * Kept as a string of milliseconds, separate from orderTime, which is the field meant for
     * sorting.
     */
    private String time; // 毫秒时间
    /**
     * Every part is zero-padded and ordered from year down to second, so comparing two such
     * strings as text gives the same order as comparing the times.
     */
    private String orderTime; // 排序用的时间 yyyy-MM-dd HH:mm:ss
    private int newCount; // 未读数
    private long atMsgId; // @我的消息ID
    private long atName; // 被@的用户ID

    public long getMucId() {
        return mucId;
    }

    public void setMucId(long mucId) {
        this.mucId = mucId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the field itself, which stays null until something assigns it, because this class
     * has no setter and no lazy creation for it.
     */
    public List<String> getListImageUrl() {
        return listImageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public long getAtMsgId() {
        return atMsgId;
    }

    public long getAtName() {
        return atName;
    }
}
