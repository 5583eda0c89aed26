/*
 * Serializable parameter pairing a task id with an organization id.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class TaskDesignatedParameter implements Serializable {
	public String taskId ;//任务ID
	public String organizationId;//同人团ID
}
