package com.tr.welrolor.demand;

import java.io.Serializable;

public class NewDemandListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createTime;
	public String demandId;
	public String demandTitle;
	public String demandTypeId;
	public String id;
	public String shareId;
	public String sup_Dem;
	public String demandAmount;
	public String demandType;
	public String noteIgnoreHtml;
	public String title;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getDemandAmount() {
		return demandAmount;
	}

	public String getDemandType() {
		return demandType;
	}

	public String getNoteIgnoreHtml() {
		return noteIgnoreHtml;
	}

	public String getTitle() {
		return title;
	}

}
