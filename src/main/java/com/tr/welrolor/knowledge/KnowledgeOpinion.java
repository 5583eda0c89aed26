package com.tr.welrolor.knowledge;

/**
 * 知识观点
 */
public class KnowledgeOpinion extends Knowledge2 {
	
}
