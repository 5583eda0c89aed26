/*
 * Serializable bundle of four ASSOData lists named r, p, o and k, plus private id and toOneId
 * fields that no shown method reads or sets.
 */
package com.tr.model.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ASSORPOK implements Serializable {
	private static final long serialVersionUID = -7624172629838683721L;
	private long id;
	public List<ASSOData> r = new ArrayList<ASSOData>();//与求购信息匹配的求购信息
	public List<ASSOData> p = new ArrayList<ASSOData>();//与求购信息匹配的项目列表
	public List<ASSOData> o = new ArrayList<ASSOData>(); //与求购信息匹配的机构列表
	public List<ASSOData> k = new ArrayList<ASSOData>();//关键字
	private long toOneId;//需求或供应的Id

	/**
	 * Leaves the four lists as the fresh empty ArrayLists from their initializers.
	 */
	public ASSORPOK() {	}

	/**
	 * Replaces all four lists with the given references as they are, with no copy, so a null
	 * argument leaves that list null.
	 */
	public ASSORPOK(List<ASSOData> requirements, List<ASSOData> projects,
			List<ASSOData> organizations, List<ASSOData> keywords) {
		//必须的字段
		this.r = requirements;
		this.p = projects;
		this.o = organizations;
		this.k = keywords;
	}
}
