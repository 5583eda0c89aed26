/*
 * Serializable record of one connection tied to a customer: numeric ids and type codes, the
 * connection's name and owner, several descriptive text fields, and a link and picture path.
 */
package com.tr.ui.organization.model;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {

	public static final long serialVersionUID =  1L;

	public Long id;
	public Long customerId;
	public Long ownerid;
	public Long connid;
	public Integer conntype;
	public Integer columntype;
	public String columnpath;
	public String connname;
	public String owner;
	public Integer allasso;
	public String hy;
	public String career;
	public String company;
	public String tag;
	public String requirementtype;
	public String address;
	public String url;
	public String picpath;
}
