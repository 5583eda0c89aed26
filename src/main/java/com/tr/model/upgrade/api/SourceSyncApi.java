package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.organization.model.permission.Permission;
import com.tr.ui.user.bean.GetSourceSyncSettingInfoResponse;
import com.tr.ui.user.bean.SourceSyncRequest;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 来源同步相关
 */

public interface SourceSyncApi {

    /**
     * 获取默认权限数据
     **/
    @GET("/permission//getDefaultPermission/{sourceType}")
    Observable<BaseResponse<Permission>> getDefaultPermission(@Path("sourceType") int sourceType);

    /**
     * 获取同步源数据
     **/
    @GET("/cross/sync/getSyncSource.json")
    Observable<BaseResponse<GetSourceSyncSettingInfoResponse>> getSourceSync(@Query("sourceType") int sourceType);

    /**
     * 保存同步源数据
     **/
    @POST("cross/sync/insertSyncSource.json")
    Observable<BaseResponse<Object>> saveSyncTarget(@Body SourceSyncRequest sourceSyncRequest);

    /**
     * 获取会话列表
     **/
    @POST("crossimserver/msgcenter/im/getGroupSessionList/{index}/{size}")
    Observable<BaseResponse<ArrayList<CommunityIMRecord>>> getChatList(@Path("index") int index, @Path("size") int size, @Body int[] request);
}
