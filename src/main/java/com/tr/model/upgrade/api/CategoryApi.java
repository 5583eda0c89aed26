/*
 * Retrofit call that moves one category into another, passing both ids as query parameters.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 类别相关接口
 *
 */
public interface CategoryApi {
    /**
     * The leading slash makes Retrofit resolve this from the host root, dropping any path in the
     * base URL.
     */
    String path = "/directory/directory/";


    /**
     * 移动类别
     * @param directoryId 移动类别id
     * @param toDirectoryId 目标类别id
     */
    @POST(path + "moveDirectory.json")
    Observable<BaseResponse> moveDir(@Query("directoryId") long directoryId
            ,@Query("toDirectoryId") long toDirectoryId);

}
