/*
 * Retrofit calls for demands: the detail comes from a caller-supplied URL, and there is a currency
 * list and display changes (add, delete, substitute) posted as free-form maps.
 */
package com.tr.model.upgrade.api;

import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.obj.NewMoneyType;
import com.tr.model.upgrade.bean.base.BaseResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface DemandApi {
    @GET
    Observable<BaseResponse<NewDemandDetailBean>> getDemandDetial(@Url String url);

    @POST("demand/demand/setDisplay")
    Observable<BaseResponse> addDemand(@Body Map<String, Object> map);

    @GET("demand/demandOther/demandCurrency")
    Observable<BaseResponse<ArrayList<NewMoneyType>>> getMoneyType();


    @POST("demand/demand/deleteDisplay")
    Observable<BaseResponse> delDemand(@Body Map<String, Object> map);

    @POST("demand/demand/substituteTo")
    Observable<BaseResponse> replaceDemand(@Body Map<String, Object> map);

}
