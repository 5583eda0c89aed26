/*
 * Serializable BaseModel result with a permission object, a search flag and a success flag.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.newcategory.BaseModel;
import com.tr.model.upgrade.bean.request.Permission;

import java.io.Serializable;

/**
 * Description:权限相关
 */
public class PermissionResponse extends BaseModel implements Serializable{
    public Permission permissions;
    /**
     * Any value other than 1 or 0 is not covered by the existing convention.
     */
    public int isSearch;//1人搜到用户 0 没有搜到
    public boolean success;
}
