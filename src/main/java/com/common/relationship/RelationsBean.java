/*
 * Models one association record and turns a server JSON response into RelationsListBean rows.
 * getgetAssociateByType reads the array at data.list and maps each element with Gson. It then
 * parses that row's assocMetadata string as JSON to fill one of type, userPicPath or columnType,
 * falling back to columnType "1" when none of those keys exists. getJsonToAssoMetaData separately
 * maps a metadata string to AssoMetaData. The fields are package-private, so the parser and
 * RelationshipActivity read and write them directly.
 */
package com.common.relationship;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationsBean {

    long id;
    long userId;
    int appId;
    int sourceTypeId;
    long sourceId;
    String assocDesc;
    int assocTypeId;
    long assocId;
    String assocTitle;
    String assocMetadata;
    private boolean isCheck;
    /**
     * type, userPicPath and columnType can be overwritten by getgetAssociateByType from the
     * assocMetadata JSON after Gson has mapped the row.
     */
    int type;
    String userPicPath;
    String columnType;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(int sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public String getAssocDesc() {
        return assocDesc;
    }

    public void setAssocDesc(String assocDesc) {
        this.assocDesc = assocDesc;
    }

    public int getAssocTypeId() {
        return assocTypeId;
    }

    public void setAssocTypeId(int assocTypeId) {
        this.assocTypeId = assocTypeId;
    }

    public long getAssocId() {
        return assocId;
    }

    public void setAssocId(long assocId) {
        this.assocId = assocId;
    }

    public String getAssocTitle() {
        return assocTitle;
    }

    public void setAssocTitle(String assocTitle) {
        this.assocTitle = assocTitle;
    }

    public String getAssocMetadata() {
        return assocMetadata;
    }

    public void setAssocMetadata(String assocMetadata) {
        this.assocMetadata = assocMetadata;
    }

    public int  getType() {
        return type;
    }

    public void setType( int type) {
        this.type = type;
    }

    public String getUserPicPath() {
        return userPicPath;
    }

    public void setUserPicPath(String userPicPath) {
        this.userPicPath = userPicPath;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    /**
     * Returns null when Gson throws on malformed input, since the exception is only printed; Gson
     * also returns null for null input.
     */
    public AssoMetaData getJsonToAssoMetaData(String responseData) {
        AssoMetaData response = null;
        try {
            Gson mGson = new Gson();
            response = mGson.fromJson(responseData, AssoMetaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns a List<RelationsListBean> typed as Object. A JSONException stops the loop but still
     * returns the rows added so far, so a response without data.list yields an empty list.
     */
    public static Object getgetAssociateByType(JSONObject jsonInfo) {
        List<RelationsListBean> functionlists = new ArrayList<>();
        try {
            JSONArray items = jsonInfo.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Gson mGson = new Gson();
                RelationsListBean pdb = mGson.fromJson(item.toString(), RelationsListBean.class);

                // Each item must carry an assoc object; without it this dereference throws
                // NullPointerException, which the JSONException handler does not catch.
                String assoMeData = pdb.assoc.assocMetadata;
                if (assoMeData != null) {
                    // A metadata string that is not valid JSON throws JSONException here, ending
                    // the loop with the rows parsed so far.
                    JSONObject jsonInfometadata = new JSONObject(assoMeData);
                    // Keys are checked in this order and only the first one present is used. For
                    // example, {"type":3,"columnType":"2"} sets type to 3 and leaves columnType as
                    // Gson mapped it.
                    if(jsonInfometadata.has("type")){
                        pdb.assoc.type = jsonInfometadata.getInt("type");
                    }else if(jsonInfometadata.has("userPicPath")){
                        pdb.assoc.userPicPath = jsonInfometadata.getString("userPicPath");
                    }else if(jsonInfometadata.has("columnType")){
                        pdb.assoc.columnType = jsonInfometadata.getString("columnType");

                    }else
                        pdb.assoc.columnType = "1";
                }
                functionlists.add(pdb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return functionlists;
    }

}
