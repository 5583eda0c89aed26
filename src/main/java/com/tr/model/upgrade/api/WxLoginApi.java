package com.tr.model.upgrade.api;

import com.tr.model.model.User;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.ChangeEmailResponse;
import com.tr.model.upgrade.bean.response.WxBindResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Every route starts with a slash, so Retrofit resolves it from the host root and drops any path
 * on the base URL. Path values are URL-encoded before they are substituted.
 */
public interface WxLoginApi {
    /**
     * Holds only the root slash. The routes below spell out their full paths.
     */
    String path = "/";

    /**
     * 绑定微信信息
     *
     * @param wxcode
     * @param userId
     * @return WxBindResponse
     */
    @POST("/register/bindWeiXinUserInfo/{code}/{userId}")
    Observable<BaseResponse<WxBindResponse>> bindWeiXinUserInfo(@Path("code") String wxcode,
                                                    @Path("userId") String userId);


    /**
     * 解绑微信
     *
     * @param userId
     * @return User
     */
    @POST("/register/unBindWeiXinUserInfo/{userId}")
    Observable<BaseResponse<User>> unBindWeiXinUserInfo(@Path("userId") String userId);

    /**
     * 发送邮箱验证码（邮箱登录、第三方登录）
     *
     * @param email
     * @return void BaseResponse
     */
    @POST("/mobileApp/sendValidateCodeEmail.json")
    Observable<BaseResponse<Object>> sendValidateCodeEmail(@Body Map<String , Object> email);



    /**
     * 校验原手机号和原邮箱输入正确与否
     * @param bean
     * @return
     */

    @POST("/register/checkEmail.json")
    Observable<BaseResponse<ChangeEmailResponse>> checkEmail(@Body Map<String , Object> bean);


    /**
     * 设置初始化邮箱
     * @param email
     * @return
     */
    @POST("/register/b/bindEmail.json")
    Observable<BaseResponse<Object>> bindEmail(@Body Map<String , Object> email);

    /**
     * 修改绑定邮箱
     * @param email
     * @return
     */
    @POST("/register/g/bindEmail.json")
    Observable<BaseResponse<Object>> changeEmail(@Body Map<String , Object> email);

    /**
     * 解绑手机号
     * @param mobileCode
     * @return
     */

    @POST("/register/{mobileCode}/unBindMobile.json")
    Observable<BaseResponse<Object>> unBindMobile(@Path("mobileCode") String mobileCode);

    /**
     *解绑邮箱
     * @param emialCode
     * @return
     */

    @POST("/register/{emailCode}/unBindEmail.json")
    Observable<BaseResponse<Object>> unBindEmail(@Path("emailCode") String emialCode);



}
