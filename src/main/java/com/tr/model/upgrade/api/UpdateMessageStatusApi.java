package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.WorkResponse;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 更新消息的阅读状态
 */

public interface UpdateMessageStatusApi {

    /**
     * 修改消息的状态
     **/
    @GET("crossimserver/msgNotify/updateMessageRead/{id}/{status}")
    Observable<BaseResponse<Boolean>> updateMessageStatus(@Path("id") long id,
                                                          @Path("status") int status);

    /**
     * 联系人立即处理
     **/
    @DELETE("crossimserver/msgcenter/im/removeChatGroup/{mucId}/{type}")
    Observable<BaseResponse<WorkResponse>> updateChatGroupStatus(@Path("mucId") long mucId, @Path("type") int type);


    /**
     * 社交（会议）立即处理
     **/
    @DELETE("crossimserver/mobile/im/removeSocial/{mucId}/{type}")
    Observable<BaseResponse<WorkResponse>> updateMeetingChatGroupStatus(@Path("mucId") long mucId,
                                                                        @Path("type") int type);

    /**删除组织消息**/
    @DELETE("crossimserver/msgNotify/deleteMessageById/{organId}/{id}")
    Observable<BaseResponse> deleteOrgMsgById(@Path("organId") long mucId, @Path("id") long type);

}
