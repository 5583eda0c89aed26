/*
 * Serializable demand record holding the amount, contact, owner, time range, type and public flag.
 * userDefi holds com.tr.model.demand.CustomBean items, not the knowledge-package class of the same
 * name.
 */
package com.tr.model.model;

import com.tr.model.demand.CustomBean;
import com.tr.model.demand.TypeData;
import java.io.Serializable;
import java.util.List;

public class EducationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public FindAmount amount;
	public String contact;
	public int demandType;
	public long endTime;
	public String id;
	public String note;
	public String ownerId;
	public String ownerName;
	public String phone;
	public int publicFlag;
	public long startTime;
	public String title;
	public TypeData type;
	public List<CustomBean> userDefi;
}
