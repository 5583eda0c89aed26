/*
 * Declares one Retrofit call that POSTs a map body and emits the parsed PeopleIndustrys reply,
 * wrapped in BaseResponse, through an RxJava Observable.
 */
package com.tr.model.upgrade.api;

import com.tr.model.home.PeopleIndustrys;
import com.tr.model.upgrade.bean.base.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface FunctionApi {

    /**
     * 获取职能列表
     */
    @POST("code/peopleIndustrysList.json")
    Observable<BaseResponse<PeopleIndustrys>> getFunctions(@Body Map<String, Object> body);

}
