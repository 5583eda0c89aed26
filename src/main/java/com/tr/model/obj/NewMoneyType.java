/*
 * A money type with string id, name and abbr fields.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class NewMoneyType implements Serializable{

	public String id;
	public String name;
	public String abbr;
}
