/*
 * Fetches a lottery draw result by id; Retrofit URL-encodes the id into the path segment.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.LotteryResultResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface GetLotteryDrawResultApi {
    @GET("crossimserver/lucky/result/{id}")
    Observable<BaseResponse<LotteryResultResponse>> getResult(@Path("id") String id);
}
