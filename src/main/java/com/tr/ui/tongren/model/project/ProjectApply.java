/*
 * Serializable record of one application to a project, holding creator, proposer and organization
 * details. The boolean isOrganization flags the applicant kind, and member size is held as a
 * string.
 */
package com.tr.ui.tongren.model.project;

import java.io.Serializable;

public class ProjectApply implements Serializable {
/* ================ 同人团申报Model ===================== */
	public String createrId;
    public String createrName;
    public boolean isOrganization;
    public String organizationId;
    public String organizationLogo;
    public String organizationMemberSize;
    public String organizationName;
    public String proposerId;
    public String proposerName;
    public String proposerfigureurl;
}
