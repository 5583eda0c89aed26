/*
 * Records one user who approved an answer: id, name, avatar path and a virtual marker.
 */
package com.tr.model.model;

import java.io.Serializable;

public class AnswerApproveBean implements Serializable {
	public long admirerId;//点击人的ID;
	public String admirerName;//点击人的姓名
	public String admirerPicPath;//点击人的头像
    public int virtual;
}
