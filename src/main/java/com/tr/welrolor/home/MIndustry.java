package com.tr.welrolor.home;

import java.io.Serializable;

public class MIndustry implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
