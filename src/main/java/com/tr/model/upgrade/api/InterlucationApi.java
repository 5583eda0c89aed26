/*
 * Covers the question and answer feature over REST: creating, reading, editing and deleting
 * questions and answers, collecting questions, praising answers, reporting, and listing by status,
 * by the current user's role or by another user. Lists are paged with start and size path
 * segments, and ids travel as path segments rather than query parameters. The two creation calls
 * emit a Long in their BaseResponse. Most state changes, and some lists, use the raw wrapper,
 * which leaves their data untyped for the caller to read.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CreateInterlocutionBean;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.model.upgrade.bean.response.InterlocutionDetailsBean;
import com.tr.ui.organization2.bean.QaResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Collecting and praising each come as a pair: a POST with a map body adds the mark, and a DELETE
 * keyed by questionId or answerId removes it, so an undo call needs only the id.
 * CreateInterlocutionBean is the body both for creating a question and for updateAnswer.
 * getOtherQa puts userId after the paging segments, so its path order differs from the other list
 * calls.
 */
public interface InterlucationApi {

    /**
     * 创建问题
     */
    @POST("ask-answer/ask")
    Observable<BaseResponse<Long>> CreateInterlucation(@Body CreateInterlocutionBean body);

    /**
     * 获取问题详情
     */
    @GET("ask-answer/ask/{questionId}/{start}/{size}")
    Observable<BaseResponse<InterlocutionDetailsBean>> getInterlucationDetails(
            @Path("questionId") long questionId,@Path("start") int start,@Path("size") int size);

    /**
     * 创建回答
     */
    @POST("ask-answer/answer")
    Observable<BaseResponse<Long>> CreateAnswer(@Body Map<String, Object> body);

    /**
     * 问答状态列表
     */
    @GET("ask-answer/ask/all/{status}/{start}/{size}")
     Observable< BaseResponse<ArrayList<InterlocutionBean>>> getInterlucationList(
            @Path("status") int status,@Path("start") int start,@Path("size") int size);

    /**
     * 您关注/提问/回答列表
     */
    @GET("ask-answer/ask/my/{askAnswerType}/{start}/{size}")
     Observable< BaseResponse> getCategoryInterlucationList(
            @Path("askAnswerType") int askAnswerType,@Path("start") int start,@Path("size") int size);

    /**
     * 删除回答
     */
    @DELETE("ask-answer/answer/{answerId}")
    Observable<BaseResponse> deleteAnswer(@Path("answerId") long answerId);

    /**
     * 收藏问题
     */
    @POST("ask-answer/other/collect")
    Observable<BaseResponse> collectionQuestion( @Body Map<String, Object> body);


    /**
     * 点赞回答
     */
    @POST("ask-answer/praise")
    Observable<BaseResponse> CreateApprove( @Body Map<String, Long> body);

    /**
     * 取消收藏问题
     */
    @DELETE("ask-answer/other/collect/{questionId}")
    Observable<BaseResponse> CancelCollection( @Path("questionId") long questionId);

    /**
     * 取消点赞
     */
    @DELETE("ask-answer/praise/{answerId}")
    Observable<BaseResponse> CancelApprove( @Path("answerId") long answerId);

    /**
     * 删除问题
     * @param questionId
     */
    @DELETE("ask-answer/ask/{questionId}")
    Observable<BaseResponse> deleteQuestion( @Path("questionId") long questionId);

    /**
     * 点赞列表
     * @param answerId
     * @param start
     * @param size
     */
    @GET("ask-answer/praise/{answerId}/{start}/{size}")
    Observable<BaseResponse> getAnswerApproveList(@Path("answerId") long answerId, @Path("start") int start,
                                                  @Path("size") int size);

    /**
     * 编辑答案
     * @param answerId
     * @param body
     */
    @PUT("ask-answer/ask/{answerId}")
    Observable<BaseResponse> updateAnswer(@Path("answerId") long answerId, @Body CreateInterlocutionBean body);

    /**
     * 举报
     */
    @POST("ask-answer/other/report")
    Observable<BaseResponse> reportQuestion(@Body Map<String, Object>  body);


    /**
     * 获取他人的问答列表
     */
    @GET("ask-answer/ask/other/{askAnswerType}/{start}/{size}/{userId}")
    Observable<BaseResponse<QaResponse>> getOtherQa(@Path("askAnswerType") int askAnswerType
            , @Path("start") int start, @Path("size") int size, @Path("userId") long userId);

}
