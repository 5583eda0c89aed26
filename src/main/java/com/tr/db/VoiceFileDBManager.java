/*
 * Keeps a lasting two-way map between a voice file URL and a download id in one SQLite table.
 * insert writes or replaces the row for a URL, the two query overloads look it up from either
 * side, and delete drops rows by download id. Every instance shares one static helper, so all of
 * them read and write the same database file.
 */
package com.tr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 问答语音的下载记录：语音地址与系统 DownloadManager 的下载编号一一对应
 */
public class VoiceFileDBManager {

	private static final String DB_NAME = "voice_file.db";
	private static final String TABLE = "voice_file";
	private static final String COL_URL = "url";
	private static final String COL_DOWNLOAD_ID = "download_id";

	/**
	 * Shared by every instance. The first constructor call creates it and it is never replaced, so
	 * the context given to later constructors is not used for it.
	 */
	private static OneTableHelper sHelper;

	public VoiceFileDBManager(Context context) {
		synchronized (VoiceFileDBManager.class) {
			if (sHelper == null) {
				sHelper = new OneTableHelper(context, DB_NAME, TABLE,
						COL_URL + " TEXT PRIMARY KEY, " + COL_DOWNLOAD_ID + " INTEGER NOT NULL");
			}
		}
	}

	/** 记下一次下载（同一地址只留最新的一次） */
	public synchronized void insert(String url, long downloadId) {
		if (url == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(COL_URL, url);
		values.put(COL_DOWNLOAD_ID, downloadId);
		// url is the primary key, so with CONFLICT_REPLACE a second insert for the same URL
		// overwrites its download id instead of failing.
		sHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 地址对应的下载编号，没有记录时为 -1 */
	public synchronized long query(String url) {
		// insert ignores a null URL, so no row can hold one, and -1 is returned without querying.
		if (url == null) {
			return -1;
		}
		Cursor cursor = sHelper.getReadableDatabase().query(TABLE, new String[] { COL_DOWNLOAD_ID }, COL_URL + "=?",
				new String[] { url }, null, null, null);
		try {
			// The URL is the primary key, so at most one row can match and moveToFirst lands on
			// it.
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	/** 下载编号对应的地址，没有记录时为 null */
	public synchronized String query(long downloadId) {
		Cursor cursor = sHelper.getReadableDatabase().query(TABLE, new String[] { COL_URL }, COL_DOWNLOAD_ID + "=?",
				new String[] { String.valueOf(downloadId) }, null, null, null);
		try {
			// download_id is not declared unique. If several URLs carry the same id, this returns
			// the URL of whichever row the query yields first.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 删除下载编号的记录 */
	public synchronized void delete(long downloadId) {
		// Removes every row with this id. An id with no row deletes nothing.
		sHelper.getWritableDatabase().delete(TABLE, COL_DOWNLOAD_ID + "=?", new String[] { String.valueOf(downloadId) });
	}
}
