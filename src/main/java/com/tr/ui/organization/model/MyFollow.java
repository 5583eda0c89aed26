/*
 * Followed organizations, in exactly the same page shape as MyOrganization.
 */
package com.tr.ui.organization.model;

/** 我关注的组织，一页（与我创建或加入的组织同形） */
public class MyFollow extends MyOrganization {
    private static final long serialVersionUID = 1L;
}
