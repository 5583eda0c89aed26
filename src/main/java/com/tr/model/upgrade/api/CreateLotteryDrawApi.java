/*
 * Posts a lottery-draw creation body and receives a BaseResponse carrying a Long, inside an
 * Observable.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.CreateLotteryDrawBeanBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CreateLotteryDrawApi {

    // 创建抽奖
    @POST("crossimserver/lucky/create")
    Observable<BaseResponse<Long>> createLotteryDraw(@Body CreateLotteryDrawBeanBody body);

}
