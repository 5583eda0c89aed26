package com.tr.model.obj;

import java.io.Serializable;

/**
 * Serializable picture entry of a dynamic post with URLs, width, height and file size. DynamicNews
 * uses sourcePath of the first entry as a share card image.
 */
public class DynamicPicturePath implements Serializable {

	private static final long serialVersionUID = 1L;

	public String orgUrl;
	public int sourceHight;
	public String sourcePath;
	public int sourceWidth;
	public String fileSize;

	public String getOrgUrl() {
		return orgUrl;
	}

	public void setOrgUrl(String orgUrl) {
		this.orgUrl = orgUrl;
	}

	public int getSourceHight() {
		return sourceHight;
	}

	public void setSourceHight(int sourceHight) {
		this.sourceHight = sourceHight;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public int getSourceWidth() {
		return sourceWidth;
	}

	public void setSourceWidth(int sourceWidth) {
		this.sourceWidth = sourceWidth;
	}

	public String getFileSize() {
		return fileSize;
	}
}
