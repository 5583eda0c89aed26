/*
 * Pairs a nullable person id with a primitive share id that defaults to 0.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class PersonCollectId implements Serializable{

	public Long personId;

	public long shareId;
	
	
}
