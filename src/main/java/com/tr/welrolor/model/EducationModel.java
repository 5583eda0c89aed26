package com.tr.welrolor.model;

import java.io.Serializable;

public class EducationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public FindAmount amount;
	public String contact;
	public String demandType;
	public long endTime;
	public String id;
	public String note;
	public String ownerId;
	public String ownerName;
	public String phone;
	public String publicFlag;
	public long startTime;
	public String title;
	public int type;
	public String userDefi;

}
