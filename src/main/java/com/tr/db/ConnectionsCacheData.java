/*
 * Wraps a ConnectionsDBManager for paged reads and remembers the filter between calls. Each method
 * does nothing, or returns an empty list, when the manager is null.
 */
package com.tr.db;

import com.tr.model.obj.Connections;

import java.util.ArrayList;

/**
 * 联系人缓存的读取：记住当前的过滤类型，按页从 ConnectionsDBManager 读出
 */
public class ConnectionsCacheData {

	private final ConnectionsDBManager mDBManager;
	/**
	 * Stays FILTER_ALL until setFilterType is called, so reads return every row.
	 */
	private int mFilterType = ConnectionsDBManager.FILTER_ALL;

	public ConnectionsCacheData(ConnectionsDBManager dbManager) {
		mDBManager = dbManager;
	}

	/** 换到另一张表（拉取服务写完的新表） */
	public void setTableName(String tableName) {
		if (mDBManager != null) {
			mDBManager.setTableName(tableName);
		}
	}

	/** 6 全部，3 好友，7 人脉，8 收藏 */
	public void setFilterType(int filterType) {
		mFilterType = filterType;
	}

	/** 从第 start 条起读 count 条 */
	public ArrayList<Connections> getDate(int start, int count) {
		if (mDBManager == null) {
			return new ArrayList<Connections>();
		}
		// start and count become the query's offset and row limit.
		return mDBManager.query(mFilterType, start, count);
	}

	/** 服务器删除成功后同步删掉缓存里的那一条 */
	public void delete(String id, int type, boolean online) {
		if (mDBManager != null && id != null) {
			mDBManager.delete(id, type, online);
		}
	}
}
