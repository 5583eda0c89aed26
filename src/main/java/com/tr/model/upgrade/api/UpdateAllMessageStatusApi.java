package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 更改所有消息的状态
 */

public interface UpdateAllMessageStatusApi {

    /**
     * 修改所有消息的状态
     **/
    @GET("crossimserver/msgNotify/updateMessageReadAll/{status}")
    Observable<BaseResponse<Boolean>> updateMessageStatus(@Path("status") int status);


    /**
     * 更改所有事务通知的状态
     **/
    @GET("crossimserver/msgNotify/updateMessageReadAllByType/{type}/{status}")
    Observable<BaseResponse<Boolean>> updateAffairMessageStatus(@Path("type") int type,
                                                                @Path("status") int status);

}
