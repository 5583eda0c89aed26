/*
 * Serializable record pairing a numeric cid with a string _id and a name.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class MongoId implements Serializable{
	public static final long serialVersionUID = 8724959156505418442L;
	public Long cid;
	public String _id;
	public String name;
}
