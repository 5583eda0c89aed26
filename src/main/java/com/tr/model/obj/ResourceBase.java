/*
 * Base state for a resource shown in a list: where it comes from and whether the user has selected
 * it.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class ResourceBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 资源来源：我的 / 平台
	 */
	public enum ResourceAttribute {
		My, Platform
	}

	/**
	 * New objects start as `My` until `setAttribute` or the public field changes them.
	 */
	public ResourceAttribute attribute = ResourceAttribute.My;

	/**
	 * Starts false, so every new resource begins unselected.
	 */
	public boolean selected;

	public ResourceAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(ResourceAttribute attribute) {
		this.attribute = attribute;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
