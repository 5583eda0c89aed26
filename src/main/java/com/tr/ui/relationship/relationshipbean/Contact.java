/*
 * Holds one phone contact's name parts, phones, emails and comment, and turns it into a JSONObject
 * for upload. isValid gates that conversion on a non-empty name, and the getters pick which name
 * values fill the JSON fields.
 */
package com.tr.ui.relationship.relationshipbean;

import android.os.Handler;

import com.tr.model.obj.MobilePhone;
import com.tr.model.obj.PersonInfo;
import com.utils.string.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机联系人
 */
public class Contact {
	public ArrayList<MobilePhone> mobilePhones=new ArrayList<MobilePhone>();
	ArrayList<PersonInfo> listPersonInfos = new ArrayList<PersonInfo>();
	//联系人描述
	public String comment = null;
	//联系人电话号
	public ArrayList<String> phones = new ArrayList<String>();
	//联系人邮箱
	public ArrayList<String> emails = new ArrayList<String>();
	
	//联系人姓名
	public String name=null;
	//联系人姓
	String familyName=null;
	//联系人名
	String givenName=null;
	ArrayList<PersonInfo> getListPersonInfos() {
		return listPersonInfos;
	}
	public String getComment() {
		return comment;
	}
	String getFamilyName() {
	    if (StringUtils.isEmpty(familyName)) {
	        return null;
        }else{
			return familyName;
		}
	}
	/**
	 * When givenName is empty this returns the full name instead, so a valid contact always has a
	 * non-empty firstName.
	 */
	String getGivenName() {
	    if (StringUtils.isEmpty(givenName)) {
	        return name;
        }else{
			return givenName;
		}
	}
	boolean ishasFamilyName(){
		if (StringUtils.isEmpty(givenName)) {
	        return false;
        }else{
			return true;
		}
	}
	public boolean isValid()
	{
		if (StringUtils.isEmpty(name)) {
	        return false;
        }else{
			return true;
		}
	}
	/**
	 * A contact with an empty name gives back an empty JSONObject, not null. Null is returned only
	 * when a put throws JSONException, after message 1 is sent to mHandler. Phone numbers are
	 * copied only for type "type_invite". For any other type with two phones, listMobilePhone is
	 * still written, but as an empty array.
	 */
	public JSONObject toJson(String type,Handler mHandler) {
		JSONObject jsonObj = new JSONObject();
		if (isValid()) {
			try {
				jsonObj.put("firstName", getGivenName());
				if (ishasFamilyName()) {
					jsonObj.put("lastName", getFamilyName());
				}
				if (phones.size()>0) {
					JSONArray ja = new JSONArray();
					// 仅邀请时携带电话号
					if("type_invite".equals(type))for (String data : phones) {
						ja.put(data);
					}
					jsonObj.put("listMobilePhone", ja);
				}
				if (emails.size()>0) {
					JSONArray ja = new JSONArray();
					for (String data : emails) {
						ja.put(data);
					}
					jsonObj.put("listEmail", ja);
				}
			} catch (JSONException e) {
				mHandler.sendEmptyMessage(1);
				e.printStackTrace();
				jsonObj = null;
			}
		}
		return jsonObj;
	}
	
}
