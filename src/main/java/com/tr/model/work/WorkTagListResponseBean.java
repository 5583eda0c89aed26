/*
 * Wraps one WorkTagListBean, so the list sits one level deeper.
 */
package com.tr.model.work;


public class WorkTagListResponseBean {

	public WorkTagListBean list;
}
