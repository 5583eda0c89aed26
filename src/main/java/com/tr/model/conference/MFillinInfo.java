/*
 * Plain holder of one attendee fill-in option and its selection state, plus the existing sign
 * label when a meeting is edited.
 */
package com.tr.model.conference;

/**
 * 参会人填写项
 *
 */
public class MFillinInfo {
		public int id; //0表示自定义的标签 1表示固定标签
		public String name;
		public boolean selected;
		public int isCustom;
		
		public boolean isAlterMeeting;//是否修改
		public MMeetingSignLabel alterMeetingSignLabel;
	}
