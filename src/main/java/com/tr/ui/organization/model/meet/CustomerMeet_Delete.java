/*
 * Holds a single meeting detail id, the target of a delete request.
 */
package com.tr.ui.organization.model.meet;

public class CustomerMeet_Delete {
	public long detailId;

}
