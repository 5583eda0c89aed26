/*
 * Deletes a knowledge comment by id; the leading slash resolves the path from the base URL's host
 * root.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Path;

import rx.Observable;

public interface KnowledgeApi {
    @DELETE("/knowledge/knowledgeComment/{id}")
    Observable<BaseResponse<Object>> deleteComment(@Path("id") long id);
}
