package com.tr.model.upgrade.bean.request;

//"permissions":{"isUse":"","isSearch":"0","shareFlag":"0","connectFlag":"1","isInvalid":"","publicFlag":"0"}
public class Permission {
    /**
     * Flags are ints here, while the sample above carries them as strings.
     */
    public int shareFlag;//共享权限允许否，允许对资源进行分享 0'是关闭' '1'是开启
    public int connectFlag;//连接权限允许否，允许对资源进行连接反馈 '0'是关闭' '1'是开启
    public int publicFlag;//公开权限允许否，允许对资源公开 '0'是关闭' '1'是开启


}
