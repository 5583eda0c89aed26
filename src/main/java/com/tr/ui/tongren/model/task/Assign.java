/*
 * Serializable parameters naming a task, two organization ids and a users string.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class Assign implements Serializable {
	public String orgId;//组织ID
	public String users;//用户ID
	public String organizationId;//同人团ID
	public String taskId;//任务ID
}
