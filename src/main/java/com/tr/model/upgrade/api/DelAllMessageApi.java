/*
 * Retrofit calls for bulk message-center cleanup: deletes of all messages, of one type or of one
 * organisation, each returning an Integer, plus a GET that sets a read status for one
 * organisation's messages.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The whole-inbox and per-organisation deletes share a path, and only the trailing organId segment
 * tells them apart.
 */
public interface DelAllMessageApi {

    //删除所有消息
    @DELETE("crossimserver/msgNotify/deleteMessageAll")
    Observable<BaseResponse<Integer>> delAllMessageStatus();



    //删除所有 某种类型of消息
    @DELETE("crossimserver/msgNotify/deleteMessageAllByType/{type}")
    Observable<BaseResponse<Integer>> delAllAffairMessageStatus(@Path("type")int type );

    //删除 某个机构的所有消息
    @DELETE("crossimserver/msgNotify/deleteMessageAll/{organId}")
    Observable<BaseResponse<Integer>> delAllOrgMessageStatus(@Path("organId")long organId );


    //将 某个机构的所有消息设置为已读
    @GET("crossimserver/msgNotify/updateMessageReadAll/{organId}/{status}")
    Observable<BaseResponse<Boolean>> updateMessageStatus(@Path("organId")long organId,@Path("status") int status);
}
