/*
 * Reads and updates four kinds of per-resource data on the server: tags, catalog directories,
 * associations and permissions. For each kind, a GET looks items up by a resource id and type
 * passed as query parameters, and a POST sends a request bean as the body. Update calls return the
 * raw BaseResponse, so their data is untyped.
 */
package com.tr.model.upgrade.api;

import com.tr.model.demand.LabelData;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyCategoryBean;
import com.tr.model.upgrade.bean.request.BodyLablelBean;
import com.tr.model.upgrade.bean.request.BodyPermissionBean;
import com.tr.model.upgrade.bean.request.BodyRelationsBean;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GetLabellingApi {
    /** 查看资源分类列表 */
    String path = "tags/source/";
    /**
     * Interface fields are implicitly static final constants, which is what lets the annotations
     * below concatenate them. Each prefix ends in a slash so the joined paths stay well formed.
     */
    String catalogPath = "directory/source/";
    String relationPath = "associate/associate/";
    String permissionPath = "permission/";
    /**
     * Query names differ by group: this method and getCatalogList send sourceId and sourceType,
     * getRelationsList sends sourceTypeId, and getPermissionList sends its arguments as resId and
     * resType.
     */
    @GET(path + "getSourceListBySourceId")
    Observable<BaseResponse<ArrayList<LabelData>>> getSourceTagList(@Query("sourceId") long sourceId, @Query("sourceType") int sourceType);

    /** 修改资源分类列表 */
    @POST(path + "updateTagSources")
    Observable<BaseResponse> updateSourceTagList(@Body BodyLablelBean bean);

    /** 修改目录 */
    @POST(catalogPath + "updateSources")
    Observable<BaseResponse> updateCalalogList(@Body BodyCategoryBean bean);

    /** 查看目录 */
    @GET(catalogPath + "getSourceListBySourceId")
    Observable<BaseResponse<ArrayList<CategoryBean>>> getCatalogList(@Query("sourceId") long sourceId, @Query("sourceType") int sourceType);


    /** 查看关系列表 */
    @GET(relationPath + "getSourceAssociates")
    Observable<BaseResponse<BodyRelationsBean>> getRelationsList(@Query("sourceId") long sourceId, @Query("sourceTypeId") int sourceTypeId);

    /** 修改关系列表 */
    @POST(relationPath + "createAssociateList")
    Observable<BaseResponse> getUpdateRelations(@Body BodyRelationsBean bean);

    /** 查看权限 */
    @GET(permissionPath + "getPermission")
    Observable<BaseResponse<BodyPermissionBean>> getPermissionList(@Query("resId") long resId, @Query("resType") int sourceTypeId);

    /** 修改权限 */
    @POST(permissionPath + "update")
    Observable<BaseResponse> updatePermissionList(@Body BodyPermissionBean bean);
}
