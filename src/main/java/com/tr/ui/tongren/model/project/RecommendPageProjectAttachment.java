/*
 * Package-private attachment record with file metadata in fileIndex. It has no accessors and is
 * not Serializable.
 */
package com.tr.ui.tongren.model.project;

class RecommendPageProjectAttachment {
	private long createTime;
	private long createrId;
	private long id;
	private RecommendPageProjectFileIndex fileIndex;
	private String taskId;
	private long projectId;
	private long updateTime;
	public RecommendPageProjectAttachment() {
	}
}
