/*
 * QR endpoints. getQrUrl posts a Map body and returns the imported organization QrResponse
 * unwrapped. qrLogin sends form-encoded fields and returns a different QrResponse class from the
 * people model, which is written fully qualified because the two names clash.
 */
package com.tr.model.upgrade.api;

import com.tr.ui.organization2.bean.QrResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface QrApi {

    /**
     * 获取qr请求地址
     **/
    @POST("/mobileApp/getUserQRUrl.json")
    Observable<QrResponse> getQrUrl(@Body Map<String, Object> map);

    /**二维码登录
     * id        二维码调用登录接口的ID，用来取消登录
     * passport  账号
     * password  密码
     * sms       是否开启短信登陆， "0"--否，"1"--是， 默认--否
     *
     **/
    @FormUrlEncoded
    @POST("login/QRLogin/setLoginForQrcode")
    Observable<com.tr.ui.people.model.QrResponse> qrLogin(@Field("id") String content,
                                                     @Field("passport") String passport,
                                                     @Field("password") String password,
                                                     @Field("sms") String sms);
}
