/*
 * Groups the parts of a project demand to be created: the demand itself, its tags, associations,
 * categories, permission and an updateDynamic value, all public fields that start null or zero.
 */
package com.tr.model.model;

import com.tr.model.ProjectDemandModel;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.TagData;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * 项目需求对象
 */
public class ProjectDemandCreateBean implements Serializable {
    public ProjectDemandModel demand;
    public List<TagData> tags;
    public List<AssoNewData> asso;
    public Permission permission; // 权限
    public int updateDynamic;
    public List<CatalogData> categoryIds;

}
