/*
 * Serializable pair of an organization id and a project id, both null until assigned.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ProjectAndOrganizationId implements Serializable {
	public String	organizationId;//组织ID
	public String	projectId;//project ID
}
