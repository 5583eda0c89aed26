/*
 * Keeps per-thread download progress for resumable downloads in a SQLite table keyed by download
 * path and thread id. All instances share one static open helper built from the application
 * context. A download first calls save to write a row per thread, then update to move each
 * thread's count, reads back with getData or getDownLength, and calls delete once finished; update
 * never inserts, so a thread id without a saved row is not recorded.
 */
package com.utils.file.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 断点续传记录：每个下载地址、每个线程已下载的字节数
 */
public class FileService {

	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "filedownlog";

	/**
	 * Created by the first constructor call; contexts passed to later calls are ignored.
	 */
	private static DBOpenHelper sHelper;

	private static class DBOpenHelper extends SQLiteOpenHelper {

		DBOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, downpath TEXT NOT NULL, threadid INTEGER NOT NULL, "
					+ "downlength INTEGER NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops every saved progress row instead of migrating it.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	public FileService(Context context) {
		// Locks on the class because the helper field is static and instances may be built on
		// several threads.
		synchronized (FileService.class) {
			if (sHelper == null) {
				sHelper = new DBOpenHelper(context.getApplicationContext());
			}
		}
	}

	/** 该地址已下载的总字节数，没有记录时为 0 */
	public synchronized long getDownLength(String path) {
		if (path == null) {
			return 0;
		}
		Cursor cursor = sHelper.getReadableDatabase().rawQuery(
				"SELECT SUM(downlength) FROM " + TABLE + " WHERE downpath=?", new String[] { path });
		try {
			// SUM over no rows yields one NULL row, so the isNull check turns it into 0; three
			// thread rows holding 100, 200 and 300 give 600.
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** 各线程已下载的字节数 */
	public synchronized Map<Integer, Integer> getData(String path) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		Cursor cursor = sHelper.getReadableDatabase().rawQuery(
				"SELECT threadid, downlength FROM " + TABLE + " WHERE downpath=?", new String[] { path });
		try {
			while (cursor.moveToNext()) {
				// A repeated thread id keeps the later row's length.
				data.put(cursor.getInt(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return data;
	}

	/** 记下各线程的起始进度（先删掉旧记录） */
	public synchronized void save(String path, Map<Integer, Integer> map) {
		SQLiteDatabase db = sHelper.getWritableDatabase();
		// The delete and the inserts commit together, so a failure leaves the old rows in place.
		db.beginTransaction();
		try {
			db.delete(TABLE, "downpath=?", new String[] { path });
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("downpath", path);
				values.put("threadid", entry.getKey());
				values.put("downlength", entry.getValue());
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 更新某线程的进度 */
	public synchronized void update(String path, int threadId, int pos) {
		ContentValues values = new ContentValues();
		values.put("downlength", pos);
		sHelper.getWritableDatabase().update(TABLE, values, "downpath=? AND threadid=?",
				new String[] { path, String.valueOf(threadId) });
	}

	/** 下载完成后删除该地址的记录 */
	public synchronized void delete(String path) {
		sHelper.getWritableDatabase().delete(TABLE, "downpath=?", new String[] { path });
	}
}
