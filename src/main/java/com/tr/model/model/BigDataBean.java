/*
 * Wraps a BigDataModel demand with its permission, an updateDynamic value, associated people and
 * organizations, and category and tag lists.
 */
package com.tr.model.model;

import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.BigDataModel;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.TagData;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.List;

public class BigDataBean implements Serializable{
	public BigDataModel demand;
	public int updateDynamic;
	public Permission permission;
	public List<AssoNewData> asso; // 人 和 组织

	public List<CatalogData> categoryIds;
	public List<TagData> tags;
}
