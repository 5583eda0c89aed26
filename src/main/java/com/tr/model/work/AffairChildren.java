/*
 * Serializable entry holding an id, an integer status that defaults to 0, and an empty title.
 */
package com.tr.model.work;

import java.io.Serializable;


public class AffairChildren implements Serializable {

	public long id;
	public int status = 0;
	public String title = "";
}
