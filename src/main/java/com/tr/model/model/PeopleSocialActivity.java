/*
 * Holds a person's social-activity section: description, referral and peer-evaluation text, plus
 * lists of activities and personal lines.
 */
package com.tr.model.model;

import java.util.ArrayList;

/**
 * 社会活动
 *
 */
public class PeopleSocialActivity extends BaseObject {

    public static final long serialVersionUID = -7931904431419730697L;

    public String description;//个人信息的描述

    public ArrayList<PeopleBean> activityList;//参加的活动、演讲列表

    public String referrals;//专业收入（提成）
    public String fellow;//同行评估

    public ArrayList<PeoplePersonalLine> personalLineList;//个人信息的描述

    public Long id;// 主键


    /**
     * Fills only the three text fields, so activityList, personalLineList and id stay null until
     * set and need null checks before use.
     */
    public PeopleSocialActivity(String referrals, String fellow, String descirption) {

        this.referrals = referrals;
        this.fellow = fellow;
        this.description = descirption;
    }


}
