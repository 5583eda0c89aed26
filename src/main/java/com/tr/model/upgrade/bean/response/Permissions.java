/*
 * Three integer permission flags, each zero unless filled.
 */
package com.tr.model.upgrade.bean.response;

public class Permissions {
    // 关注权限
    public int connectFlag;
    // 公开权限
    public int publicFlag;
    // 转发权限
    public int shareFlag;
}
