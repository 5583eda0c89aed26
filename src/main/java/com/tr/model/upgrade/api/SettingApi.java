/*
 * Single endpoint that posts a Map of integers and returns the version list as a Colophon inside
 * BaseResponse.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.user.bean.Colophon;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SettingApi {

    /**
     * 功能介绍
     **/
    @POST("mobileApp/getVersionList.json")
    Observable<BaseResponse<Colophon>> getColophon(@Body Map<String, Integer> map);

}
