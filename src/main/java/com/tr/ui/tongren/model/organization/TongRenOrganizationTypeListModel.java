/*
 * Wraps a list of organization type entries so they serialize as one object.
 */
package com.tr.ui.tongren.model.organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *组织类型Model 
 *
 */
public class TongRenOrganizationTypeListModel implements Serializable{
	private static final long serialVersionUID = 3329772002492786651L;
	private List<TongRenOrganizationTypeModel> data;
	public TongRenOrganizationTypeListModel(){
		
	}
	/**
	 * When data is unset, this creates an empty list and reuses it afterward, so callers can
	 * iterate without a null check.
	 */
	public List<TongRenOrganizationTypeModel> getData() {
		if (data == null) {
			data = new ArrayList<TongRenOrganizationTypeModel>();
		}
		return data;
	}
}
