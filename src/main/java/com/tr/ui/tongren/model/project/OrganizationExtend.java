/*
 * Package-private serializable holder for an organization's extra attributes, holding only a logo
 * task id read through one getter.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：组织扩展属性实体
 */
class OrganizationExtend implements Serializable {

	private static final long serialVersionUID = 1031935191922858868L;
	private String logoTaskId;

	public OrganizationExtend() {}
	
	
	public String getLogoTaskId() {
		return logoTaskId;
	}
}
