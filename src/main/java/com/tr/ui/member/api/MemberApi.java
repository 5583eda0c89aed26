package com.tr.ui.member.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.member.bean.MemberDetailsBean;
import com.tr.ui.member.bean.PurchaseMember;
import com.tr.ui.member.bean.VerificationPhone;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 会员
 */
public interface MemberApi {

    /**
     * 查手机号是否注册过(开通会员前), 参数 mobile
     **/
    @POST("crossimserver/associator/provingPhone")
    Observable<BaseResponse<VerificationPhone>> provingPhone(@Body Map<String, Object> map);

    /**
     * 下单开通会员, 参数 count 月数, mobile, money 分, type 1 微信 2 支付宝, web
     **/
    @POST("crossimserver/associator/payAssociator")
    Observable<BaseResponse<PurchaseMember>> getPayAssociator(@Body Map<String, Object> map);

    /**
     * 当前用户的会员详情
     **/
    @GET("crossimserver/associator/getAssociatorDetails")
    Observable<BaseResponse<MemberDetailsBean>> getMemberDetails();
}
