/*
 * Serializable record for a road-show file of a meeting topic: local path, name, size, MIME type
 * and uploaded URL, plus a flag and the original file for when an existing meeting is edited.
 */
package com.tr.ui.conference.square;

import com.tr.model.conference.JTFile2ForHY;

import java.io.Serializable;

/**
 * 议题的路演文件：本地路径、名称、大小、类型及上传后的地址；编辑已有活动时带原来的文件
 */
public class MRoadShowFile implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	public String fileName;
	public String filePath;
	public long fileSize;
	public String mimeType;
	public String url;
	/** 是否编辑原有活动的文件 */
	public boolean isAlterMeeting;
	/** 编辑时原有的文件 */
	public JTFile2ForHY alterFile;
}
