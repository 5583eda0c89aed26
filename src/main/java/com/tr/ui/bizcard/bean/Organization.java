package com.tr.ui.bizcard.bean;

/**
 * 单位
 */
public class Organization extends CardField<OrganizationItem> {
}
