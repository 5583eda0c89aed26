/*
 * Fetches an OCR key by GET; the leading slash resolves from the host root.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface OcrApi {
    String path = "/pub/getOCRKey";
    @GET(path)
    Observable<BaseResponse> getOrcKey();
}
