/*
 * Declares the Retrofit endpoints of the video service: creating and editing video records, upload
 * and playback credentials, lists and details, comments, shares, favourites and reports. Each
 * method returns an RxJava Observable of BaseResponse, so no request is sent until the Observable
 * is subscribed. Values marked @Path are put into the matching braces of the URL, @Query values
 * are added as query parameters, and @Body objects are serialised as the request body by the
 * converter of the Retrofit instance.
 */
package com.tr.ui.video.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.video.bean.AddVideoDisscussRequest;
import com.tr.ui.video.bean.EditeVideoBean;
import com.tr.ui.video.bean.PlayAuthResponse;
import com.tr.ui.video.bean.TbVideo;
import com.tr.ui.video.bean.TbVideoShareBean;
import com.tr.ui.video.bean.UploadCredentialsBean;
import com.tr.ui.video.bean.VideoDetailResponse;
import com.tr.ui.video.bean.VideoDisscussResponse;
import com.tr.ui.video.bean.VideoListRequestBean;
import com.tr.ui.video.bean.VideoListResponse;
import com.tr.ui.video.bean.VideoPlayRequestBean;
import com.tr.ui.video.bean.VideoReportRequestBean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every URL here is relative and is resolved against the base URL of the Retrofit instance that
 * builds this interface. Paged endpoints take the page and the page size as path segments:
 * getDisscussList with video 5, page 1 and size 20 requests "video/v1/discussVideo/5/1/20". Paired
 * ids follow their declared order, so cancelCollectionVideo with videoId 7 and userId 9 ends in
 * "cancelEnshrine/7/9". Methods typed with a raw BaseResponse leave the payload type open, so
 * callers must cast or parse it themselves.
 */
public interface VideoApi {
    /**
     * Every endpoint starts with this prefix, which already ends in a slash. Entries that begin
     * with "/" therefore join to a double slash, e.g. "video//v1/video/addVideo.json", while the
     * others give "video/v1/...". The last method spells "video/" out instead of using path, and
     * it maps to the same URL and body as addDiscuss.
     */
    static final String path = "video/";

    //添加视频基本信息
    @PUT(path + "/v1/video/addVideo.json")
    Observable<BaseResponse<TbVideo>> getCreateVideo(@Body TbVideo video);

    //获取上传地址和凭证
    @POST(path + "v1/access/createUploadVideo")
    Observable<BaseResponse<UploadCredentialsBean>> getUploadAddressesAndCredentials(@Body TbVideo video);

    //刷新上传地址和凭证
    @POST(path + "/v1/access/refreshUploadVideo")
    Observable<BaseResponse<UploadCredentialsBean>> getUpdateUploadAddressesAndCredentials(
            @Query("id") String id
    );

    /**
     * 获取视频播放凭证
     */
    @GET(path + "/v1/access/getVideoPlayAuth/{aliVedioId}")
    Observable<BaseResponse<PlayAuthResponse>> getVideoPlayAuth(
            @Path("aliVedioId") String aliVedioId);

    /**
     * 获取视频结果
     */
    @POST(path + "v1/video/getVideos.json")
    Observable<BaseResponse<VideoListResponse>> getVideoList(@Body VideoListRequestBean requestBean);


    /**
     * 记录视频播放
     */
    @PUT(path + "/v1/playVideo/playVideo.json")
    Observable<BaseResponse<Object>> playVideo(@Body VideoPlayRequestBean requestBean);


    /**
     * 获取视频详情
     */
    @GET(path + "v1/video/getVideo/{id}/{personId}")
    Observable<BaseResponse<VideoDetailResponse>> getVideoDetail(@Path("id") long id, @Path("personId") long personId);


    /**
     * 获取评论结果
     */
    @GET(path + "v1/discussVideo/{videoId}/{currentPage}/{pageSize}")
    Observable<BaseResponse<VideoDisscussResponse>> getDisscussList(
            @Path("videoId") long id,
            @Path("currentPage") long currentPage,
            @Path("pageSize") long pageSize
    );

    /**
     * 添加评论
     */
    @PUT(path + "/v1/discussVideo/discussVideo.json")
    Observable<BaseResponse<VideoDisscussResponse.ResultsBean>> addDiscuss(
            @Body AddVideoDisscussRequest videoDisscussRequest
    );


    /**
     * 分享视频
     */
    @PUT(path + "v1/shareVideo/tbVideoShare.json")
    Observable<BaseResponse<VideoDisscussResponse.ResultsBean>> addShare(
            @Body TbVideoShareBean videoShareBean
    );

    /**
     * 保存视频编辑
     */
    @POST(path + "v1/video/editVideo.json")
    Observable<BaseResponse> editeVideo(
            @Body EditeVideoBean editeVideoBean
    );


    /**
     * 删除我的视频
     */
    @DELETE(path + "/v1/video/deleteVideo/{videoId}")
    Observable<BaseResponse> deleteVideo(@Path("videoId") long videoId);

    /**
     * 删除我的视频评论
     */
    @DELETE(path + "/v1/discussVideo/deleteVideoDiscuss/{videoId}")
    Observable<BaseResponse> deleteVideoDiscuss(
            @Path("videoId") long videoId
    );

    /**
     * 收藏视频
     */
    @POST(path + "/v1/enshrineVideo/getVideo/{videoId}/{userId}")
    Observable<BaseResponse> enshrineVideo(
            @Path("videoId") long videoId,
            @Path("userId") long userId

    );

    /**
     * 取消收藏视频
     */
    @POST(path + "v1/enshrineVideo/cancelEnshrine/{videoId}/{userId}")
    Observable<BaseResponse> cancelCollectionVideo(
            @Path("videoId") long videoId,
            @Path("userId") long userId

    );

    /**
     * 收藏列表
     */
    @GET(path + "v1/enshrineVideo/user/{userId}/{currentPage}/{pageSize}")
    Observable<BaseResponse> getVideoCollectionList(
            @Path("userId") long userId,
            @Path("currentPage") int currentPage,
            @Path("pageSize") int pageSize
    );

    /**
     * 举报视频
     */
    @PUT(path + "/v1/reportVideo/reportVideo.json")
    Observable<BaseResponse> reportVideo(
            @Body VideoReportRequestBean reportRequestBean
    );

    //添加评论
    @PUT("video/" + "/v1/discussVideo/discussVideo.json")
    Observable<BaseResponse> adddiscussVideo(@Body AddVideoDisscussRequest requestBean);
}
