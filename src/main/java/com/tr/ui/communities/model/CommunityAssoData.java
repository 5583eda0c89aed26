/*
 * Groups contacts under a tag and turns them into JSON of the form {"tag": ..., "conn": [...]},
 * each array entry produced by the contact's own getJsonObj.
 */
package com.tr.ui.communities.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 圈联系人的数据模型*/
public class CommunityAssoData implements Serializable {

    private static final long serialVersionUID = -156996350049773384L;

    private String tag;
    private List<CommunityAsso> conn;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The list is created on the first add, so it stays null until then.
     */
    public void addConn(CommunityAsso conn) {
        if (this.conn == null) {
            this.conn = new ArrayList<CommunityAsso>();
        }
        this.conn.add(conn);
    }

    /**
     * The "conn" key is left out entirely when nothing was added, and org.json drops the "tag" key
     * when tag is null.
     */
    public JSONObject getJsonObj() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("tag", tag);
        if (conn != null) {
            JSONArray connArr = new JSONArray();
            int size = conn.size();
            for (int i = 0; i < size; i++) {
                JSONObject assoObj = conn.get(i).getJsonObj();
                connArr.put(assoObj);
            }
            obj.put("conn", connArr);
        }
        return obj;
    }
}
