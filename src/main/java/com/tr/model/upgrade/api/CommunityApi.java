/*
 * Retrofit declarations for community notifications, community associations and a message-center
 * mark-read call. The notification calls share the community/community/notice/ prefix, though only
 * one of them builds it from the path constant and the rest spell it out. Bodies are request beans
 * serialised by the configured converter, and each call yields a BaseResponse wrapper inside an
 * Observable.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.CleanNotificationBody;
import com.tr.model.upgrade.bean.request.ClearAllNotificationBody;
import com.tr.model.upgrade.bean.request.DeleteNotificationBody;
import com.tr.model.upgrade.bean.response.ClearCommunityNotificationResponse;
import com.tr.model.upgrade.bean.response.CommunityUnreadMessageResponse;
import com.tr.model.upgrade.bean.response.DeleteCommunityNotificationResponse;
import com.tr.ui.communities.model.CommunityMessageResponse;
import com.tr.ui.communities.model.CommunityRelevance;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface CommunityApi {

    /**
     * Has no leading slash, so Retrofit appends it to the base URL's path.
     */
    String path = "community/community/notice/";


    /**
     * Clears unread counts for the notices the body selects; it shares its reply type with
     * deleteNotification.
     */
    @POST(path + "cleanCommunityNoticeUnreadMessageCount.json")
    Observable<BaseResponse<DeleteCommunityNotificationResponse>> cleanUnreadMessage(
            @Body CleanNotificationBody body
    );


    /**
     * Removes notices as well as their counts, with the scope taken from the body.
     */
    @POST("community/community/notice/emptyCommunityNotice.json")
    Observable<BaseResponse<ClearCommunityNotificationResponse>> clearNotification(
            @Body ClearAllNotificationBody body);

    @POST("community/community/notice/deleteCommunityNotice.json")
    Observable<BaseResponse<DeleteCommunityNotificationResponse>> deleteNotification(@Body DeleteNotificationBody body);

    @GET("community/community/notice/getUnreadNoticeCount.json")
    Observable<BaseResponse<CommunityUnreadMessageResponse>> getUnreadNotification();

    /**
     * index and size are path segments that select one page of the notice list.
     */
    @GET("community/community/notice/communityNoticeListByUserId/{index}/{size}")
    Observable<BaseResponse<CommunityMessageResponse>> getMessage(@Path("index") int
                                                                          index, @Path("size") int size);


    // region ------------------------关联相关的接口-------------------------------------------------

    @GET("community/community/getAsso/{id}")
    Observable<BaseResponse<CommunityRelevance>> getRelevance(@Path("id") long id);

    /**
     * Sent with PUT, carrying the whole association object; it is the same type getRelevance
     * returns, so a fetched object can be edited and sent back.
     */
    @PUT("community/community/updateAsso")
    Observable<BaseResponse<Boolean>> updateRelevance(@Body CommunityRelevance body);

    // endregion

    // region ------------------------消息相关-------------------------------------------------
    @DELETE("crossimserver/msgcenter/im/updateAllChatMessage/community")
    Observable<BaseResponse<Boolean>> allMessageMarkRead();

    // endregion
}
