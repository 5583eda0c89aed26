package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 未读消息数目
 */

public interface UnReadMessageCountApi {


    /**
     * 获取所有消息未读数目
     **/
    @GET("crossimserver/msgNotify/countUnRead")
    Observable<BaseResponse<Integer>> getMessageCount();


    /**
     * 获取所有事务通知未读数目
     **/
    @GET("crossimserver/msgNotify/countUnRead/{type}")
    Observable<BaseResponse<Integer>> getAffairNotifyCount(@Path("type") int type);


}
