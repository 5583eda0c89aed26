/*
 * Declares Retrofit calls for meetings and their activity notifications, each returning an RxJava
 * Observable that sends its request only when subscribed, and again on each new subscription. The
 * crossmeeting paths cover meeting lists, sign-in, payment, details and one unread count. The
 * crossimserver paths cover notification read state, invitations and activity unread counts. Paged
 * calls carry their paging as int path segments, named either start and size or page and size. Ids
 * are primitive long, so every path value is always present. Calls typed as raw BaseResponse leave
 * callers to cast the data themselves.
 */
package com.tr.model.upgrade.api;

import com.tr.model.conference.MMeetingDetail;
import com.tr.model.conference.MeetingInvitationBean;
import com.tr.model.conference.MeetingUnReadBean;
import com.tr.model.home.ActivityImageBean;
import com.tr.model.model.MeetingEnrollMemberBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.MeetingUnreadMessageResponse;
import com.tr.ui.member.bean.PurchaseMember;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * getMeetingImgList, getMyMeetingList and getFetchNewCount are POSTs with no body, so all their
 * input travels in the path or nowhere at all. updateMessageRead fixes its last path segment as a
 * literal, so callers pass only the message id. The msgNotify calls and allMessageMarkRead
 * hard-code an activity segment, which limits them to that module. In deleteInvitationById the
 * Java parameter is spelled mesageId, but the name that binds to the path is messageId.
 * SignInMeeting, checkSignInMeeting, checkMeetingPaySucceed and getMeetingDetail each send their
 * map as the whole request body.
 */
public interface MeetingApi {
    /** 获取所有会议的图片 */
    @POST("crossmeeting/meeting/getMeetingTops/{start}/{size}")
    Observable<BaseResponse<ArrayList<ActivityImageBean>>> getMeetingImgList(@Path("start") int start, @Path("size") int size);

    /** 我的活动：我发起的和我报名的活动 */
    @POST("crossmeeting/meeting/getMyMeetings/{start}/{size}")
    Observable<BaseResponse<ArrayList<ActivityImageBean>>> getMyMeetingList(@Path("start") int start, @Path("size") int size);

    /*********************************** 我的活动 ********************************************/
    /** 活动报名列表 */
    @GET("crossmeeting/meeting/getMeetingSignFormList/{meetingId}/{start}/{size}")
    Observable<BaseResponse<ArrayList<MeetingEnrollMemberBean>>> getMeetingFormMemberList(@Path("meetingId") long meetingId,
                                                                                          @Path("start") int start, @Path("size") int size);

    /**
     * 更新私信，评论，邀请 已读未读状态
     */
    @GET("crossimserver/msgNotify/updateMessageRead/{messageId}/1")
    Observable<BaseResponse<Boolean>> updateMessageRead(@Path("messageId") long messageId);

    /**
     * 删除某活动下的所有通知
     */
    @DELETE("crossimserver/msgNotify/deleteAllNotifyByResId/activity/{meetingId}")
    Observable<BaseResponse> deleteAllNotifyByResId(@Path("meetingId") long meetingId);

    /**
     * 某资源下面的所有邀请(根据用户id) 结果以分组展示，按照用户id分组，分组里面是各个用户对活动的邀请
     */
    @GET("crossimserver/msgNotify/getAllNotifyByResId/activity/{meetingId}/{page}/{size}")
    Observable<BaseResponse<MeetingInvitationBean>> getAllNotifyByResId(@Path("meetingId") long meetingId,
                                                                        @Path("page") int page, @Path("size") int size);

    /**
     * 根据消息id删除相应的邀请
     */
    @DELETE("crossimserver/msgNotify/deleteMessageById/{messageId}")
    Observable<BaseResponse> deleteInvitationById(@Path("messageId") long mesageId);

    /**
     * 所有邀请，按模块分组，相同模块下面按照我的邀请在前面的规则展示， 分组包括：评论、邀请、私信
     */
    @GET("crossimserver/msgNotify/getAllNotifyByGroup/activity/{page}/{size}")
    Observable<BaseResponse<MeetingInvitationBean>> getAllNotifyByGroup( @Path("page") int page, @Path("size") int size);



    /**
     * 将所有邀请状态设为已读
     */
    @DELETE("crossimserver/msgcenter/im/updateAllChatMessage/activity")
    Observable<BaseResponse<Boolean>> allMessageMarkRead();

    /**
     * 分页查询活动邀请(每个邀请分别展示)
     * 查看我参加的所有活动的邀请，按时间倒序展示
     */
    @GET("crossimserver/msgNotify/getAllInvitationByPage/activity/{start}/{size}")
    Observable<BaseResponse<MeetingInvitationBean>> getAllInvitationByPage(@Path("start") int start, @Path("size") int size);

    /**
     * 会议签到
     */
    @POST("crossmeeting/member/signInMeeting.json")
    Observable<BaseResponse> SignInMeeting(@Body Map<String, Object> body);

    /**
     * 查询会议的签到记录
     */
    @POST("crossmeeting/member/signUpMeeting")
    Observable<BaseResponse> checkSignInMeeting(@Body Map<String, Object> body);

    /**
     * 收费会议完成支付后的回调接口
     */
    @POST("crossmeeting/meeting/payment")
    Observable<BaseResponse<PurchaseMember.PayBean>> checkMeetingPaySucceed(@Body Map<String, Object> body);

    /**
     * 获取会议详情
     */
    @POST("crossmeeting//meeting/getByIdAndMemberId.json")
    Observable<BaseResponse<MMeetingDetail>> getMeetingDetail(@Body Map<String, Object> body);

    /**
     * 获取活动记录的消息未读数量(包括活动私信列表的未读、活动邀请我的未读，活动评论我的未读
     */
    @GET(" crossimserver/msgNotify/countUnReadByModule/activity")
    Observable<BaseResponse<MeetingUnReadBean>> getcountUnReadByModule();

    /**
     * 获取活动消息的未读数量
     */
    @POST("crossmeeting/meeting/getFetchNewCount")
    Observable<BaseResponse<MeetingUnreadMessageResponse>> getFetchNewCount();
}
