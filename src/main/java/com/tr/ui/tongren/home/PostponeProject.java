/*
 * Carries the four values sent in a postpone request, all as strings.
 */
package com.tr.ui.tongren.home;

class PostponeProject {

	public String projectId;
	public String content;
	public String cycle;
	public String organizationId;
	

}
