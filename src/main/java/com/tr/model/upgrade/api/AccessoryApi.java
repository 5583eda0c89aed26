/*
 * Retrofit service for file endpoints; each call returns an RxJava Observable that sends the
 * request when subscribed. The insert call sends its map as form fields, and the other two use
 * GET.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CloudDiskContainer;
import com.tr.model.upgrade.bean.response.FileDetailResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccessoryApi {

    /**
     * Each map entry becomes one form-encoded field.
     */
    @FormUrlEncoded
    @POST("file/insertBothTaskFile")
    Observable<BaseResponse> insertBothTaskFile(@FieldMap Map<String, Object> map);

    @GET("file/getFileById")
    Observable<FileDetailResponse> getFileById(@Query("fileId") String fileId);

    @GET("file/getFileSizeSumByFileType")
    Observable<BaseResponse<CloudDiskContainer>> getFileSizeSumByFileType();
}
