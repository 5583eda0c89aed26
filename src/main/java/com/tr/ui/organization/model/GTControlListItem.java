/*
 * Models one form control from a user template as Gson builds it, and turns its loosely typed
 * value into display text. getValue and getValueLocation switch on the type string; for region
 * controls, and for industry controls in getValue, they first replace a Gson LinkedTreeMap value
 * with an Area or GTIndustry through setValue, so later calls see the typed object. Reading a
 * value can therefore change the item: in the final fallback branch of either method a null value
 * becomes an empty string, and getValue gives an industry item that lacks a name an empty
 * GTIndustry.
 */
package com.tr.ui.organization.model;

import com.google.gson.internal.LinkedTreeMap;
import com.tr.ui.organization.GTIndustry;

import java.io.Serializable;
import java.util.ArrayList;

public class GTControlListItem implements Serializable
{
	
	public String name;
	public String desc;
	public String type;
	public boolean isMust;
	public int maxlength;
	public ArrayList<GTUserTemplateModuleInfo.GTControlItem>items;
	/**
	 * Starts as whatever Gson built from the JSON, such as a String or LinkedTreeMap, and may be
	 * replaced by an Area, GTIndustry or empty string when read.
	 */
	public Object value;
	public boolean checked;

	public void setValue(Object vlaue)
	{
		value = vlaue;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	/**
	 * {desc="公司名称", checked=false, name=company, isMust=true, type=text},
	 * 
	 */	
	
	public String getValue()
	{
		// A null type yields an empty string; the editor type casts the value straight to String,
		// so a null value comes back as null here rather than as an empty string.
		String Result ="";
		if(type == null){
			
		}else if(type.equals("editor")){
			Result = (String)value;
		}else if(type.equals("region")){
			// 从 Gson 解析出的 map 转为 Area
			if (value instanceof LinkedTreeMap) {
				Area area = new Area();
				LinkedTreeMap tm = (LinkedTreeMap) value;
				
				// Only the country, province, city and county keys are copied; any other key, such
				// as an address, is ignored, and each value is cast to String.
				for (Object o : tm.keySet()) {
					String key = (String) o;

					String value = (String) tm.get(key);
					switch (key) {
					case "country": {
						area.country = value;
					}
						break;
					case "province": {
						area.province = value;
					}
						break;
					case "city": {
						area.city = value;
					}
						break;
					case "county": {
						area.county = value;
					}
						break;
					}

				}
				// Once the map is replaced by the Area, the next call skips this conversion and
				// goes straight to formatting.
				setValue(area);
			}
			
			Area area_result = (Area)value;
			Result = "";
			if(area_result!=null){
				if(area_result.country !=null){
					Result += area_result.country;
				}
				if(area_result.province !=null){
					Result += area_result.province;
				}
				// City is left out when it equals the province, so China, Beijing, Beijing,
				// Chaoyang prints as ChinaBeijingChaoyang; unlike Area.toString, the address is
				// never included.
				if(area_result.city !=null && !area_result.city.equals(area_result.province)){
					Result += area_result.city;
				}
				if(area_result.county !=null){
					Result += area_result.county;
				}
			}
		}else if(type.equals("attachment"))
		{
			// Attachment values print through toString, with null giving an empty string.
			Result = value == null ? "" : value.toString();
		}else if(type.equals("industry")){
			 
			if(value instanceof LinkedTreeMap)
			{
				GTIndustry area = new GTIndustry(); 
				LinkedTreeMap tm =(LinkedTreeMap) value;
				for (Object o : tm.keySet()) {
					String key = (String) o;
					
					// The value is read with toString rather than cast, because Gson parses
					// untyped JSON numbers as doubles.
					String value = tm.get(key).toString();
					if(key.equals("industry"))
					{
						area.industry = value;
					}
					if(key.equals("industryId"))
					{
						// 去掉数值解析产生的 ".0" 后缀
						int pos = value.indexOf(".0");
						// For an id parsed as 12.0 this keeps "12"; an id with no ".0" is kept as
						// it is.
						if(pos!=-1)
						{
							area.industryId = value.substring(0, pos);
						}else{
							area.industryId = value;
						}
					}
				}
				setValue(area);
			}
			
			GTIndustry area_result = (GTIndustry)value;
			Result = "";
			// With no industry name the value is reset to a GTIndustry with empty fields and the
			// result stays empty, so later reads find a non-null object.
			if(area_result==null || area_result.industry == null)
			{
				GTIndustry Industry = new GTIndustry() ;
				Industry.industry="";
				Industry.industryId ="";
				setValue(Industry);
			}else{
				Result = area_result.industry;
			}			
		}else{
				// Text and every other unlisted type print the value by string concatenation; a
				// null value is first replaced with an empty string, so the result is "" rather
				// than "null".
				if(value == null)
				{
					setValue("");
				}
				
			Result += value;
		}
		return Result;
	}
	
	/**
	 * Returns one part of a region value, chosen by location being "province", "city" or "county";
	 * other non-null types behave like the fallback in getValue, and a null type or a region part
	 * that is null gives an empty string.
	 */
	public String getValueLocation(String location)
	{
		String Result ="";
		if(type == null){
			
		}else if(type.equals("region")){
			if (value instanceof LinkedTreeMap) {
				Area area = new Area();
				LinkedTreeMap tm = (LinkedTreeMap) value;
				
				for (Object o : tm.keySet()) {
					String key = (String) o;

					String value = (String) tm.get(key);
					switch (key) {
					case "country": {
						area.country = value;
					}
						break;
					case "province": {
						area.province = value;
					}
						break;
					case "city": {
						area.city = value;
					}
						break;
					case "county": {
						area.county = value;
					}
						break;
					}

				}
				setValue(area);
			}
			
			Area area_result = (Area)value;
			Result = "";
			if(area_result!=null){
				// Location names one part, so at most one of these three checks matches; for
				// example location "city" on an Area with city Chaoyang returns Chaoyang.
				if(area_result.province !=null &&  "province".equals(location)){
					Result = area_result.province;
				}else if(area_result.city !=null &&  "city".equals(location)){
					Result = area_result.city;
				}
				if(area_result.county !=null &&  "county".equals(location)){
					Result = area_result.county;
				}
			}
		}else{
				if(value == null)
				{
					setValue("");
				}
				Result += value;
		}
		return Result;
	}
	
	/**
	 * TEXT_TYPE =1;
		ATTACHMENT_TYPE =2;
		ADRRESS_TYPE=3;
		 * 
	 * 
	 */
	private static final int TEXT_TYPE =1;
	public static final int ATTACHMENT_TYPE =2;
	private static final int ADRRESS_TYPE=3;
	/**
	 * Has the same value, 3, as ADRRESS_TYPE, which getValueType also returns for industry
	 * controls.
	 */
	private static final int INDUSTRY_TYPE = 3;
	
	/**
	 * Maps the type string to a code: "district" and "industry" give 3, "attachment" gives 2, and
	 * everything else, "region" included, gives 1; type must be non-null, since equals is called
	 * on it.
	 */
	public int getValueType(){
		if(type.equals("district") || type.equals("industry") ) 
		{
			return ADRRESS_TYPE;
		}else if(type.equals("attachment"))
		{
			return ATTACHMENT_TYPE;
		}else
		{
			return TEXT_TYPE;
		}
	}

}
