/*
 * Serializable wrapper around a single nullable Long id.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class Organ_Id implements Serializable{
	public Long id;
}
