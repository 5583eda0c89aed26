/*
 * Loads message notification settings with a bodiless GET, parsed into MessageNotifySetting inside
 * BaseResponse.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.user.bean.MessageNotifySetting;

import retrofit2.http.GET;

import rx.Observable;

public interface MessageNotifySettingApi {

    @GET("crossimserver/msgNotify/getSetting")
    Observable<BaseResponse<MessageNotifySetting>> getSetting();

}
