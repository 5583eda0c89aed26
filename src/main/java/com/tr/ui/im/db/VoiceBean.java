package com.tr.ui.im.db;

import java.io.Serializable;

/**
 * 缓存的语音消息: 属于userId, 由VoiceBeanDao保存; isReader 0未读 1已读
 */
public class VoiceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String messageID;
    private String userId;
    private String senderId;
    private long sendTime;
    private int isReader;
    private int downLoadStatue;

    public VoiceBean() {
    }

    public VoiceBean(Long id, String messageID, String userId, String senderId, long sendTime,
                     int isReader, int downLoadStatue) {
        this.id = id;
        this.messageID = messageID;
        this.userId = userId;
        this.senderId = senderId;
        this.sendTime = sendTime;
        this.isReader = isReader;
        this.downLoadStatue = downLoadStatue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsReader() {
        return isReader;
    }

    public void setIsReader(int isReader) {
        this.isReader = isReader;
    }

    public int getDownLoadStatue() {
        return downLoadStatue;
    }

    public void setDownLoadStatue(int downLoadStatue) {
        this.downLoadStatue = downLoadStatue;
    }
}
