/*
 * Caches contacts in connections.db, one table per user, through a single SQLiteOpenHelper shared
 * by all instances. Tables aren't made in onCreate; setTableName creates the current table on
 * demand, so constructing an instance or switching tables touches the database. Each row stores
 * the whole object as Gson JSON in data. id, type and online form the key, and owner_id and name
 * are copied out for filtering and sorting. query reads back only data and rebuilds the objects.
 */
package com.tr.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.model.obj.Connections;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存的联系人（好友、人脉、组织），每个用户一张表，整条记录以 JSON 保存
 */
public class ConnectionsDBManager {

	private static final String DB_NAME = "connections.db";
	private static final int DB_VERSION = 1;

	/** 全部 */
	public static final int FILTER_ALL = 6;
	/** 好友（线上用户） */
	public static final int FILTER_FRIEND = 3;
	/** 人脉（线下） */
	public static final int FILTER_PEOPLE = 7;
	/** 收藏的人脉（别人创建的线下人脉） */
	public static final int FILTER_COLLECT = 8;

	private static final String COL_ID = "id";
	private static final String COL_TYPE = "type";
	private static final String COL_ONLINE = "online";
	private static final String COL_OWNER = "owner_id";
	private static final String COL_NAME = "name";
	private static final String COL_DATA = "data";

	/**
	 * Created once, by the first constructor, with the application context, and reused by every
	 * instance.
	 */
	private static DBHelper sHelper;

	private final Gson mGson = new Gson();
	private String mTableName;

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Left empty because per-user tables are created by setTableName.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public ConnectionsDBManager(Context context, String tableName) {
		synchronized (ConnectionsDBManager.class) {
			if (sHelper == null) {
				sHelper = new DBHelper(context.getApplicationContext());
			}
		}
		setTableName(tableName);
	}

	/** 按登录时保存的表名（没有时按当前用户）建出管理对象 */
	public static ConnectionsDBManager buildConnectionsDBManager(Context context) {
		SharedPreferences sp = context.getSharedPreferences("firstLoginGetConnections", Context.MODE_PRIVATE);
		// A saved name, when present, overrides the one derived from the current user.
		String tableName = sp.getString("share_itemUserTableName", "");
		if (TextUtils.isEmpty(tableName)) {
			tableName = getDefaultTableName();
		}
		return new ConnectionsDBManager(context, tableName);
	}

	/** 当前用户的表名 */
	public static String getDefaultTableName() {
		String userId = App.getApp() == null ? "" : App.getUserID();
		// With no app instance or an empty user id this gives connections_guest; user 1234 gives
		// connections_1234.
		return "connections_" + (TextUtils.isEmpty(userId) ? "guest" : userId);
	}

	/** 表名只能由字母、数字、下划线组成，其它字符换成下划线 */
	private static String safeTableName(String tableName) {
		if (TextUtils.isEmpty(tableName)) {
			tableName = getDefaultTableName();
		}
		// Table names can't be bound as ? arguments, so they are concatenated into SQL; this keeps
		// only letters, digits and underscores. Example: a-b becomes a_b, and 9abc, which starts
		// with a digit, becomes t_9abc.
		String name = tableName.replaceAll("[^A-Za-z0-9_]", "_");
		if (!Character.isLetter(name.charAt(0)) && name.charAt(0) != '_') {
			name = "t_" + name;
		}
		return name;
	}

	public String getTableName() {
		return mTableName;
	}

