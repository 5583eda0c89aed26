/*
 * Affair endpoints: member edits post a HashMap built by the caller, and marking all affair
 * messages read uses DELETE with no body.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.WorkResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @描述 有关work的接口
 */
public interface WorkApi {
    /**
     * Returns WorkResponse inside BaseResponse; the key names of the map are set by callers.
     */
    @POST("gtaffair/affair/addMembers.json")
    Observable<BaseResponse<WorkResponse>> addMemberAffair(@Body HashMap<String, Object> map);


    /**
     * Mirrors addMemberAffair on the removeMember endpoint, with the same body and result types.
     */
    @POST("gtaffair/affair/removeMember.json")
    Observable<BaseResponse<WorkResponse>> removeMemberAffair(@Body HashMap<String, Object> map);


    /**
     * 全部已读事务消息
     **/
    @DELETE("crossimserver/msgcenter/im/updateAllChatMessage/affair")
    Observable<BaseResponse<Boolean>> allMessageMarkRead();
}
