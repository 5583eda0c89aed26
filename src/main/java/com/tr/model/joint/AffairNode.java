/*
 * Resource node that carries a list of AffairsMini items in addition to the memo and type from
 * ResourceNode.
 */
package com.tr.model.joint;

import com.tr.model.obj.AffairsMini;
import java.util.ArrayList;

public class AffairNode extends ResourceNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so the getter returns non-null until the setter replaces it; the
	 * setter stores the caller's list itself.
	 */
	public ArrayList<AffairsMini> listAffairMini = new ArrayList<AffairsMini>();

	public ArrayList<AffairsMini> getListAffairMini() {
		return listAffairMini;
	}

	public void setListAffairMini(ArrayList<AffairsMini> listAffairMini) {
		this.listAffairMini = listAffairMini;
	}
}
