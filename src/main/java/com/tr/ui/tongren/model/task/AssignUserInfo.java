/*
 * Serializable entry for one assigned user, holding an id, a name and a path string.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;

public class AssignUserInfo implements Serializable {
	public long id;//被指定人ID --指定他人执行任务成功后会返回
	public String path;
	public String name;
}
