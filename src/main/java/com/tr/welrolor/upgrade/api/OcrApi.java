package com.tr.welrolor.upgrade.api;

import com.tr.welrolor.upgrade.bean.base.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface OcrApi {
    /**
     * The leading slash makes this path root-relative, so any path in the base URL is ignored.
     */
    String path = "/pub/getOCRKey";
    @GET(path)
    Observable<BaseResponse> getOrcKey();
}
