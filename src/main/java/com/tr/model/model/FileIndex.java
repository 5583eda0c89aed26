/*
 * Describes one uploaded file: uploader id and name, creation time, path, title, size, status,
 * CRC32 and MD5 checksums, module type and task id.
 */
package com.tr.model.model;

import java.io.Serializable;

public class FileIndex implements Serializable {

	public long author;// 上传人

	public String authorName;

	public String ctime; // 创建时间

	public String id;

	public String crc32;

	public String filePath; // 文件路径

	public String fileTitle; // 文件名

	public boolean status; // 文件状态

	public long fileSize; // 文件大小

	public String md5;

	public int moduleType;// 模块

	public String taskId; //任务ID
}
