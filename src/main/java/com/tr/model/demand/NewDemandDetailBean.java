/*
 * Serializable detail record of one demand that joins common fields (title, note, area, owner,
 * tags, categories, attachments, amounts, permission) with fields used only by some demand kinds,
 * such as industry for contacts and salary, function, education and employer details for hiring.
 * Most String fields start as "" rather than null, while list and object fields start null, so
 * readers must check those.
 */
package com.tr.model.demand;

import com.tr.model.model.FindAmount;
import com.tr.ui.organization.model.permission.Permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewDemandDetailBean implements Serializable {
	/**
	 * All defaults come from the field initializers below.
	 */
	public NewDemandDetailBean() {
	}

	public String id = "";
	public String title = "";// 标题
	public String note = "";
	public DemandArea area;// 地区
	public String contact = "";// 联系人
	public String phone = "";// 联系人电话
	public String ownerId = "";
	public String ownerName = "";
	public String createTime = "";
	public int demandType = 0;
	public List<TagData> tags;// 标签
	public String firstPicPath = "";
	public String noteAppImgCss;
	public List<CatalogData> categoryIds;// 分类
	public List<String> attachmentUrls;// url
	public String startTime;
	public String endTime;
	public String ownerIsVirtual;
	public int updateDynamic;
	public int collectionFlag = 0;
	public String noteIgnoreHtml = "";
	public List<AssoNewData> assoList;// 关联列表
	public DemandAmount demandAmount;
	public TypeData department;// 部门
	public TypeData type;// 类型

	// 人脉属性
	public IndustryData industry;// 行业
	public TypeData workingTime;// 关系时间、排期、工期

	// 雇佣特有属性
	public DemandAmount salaryRange;// 薪资范围
	/**
	 * Reuses IndustryData, so the two levels of a function sit in its industry and catagory
	 * fields.
	 */
	public IndustryData function;// 职能
	public TypeData education;// 学历
	public String hireCompany;// 雇佣企业名称
	public String advantage;// 雇佣优势
	public String hireEmail;// 雇佣email
	public int readCount;// 阅读数
	public Permission permission;
	public ArrayList<CustomBean> userDefi;
	public FindAmount amount;
	public FindAmount projCycle;
	public int ifFriend;

	@Override
	public String toString() {
		// Labels title as "tvTitle" and leaves out fields such as noteAppImgCss, startTime,
		// endTime, ownerIsVirtual, noteIgnoreHtml, assoList, userDefi, projCycle, readCount and
		// ifFriend; nested objects are printed through their own toString.
		return "NewDemandDetailBean [id=" + id + ", tvTitle=" + title
				+ ", note=" + note + ", area=" + area + ", contact=" + contact
				+ ", phone=" + phone + ", ownerId=" + ownerId + ", ownerName="
				+ ownerName + ", createTime=" + createTime + ", demandType="
				+ demandType + ", tags=" + tags + ", firstPicPath="
				+ firstPicPath + ", categoryIds=" + categoryIds
				+ ", attachmentUrls=" + attachmentUrls + ", type=" + type
				+ ", department=" + department + ", industry=" + industry
				+ ", demandAmount=" + demandAmount + ", permission="
				+ permission + ", amount=" + amount + ", salaryRange="
				+ salaryRange + ", function=" + function + ", education="
				+ education + ", workingTime=" + workingTime
				+ ", hireCompany=" + hireCompany + ", advantage=" + advantage
				+ ", hireEmail=" + hireEmail + "]";
	}

}
