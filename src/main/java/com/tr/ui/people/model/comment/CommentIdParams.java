/*
 * Holds one comment id as a primitive long, which reads 0 until setId stores a value.
 */
package com.tr.ui.people.model.comment;

import java.io.Serializable;

/**
 * <p>Title: CommentIdParams.java</p>
 * <p>Description: 评论IDparams</p>
 *
 */
public class CommentIdParams implements Serializable{

	/**
	 * <p>Title: CommentIdParams</p>
	 */
	private static final long serialVersionUID = -3337217739656136490L;
	
	private long id;
	
	public void setId(long id){
		this.id = id;
	}
	
	public long getId(long id){
		return this.id;
	}

}
