/*
 * Holds one application to take on a project. The class exposes only id and status. The project,
 * applicant and time fields are stored but have no accessors here.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description：项目的一条承接申请。status：0 申请中，1 已同意，2 已拒绝
 */
public class Apply implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private long projectId;
	private long proposerId;
	private String proposerName;
	private int status;
	private long applyTime;

	public long getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}
}
