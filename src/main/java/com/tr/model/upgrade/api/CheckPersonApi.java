/*
 * Retrofit call that posts a map of phone numbers as the request body and gets back a list of
 * user-check results.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CheckUserResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 查询手机号是不是自己人
 */
public interface CheckPersonApi {

    @POST("mobileApp/checkUserByMobiles.json")
    Observable<BaseResponse<ArrayList<CheckUserResponse>>> checkUserByMoblies(@Body Map<String, Object> map);

}
