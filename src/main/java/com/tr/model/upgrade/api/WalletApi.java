/*
 * Wallet and payment endpoints: paged wallet detail and withdrawal history through GET path
 * segments, a payment-info request, and a withdrawal posted as a WithDrawRequest bean. Wallet
 * detail and payment info return their beans unwrapped, while the withdrawal calls use
 * BaseResponse.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.RequestPayInfoReponse;
import com.tr.model.upgrade.bean.response.WalletResponseBean;
import com.tr.model.upgrade.bean.response.WithDrawResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface WalletApi {
    /**
     * Prefix for wallet detail and the payment request; as a constant interface field it can be
     * concatenated inside the annotations.
     */
    String path = "/payment/payment/";
    /**
     * Shorter prefix used by the two withdrawal endpoints.
     */
    String path2 = "/payment/";

    /**
     * 获取钱包详情
     **/
    @GET(path + "queryUserWallet/{type}/{orderType}/{index}/{size}")
    Observable<WalletResponseBean> getWalletDetail(@Path("type") String type,
                                                   @Path("orderType") String orderType,
                                                   @Path("index") int index,
                                                   @Path("size") int size);

    /**
     * 调起app支付宝
     **/
    @POST(path + "/request")
    Observable<RequestPayInfoReponse> requestOrderInfo(@Body HashMap<String, Object> map);

    /**
     * 进行提现操作
     **/
    @POST(path2 + "/userWithdrawals/add")
    Observable<BaseResponse> withDraw(@Body WithDrawRequest request);

    /**
     * 获取提现记录
     **/
    @GET(path2 + "/userWithdrawals/selectListPage/{index}/{size}")
    Observable<BaseResponse<WithDrawResponse>> getWithDrawerRecorder(@Path("index") int index,
                                                                     @Path("size") int size);
}
