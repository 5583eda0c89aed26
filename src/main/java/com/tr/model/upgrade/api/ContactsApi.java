package com.tr.model.upgrade.api;

import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CloudDiskContainer;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleListSortParams;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Desc : 人才api
 */
public interface ContactsApi {
    /**
     * Sends the sort parameters object as the request body. The star friend calls below take maps
     * of Long values only, so ids and assoType must be longs.
     */
    @POST("person/personUserList.json")
    Observable<BaseResponse<ConnectionList>> getMyContacts(@Body PeopleListSortParams body);

    /**
     * 参数　        key	    value	说明
     * search   personUserList方法的参数
     * pergersonIds    关联人的ID数组	String[搜索搜到的关联人的id，来自于page接口的upLevelIds，downLevelIds]
     * assoType     关联类/该字段只有点星友的时候需要带过去/	long	星友(2)  高管(3)   下级(11)高管使用此字段
     * pid  父id	long	父类个人展现时，需要的父类ID
     * asdValue   	其他说明
     * <p>
     * 例：页面的传递的值：星友搜索，发起时，declaredValue参数返回的是2
     * 详情页设置为高管时，参数变为11
     * <p>
     * 点击详情页为星友时，参数变为2
     *升任星友
     */
    @POST("person/addStarFriends.json")
    Observable<BaseResponse<CloudDiskContainer>> setUpStarFriend(@Body HashMap<String, Long> hashMap);

    /**
     * 移除星友
     */
    @POST("person/cancelStarFriends.json")
    Observable<BaseResponse<CloudDiskContainer>> deleteStarFriend(@Body HashMap<String, Long> hashMap);


}
