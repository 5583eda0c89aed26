/*
 * Serializable record of an image or video path, with visibility and shadow flags, a type code,
 * and an optional file name, file id and thumbnail path.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String path;
	public boolean isVideo;
	public int type;
	public boolean isVisable;
	public boolean isShadow = false;
	public String filename;
	public String fileid;
	public String thumbnailspath;
	/**
	 * This form leaves filename, fileid and thumbnailspath null, so readers must check them before
	 * use.
	 */
	public ImageItem(String path, boolean isVideo) {
		this.path = path;
		this.isVideo = isVideo;
	}
	public ImageItem(String path, boolean isVideo,String filename,String fileid) {
		this.path = path;
		this.isVideo = isVideo;
		this.filename = filename;
		this.fileid = fileid;
	}
}
