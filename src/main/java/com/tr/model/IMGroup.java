/*
 * Holds a group's type code, member list and text attributes in private fields that start unset,
 * with null or 0.
 */
package com.tr.model;

import java.util.ArrayList;

public class IMGroup {

	/**
	 * These type codes are non-final statics, so any code can reassign them.
	 */
	public static int grouptypemeeting = 1;
	public static int grouptypegroup = 2;

	/**
	 * Starts at 0, which matches neither grouptypemeeting (1) nor grouptypegroup (2).
	 */
	private int groupType = 0;
	private ArrayList<IMPerson> persons = null;
	private String time = null;
	private String bankroll = null;
	private String category = null;
	private String area_type = null;
	private String area_id = null;
	private String description = null;
}
