package com.tr.welrolor.work;


/**
 * Wraps the tag list one level deeper, under the list field.
 */
public class WorkTagListResponseBean {

	public WorkTagListBean list;
}
