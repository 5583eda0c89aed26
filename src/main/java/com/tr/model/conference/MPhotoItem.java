package com.tr.model.conference;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图片所需信息bean
 * 
 *
 */
public class MPhotoItem implements Serializable{
	/**
	 * photo must be null before this is serialized, since Bitmap does not implement Serializable.
	 */
	private static final long serialVersionUID = -3984626264903802056L;

	public boolean isSelected = false;//是否被选中
	public String photoId;//图片id 原始图片在原始图片文件夹中的位置
	public String path; //原始图片路径
	public String thumbnailPath;//原始图片缩略图路径
	public Bitmap photo;//图片的bitmap
	
	public boolean isAlterMeeting;//是否修改原来的
	
	public MMeetingPic alterMeetingPic;//修改时 会议图片
	public JTFile2ForHY alterFilePhoto;//修改时，图片资源url地址
}
