/*
 * One search hit. It has display fields such as title, content, image, company and time, plus the
 * int codes `type` and `productType`. Every field is public and has a getter but no setter.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class SearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String company;
	public String content;
	public String id;
	public String image;
	public String industrys;
	public int productType;
	/**
	 * Time is kept as the received String, so nothing here parses or orders it.
	 */
	public String time;
	public String title;
	public int type;

	public String getCompany() {
		return company;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getIndustrys() {
		return industrys;
	}

	public int getProductType() {
		return productType;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
