package com.tr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本机登录过的账号数据，每个用户一行；退出登录时删掉该用户的一行
 */
public class AppDataDBManager {

	private static final String DB_NAME = "app_data.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "app_data";
	private static final String COL_USER_ID = "user_id";

	private static DBHelper sHelper;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_USER_ID + " TEXT PRIMARY KEY, "
					+ "user_name TEXT, data TEXT, update_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	public AppDataDBManager(Context context) {
		synchronized (AppDataDBManager.class) {
			if (sHelper == null) {
				sHelper = new DBHelper(context.getApplicationContext());
			}
		}
	}

	/** 删除该用户保存的数据，返回删除的行数 */
	public synchronized int delete(String userId) {
		if (userId == null) {
			return 0;
		}
		return sHelper.getWritableDatabase().delete(TABLE, COL_USER_ID + "=?", new String[] { userId });
	}
}
