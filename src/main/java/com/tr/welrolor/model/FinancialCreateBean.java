package com.tr.welrolor.model;

import com.tr.welrolor.demand.AssoNewData;
import com.tr.welrolor.demand.CatalogData;
import com.tr.welrolor.demand.FinancialModel;
import com.tr.welrolor.demand.TagData;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * Same layout as the other create beans, with a FinancialModel as the demand payload.
 */
public class FinancialCreateBean implements Serializable{
	public FinancialModel demand;
	public int updateDynamic;
	public Permission permission;
	public List<AssoNewData> asso; // 人 和 组织

	public List<CatalogData> categoryIds;
	public List<TagData> tags;
}
