package com.tr.model.knowledge;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable page of KnowledgeListBean items plus a total count; nothing here keeps total equal
 * to the list size.
 */
public class LookKnowlegeListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<KnowledgeListBean> list;
	public int total;

	public void setList(List<KnowledgeListBean> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
