/*
 * Sends the create-activity request. createMeeting wraps the meeting map as JSON under the key
 * "meeting", sends it to the createMeeting endpoint, and delivers the reply to bindData tagged
 * with CREATE_MEETING.
 */
package com.tr.ui.conference.utile;

import android.content.Context;
import android.os.Handler;

import com.tr.api.ReqBase;
import com.utils.http.IBindData;

import java.util.Map;

/**
 * 活动模块请求：发起活动 bindData(4001, Boolean 是否成功)
 */
public class MeetingReqUtil extends ReqBase {

	public static final int CREATE_MEETING = 4001;

	public static void createMeeting(Context context, IBindData bindData, Map<String, Object> meeting, Handler handler) {
		doExecute(context, bindData, CREATE_MEETING, url("meeting/createMeeting.json"), json("meeting", meeting), handler);
	}
}
