/*
 * Serializable record for one department, with its id, name, phone, fax, website and address, plus
 * a list of Relation entries and a list of CustomerPersonalLine records.
 */
package com.tr.ui.organization.model.government;

import com.tr.ui.organization.model.Relation;
import com.tr.ui.organization.model.profile.CustomerPersonalLine;

import java.io.Serializable;
import java.util.List;

public class DepartMentsInfo implements Serializable {
public static final long serialVersionUID = 1L;
	public long id;
	public String departName;
	public List<Relation> list;
	public List<CustomerPersonalLine> propertyList;
	public String phone;
	public String fax;
	public String website;
	public String address;
}
