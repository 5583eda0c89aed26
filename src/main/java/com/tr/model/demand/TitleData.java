/*
 * Serializable title value with a visibility flag that is false by default.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class TitleData implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean isVisable;
	public String value;
}
