/*
 * Both fields start non-null, as empty text and an empty ArrayList of MPhotoItem.
 */
package com.tr.model.conference;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建和编辑会议时，用于展示简介图文编辑内容
 *
 */
public class MIntroduce {
	public String contentText = ""; //简介文本
	public List<MPhotoItem> photoList  = new ArrayList<MPhotoItem>(); //简介插图
}
