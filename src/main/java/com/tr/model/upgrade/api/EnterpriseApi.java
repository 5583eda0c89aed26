/*
 * Declares Retrofit endpoints for company-related screens: regions under a city, industry codes,
 * ecological words and their related recommendations, keyword columns and their details, upvote
 * and browse counts and lists, evaluations, nearby customers and selected headlines. Each method
 * returns an RxJava Observable whose item is the server reply wrapped in BaseResponse, so the
 * request is sent only when a caller subscribes, and the payload is read out of the wrapper. Every
 * method with a @POST annotation sends its map argument as the request body. The paths have no
 * leading slash, so they resolve under the base URL's own path.
 */
package com.tr.model.upgrade.api;

import com.tr.model.home.MIndustry;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.company.model.ApproveAndBrowserResponse;
import com.tr.ui.company.model.Area;
import com.tr.ui.company.model.EcologicalRecommendedResult;
import com.tr.ui.company.model.EcologicalRecommendedWords;
import com.tr.ui.company.model.EnterpriseSpecial;
import com.tr.ui.company.model.SelectionAndHeadline;
import com.tr.ui.company.model.SpecialDetail;
import com.tr.ui.organization.model.ApproveUser;
import com.tr.ui.organization.model.BrowserUser;
import com.tr.ui.organization.model.NearByClient;
import com.tr.ui.organization.model.evaluate.AddEvaluateResponse;
import com.tr.ui.organization.model.evaluate.Tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Meant to be implemented by a Retrofit proxy built from these annotations rather than by hand.
 * Argument types are fixed by the signatures: getIndustry takes a HashMap rather than any Map, and
 * getEcologicalRecommendedWordsResult takes a map whose values must be Long. Upvote and browse
 * data comes from separate customer paths: approveAndBrowse returns the counts, while
 * getApproveUser and getBrowserUser return the matching user beans.
 */
public interface EnterpriseApi {

    /**
     * 验证企业认证信息
     */
    public
    Observable<BaseResponse<Object>> getCompany();

    /**
     * 根据城市编号查询子集地区
     */
    @POST("cross/organ/region/listRegion.json")
    public
    Observable<BaseResponse<Area>> getArea(@Body Map<String,Object> body);

    /**
     * 获取行业列表
     */
    @POST("cross/metadata/get/code.json")
    public Observable<BaseResponse<List<MIndustry>>> getIndustry(@Body HashMap<String, Object> body);

    /**
     * 获取当前生态词
     */
    @POST("cross/organ/newWords/listNewWords.json")
    public
    Observable<BaseResponse<EcologicalRecommendedWords>> getEcologicalRecommendedWords(@Body Map<String, Object> body);

    /**
     * 获取当前点选生态词的推荐生态词
     */
    @POST("cross/organ/newWords/listNewWordsRelation.json")
    public
    Observable<BaseResponse<EcologicalRecommendedResult>> getEcologicalRecommendedWordsResult(@Body Map<String, Long> body);

    /**
     * 获取关键词专栏
     */
    @POST("pub/queryColumnsBykeyWords")
    public
    Observable<BaseResponse<EnterpriseSpecial>> getEnterpriseSpecial(@Body Map<String, Object> body);

    /**
     * 获取关键词专栏详情
     */
    @POST("pub/queryColumnDescRelByColumnId")
    public
    Observable<BaseResponse<SpecialDetail>> getSpecialDetail(@Body Map<String, Object> body);

    /**
     * 获取人脉库点赞和浏览次数
     */
    @POST("cross/customer/customerUpvote.json")
    public
    Observable<BaseResponse<ApproveAndBrowserResponse>> approveAndBrowse(@Body Map<String, Object> body);


    /**
     * 新增评分
     */
    @POST("cross/customer/addEvaluate.json")
    public
    Observable<BaseResponse<AddEvaluateResponse>> addTag(@Body Map<String, Object> body);

    /**
     * 查询评分
     */
    @POST("cross/customer/findEvaluate.json")
    public
    Observable<BaseResponse<Tag>> getTag(@Body Map<String, Object> body);

    /**
     * 获取点赞名单
     */
    @POST("cross/customer/findUpvoteList.json")
    public
    Observable<BaseResponse<ApproveUser>> getApproveUser(@Body Map<String, Object> body);

    /**
     * 获取浏览名单
     */
    @POST("cross/customer/findBrowseList.json")
    public
    Observable<BaseResponse<BrowserUser>> getBrowserUser(@Body Map<String, Object> body);

    /**
     * 获取附近客户数据
     */
    @POST("cross/organ/organ/getNearbyCustomerList.json")
    public
    Observable<BaseResponse<NearByClient>> getNearbyClient(@Body Map<String, Object> body);



    /**
     * 获取精选数据
     */
    @POST("pub/queryHeadKnowledgeTypeId")
    public
    Observable<BaseResponse<SelectionAndHeadline>> getGinTongSelection(@Body Map<String, Object> body);

}
