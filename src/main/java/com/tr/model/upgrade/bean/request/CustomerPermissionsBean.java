/*
 * Carries three permission flags as strings through plain getters and setters;
 * SaveCustomerPermissionRequest holds one of these when a customer's permissions are saved.
 */
package com.tr.model.upgrade.bean.request;

/**
 * All three flags start null until set. No "0" default is given, unlike BodyPermissionBean.
 */
public class CustomerPermissionsBean {

    private String connectFlag;
    private String publicFlag;
    private String shareFlag;

    /**
     * Stores any string as given, including null or values other than "0" and "1", with no check.
     */
    public void setConnectFlag(String connectFlag) {
        this.connectFlag = connectFlag;
    }

    public void setPublicFlag(String publicFlag) {
        this.publicFlag = publicFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getConnectFlag() {
        return connectFlag;
    }

    public String getPublicFlag() {
        return publicFlag;
    }

    public String getShareFlag() {
        return shareFlag;
    }
}
