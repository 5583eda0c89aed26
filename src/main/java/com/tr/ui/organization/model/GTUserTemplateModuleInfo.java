package com.tr.ui.organization.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GTUserTemplateModuleInfo implements Serializable {

	/**
	 * { "id" : "h7b325db8638433a8b694c79f259c36h", "name" : "基本信息",
	 * "isVisible" : "2", "pUserIds" : [], "permissions" : "1;2;3", "type" :
	 * "personInfo", "level" : 0, "moudleId" : 1, "desc" : "基本信息", "controlList" :
	 * [ { "name" : "avanda", "checked" : false, "isMust" : false, "maxlength" :
	 * -1, "type" : "text", "desc" : "发包方" }, { "name" : "target", "checked"
	 * : true, "isMust" : false, "items" : [ { "name" : "意向性", "checked" : true},
	 * { "name" : "谈判过", "checked" : false }, { "name" : "已成交", "checked" :
	 * false } ], "maxlength" : -1, "type" : "multiple", "desc" : "目标" } ]}
	 */
	public String id;
	public String name;
	public ArrayList<String> pUserIds;
	public String permissions;
	public String type;
	public long level;
	public long moudleId;
	public String desc;
	public String isVisible;
	/**
	 * A module uses either controlList or controlListGroup. isGroupModules is true only when
	 * controlList is null and controlListGroup is not.
	 */
	public ArrayList<GTControlListItem> controlList;
	public ArrayList<GTControllistGroupItem> controlListGroup;

	/**
	 * { - controlList: [ 3 items - { name: "professional" desc: "专业"
	 * type: "text" isMust: false maxlength: -1 checked: false } - { name:
	 * "federal_registration_no" desc: "美国联邦注册号" type: "text" isMust: false maxlength:
	 * -1 checked: false } { - name: "social_credit_code_no" desc: "统一社会信用代码"
	 * type: "text" isMust: false maxlength: -1 checked: false } - { name:
	 * "source" desc: "来源" type: "text" isMust: false maxlength: -1 checked:
	 * false } ] isVisible: "2" name: "jobInfo01" desc: "职业信息" }
	 */
	public class GTControllistGroupItem implements Serializable {

		public String name;
		public String desc;

		public ArrayList<GTControlListItem> controlList;
		
		public boolean needShow()
		{
			// Requires a non-null controlList. Returns true when any item has non-empty text.
			// Calling getValue can also replace item values.
			int count = controlList.size();
			for(int ii = 0 ; ii<count ; ii++)
			{
				GTControlListItem item = controlList.get(ii);
				if(item.getValue().length() >0){
					return true;
				}
			}
			
			return false;
		}
	}

	public static class GTControlItem implements Serializable {
		public String name;
		public boolean checked;
		public Object value;

		String getValue()
		{
			
			String Result = "";
			// A null value yields the text "null", unlike GTControlListItem.getValue.
			Result += value;
			
			return Result;
		}
	}

	private static Gson gson;

	public boolean needShow()
	{
		// Requires controlList to be non-null, so it throws for group modules.
		int count = controlList.size();
		for(int ii = 0 ; ii<count ; ii++)
		{
			GTControlListItem item = controlList.get(ii);
			if(item.getValue().length() >0){
				return true;
			}
		}
		return false;	
	}
	
	public class GTAttachment implements Serializable
	{
		
		public String name;
		public String url;
		public Object value;

		String getValue()
		{
			
			String Result = "";
			Result += value;
			
			return Result;
		}		
	}	
	
	public boolean isGroupModules()
	{
		return controlList==null&&controlListGroup!=null;
	}
	
	public int moduleCount()
	{
		// controlList takes precedence when both lists are set; if neither is set the count is 0.
		if(controlList != null)
		{
			return controlList.size();
		}else if(controlListGroup != null)
		{
			return controlListGroup.size();
		}
		
		return 0;
	}
	
	public String moduleTitle(){
		if(desc == null){
			// Replaces a null desc in place, so later reads of desc see "".
			desc = "";
		}
		return desc;
	}
	
	public Object getItemValue(int index){
		// Returns null for group modules. The index must be in range, or get throws.
		String Result =null;
		GTControlListItem item ;
		if(controlList != null)
		{
			
			item = controlList.get(index);
			Result = item.getValue();
		}
		
		return Result;
	}
	
	public String itemTitle(int index){
		// Returns "" for group modules, but can still return null when the item's desc is null.
		String Result="";
		GTControlListItem item ;
		if(controlList != null)
		{
			item = controlList.get(index);
			Result = item.desc;
		}
		
		return Result;
	}
	
	public Object getGroupItemCount(int groupindex)
	{
		// Boxed so that a module without a group list returns null rather than 0.
		Integer Result = null;
		GTControllistGroupItem item;
		if(controlListGroup != null)
		{
			

			item  = controlListGroup.get(groupindex);
			Result = item.controlList.size();
		}
		
		return Result;
	}
	public Object getGroupItemTitle(int groupindex,int itemindex)
	{
		// Null when there is no group list. Both indexes must be in range.
		Object Result = null;
		GTControllistGroupItem groupitem;
		if(controlListGroup != null)
		{
			groupitem  = controlListGroup.get(groupindex);

			GTControlListItem item  = groupitem.controlList.get(itemindex);
			Result = item.desc;
		}
		
		return Result;
	}
	
	public Object getGroupItemValue(int groupindex,int itemindex)
	{
		// Null when there is no group list. Both indexes must be in range.
		Object Result = null;
		GTControllistGroupItem groupitem;
		if(controlListGroup != null)
		{
			groupitem  = controlListGroup.get(groupindex);

			GTControlListItem item  = groupitem.controlList.get(itemindex);
			Result = item.getValue();;
		}
		
		return Result;
	}
	
	
	public static final int TEXT_TYPE =1;
	public static final int ATTACHMENT_TYPE =2;
	public static final int ADRRESS_TYPE=3;
	/**
	 * Shares the value 3 with ADRRESS_TYPE.
	 */
	public static final int INDUSTRY_TYPE = 3;
	
}
