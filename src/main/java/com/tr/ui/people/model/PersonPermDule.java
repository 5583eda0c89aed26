/*
 * Wraps one Boolean permission value, which stays null until it is assigned.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class PersonPermDule implements Serializable {

	/**
	 * <p>Title: PersonPermDule</p>
	 */
	public static final long serialVersionUID = -2648141978024791787L;
	public Boolean value;
}
