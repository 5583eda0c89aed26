/*
 * Package-private serializable holder of extra project details: a status code plus the recipient's
 * id, time, logo, name, organization id and type. The fields are only read through getters, and
 * nothing in this class sets them.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

class ProjectDetailExtend implements Serializable {

	private static final long serialVersionUID = -4115596037656718583L;

	private int projectStatus;
	/**
	 * The getter keeps the same recipientUerId spelling, so renaming one without the other breaks
	 * callers of getRecipientUerId.
	 */
	private long recipientUerId;
	private long recipientTime;
	private String recipientLogo;
	private String recipientName;
	private String recipientOrgId;
	private String recipientType;
	
	public ProjectDetailExtend(){
	}
	
	
	public int getProjectStatus() {
		return projectStatus;
	}
	public long getRecipientUerId() {
		return recipientUerId;
	}
	public long getRecipientTime() {
		return recipientTime;
	}
	public String getRecipientLogo() {
		return recipientLogo;
	}
	public String getRecipientName() {
		return recipientName;
	}
	public String getRecipientOrgId() {
		return recipientOrgId;
	}
	public String getRecipientType() {
		return recipientType;
	}
}
