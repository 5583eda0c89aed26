/*
 * Serializable record of a company's registration details, location, industry, logo and comment.
 * It also holds lists of investments, shareholders, people, change history, reports and contact
 * info, each built from an inner class. Every top-level String field starts as an empty string
 * rather than null. The list fields and all fields of the inner classes start as null. The nested
 * classes are non-static, so each needs an enclosing GTCompanyInfo to be created and carries a
 * reference to it.
 */
package com.tr.model.user;

import java.io.Serializable;
import java.util.ArrayList;

public class GTCompanyInfo implements Serializable {

	public long id;

	public String name = "";
	public String telephone = "";
	public String url = "";
	public String utime = "";
	public String ctime = "";

	public String source = "";
	public String taskid = "";
	public String crawl_datetime = "";

	/**
	 * Registration data such as capital, dates and terms is kept as plain text, not as parsed
	 * numbers or dates.
	 */
	public String registration_number = "";
	public String organization_code = "";
	public String credit_code = "";
	public String operating_state = "";
	public String ctype = "";
	public String set_up_time = "";

	public String legal_representative = "";
	public String registered_capital = "";
	public String business_term = "";
	public String registration_authority = "";
	public String date_issue = "";
	public String address = "";
	public String industry_involved = "";
	public String business_scope = "";
	public String company_profile = "";

	public String province = "";
	public String city = "";
	public String county = "";

	public String firstIndustry = "";
	public String secondIndustry = "";

	public String picLogo = "";
	public String name_old = "";
	
	
	/**
	 * These fields have no initialiser, so they start at 0, false and 0.
	 */
	public int virtual;
	public boolean current;
	public long customerId;

	/**
	 * None of the lists is created here, so code that reads them must handle null.
	 */
	public ArrayList<GTCompanyInvestments> investment;

	public ArrayList<GTCompanyShareholders> shareholders;

	public ArrayList<GTCompanyPerson> people;

	public ArrayList<GTCompanyChange> change;

	public ArrayList<GTReportInfo> report;

	public ArrayList<GTCompanyFInfo> finfo;
	
	public long createById;
	
	public String comment = "";

	public class GTCompanyFInfo implements Serializable {

		public String email;
		public String phone;
		public String website;
		public String finfoaddress;
	}

	public class GTReportInfo implements Serializable {
		public String rtime;
		public String report;

	}

	public class GTCompanyChange implements Serializable {
		public String time_change;
		public String content_change;
		public String after_change;
		public String before_change;

	}

	public class GTCompanyPerson implements Serializable {
		public String pname;
		public String job;

	}

	public class GTCompanyShareholders implements Serializable {

		public String shar_name;
		public String investment_rate;
		public String investment;
		public String sjob;
	}

	public class GTCompanyInvestments implements Serializable {
		public String cname;

		public String legp;

		public String state;

		public String investment;

		public String industry;
		public String web;

	}

}
