package com.tr.model.knowledge;

/**
 * 知识观点
 */
public class KnowledgeOpinion extends Knowledge2 {
	
}
