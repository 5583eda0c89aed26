package com.tr.model.upgrade.bean.request;

import java.io.Serializable;

public class BodyPermissionBean implements Serializable {
    public int resType;//资源类型，根据后台规则自定义,
    public long resId;//资源标识,
    public String resOwnerId;//资源所有者用户id
    /**
     * Flags are strings, not numbers or booleans. All three default to "0", closed.
     */
    public String connectFlag = "0";//连接权限允许否，允许对资源进行连接反馈 '0'是关闭' '1'是开启
    public String shareFlag = "0";//共享权限允许否，允许对资源进行分享 '0'是关闭' '1'是开启
    public String publicFlag = "0";//公开权限允许否，允许对资源公开 '0'是关闭' '1'是开启
    public String perId = "";
}
