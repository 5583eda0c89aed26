/*
 * Sends the whole notification setting bean with HTTP PUT and gets back a raw BaseResponse with no
 * typed payload.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.user.bean.MessageNotifySetting;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * 修改消息通知设置
 */

public interface UpdateMessageNotifySettingApi {

    @PUT("/crossimserver/msgNotify/updateSetting")
    Observable<BaseResponse> updateSetting(@Body MessageNotifySetting request);
}
