/*
 * Retrofit calls for chat: paged message history by peer or by group id, and pinning or unpinning
 * a session. Every parameter travels as a URL path segment, and each result arrives as a
 * BaseResponse inside an Observable.
 */
package com.tr.model.upgrade.api;

import com.tr.model.obj.IMBaseMessage;
import com.tr.model.upgrade.bean.base.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ChatRequestApi {


    @GET("crossimserver/mobile/im/getChatMessageByPage/{toId}/{page}/{size}")
    Observable<BaseResponse<ArrayList<IMBaseMessage>>> getChatMessages(@Path("toId") long toId, @Path("page") int page, @Path("size") int size);


    /**
     * Unpinning uses DELETE on the same session id that the pin call posts to.
     */
    @DELETE("crossimserver/mobile/im/cancelTopChatSession/{mucId}")
    Observable<BaseResponse<String>> getRemoveStickMsg(@Path("mucId") long mucId);

    /**
     * typeId is sent after the session id as a second path segment.
     */
    @POST("crossimserver/mobile/im/topChatSession/{mucId}/{typeId}")
    Observable<BaseResponse<String>> getStickMsg(@Path("mucId") long mucId, @Path("typeId") int typeId);

    //获取群聊列表
    @GET("crossimserver/mobile/im/getMUCMessageByPage/{mucId}/{page}/{size}")
    Observable<BaseResponse<ArrayList<IMBaseMessage>>> getGroupChatMessages(@Path("mucId") long mucId, @Path("page") int page, @Path("size") int size);


}
