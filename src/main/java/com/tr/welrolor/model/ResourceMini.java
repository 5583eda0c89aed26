package com.tr.welrolor.model;

import java.io.Serializable;

public class ResourceMini implements Serializable {

	private static final long serialVersionUID = 1L;
}
