/*
 * Id-and-name pair that the three permission-holder list element types extend.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

public class PermissPeople implements Serializable{
	public Long id;
	public String name;
}
