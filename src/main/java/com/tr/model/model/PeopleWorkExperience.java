/*
 * Holds one work-experience record: company, department, industry, position, start and end times
 * kept as strings, contact and reference text, and a list of personal lines.
 */
package com.tr.model.model;

import java.util.ArrayList;

/**
 * 工作经历
 *
 */
public class PeopleWorkExperience extends BaseObject{

    public static final long serialVersionUID = 2485688432817917896L;
    public String description;
    /**
     * There is no constructor, so this starts false and the other fields start null until
     * assigned.
     */
    public boolean currentStatus;// 当前状态
    public String references;
    public String position; //职务（ 职位、职责描述 ）
    public String startTime; //开始
    public String endTime;// 结束
    public String tel;
    public ArrayList<PeoplePersonalLine> personalLineList;//个人信息的描述
    /**工作单位、企业、机构**/
    public String company;
    /**单位行业**/
    public String companyIndustry;
    /**部门**/
    public String department;
    public Long id;// 主键



}
