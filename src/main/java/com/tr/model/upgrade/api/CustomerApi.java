/*
 * Retrofit declarations for customer settings: directory placement, permissions, labels and
 * relationships. The reads for permissions, directory and labels post a map of ids, while each
 * write posts its own request bean and returns SaveResponse. The detail lookup is different: it
 * takes a full URL and returns CustomerClientParams directly, without the BaseResponse wrapper, so
 * callers must build the address themselves.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.CustomerAssoRequestBean;
import com.tr.model.upgrade.bean.request.SaveCustomCategoryRequest;
import com.tr.model.upgrade.bean.request.SaveCustomLabelRequest;
import com.tr.model.upgrade.bean.request.SaveCustomerPermissionRequest;
import com.tr.model.upgrade.bean.response.CustomerCatalogResponse;
import com.tr.model.upgrade.bean.response.CustomerLabelResponse;
import com.tr.model.upgrade.bean.response.CustomerPermissionResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.ui.organization.model.param.CustomerClientParams;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 客户相关接口
 *
 */
public interface CustomerApi {
    /**
     * 将该客户移动到了某一个类别下面
     */

    @POST("organ/customer/saveCustomerDirectory.json")
    Observable<BaseResponse<SaveResponse>> saveCategory(@Body SaveCustomCategoryRequest saveCustomCategoryRequest);


    /**
     * 获取客户的权限设置
     */
    @POST("organ/customer/getCustomerPermissions.json")
    Observable<BaseResponse<CustomerPermissionResponse>> getPermission(@Body Map<String, Long> params);

    /**
     * Write counterpart of getPermission, where a request bean takes the place of the id map.
     */
    @POST("organ/customer/saveCustomerPermissions.json")
    Observable<BaseResponse<SaveResponse>> savePermiss(@Body SaveCustomerPermissionRequest saveCustomerPermissionRequest);

    /**
     * Reads the directory the customer sits in and pairs with saveCategory.
     */
    @POST("organ/customer/getCustomerDirectory.json")
    Observable<BaseResponse<CustomerCatalogResponse>> getCategory(@Body Map<String, Long> params);

    /**
     * 获取客户的标签设置
     */
    @POST("organ/customer/getCustomerLable.json")
    Observable<BaseResponse<CustomerLabelResponse>> getLabel(@Body Map<String, Long> params);

    /**
     * Write counterpart of getLabel.
     */
    @POST("organ/customer/saveCustomerLable.json")
    Observable<BaseResponse<SaveResponse>> saveLabel(@Body SaveCustomLabelRequest body);


    /**
     * Saves associations; unlike the other writes, it has no matching read in this interface.
     */
    @POST("organ/customer/saveCustomerRelevance.json")
    Observable<BaseResponse<SaveResponse>> saveRelations(@Body CustomerAssoRequestBean body);


    /**
     * 查看客户信息
     */


    @GET
    Observable<CustomerClientParams> getCustomerDetial(@Url String url);

}
