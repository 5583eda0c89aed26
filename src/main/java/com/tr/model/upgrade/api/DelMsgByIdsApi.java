/*
 * Deletes selected notification messages by sending their id list as a PUT body, and returns a
 * Long.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import rx.Observable;

public interface DelMsgByIdsApi {

    @PUT("crossimserver/msgNotify/deleteMessage")
    Observable<BaseResponse<Long>> delMsgByIds(@Body ArrayList<Long> body);

}
