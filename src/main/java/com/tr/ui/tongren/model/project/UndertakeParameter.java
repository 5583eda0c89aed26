package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description:项目承接参数实体类
 * projectId:the id of project.
 * organizationId:the id of group.
 * recipientId: the id of undertaker.
 */
public class UndertakeParameter implements Serializable{
	/**
	 * Unlike ApplyParameter, these ids have no default and start as null.
	 */
	public String projectId ; //项目id
	public String organizationId;//同人团ID
	public String recipientId ;//承接者id
	public UndertakeParameter() {
	}
}
