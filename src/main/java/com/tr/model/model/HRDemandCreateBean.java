/*
 * Wraps an HRDemandModel with a NewPermission and its associated people and organizations.
 */
package com.tr.model.model;

import com.tr.model.demand.AssoNewData;
import com.tr.model.home.NewPermission;

import java.io.Serializable;
import java.util.List;

public class HRDemandCreateBean implements Serializable{
	public HRDemandModel demand;
	public NewPermission permission;
	public List<AssoNewData> asso; // 人 和 组织

}
