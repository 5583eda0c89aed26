/*
 * Package-private serializable holder of a resource's file size, which Resource reads through
 * getFileSize.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：资源扩展属性实体
 */
class ResourceExtend implements Serializable {

	private static final long serialVersionUID = -8261167169172585033L;
	private long fileSize;

	public ResourceExtend(){
	}


	public long getFileSize() {
		return fileSize;
	}
}
