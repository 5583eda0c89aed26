package com.tr.welrolor.work;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class BUAffar implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<AffairChildren> affairChildren;
	public int affairRuleCount;
	public String childFinished;
	public int color;
	public String endTime;
	public String finishLog;
	public String finished;
	public int id;
	public String infoStr;
	public List<Object> infos;
	public String isToday;
	public String latitude;
	public List<Object> listFiles;
	public String location;
	public int logTotal;
	public String longitude;
	public int memberC;
	public int memberO;
	public List<BUAffarMember> memebers;
	public String mucIsNew;
	public String owerFinished;
	public List<BUAffarRelation> relations;
	public int remindAhead;
	public String remindTime;
	public String remindType;
	public String repeatType;
	public String startTime;
	public String taskId;
	public List<Object> tid;
	public String title;
	public String type;
	public List<Object> tids;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getId() {
		return id;
	}

	public String getInfoStr() {
		return infoStr;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<BUAffarMember> getMemebers() {
		return memebers;
	}

	public int getRemindAhead() {
		return remindAhead;
	}

	public void setRemindAhead(int remindAhead) {
		this.remindAhead = remindAhead;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public List<Object> getTids() {
		return tids;
	}

}
