/*
 * Plain record of a column's name, id and URL, all kept as strings.
 */
package com.tr.ui.organization.model.param;

public class Columns {
	public String name;
	public String id;
	public String url;
}
