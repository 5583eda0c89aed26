package com.tr.welrolor.demand;

import java.util.ArrayList;
import java.io.Serializable;

public class AttachMent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String PageBean;
	public ArrayList<PageBean> page;

	public ArrayList<PageBean> getPage() {
		return page;
	}

}
