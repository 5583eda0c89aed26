/*
 * Retrofit calls for a user's saved feed items: a paged listing, saving by PUT with a map body,
 * and removal by DELETE with both ids in the path.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CollectDynamicResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Desc  ：收藏 该api
 */
public interface DynamicCollectApi {
    /**
     * The leading slash makes Retrofit resolve this from the host root, and start and size go in
     * as path segments.
     */
    @GET("/dynamicNews/collection/getByUserPage/{userId}/{start}/{size}")
    Observable<BaseResponse<CollectDynamicResponse>> getCollectDynamicList(
            @Path("userId") String useId, @Path("start") int start, @Path("size") int size);

    @PUT("/dynamicNews/collection/add")
    Observable<BaseResponse> collectDynamic(@Body HashMap<String, Object> hashMap);

    /**
     * Both ids are path segments, in dynamicId then userId order.
     */
    @DELETE("/dynamicNews/collection/delete/{dynamicId}/{userId}")
    Observable<BaseResponse> unCollectDynamic(@Path("dynamicId") String dynamicId,
                                              @Path("userId") String userId);

}
