/*
 * Serializable edit parameters for an organization task. Start and end times are plain strings
 * that are not parsed here.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class EditOrganizationTask  implements Serializable {
	public String organizationTaskId;//同人团任务ID
	public String performerId;//同人团任务接受人ID
	public String startTime;//开始时间
	public String endTime;//结束时间
	public String organizationId;//同人团ID
}
