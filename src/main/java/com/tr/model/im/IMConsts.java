/*
 * Shared static constants for chat types and a broadcast code.
 */
package com.tr.model.im;

public class IMConsts {

	public static final int CHAT_TYPE = 1; // 单聊
	public static final int MUC_TYPE = 2; // 群聊
	
	public static final String IM_BROADCAST = "200";
}
