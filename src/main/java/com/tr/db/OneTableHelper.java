/*
 * A SQLiteOpenHelper for single-table databases: the caller supplies the table name and its column
 * definitions, which are concatenated into CREATE TABLE. The version is fixed at 1, and onUpgrade
 * drops the table and recreates it empty.
 */
package com.tr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 只有一张表的本地库：建库时建表，升级时删表重建
 */
class OneTableHelper extends SQLiteOpenHelper {

	private final String mTable;
	private final String mColumns;

	/** columns：建表语句括号里的列定义 */
	OneTableHelper(Context context, String dbName, String table, String columns) {
		super(context.getApplicationContext(), dbName, null, 1);
		mTable = table;
		mColumns = columns;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + mTable + " (" + mColumns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + mTable);
		onCreate(db);
	}
}
