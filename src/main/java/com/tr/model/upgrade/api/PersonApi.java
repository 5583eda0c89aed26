/*
 * Retrofit endpoints for person categories, associations, permissions and tags, built on a shared
 * path prefix, plus a detail fetch by full URL. Save calls return a raw BaseResponse with no typed
 * payload, and read calls return BaseResponse holding a typed response bean. getPersonDetial uses
 * @Url, so the caller passes the whole address and the prefix does not apply.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.PersonAssoRequestBean;
import com.tr.model.upgrade.bean.request.PersonCategoryRequestBean;
import com.tr.model.upgrade.bean.request.PersonPermissionRequestBean;
import com.tr.model.upgrade.bean.request.PersonPermissionSaveBean;
import com.tr.model.upgrade.bean.request.PersonTagRequestBean;
import com.tr.model.upgrade.bean.request.SaveFriendCategoryRequest;
import com.tr.model.upgrade.bean.request.SaveFriendToCategoryRequestBean;
import com.tr.model.upgrade.bean.request.SavePersonCategoryRequestBean;
import com.tr.model.upgrade.bean.request.SavePersonTagBean;
import com.tr.model.upgrade.bean.response.PermissionResponse;
import com.tr.model.upgrade.bean.response.PersonAssonResponse;
import com.tr.model.upgrade.bean.response.PersonCategoryResponse;
import com.tr.model.upgrade.bean.response.PersonTagsResponse;
import com.tr.ui.people.model.PeopleDetails;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface PersonApi {
    /**
     * Interface fields are implicitly static final, and this one is a literal, so it is a
     * compile-time constant that the annotation values below can concatenate.
     */
    String path = "/person/";

    /**
     * Raw BaseResponse: callers get only the wrapper, with no typed result.
     */
    @POST(path + "savePersonCategoryList.json")
    Observable<BaseResponse> savePersonCatoryList(@Body SavePersonCategoryRequestBean par);

    @POST(path + "getUserPersonCategoryList.json")
    Observable<BaseResponse<PersonCategoryResponse>> getPersonCatoryList(@Body PersonCategoryRequestBean par);

    /**
     * Posts to the same endpoint as saveFriendsToCatory below; the two calls differ only in which
     * bean is serialized as the body.
     */
    @POST(path + "savePersonFriendCategoryList.json")
    Observable<BaseResponse> savePersonFriendCategory(@Body SaveFriendCategoryRequest par);

    /**
     * Same URL as savePersonFriendCategory, sending a SaveFriendToCategoryRequestBean instead.
     */
    @POST(path + "savePersonFriendCategoryList.json")
    Observable<BaseResponse> saveFriendsToCatory(@Body SaveFriendToCategoryRequestBean par);

    /**
     * 获取人脉详情
     **/
    @GET
    Observable<BaseResponse<PeopleDetails>> getPersonDetial(@Url String url);

    /**
     * 获取人脉关联列表
     **/
    @POST(path + "/getPersonAsso.json")
    Observable<BaseResponse<PersonAssonResponse>> getPersonASSO(@Body PersonAssoRequestBean s);

    /**
     * 保存人脉关联关系
     **/
    @POST(path + "savePersonAsso.json")
    Observable<BaseResponse> savePersonASSO(@Body PersonAssoRequestBean s);

    /**
     * 获取人脉权限列表
     **/
    @POST(path + "getPersonPermissions.json")
    Observable<BaseResponse<PermissionResponse>> getPersonPermissionList(@Body PersonPermissionRequestBean par);

    /**
     * 保存人脉权限
     **/
    @POST(path + "savePersonPermissions.json")
    Observable<BaseResponse> savePersonPermission(@Body PersonPermissionSaveBean par);

    /**
     * 获取人脉标签列表
     **/
    @POST(path + "getPersonTags.json")
    Observable<BaseResponse<PersonTagsResponse>> getPersonTagList(@Body PersonTagRequestBean par);

    /**
     * 保存人脉标签
     **/
    @POST(path + "savePersonTags.json")
    Observable<BaseResponse> savePersonTag(@Body SavePersonTagBean par);
}
