/*
 * Serializable attachment record with creator, status, create and update times, and a validity
 * window. The file metadata itself lives in the nested fileIndex.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 
 * @Description: 项目站发布，附件JavaBeen类
 */
public class ProjectFile implements Serializable{
	public long createTime;
	public long createrId;
	public String status;
	public long updateTime;
	public long validityEndTime;
	public long validityStartTime;
	public ProjectFileIndex fileIndex;
}
