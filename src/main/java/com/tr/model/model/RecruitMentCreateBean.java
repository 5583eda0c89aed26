/*
 * Has the same shape as the project-demand create bean but wraps a RecruitmentModel, along with
 * its tags, associations, categories, permission and updateDynamic value.
 */
package com.tr.model.model;

import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.TagData;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * 招聘需求
 */
public class RecruitMentCreateBean implements Serializable {
    public RecruitmentModel demand;
    public List<TagData> tags;
    public List<AssoNewData> asso;
    public Permission permission; // 权限
    public int updateDynamic;
    public List<CatalogData> categoryIds;

}
