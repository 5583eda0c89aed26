package com.tr.welrolor.obj;

import java.io.Serializable;

public class IMBaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String index;
	public String jtFile;
	public String recvID;
	public int type;

	public String getIndex() {
		return index;
	}

	public String getJtFile() {
		return jtFile;
	}

	public String getRecvID() {
		return recvID;
	}

	public int getType() {
		return type;
	}

}
