package com.tr.welrolor.im;

import java.io.Serializable;
import java.util.List;

public class MSendMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Object> forwardSocialsResponseDataList;
	public boolean isLive;
	public boolean succeed;

	public boolean isSucceed() {
		return succeed;
	}

}
