package com.tr.model.upgrade.bean.request;

//{"permissions":"{"isInvalid":"0","shareFlag":"0","connectFlag":"1","publicFlag":"0"}",
// "personId":"1552322153170","isSearch":"0"}

//"permissions":{"isUse":"","isSearch":"0","shareFlag":"0","connectFlag":"1","isInvalid":"","publicFlag":"0"}
public class PersonPermissionSaveBean {
    /**
     * Left null until assigned. isSearch is an int, although the sample carries it quoted.
     */
    public Permission permissions;//权限
    public long personId;
    public int isSearch;//搜到了
}
