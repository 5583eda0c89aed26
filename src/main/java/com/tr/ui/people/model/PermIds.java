/*
 * Groups permission ids: a dule flag that defaults to true, plus three PermissPeople subtype lists
 * that start empty.
 */
package com.tr.ui.people.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PermIds implements Serializable {

	/**
	 * <p>Title: PermIds</p>
	 */
	public static final long serialVersionUID = -4893442325385620545L;
	/**
	 * This is a Boolean wrapper, so it can still be set to null after construction.
	 */
	public Boolean dule = true;
	public List<PersonPermDales> dales = new ArrayList<PersonPermDales>();
	public List<PersonPermZhongles> zhongles = new ArrayList<PersonPermZhongles>();
	public List<PersonPermXiaoles> xiaoles = new ArrayList<PersonPermXiaoles>(); 
}
