package com.tr.welrolor.im;

import com.tr.welrolor.obj.IMBaseMessage;
import java.io.Serializable;
import java.util.List;

public class MGetMUCMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<IMBaseMessage> listMessage;

	public List<IMBaseMessage> getListMessage() {
		return listMessage;
	}

}
