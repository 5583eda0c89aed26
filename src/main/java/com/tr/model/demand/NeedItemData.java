/*
 * Serializable list entry for a demand, with its creation time, id, int type and a TitleData
 * title.
 */
package com.tr.model.demand;

import java.io.Serializable;

public class NeedItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createTime;
	public String demandId;
	public int demandType;
	public TitleData title;
}
