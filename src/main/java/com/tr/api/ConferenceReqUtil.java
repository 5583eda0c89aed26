/*
 * Static helpers for three meeting requests, each posted through ReqBase.doExecute with its type
 * number and a json() body. The parsed result reaches bindData, and the Handler is passed through.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.tr.model.conference.MMeetingMember;
import com.utils.http.IBindData;

/**
 * 会议模块请求（类型 4001–4499，结果由 ConferenceRespFactory 解析）
 */
public class ConferenceReqUtil extends ReqBase {

	/** 当面邀请参会人。bindData(4015, SimpleResult) */
	public static void doInvitationFaceToFace(Context context, IBindData bindData, MMeetingMember member, Handler handler) {
		// The whole MMeetingMember object goes into the body under "member".
		doExecute(context, bindData, 4015, url("meeting/member/invitationFaceToFace.json"), json("member", member), handler);
	}

	/** 删除参会人。bindData(4046, Boolean) */
	public static void doDeleteMeetingMember(Context context, IBindData bindData, long meetingId, long memberId,
			Handler handler) {
		doExecute(context, bindData, 4046, url("meeting/member/delete.json"),
				json("meetingId", meetingId, "memberId", memberId), handler);
	}

	/** 解除好友时移除社交记录。bindData(4047, Boolean) */
	public static void doRemoveSocial(Context context, IBindData bindData, long friendId, long socialId, int type,
			long userId, String time, Handler handler) {
		// socialId is sent under the plain key "id", and time is sent as a String.
		doExecute(context, bindData, 4047, url("meeting/social/remove.json"),
				json("friendId", friendId, "id", socialId, "type", type, "userId", userId, "time", time), handler);
	}
}
