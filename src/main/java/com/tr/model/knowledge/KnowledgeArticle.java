/*
 * Knowledge2 subtype that adds no fields or behaviour of its own.
 */
package com.tr.model.knowledge;

public class KnowledgeArticle extends Knowledge2 {

}
