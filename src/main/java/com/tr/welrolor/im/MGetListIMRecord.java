package com.tr.welrolor.im;

import java.io.Serializable;

public class MGetListIMRecord implements Serializable {

	private static final long serialVersionUID = 1L;


}
