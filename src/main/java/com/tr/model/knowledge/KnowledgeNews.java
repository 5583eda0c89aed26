package com.tr.model.knowledge;

/**
 * 知识资讯
 */
public class KnowledgeNews extends Knowledge2 {
	
}
