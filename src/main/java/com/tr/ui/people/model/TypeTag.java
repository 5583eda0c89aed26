/*
 * Tag with an id, a name and an integer type, where TYPE_DEFINED is a non-final static set to 0.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * <p>Title: TypeTag</p>
 */
public class TypeTag implements Serializable {

	public static final long serialVersionUID = -4662106043586962685L;
	public static int TYPE_DEFINED = 0;

    public Long id;
	public String name;	//Tag的名字
 	public int type;
}
