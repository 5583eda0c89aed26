/*
 * Request holder for loading tasks: organization id, latest time, page size as a string, and type.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class TaskParameter implements Serializable {
	public String organizationId ;//同人团ID
	public long time ;//当前任务更新最新时间
	public String pageSize;//一页显示数据个数
	public String type;//刷新类型
}
