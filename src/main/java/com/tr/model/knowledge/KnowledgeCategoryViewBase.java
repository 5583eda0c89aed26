package com.tr.model.knowledge;

/**
 * Holds two separate view flags, folded and isExpand; setting one never changes the other.
 */
public class KnowledgeCategoryViewBase extends KnowledgeViewBase {

	private static final long	serialVersionUID	= 1L;
	protected boolean			folded;

	/**
	 * 获取folded.
	 * 
	 * @return the folded
	 */
	public boolean isFolded() {
		return folded;
	}

	/**
	 * 设置folded.
	 * 
	 * @param folded
	 *            the folded to set
	 */
	public void setFolded(boolean folded) {
		this.folded = folded;
	}
	
	/**
	 * Both flags start false and may be true at the same time.
	 */
	protected boolean        isExpand; //是否展开

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	
}
