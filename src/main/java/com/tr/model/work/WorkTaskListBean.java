/*
 * One page of BUAffar items, with size, index, total and an isNew string.
 */
package com.tr.model.work;

import java.util.ArrayList;

public class WorkTaskListBean {


	public String isNew;
	public int size;
	public ArrayList<BUAffar> list;
	public int index;
	public int total;
}
