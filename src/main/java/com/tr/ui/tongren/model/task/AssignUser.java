/*
 * Serializable wrapper around a list of assigned users' info.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;
import java.util.List;

public class AssignUser implements Serializable {
	public List<AssignUserInfo>  assignInfo;//用户信息
}
