/*
 * Pairs a dule flag with permission ids, and unlike PermIds neither field starts initialised.
 */
package com.tr.ui.people.model;

/**
 * 部分可见接口传输添加参数用于恢复上次的设置
 * */
public class PersonPermissionExt {
	public Boolean dule;
	public PermIds permIds;
}
