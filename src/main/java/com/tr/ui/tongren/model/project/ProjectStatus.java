/*
 * Holds an apply status, initialized to an empty string rather than null.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * 项目（招聘）=》 同人团申报
 */
public class ProjectStatus implements Serializable{
	public String applyStatus;
	public ProjectStatus() {
		applyStatus = "";
	}
}
