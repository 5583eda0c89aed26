/*
 * Wraps one WorkTaskListBean page together with a currentTime string.
 */
package com.tr.model.work;

public class WorkTaskListResponseBean {
	public WorkTaskListBean page;
	public String currentTime;

}
