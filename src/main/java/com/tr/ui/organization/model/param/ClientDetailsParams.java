/*
 * Serializable customer detail payload with identity, contact, industry, area and flag fields,
 * plus template modules whose control lists carry the form values. getIndustry and getArea scan
 * moudles in order and return the first matching control's value, or an empty string when nothing
 * matches. Both methods expect moudles and each controlList they scan to be non-null.
 */
package com.tr.ui.organization.model.param;

import com.tr.ui.organization.model.Area;
import com.tr.ui.organization.model.GTControlListItem;
import com.tr.ui.organization.model.GTUserTemplateModuleInfo;
import com.tr.ui.organization.model.profile.CustomerPhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientDetailsParams implements Serializable {
	private static final long serialVersionUID = -4458575818040149176L;

	public String auth;//id是否从第3方导入 0代表从第3方导入    1代表本地角色 ，本地创建
	public List<Long> columns;
	public boolean black;
	public String discribe;
	public int templateId;
	public ArrayList<GTUserTemplateModuleInfo> moudles;
	public List<CustomerPhone> phoneList;
	public String picLogo;
	public String name;
	public List<String> industrys;
	public ArrayList<String> industryIds;
	public Area area;
	public long id;
	public String type;
	public String linkMobile;
	public String linkEmail;
	public Long customerId; //查询客户详情参数
	public String friends;
	public long createById;
	public String virtual;
	public Long userId;
	public String isCollect;
	public String shortName;
	public String stockNum;
	public String createType;
	public String directory;

	public String isListing;
	
	// 获取行业
	public String getIndustry() {
		for (int i = 0; i < moudles.size(); i++) {
			GTUserTemplateModuleInfo m = moudles.get(i);
			// Only modules with moudleId 1 and at least one control are searched, and the first
			// control of value type 3 wins; for example, controls typed 1, 3, 3 return the second
			// control's value.
			if (m.moudleId == 1 && m.controlList.size() > 0) {
				// 检查到基本信息 查找行业类型标题
				List<GTControlListItem> c = m.controlList;
				for (int j = 0; j < c.size(); j++) {
					GTControlListItem item = c.get(j);
					if (item.getValueType() == 3) {
						// 返回行业标题
						return item.getValue();
					}
				}
			}
		}
		return "";
	}
	// 获取区域
	public String getArea() {
		for (int i = 0; i < moudles.size(); i++) {
			GTUserTemplateModuleInfo m = moudles.get(i);
			// Modules 1 and 2 are both searched for a control named district with a non-empty
			// value, so an empty district in module 1 falls through to module 2.
			if(m.moudleId==1||m.moudleId==2){
				//检查到基本信息,基本联系信息 查找区域类型标题
				for(int k=0;k<m.controlList.size();k++){
					if(m.controlList.get(k).name.equals("district")&&!m.controlList.get(k).getValue().equals("")){
						return m.controlList.get(k).getValue();
					}
				}
			}
		}
		return "";
	}
}
