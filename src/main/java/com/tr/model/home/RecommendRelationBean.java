/*
 * Serializable recommendation relation with a source name and two int codes, all read through
 * getters.
 */
package com.tr.model.home;

import java.io.Serializable;

public class RecommendRelationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sourceName;
	/**
	 * Both int codes read 0 when absent.
	 */
	public int sourceType;
	public int type;

	public String getSourceName() {
		return sourceName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public int getType() {
		return type;
	}
}
