/*
 * Groups ResourceMini lists of related knowledge, organizations, people and requirements under a
 * range string, plus BaseObject's audit fields.
 */
package com.tr.model.model;

import java.util.List;

public class PeopleRelatedResource extends BaseObject {

	public static final long serialVersionUID = 1L;
	public String range;
	public List<ResourceMini> listKnowledge;
	public List<ResourceMini> listOrganization;
	public List<ResourceMini> listPeople;
	public List<ResourceMini> listRequirement;

}
