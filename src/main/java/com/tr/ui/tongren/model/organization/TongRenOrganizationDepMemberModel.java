/*
 * Holds one member as listed inside a department and converts it into the general organization
 * member type. The conversion maps the fields one to one. It turns the numeric id into text, and
 * it carries the management roles across only when they exist. Unlike the general member type,
 * this getter for roles can return null.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;

/**
 * 分组里的一个成员
 */
public class TongRenOrganizationDepMemberModel implements Serializable {
    private static final long serialVersionUID = -4140361025893146315L;

    private long userId;
    private String userName;
    private String userPic;
    private String roleName;
    private String depName;
    /**
     * Reuses the nested roles type of the general member model, so toInternalMember can pass the
     * same object on as is.
     */
    private TongRenOrganizationMemberModel.Extend extend;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /** 可能为 null */
    public TongRenOrganizationMemberModel.Extend getExtend() {
        return extend;
    }

    public void setExtend(TongRenOrganizationMemberModel.Extend extend) {
        this.extend = extend;
    }

    /** 转成成员选择等页面用的成员 */
    public TongRenOrganizationMemberModel toInternalMember() {
        // Builds a fresh member on every call. For example, userId 42 becomes the string "42", and
        // userPic is stored as the logo.
        TongRenOrganizationMemberModel member = new TongRenOrganizationMemberModel();
        member.setUserId(String.valueOf(userId));
        member.setUserName(userName);
        member.setLogo(userPic);
        member.setRoleName(roleName);
        member.setDepName(depName);
        // When extend is null nothing is set, and the target's getExtend then lazily creates an
        // empty Extend. Otherwise the same Extend object is shared, not copied.
        if (extend != null) {
            member.setExtend(extend);
        }
        return member;
    }
}