	public synchronized void setTableName(String tableName) {
		mTableName = safeTableName(tableName);
		// The key is id plus type plus online, so the same id can hold separate rows under
		// different type and online values. A table left behind by a name change keeps its rows.
		sHelper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + mTableName + " (" + COL_ID
				+ " TEXT NOT NULL, " + COL_TYPE + " INTEGER NOT NULL, " + COL_ONLINE + " INTEGER NOT NULL, " + COL_OWNER
				+ " TEXT, " + COL_NAME + " TEXT, " + COL_DATA + " TEXT, PRIMARY KEY (" + COL_ID + ", " + COL_TYPE + ", "
				+ COL_ONLINE + "))");
	}

	/** 写入（已有的同一条覆盖） */
	public synchronized void insert(List<Connections> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		SQLiteDatabase db = sHelper.getWritableDatabase();
		// One transaction covers the batch: a failure before setTransactionSuccessful rolls back
		// every row of it.
		db.beginTransaction();
		try {
			for (Connections c : list) {
				// Entries without an id are skipped because id is part of the NOT NULL key.
				if (c == null || TextUtils.isEmpty(c.getId())) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put(COL_ID, c.getId());
				values.put(COL_TYPE, c.type);
				values.put(COL_ONLINE, c.isOnline() ? 1 : 0);
				values.put(COL_OWNER, c.getOwnerId());
				values.put(COL_NAME, c.getName());
				values.put(COL_DATA, mGson.toJson(c));
				// CONFLICT_REPLACE overwrites the row with the same id, type and online, so
				// reinserting a contact refreshes it.
				db.insertWithOnConflict(mTableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 清空本表 */
	public synchronized void clear() {
		sHelper.getWritableDatabase().delete(mTableName, null, null);
	}

	/** 删除一条：按 id、类型（1 人，2 组织）与是否线上用户 */
	public synchronized int delete(String id, int type, boolean online) {
		// Matches the full key, so at most one row is removed.
		return sHelper.getWritableDatabase().delete(mTableName,
				COL_ID + "=? AND " + COL_TYPE + "=? AND " + COL_ONLINE + "=?",
				new String[] { id, String.valueOf(type), online ? "1" : "0" });
	}

	/** 好友（线上用户），按名字排序 */
	public ArrayList<Connections> queryUserFriend(int start, int count) {
		return query(FILTER_FRIEND, start, count);
	}

	/** 按过滤类型分页读出 */
	public synchronized ArrayList<Connections> query(int filterType, int start, int count) {
		String selection = null;
		String[] args = null;
		switch (filterType) {
			case FILTER_FRIEND:
				selection = COL_TYPE + "=? AND " + COL_ONLINE + "=?";
				args = new String[] { String.valueOf(Connections.type_persion), "1" };
				break;
			case FILTER_PEOPLE:
				selection = COL_TYPE + "=? AND " + COL_ONLINE + "=?";
				args = new String[] { String.valueOf(Connections.type_persion), "0" };
				break;
			case FILTER_COLLECT:
				selection = COL_TYPE + "=? AND " + COL_ONLINE + "=? AND " + COL_OWNER + " IS NOT NULL AND " + COL_OWNER
						+ "<>? AND " + COL_OWNER + "<>''";
				// A collected contact is an offline person whose owner is set, is not empty, and
				// is not the current user.
				args = new String[] { String.valueOf(Connections.type_persion), "0",
						App.getApp() == null ? "" : App.getUserID() };
				break;
			// FILTER_ALL and any unlisted value leave selection null, so every row is read.
			default:
				break;
		}
		ArrayList<Connections> result = new ArrayList<Connections>();
		// The limit string uses SQLite's offset,count form. Start 20 with count 10 gives "20,10",
		// which is rows 21 to 30 ordered by name. Negative values become 0, and a count of 0
		// returns nothing.
		Cursor cursor = sHelper.getReadableDatabase().query(mTableName, new String[] { COL_DATA }, selection, args,
				null, null, COL_NAME + " ASC", Math.max(start, 0) + "," + Math.max(count, 0));
		try {
			while (cursor.moveToNext()) {
				String json = cursor.getString(0);
				if (json == null) {
					continue;
				}
				Connections c = mGson.fromJson(json, Connections.class);
				if (c != null) {
					result.add(c);
				}
			}
		} finally {
			cursor.close();
		}
		return result;
	}
}
