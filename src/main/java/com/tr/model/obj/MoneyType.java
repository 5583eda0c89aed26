/*
 * A tag and display name pair for a kind of money; only `name` has a getter.
 */
package com.tr.model.obj;

import java.io.Serializable;

public class MoneyType implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tag;
	public String name;

	public String getName() {
		return name;
	}
}
