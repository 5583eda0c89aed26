/*
 * Serializable code entry with id, parent id, name, sort key, order number and code type.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class CodeSort implements Serializable {

	public static final long serialVersionUID = -6800065622225396060L;

	public Long id;

	public Long pid;

	public String name;

	public String sortId;

	public String orderNo;

	public String codeType;
}
