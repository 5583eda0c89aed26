/*
 * Serializable class with no fields of its own, so instances carry no data.
 */
package com.tr.model.home;

import java.io.Serializable;

public class MHomePageNumInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
