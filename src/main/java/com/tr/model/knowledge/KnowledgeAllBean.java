/*
 * Holds a total count of knowledge items alongside a list of KnowledgeMini2 entries.
 */
package com.tr.model.knowledge;

import java.util.ArrayList;

public class KnowledgeAllBean {

	public int totalCount;//总条数
	public ArrayList<KnowledgeMini2> list;
	
}
