/*
 * Collects the request fields for a new group chat; listJTContactID and mucType can be set but
 * have no getters here, and moduleId is held as text.
 */
package com.tr.ui.organization2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建组织内群聊的请求：群名、成员ID、所属模块
 */
public class OrganChatGroupBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<String> listJTContactID;
    private int mucType;
    private String moduleId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListJTContactID(List<String> listJTContactID) {
        this.listJTContactID = listJTContactID;
    }

    public void setMucType(int mucType) {
        this.mucType = mucType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Stores the numeric id as decimal text, so 42 becomes "42" and getModuleId returns the same
     * as after setModuleId("42").
     */
    public void setModuleId(long moduleId) {
        this.moduleId = String.valueOf(moduleId);
    }
}
