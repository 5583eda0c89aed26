/*
 * Association endpoints that send their arguments as URL query parameters rather than as a body.
 */
package com.tr.model.upgrade.api;

import com.tr.model.model.Asso;
import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @描述 用来为同步关联的接口
 */
public interface RelationApi {

    /**
     * Lists the associations of one source; the id and the type id go in the query string as
     * sourceId and sourceTypeId.
     */
    @GET("associate/associate/getSourceAssociates")
    Observable<BaseResponse<Asso>> getRelationList(@Query("sourceId") long id,
                                                   @Query("sourceTypeId") long typeId);

    /**
     * 关联分享
     **/
    @POST("associate/associate/createAssociateShare")
    Observable<BaseResponse<Long>> createRelatonShare(@Query("content") String content);

}
