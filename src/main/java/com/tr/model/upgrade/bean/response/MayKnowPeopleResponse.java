/*
 * One suggested contact with id, name, picture path and friend state. It can be made empty, for a
 * parser to fill, or filled in one step through the four-argument constructor. Each field also has
 * its own getter and setter.
 */
package com.tr.model.upgrade.bean.response;

import java.io.Serializable;

/**
 * 可能认识的人（也缓存在本地库中，以 id 为主键）；isFriend："0" 非好友，"1" 已申请，"2" 好友
 */
public class MayKnowPeopleResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String picPath;
    /**
     * The state stays a String code, so compare it with `equals` against the described codes. A
     * null or unknown value matches none of them.
     */
    private String isFriend;

    public MayKnowPeopleResponse() {
    }

    /**
     * The argument order is id, name, `picPath`, `isFriend`. All four are Strings, so swapped
     * arguments still compile; keep the order when calling.
     */
    public MayKnowPeopleResponse(String id, String name, String picPath, String isFriend) {
        this.id = id;
        this.name = name;
        this.picPath = picPath;
        this.isFriend = isFriend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

}
