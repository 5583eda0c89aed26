package com.tr.welrolor.demand;

import java.io.Serializable;

public class BigDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String area;
	public String contact;
	public String createTime;
	public String demandAmount;
	public String demandType;
	public int endTime;
	public String id;
	public String industry;
	public String note;
	public String ownerId;
	public String ownerName;
	public String phone;
	public String publicFlag;
	public int startTime;
	public String title;
	public int type;
	public String userDefi;

}
