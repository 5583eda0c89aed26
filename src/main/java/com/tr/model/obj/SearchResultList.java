/*
 * Groups search hits into five lists by category: demand, knowledge, meeting, organisation and
 * person, each holding `SearchResult` items.
 */
package com.tr.model.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each list starts as an empty `ArrayList`, so it reads as empty rather than null unless its
	 * public field is reassigned. The getters hand back the live list, so a caller that adds to it
	 * changes this object.
	 */
	public List<SearchResult> demandList = new ArrayList<SearchResult>();
	public List<SearchResult> knowledgeList = new ArrayList<SearchResult>();
	public List<SearchResult> meetingList = new ArrayList<SearchResult>();
	public List<SearchResult> organList = new ArrayList<SearchResult>();
	public List<SearchResult> personList = new ArrayList<SearchResult>();

	public List<SearchResult> getDemandList() {
		return demandList;
	}

	public List<SearchResult> getKnowledgeList() {
		return knowledgeList;
	}

	public List<SearchResult> getMeetingList() {
		return meetingList;
	}

	public List<SearchResult> getOrganList() {
		return organList;
	}

	public List<SearchResult> getPersonList() {
		return personList;
	}
}
