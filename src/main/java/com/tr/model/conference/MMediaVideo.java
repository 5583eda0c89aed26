package com.tr.model.conference;

import java.io.Serializable;

//图片和视频的基本信息
//这里需要注意img（mimeType=="image/jpeg"）和video（mimeType=="video/mp4"）
public class MMediaVideo implements Serializable {

	private static final long serialVersionUID = 2932478335655283950L;
	/**
	 * 原则上图片和视频共通的属性
	 */
	public String mimeType;//mimeType=="image/jpeg" mimeType=="video/mp4"
	public long id;
	public String path;
	public String title;//视频标题
	public String thumbPath;//视频的封面图片地址
	
	//对于修改会议时 图片> mimeType=="image/jpeg"  使用alterMeetingPic 存放数据
	//音频视频 使用alterFileAudio 存放 ： 视频alterFileAudio.type存放类型1
	public JTFile2ForHY alterFileAudio;//音频视频数据
	/**
	 * When true, the alter* field holds the existing meeting record and not a local file picked on
	 * the device.
	 */
	public boolean isAlterMeeting;//是否时编辑会议的
}
