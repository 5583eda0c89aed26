/*
 * Serializable catalog entry: string id, name and type id.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class CatalogData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String typeId;
}
