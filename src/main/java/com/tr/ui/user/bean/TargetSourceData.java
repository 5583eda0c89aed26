/*
 * Describes one entry of a sync-target list: id, display name, charName, one or several avatars,
 * the kind of target and whether it is ticked. avatarType tells how the entry draws its picture,
 * and the trailing add-button entry uses the same class with avatarType 3. parentType records
 * whether the target is a group, a starred friend or a chosen friend, and selected is mutable
 * state changed in place.
 */
package com.tr.ui.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步目标: 群组、星标好友或好友. parentType 3 群组, 4 星标好友, 5 指定好友; avatarType 1 单头像, 2 群组多头像, 3 末尾的添加按钮
 */
public class TargetSourceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String charName;
    /**
     * Used when avatarType is 1; a group with avatarType 2 carries its pictures in avatars
     * instead.
     */
    private String avatar;
    /**
     * Null unless set; only meaningful for group entries.
     */
    private ArrayList<String> avatars;
    private int avatarType;
    private int parentType;
    private long topicId;
    /**
     * Starts false; since it is mutable, the same instance keeps the tick as long as it is held.
     */
    private boolean selected;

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

    public String getCharName() {
        return charName;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ArrayList<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(ArrayList<String> avatars) {
        this.avatars = avatars;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
