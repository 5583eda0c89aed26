/*
 * Serializable share payload of image URL, text, title and title URL.
 */
package com.tr.model.home;

import java.io.Serializable;

public class MShareContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageUrl;
	public String shareText;
	public String title;
	/**
	 * Has a setter but no getter, so it is read by direct field access only.
	 */
	public String titleUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}
}
