/*
 * Serializable extra task attributes: a file name and size with setters, a remind flag, and a
 * public list of assigned users.
 */
package com.tr.ui.tongren.model.task;

import java.io.Serializable;
import java.util.List;

/**
 * Description：任务扩展属性实体
 */
public class TaskExtend implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fileName;
	private int fileSize;
	private boolean requreRemind;
	
	public List<AssignUserInfo>  assignInfo;

	public TaskExtend(){
	}
	
	public int getFileSize() {
		return fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * This boolean getter uses the get prefix and the field's requreRemind spelling. The flag has
	 * no setter here and defaults to false.
	 */
	public boolean getRequreRemind() {
		return requreRemind;
	}
}
