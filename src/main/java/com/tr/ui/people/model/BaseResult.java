/*
 * Shared reply base carrying a success flag and an optional Long id.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private static final long serialVersionUID = 349777069184495657L;

	public boolean success;

	public Long id;
}
