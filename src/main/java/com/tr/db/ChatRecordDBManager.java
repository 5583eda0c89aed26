package com.tr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 社群聊天的本地记录，按当前用户与群组保存
 */
public class ChatRecordDBManager {

	private static final String DB_NAME = "chat_record.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "chat_record";
	private static final String COL_USER_ID = "user_id";
	private static final String COL_GROUP_ID = "group_id";

	private static DBHelper sHelper;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_USER_ID
					+ " TEXT NOT NULL, " + COL_GROUP_ID + " TEXT NOT NULL, message_id TEXT, send_time INTEGER, "
					+ "content TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	public ChatRecordDBManager(Context context) {
		synchronized (ChatRecordDBManager.class) {
			if (sHelper == null) {
				sHelper = new DBHelper(context.getApplicationContext());
			}
		}
	}

	/** 清空该用户在该群组的全部聊天记录，返回删除的条数 */
	public synchronized int deleteAll(String userId, String groupId) {
		if (userId == null || groupId == null) {
			return 0;
		}
		return sHelper.getWritableDatabase().delete(TABLE, COL_USER_ID + "=? AND " + COL_GROUP_ID + "=?",
				new String[] { userId, groupId });
	}
}
