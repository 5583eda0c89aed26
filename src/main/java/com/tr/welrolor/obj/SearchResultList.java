package com.tr.welrolor.obj;

import java.io.Serializable;
import java.util.List;

public class SearchResultList implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<SearchResult> demandList;
	public List<SearchResult> knowledgeList;
	public List<SearchResult> meetingList;
	public List<SearchResult> organList;
	public List<SearchResult> personList;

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
