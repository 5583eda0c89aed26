/*
 * Adds a single nullable id to the fields inherited from ResourceBase.
 */
package com.tr.ui.people.model;

import com.tr.model.obj.ResourceBase;

public class PersonId  extends ResourceBase{
	// 人脉或者普通职员id
	public Long id;
}
