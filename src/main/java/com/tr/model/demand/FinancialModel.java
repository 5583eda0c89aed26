/*
 * Serializable content of a demand, combining nested area, amount, industry and type objects with
 * contact details, times, a public flag and user-defined entries.
 */
package com.tr.model.demand;

import java.io.Serializable;
import java.util.List;

public class FinancialModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public DemandArea area;
	public List<String> attachmentUrls;
	public String contact;
	/**
	 * createTime is text while startTime and endTime are longs, so the two kinds of time are not
	 * interchangeable.
	 */
	public String createTime;
	public DemandAmount demandAmount;
	public int demandType;
	public long endTime;
	public String id;
	public IndustryData industry;
	public String note;
	public String ownerId;
	public String ownerName;
	public String phone;
	public int publicFlag;
	public long startTime;
	public String title;
	public TypeData type;
	/**
	 * Each entry is a CustomBean name/value/content triple; the list is null until assigned.
	 */
	public List<CustomBean> userDefi;
}
