/*
 * Holds one contact from an organization's resources: a numeric user id, a person name, a picture
 * path and a company. The class has getters only, so every value is set from outside the class.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 组织资源中的一个人脉
 */
public class TongRenOrganizationConnectionModel implements Serializable {
    private static final long serialVersionUID = 2901715382265720013L;

    private long userId;
    private String personName;
    private String picPath;
    private String company;

    public long getUserId() {
        return userId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getCompany() {
        return company;
    }
}
