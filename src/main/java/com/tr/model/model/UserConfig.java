package com.tr.model.model;

import java.io.Serializable;

public class UserConfig implements Serializable {

    public static final long serialVersionUID = 1L;
    public long id;
    public String ctime;//创建时间
    public String utime;//更新时间
    public User user;// 用户
    /**
     * These visibility flags are boxed and may be null. Unboxing a null one into an int throws
     * NullPointerException.
     */
    public Integer baseVisible;//基本信息
    public Integer contactVisible;//联系方式
    public Integer educationVisible;//教育培训
    public Integer jobVisible;// 工作经历
    public Integer zyVisible;//专业技能
    public Integer xqVisible;//兴趣爱好
    public Integer mettingVisible;//参加活动
    public Integer specialVisible;// 专业收入
    public Integer zjxqVisible;//再教育需求
    public Integer socialaActVisible;//社会活动
    public Integer personalInfoVisible;//个人信息


}
