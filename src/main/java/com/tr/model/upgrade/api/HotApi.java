/*
 * Fetches hot content: getHot loads the combined HotBean from one endpoint, and the other methods
 * each load more items of a single kind. All of them POST a map body and emit the reply wrapped in
 * BaseResponse through an RxJava Observable.
 */
package com.tr.model.upgrade.api;

import com.tr.model.model.HotBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.hot.bean.HotCustomer;
import com.tr.ui.hot.bean.HotDemand;
import com.tr.ui.hot.bean.HotKnowledge;
import com.tr.ui.hot.bean.HotOrganization;
import com.tr.ui.hot.bean.HotUser;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The five "more" methods share one path, pub/queryHotMessageByType. They differ only in the list
 * element type the reply is parsed into, so a caller must pick the method whose type matches the
 * kind of item its request asks for.
 */
public interface HotApi {
    @SuppressWarnings("rawtypes")
    @POST("pub/queryHotMessage")
    public
    Observable<BaseResponse<HotBean>> getHot(@Body Map<String, Object> body);

    /**
     * 获取热门用户更多的数据
     */
    @POST("pub/queryHotMessageByType")
    public
    Observable<BaseResponse<List<HotUser>>> getHotUserMore(@Body Map<String, Object> body);

    /**
     * 获取热门客户更多的数据
     */
    @POST("pub/queryHotMessageByType")
    public
    Observable<BaseResponse<List<HotCustomer>>> getHotCustomerMore(@Body Map<String, Object> body);

    /**
     * 获取热门企业更多的数据
     */
    @POST("pub/queryHotMessageByType")
    public
    Observable<BaseResponse<List<HotOrganization>>> getHotOrgnMore(@Body Map<String, Object> body);

    /**
     * 获取热门知识更多数据
     */
    @POST("pub/queryHotMessageByType")
    public
    Observable<BaseResponse<List<HotKnowledge>>> getHotKnoMore(@Body Map<String, Object> body);

    /**
     * 获取热门需求更多数据
     */
    @POST("pub/queryHotMessageByType")
    public
    Observable<BaseResponse<List<HotDemand>>> getHotDemandMore(@Body Map<String, Object> body);

}
