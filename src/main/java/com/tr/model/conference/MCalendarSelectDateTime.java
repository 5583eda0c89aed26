/*
 * Serializable selection of a meeting date and a start and end time, kept as separate numeric
 * parts, as strings and as long values. When isAlterMeeting is set, alterMeetingTime ties the
 * selection to an existing meeting's time entry.
 */
package com.tr.model.conference;

import java.io.Serializable;

public class MCalendarSelectDateTime implements Serializable {
	private static final long serialVersionUID = 3587270832959191803L;
	public int year;
	public int month;
	public int day;
	public int weekIndex;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public String startTime;
	public String endTime;
	public long startDate;
	public long endDate;

	//对于已编辑的会议
	public boolean isAlterMeeting;//是否时修改原来的会议
	public MMeetingTime alterMeetingTime;//对应的 alter会议时间表

}
