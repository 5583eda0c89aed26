package com.tr.ui.common;

/**
 * Joint (related) resources: the kinds of resource that can be related to one another.
 */
public class JointResourceFragment {

	/** 资源类型：人脉、组织、知识、事件（需求） */
	public enum ResourceType {
		People, Organization, Knowledge, Affair
	}
}
