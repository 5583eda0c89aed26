/*
 * Deletes a user's chat records for one group from chat_record.db. Unlike the other managers, each
 * instance owns its own helper.
 */
package com.tr.db;

import android.content.Context;

/**
 * 社群聊天的本地记录，按当前用户与群组保存
 */
public class ChatRecordDBManager {

	private static final String DB_NAME = "chat_record.db";
	private static final String TABLE = "chat_record";
	private static final String COL_USER_ID = "user_id";
	private static final String COL_GROUP_ID = "group_id";

	private final OneTableHelper helper;

	public ChatRecordDBManager(Context context) {
		helper = new OneTableHelper(context, DB_NAME, TABLE,
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_USER_ID + " TEXT NOT NULL, " + COL_GROUP_ID
						+ " TEXT NOT NULL, message_id TEXT, send_time INTEGER, content TEXT");
	}

	/** 清空该用户在该群组的全部聊天记录，返回删除的条数 */
	public synchronized int deleteAll(String userId, String groupId) {
		if (userId == null || groupId == null) {
			return 0;
		}
		// The helper is closed in finally even when delete throws, so the next call reopens the
		// database. The delete count is taken before the close runs.
		try {
			return helper.getWritableDatabase().delete(TABLE, COL_USER_ID + "=? AND " + COL_GROUP_ID + "=?",
					new String[] { userId, groupId });
		} finally {
			helper.close();
		}
	}
}
