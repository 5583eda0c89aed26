/*
 * A user's report about a person, made of a reason and free-text content.
 */
package com.tr.ui.people.model;

import java.io.Serializable;

/**
 * <p>Title: Report</p>
 */
public class Report implements Serializable{

	public Long userId;
	public Long personId;
	public String reason;
	public String content;
	
	
}
