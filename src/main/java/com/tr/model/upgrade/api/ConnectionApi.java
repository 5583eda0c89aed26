/*
 * Retrofit calls for connection requests: two lists of pending requests are read through the cross
 * prefix, and one request is deleted through the plain prefix.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.ConnectionRequestBean;
import com.tr.ui.relationship.NewConnectionActivity;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 库相关接口
 *
 */
public interface ConnectionApi {
    /**
     * Both prefixes start with a slash, so Retrofit resolves them from the host root and ignores
     * any path in the base URL.
     */
    String path = "/connections/";// 发送http接口
    String paths = "/cross/connections/";// 接收http接口


    /**
     * getNewConnections.json		发起人
     * getNewOwnerConnections.json	接受人
     */
    @POST(paths + "/getNewConnections.json")
    Observable<BaseResponse<NewConnectionActivity.FriendRequestList>> iGet(@Body HashMap<String, Integer> hashMap);

    /**
     * Takes the same paging map as iGet and returns the same list type.
     */
    @POST(paths + "/getNewOwnerConnections.json")
    Observable<BaseResponse<NewConnectionActivity.FriendRequestList>> iSends(@Body HashMap<String, Integer> hashMap);


    //删除邀请请求

    @POST(path + "/removeConnectionsById.json")
    Observable<BaseResponse> delConnections(@Body ConnectionRequestBean body);

}
