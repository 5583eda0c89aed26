/*
 * Wraps a public list of RecommendRelationBean items for serialization.
 */
package com.tr.model.home;

import java.io.Serializable;
import java.util.List;

public class ResponseData implements Serializable
{

	public List<RecommendRelationBean> listAssociate;
	
}
