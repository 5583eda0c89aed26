package com.tr.model.upgrade.api;

import com.tr.model.demand.LabelData;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.WorkTaskRequestBean;
import com.tr.model.work.AffairRemindListBean;
import com.tr.model.work.BUAffairDetailBean;
import com.tr.model.work.BUAffar;
import com.tr.model.work.EditeAffairBean;
import com.tr.model.work.WorkTagListResponseBean;
import com.tr.model.work.WorkTaskListRequestBean;
import com.tr.model.work.WorkTaskListResponseBean;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WorkTaskApi {
    /**
     * No leading slash, so Retrofit resolves these routes under the base URL's path. The tags
     * routes below do not use this prefix.
     */
    public final static String path = "gtaffair/affair/";

    /**
     * Each call returns a cold Observable, so the request runs once per subscription. Not
     * subscribing sends nothing.
     */
    @POST(path + "getRemindTime.json")
    Observable<BaseResponse<AffairRemindListBean>> getRemindAffairList(@Body Map<String, Long> bean);

    /**
     * 工作页面任务列表接口
     * @param bean
     * @return
     */
    @POST(path + "taskScreenList.json")
    Observable<BaseResponse<WorkTaskListResponseBean>> getWorkTaskList(@Body WorkTaskListRequestBean bean);
    /**
     * 获取工作子任务列表数据接口
     * @param bean
     * @return
     */
    @POST(path + "affairTaskDetail.json")
    Observable<BaseResponse<BUAffairDetailBean>> getWorkTaskDetaile(@Body WorkTaskRequestBean bean);
    /**
     * 修改事务状态
     */
    @POST(path + "actionTaskAffair.json")
    Observable<BaseResponse> UpdateWorkTaskStatue(@Body WorkTaskRequestBean bean);
    /**
     * 更新子任务状态的接口
     */
    @POST(path + "updateChildrenTaskStatus.json")
    Observable<BaseResponse> updateSubMissionStatue(@Body Map<String, Long> bean);

    /**
     * 修改事务
     *
     * @param bean
     * @return
     */
    @POST(path + "updateTaskAffair.json")
    Observable<BaseResponse> UpdateWorkTask(@Body EditeAffairBean bean);

    /**
     * 新建待办
     *
     * @param bean
     * @return
     */
    @POST(path + "createTaskAffair.json")
    Observable<BaseResponse> CreateWorkTask(@Body BUAffar bean);

    /**
     * Raw BaseResponse, so the payload type is left unspecified for callers.
     */
    @POST(path + "tagCount.json")
    Observable<BaseResponse> getTagCount(@Body Map<String , Object> bean);

    /**
     * The body is read directly as a list, without the BaseResponse envelope used elsewhere here.
     */
    @GET("tags/tags/getTagList")
    Observable<ArrayList<LabelData>> getTagList(@Query("tagType") int tagType);

    /**
     * Both values go as query parameters even though this is a POST. tagType is a String here but
     * an int in getTagList.
     */
    @POST("tags/tags/createTag")
    Observable<LabelData> createTag(@Query("tagType") String tagType ,@Query("tagName") String tagName);

    @POST(path + "tag.json")
    Observable<BaseResponse<WorkTagListResponseBean>> getWorkTags(@Body Map<String, Long> bean);
}
