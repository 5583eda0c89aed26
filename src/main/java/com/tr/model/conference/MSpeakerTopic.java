/*
 * Holds one speaker topic: its title, introduction, task id, demo file, video and time, plus the
 * existing topic query when a meeting is edited.
 */
package com.tr.model.conference;

import com.tr.ui.conference.square.MRoadShowFile;

public class MSpeakerTopic {
	public String topicTitle;
	public String topicIntroduce;
	/**
	 * Starts as a fixed non-null string rather than null.
	 */
	public String topicTaskId = "nimabide";
	public MRoadShowFile topicDemo;
	public MMediaVideo topicVideo;
	public MCalendarSelectDateTime topicTime;
	
	//对于已编辑的会议
	public boolean isAlterMeeting;//是否时修改原来的会议
	public MMeetingTopicQuery alterMeetingTopicQuery;
}
