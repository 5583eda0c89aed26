/*
 * Serializable link from an affair to another item, holding a type code, label, related id, title,
 * picture path and a relateTime string. The five-argument constructor turns a null label into "",
 * and BUAffar's duplicate check calls equals on that label.
 */
package com.tr.model.work;

import java.io.Serializable;

public class BUAffarRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	public String label;
	public long relateId;
	public String title;

	public String getLabel() {
		return label;
	}

	public long getRelateId() {
		return relateId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * p 人脉, o 组织, k 知识, r 事务
	 */
	public String type;
	public String relateTime;
	public String picPath;

	public BUAffarRelation() {
	}

	public BUAffarRelation(String type, String label, long relateId, String title, String picPath) {
		this.type = type;
		this.label = label == null ? "" : label;
		this.relateId = relateId;
		this.title = title;
		this.picPath = picPath;
	}

	public String getType() {
		return type;
	}
}
