/*
 * Keeps one row per user in app_data.db, through a single helper shared by every instance and
 * created by the first constructor call.
 */
package com.tr.db;

import android.content.Context;

/**
 * 本机登录过的账号数据，每个用户一行；退出登录时删掉该用户的一行
 */
public class AppDataDBManager {

	private static final String DB_NAME = "app_data.db";
	private static final String TABLE = "app_data";
	private static final String COL_USER_ID = "user_id";

	private static OneTableHelper sHelper;

	public AppDataDBManager(Context context) {
		synchronized (AppDataDBManager.class) {
			if (sHelper == null) {
				sHelper = new OneTableHelper(context, DB_NAME, TABLE,
						COL_USER_ID + " TEXT PRIMARY KEY, user_name TEXT, data TEXT, update_time INTEGER");
			}
		}
	}

	/** 删除该用户保存的数据，返回删除的行数 */
	public synchronized int delete(String userId) {
		// A null id deletes nothing. Otherwise user_id is the primary key, so the returned count
		// is 0 or 1.
		if (userId == null) {
			return 0;
		}
		return sHelper.getWritableDatabase().delete(TABLE, COL_USER_ID + "=?", new String[] { userId });
	}
}
