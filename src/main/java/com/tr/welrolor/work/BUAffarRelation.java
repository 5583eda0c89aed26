package com.tr.welrolor.work;

import java.io.Serializable;

public class BUAffarRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean relateTime;
	public String label;
	public long relateId;
	public String title;

	public String getLabel() {
		return label;
	}

	public long getRelateId() {
		return relateId;
	}

	public String getTitle() {
		return title;
	}

}
