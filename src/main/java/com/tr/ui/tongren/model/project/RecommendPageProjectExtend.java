/*
 * Package-private holder that exposes a single apply count through getApplySize.
 */
package com.tr.ui.tongren.model.project;

class RecommendPageProjectExtend {
	
	private int applySize;
	
	public RecommendPageProjectExtend(){
	}
	
	public int getApplySize() {
		return applySize;
	}
}
