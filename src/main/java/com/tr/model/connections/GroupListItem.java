/*
 * Id and name pair for a group list entry; the constructor starts them at 0 and an empty string.
 */
package com.tr.model.connections;

public class GroupListItem {
	public int mId;
	public String mName;
	public GroupListItem(){
		mId = 0;
		mName = "";
	}

}
