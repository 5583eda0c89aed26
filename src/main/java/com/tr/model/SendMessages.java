/*
 * Serializable plain data holder with public fields for a message's names, ids, time, sequence,
 * size, text and type. It has no behavior.
 */
package com.tr.model;

import java.io.Serializable;

public class SendMessages implements Serializable {

	private static final long serialVersionUID = 1L;

	public String chatName;
	public String fromTime;
	public long jtContactID;
	public String messageID;
	public long mucID;
	public String senderName;
	public String sequence;
	public int size;
	public String text;
	public long topicId;
	public int type;
}
