/*
 * Request holder of an organization id, a long time value and a type string.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class TaskOrganizationParameter implements Serializable {
	public String orgId ;//同人团ID
	public long time ;//当前任务最新时间
	public String type;
}
