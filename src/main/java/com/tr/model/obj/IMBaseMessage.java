package com.tr.model.obj;

import java.io.Serializable;

/**
 * Serializable chat message holding text, sender, receiver, time, an int type and an optional
 * JTFile attachment. The static converter maps a JTFile type to one of the message type constants
 * defined below.
 */
public class IMBaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String content;
	public int index;
	public JTFile jtFile;
	public String recvID;
	public String senderID;
	public String senderName;
	public String time;
	public int type;

	public String getContent() {
		return content;
	}

	public int getIndex() {
		return index;
	}

	public JTFile getJtFile() {
		return jtFile;
	}

	public String getRecvID() {
		return recvID;
	}

	public String getSenderID() {
		return senderID;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	/**
	 * Message type codes; TYPE_LOTTERY is never produced by the converter below.
	 */
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_IMAGE = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_FILE = 4;
	public static final int TYPE_SHARE = 5;
	/** 社群抽奖：jtFile 的 id 为抽奖 id，content 为奖项 */
	public static final int TYPE_LOTTERY = 34;

	/**
	 * 分享文件的类型转成消息类型：0 视频、1 语音、2 文件、3 图片，其余都是分享卡片。
	 */
	public static int convertJTFileType2IMBaseMessageType(int jtFileType) {
		switch (jtFileType) {
		case 0:
			return TYPE_VIDEO;
		case 1:
			return TYPE_AUDIO;
		case 2:
			return TYPE_FILE;
		case 3:
			return TYPE_IMAGE;
		// Any other value, such as 13 from the knowledge cards or 98 from DynamicNews, becomes
		// TYPE_SHARE.
		default:
			return TYPE_SHARE;
		}
	}
}
