package com.tr.welrolor;

import java.io.Serializable;

public class SimpleResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean succeed;

	public boolean isSucceed() {
		return succeed;
	}

}
