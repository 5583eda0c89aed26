/*
 * Serializable group of resources under one classification name, int type and prefix.
 */
package com.tr.model.joint;

import java.io.Serializable;
import java.util.List;

public class JointResource_classify implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no getter, so it is read by direct field access only.
	 */
	public String prefix;
	public String classifyName;
	public int classifyType;
	/**
	 * Starts as an empty list so getResources is non-null on a new instance.
	 */
	public List<JointResource_Base> resources = new java.util.ArrayList<JointResource_Base>();

	public String getClassifyName() {
		return classifyName;
	}

	public int getClassifyType() {
		return classifyType;
	}

	public List<JointResource_Base> getResources() {
		return resources;
	}
}
