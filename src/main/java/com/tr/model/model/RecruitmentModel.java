/*
 * Holds one recruitment posting: text fields for title, contact, owner and hiring details, plus
 * typed sub-objects for industry, position amount, salary range, education, working time, area and
 * custom tags.
 */
package com.tr.model.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.DemandAmount;
import com.tr.model.demand.DemandArea;
import com.tr.model.demand.IndustryData;
import com.tr.model.demand.TypeData;

import java.io.Serializable;
import java.util.List;

/**
 * 招聘
 */
public class RecruitmentModel implements Serializable {


    /**
     * These string fields start as empty strings rather than null, so they can be read without a
     * null check until something assigns null to them.
     */
    public String id = "";
    public String title = "";
    public String note = "";
    public String contact = "";
    public String phone = "";
    public String ownerId = "";
    public String ownerName = "";
    public String createTime = "";
    public IndustryData function;//所需行业
    public FindAmount amount;//所需职务
    public DemandAmount salaryRange;//招聘月薪
    public TypeData education;//学历要求
    public TypeData workingTime;// 工作年限
    public DemandArea area;//地区要求
    public String hireCompany;//招聘单位
    public String hireEmail;//发送简历邮箱
    public String advantage;//职位福利
    public List<CustomBean> userDefi;//自定义标签
    public int demandType = 0; /* 0 文本 1 图片 2 语音 */

    /**
     * They start at 0 (not set).
     */
    public long endTime = 0l, startTime = 0l;
    public int publicFlag;

}
