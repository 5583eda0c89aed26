/*
 * One notification as received: id, numeric type, title, a JSON content string, send time, sender
 * and read and handled flags. It is a plain value holder with no logic; content stays raw text
 * here and must be parsed by whoever reads it.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;

/**
 * 一条通知. isRead 0 未读 1 已读; content 是 JSON 文字; virtual 1 表示来自组织; resType 1 已处理(同意或拒绝)
 */
public class NewMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int type;
    private String title;
    private String content;
    private long time;
    /**
     * Kept as an int so it matches the 0/1 value as sent; setIsRead(1) marks it read in this
     * object only.
     */
    private int isRead;
    /**
     * fromId and fromName have no setters, so once created they can only be read; if never filled
     * they stay 0 and null.
     */
    private long fromId;
    private String fromName;
    private String picPath;
    private int virtual;
    /**
     * Like isRead, an int flag; setResType lets the handled state change on this object after the
     * user acts on it.
     */
    private int resType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
