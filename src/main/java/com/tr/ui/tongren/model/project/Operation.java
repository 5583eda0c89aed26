/*
 * Serializable operation-log record whose public fields are read and written directly. It declares
 * no serialVersionUID, so the default computed one applies.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：操作记录Model
 */
public class Operation  implements Serializable{
	
	public String id;
	public String name;
	public long operactionTime;
	public String operationCode;
	public String operationUid;
	public String organizationTaskId;//同人团任务ID
	public String projectId;//项目ID
	public String remark;
}
