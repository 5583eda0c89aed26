/*
 * Empty subtype of PermissPeople, used as the element type of the xiaoles list.
 */
package com.tr.ui.people.model;

public class PersonPermXiaoles extends PermissPeople {

	
}
