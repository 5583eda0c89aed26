package com.tr.welrolor.obj;

import java.io.Serializable;
import java.util.List;

public class MUCDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imGroupId;
	public String moduleId;
	public String compereID;
	public String id;
	public List<ConnectionsMini> listConnectionsMini;
	public String subject;

	public String getCompereID() {
		return compereID;
	}

	public String getId() {
		return id;
	}

	public List<ConnectionsMini> getListConnectionsMini() {
		return listConnectionsMini;
	}

	public String getSubject() {
		return subject;
	}

}
