package com.tr.ui.tongren.model.project;

import java.io.Serializable;

/**
 * Description:添加/取消添加可参与者
 * ProjectID:the id of project.
 * publisherID:the creator of project.
 * OrganizationID:the id of publishing group.
 */
public class ApplyParameter implements Serializable {
	/**
	 * Ids start as empty strings rather than null.
	 */
	public String projectId = ""; //项目id
	public String publisherId = ""; //发布者id--userid
	public String organizationId = "";//同人团ID
	public ApplyParameter() {
	}
}
