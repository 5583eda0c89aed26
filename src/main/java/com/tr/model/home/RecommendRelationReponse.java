/*
 * Pairs a Notification with a ResponseData payload in public serializable fields.
 */
package com.tr.model.home;

import com.tr.model.newcategory.Notification;

import java.io.Serializable;

public class RecommendRelationReponse  implements Serializable
{

	public Notification notification;
	public ResponseData responseData;
}
