package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class AddOrganizationTask  implements Serializable {
	public String  title;//同人团任务类型
	public String  taskDescription;//同人团任务描述
	public String  organizationId;//同人团ID
	public String  startTime;//开始时间
	public String  endTime;//结束时间
	public String  attachId;//附件ID
	/**
	 * Only performerId defaults to empty. The other fields start as null.
	 */
	public String performerId = "";//被指定人ID
}
