package com.tr.ui.communities.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 圈子关联的一个联系人 */
public class CommunityAsso implements Serializable {
    private static final long serialVersionUID = -2187063315578216643L;

    private String id;
    private String title;
    private int type;

    public CommunityAsso() {
    }

    public CommunityAsso(String id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getJsonObj() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("title", title);
        obj.put("type", type);
        return obj;
    }
}
