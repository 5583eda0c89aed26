package com.tr.welrolor.home;

import com.tr.welrolor.newcategory.Notification;

import java.io.Serializable;

/**
 * One response: a notification plus the responseData payload, both public fields.
 */
public class RecommendRelationReponse  implements Serializable
{

	public Notification notification;
	public ResponseData responseData;
}
