/*
 * Serializable class whose only content is the request type constant below.
 */
package com.tr.model.connections;

import java.io.Serializable;

public class FriendRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 好友请求对象类型：1 个人
	 */
	public static final int type_persion = 1;
}
