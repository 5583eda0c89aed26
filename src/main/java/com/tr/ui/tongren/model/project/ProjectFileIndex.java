/*
 * Serializable file metadata for an attachment. Every field, including size, type, time and the
 * crc32 and md5 checksums, is held as a String.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 
 * @Description: 附件
 */
public class ProjectFileIndex implements Serializable{
	public String author;
	public String authorName;
	public String crc32;
	public String ctime;
	public String filePath;
	public String fileSize;
	public String fileTitle;
	public String fileType;
	public String id;
	public String md5;
	public String moduleType;
	public String status;
	public String taskId;
}
