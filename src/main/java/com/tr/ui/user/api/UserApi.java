package com.tr.ui.user.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 账号与设置: the account, binding, black list, report and feedback requests of the user screens.
 */
public interface UserApi {

    /** 当前用户资料 */
    @POST("user/getUserInfo.json")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Body Map<String, Object> body);

    /** 修改当前用户资料 */
    @POST("user/updateUserInfo.json")
    Observable<BaseResponse<Object>> updateUserInfo(@Body UserInfo body);

    /** 发送验证码: account (手机号或邮箱), type (1 绑定手机, 2 解绑手机, 3 重置密码, 4 绑定邮箱) */
    @POST("user/getVerifyCode.json")
    Observable<BaseResponse<Object>> getVerifyCode(@Body Map<String, Object> body);

    /** 绑定、解绑或重置: kind and account, code and password as the kind needs */
    @POST("user/binding.json")
    Observable<BaseResponse<Object>> binding(@Body Map<String, Object> body);

    /** 黑名单: index, size */
    @POST("user/blackList.json")
    Observable<BaseResponse<BlackList>> getBlackList(@Body Map<String, Object> body);

    /** 举报: id, type (0 人, 1 需求, 3 组织, others as the caller names them), content */
    @POST("user/report.json")
    Observable<BaseResponse<Object>> report(@Body Map<String, Object> body);

    /** 意见反馈: content, contact */
    @POST("user/feedback.json")
    Observable<BaseResponse<Object>> feedback(@Body Map<String, Object> body);

    class UserInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String company;
        public String position;
        public String mobile;
        public String email;
        public String picPath;
    }

    class BlackList implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<BlackUser> list;
    }

    class BlackUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public long id;
        public String name;
        public String picPath;
    }
}
