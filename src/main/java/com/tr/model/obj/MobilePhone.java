/*
 * Pairs a mobile number with a display name in public fields; only `mobile` has a getter, and both
 * fields have setters.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class MobilePhone implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mobile;
	public String name;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}
}
