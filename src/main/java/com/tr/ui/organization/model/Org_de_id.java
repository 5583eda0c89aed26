/*
 * Adds a nullable Long id to the fields inherited from ResourceBase.
 */
package com.tr.ui.organization.model;

import com.tr.model.obj.ResourceBase;

public class Org_de_id extends ResourceBase{
	public Long id;
}
