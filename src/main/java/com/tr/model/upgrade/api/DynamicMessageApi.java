/*
 * Retrofit calls for message-center notices: paged lists overall or per organisation, lists
 * filtered by type, and a detail lookup for one private message.
 */
package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.ui.user.bean.NewMessage;
import com.tr.ui.user.bean.PrivateMessageDetailBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface DynamicMessageApi  {
    @GET("crossimserver/msgNotify/listAll/{index}/{size}")
    Observable<BaseResponse<List<NewMessage>>> getNewMessages(@Path("index") int index, @Path("size") int size);

    /**
     * Overload of the previous call; the extra organId segment gives a different, longer path
     * under listAll.
     */
    @GET("crossimserver/msgNotify/listAll/{organId}/{index}/{size}")
    Observable<BaseResponse<List<NewMessage>>> getNewMessages(@Path("organId")  long organId, @Path("index") int index, @Path("size") int size);


    /**
     * The Java parameters named index and size fill the begin and end segments.
     */
    @GET("crossimserver/msgNotify/list/{type}/{begin}/{end}")
    Observable<BaseResponse<List<NewMessage>>> getAffairMessages(@Path("type") int type, @Path("begin") int index, @Path("end") int size);


    /**
     * Lives under cross/asso rather than crossimserver, unlike the other calls here.
     */
    @GET("cross/asso/pub/admin/getMessageDetail/{id}")
    Observable<BaseResponse<PrivateMessageDetailBean>> getPrivateMessageDetail(@Path("id") long id);

}
