/*
 * Task creation parameters. The text fields default to empty strings, while taskId and the parent
 * taskPid stay null.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class AddTask implements Serializable {
	public String title = "";
	public String organizationId = "";
	public String description = "";
	public String users = "";
	public String startDate = "";
	public String endDate = "";
	public String taskId;//任务ID
	public String taskPid;//父任务ID
}
