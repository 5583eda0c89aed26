/*
 * Holds a list of BUAffar items in the field affairMiniVOs.
 */
package com.tr.model.work;

import java.util.ArrayList;

public class WorkTagListBean {
	public ArrayList<BUAffar> affairMiniVOs;
}
