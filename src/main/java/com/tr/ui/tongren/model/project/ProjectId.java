/*
 * Request holder for one project id. The constructor does not set type, so it stays 0 until
 * assigned.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

public class ProjectId implements Serializable {
	public String	projectId;
	public int type;
	public ProjectId(String projectId) {
		super();
		this.projectId = projectId;
	}

}
