package com.tr.model.knowledge;

/**
 * Adds only the folded view flag, which starts false (unfolded).
 */
public class KnowledgeCommentViewBase extends KnowledgeViewBase {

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

}
