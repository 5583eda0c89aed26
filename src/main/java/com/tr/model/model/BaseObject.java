/*
 * Serializable base of the People* models, holding creator and updater ids and names and creation
 * and update times. isFocuse starts false.
 */
package com.tr.model.model;

import java.io.Serializable;

public class BaseObject implements Serializable {

	public static final long serialVersionUID = 5391806681280589889L;

	// 创建人
	public Long createUserId;
	// 创建人
	public String createUserName;
	// 创建时间
	public String createTime;
	// 修改时间
	public String updateTime;
	// 更新人
	public Long updateUserId;
	// 更新人
	public String updateUserName;

	public boolean isFocuse = false;

}
