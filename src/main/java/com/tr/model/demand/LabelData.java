/*
 * Tag record built from server JSON in three shapes: a paged list read through Gson, a "listTag"
 * array read into id and tag, and a single object read into tagId and tagName. Which fields get
 * filled depends on the factory used, so callers must read the matching pair.
 */
package com.tr.model.demand;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelData extends DemandSection {

	public static final long serialVersionUID = 8145318279132507318L;
	public long id;
	public int num;
	public String tag;
    public Long sourceId;    // 资源ID
    public Long tagId;
    public String tagName;  // 标签名
    public String userId;  //用户ID

	public boolean isSelect;

	public LabelData(long id, int num, String tag) {
		this.id = id;
		this.num = num;
		this.tag = tag;
	}
	public LabelData() {
		super();
	}

	/**
	 * Expects obj shaped like {"page":{"list":[...]}}; malformed list JSON is logged and null is
	 * returned, so callers must handle null rather than an empty list.
	 */
	public static List<LabelData> createFactory(JSONObject obj) {

		List<LabelData> retItem = null;
		try {
			JSONObject page = obj.optJSONObject("page");
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// LabelData objects instead of plain maps.
			Type type = new TypeToken<ArrayList<LabelData>>() {
			}.getType();
            retItem = gson.fromJson(page.optJSONArray("list").toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return retItem;
	}
    /**
     * 转换json中的listTag
     * @param obj
     * @return
     */
    public static List<LabelData> createAffairFactory(JSONObject obj) {

        // Starting from an empty list means a missing "listTag" key gives an empty list, not null.
        List<LabelData> retItem = new ArrayList<LabelData>();
        try {
            JSONArray listTag = obj.getJSONArray("listTag");
            for (int i = 0; i < listTag.length(); i++) {
                JSONObject jo = (JSONObject) listTag.get(i);
                if (jo != null) {
                    try {
                        LabelData labelData = new LabelData();
                        // tagId is read as an int and widened into id; an entry missing either key
                        // is logged and skipped while the loop goes on, so
                        // [{"tagId":5,"tagName":"a"},{"tagId":6}] yields one item with id 5 and
                        // tag "a".
                        int tagId = jo.getInt("tagId");
                        String tagName = jo.getString("tagName");
                        labelData.id = tagId;
                        labelData.tag = tagName;
                        retItem.add(labelData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retItem;
    }

    /**
     * Fills tagId and tagName, not id and tag; if a key is missing, the error is logged and the
     * object is still returned with whatever was read before, e.g. tagId set and tagName null.
     */
    public static LabelData createAffairTagFactory(JSONObject obj) {

        LabelData retItem = null;
        try {
            retItem = new LabelData();
            try {
                retItem.tagId = obj.getLong("tagId");
                retItem.tagName = obj.getString("tagName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return retItem;
    }
}
