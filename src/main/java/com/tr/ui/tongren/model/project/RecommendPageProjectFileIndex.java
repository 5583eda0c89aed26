/*
 * Package-private file metadata without accessors. Unlike ProjectFileIndex, it types author as
 * long, size, type and module as int, and status as boolean.
 */
package com.tr.ui.tongren.model.project;

class RecommendPageProjectFileIndex {
	private long author;
	private String authorName;
	private String crc32;
	private String ctime;
	private String id;
	private String filePath;
	private String fileTitle;
	private int fileSize;
	private int fileType;
	private int moduleType;
	private boolean status;
	private String md5;
	private String taskId;
	public RecommendPageProjectFileIndex() {
	}
}
