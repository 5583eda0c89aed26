/*
 * Empty subtype of PermissPeople, used as the element type of the zhongles list.
 */
package com.tr.ui.people.model;

public class PersonPermZhongles extends PermissPeople {

	
	
}
