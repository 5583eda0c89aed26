/*
 * Declares Retrofit endpoints for organizations: member search and permissions, departments and
 * their heads, the join, invite, leave and removal flows, follows, business cards and evaluations,
 * and organization chat sessions on the crossimserver side. Each method is one independent HTTP
 * call with no shared state. Most methods POST a Map built by the caller, so the key names are set
 * in the callers, while a few take typed beans. Nearly all results come wrapped in BaseResponse;
 * getOrganizationDetail and delMyOrganization return their type directly. Paths with a leading
 * slash resolve from the host root of the base URL, and paths without one resolve under the base
 * URL's path.
 */
package com.tr.model.upgrade.api;

import com.tr.model.obj.MUCDetail;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.organization.model.MyFollow;
import com.tr.ui.organization.model.MyOrganization;
import com.tr.ui.organization.model.OrganizationCheckNum;
import com.tr.ui.organization.model.OrganizationId;
import com.tr.ui.organization.model.param.CustomerOrganizationParams;
import com.tr.ui.organization.model.relevance.ClientRelevance;
import com.tr.ui.organization2.bean.AddEvaluateResponse;
import com.tr.ui.organization2.bean.AddSubsidiaryDepartmentResponse;
import com.tr.ui.organization2.bean.BusinessCardResponse;
import com.tr.ui.organization2.bean.ConsiderMeUser;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.bean.DeleteResponse;
import com.tr.ui.organization2.bean.DepartmentDetailResponse;
import com.tr.ui.organization2.bean.DepartmentSettingResponseBean;
import com.tr.ui.organization2.bean.EvaluateListResponse;
import com.tr.ui.organization2.bean.EvaluatePersonListResponse;
import com.tr.ui.organization2.bean.FollowResponse;
import com.tr.ui.organization2.bean.ModifyRemarkResponse;
import com.tr.ui.organization2.bean.Operation;
import com.tr.ui.organization2.bean.OrgMemberSearchResponse;
import com.tr.ui.organization2.bean.OrgUnReadMsgBean;
import com.tr.ui.organization2.bean.OrganAuthBean;
import com.tr.ui.organization2.bean.OrganAuthDetailsBean;
import com.tr.ui.organization2.bean.OrganChatGroupBean;
import com.tr.ui.organization2.bean.Permission;
import com.tr.ui.organization2.bean.PermissionResponse;
import com.tr.ui.organization2.bean.StructureResponse;
import com.tr.ui.organization2.bean.UpdateDepartmentSettingRequest;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 机构相关API
 */

public interface OrganizationApi {

    /**
     * 搜索机构成员
     **/
    @POST("/cross/organ/member/selectAllByKeyword.json")
    Observable<BaseResponse<OrgMemberSearchResponse>> organizationMemberSearch(
            @Body Map<String, Object> params);

    /**
     * 设置成员权限
     **/
    @POST(" /cross/organ/organ/insertOrganPermission.json")
    Observable<BaseResponse<SaveResponse>> setOrgPermission(@Body Permission Permission);

    /**
     * 查询成员权限
     **/
    @POST(" /cross/organ/organ/queryOrganPermission.json")
    Observable<BaseResponse<PermissionResponse>> queryOrgPermission(@Body Map<String, Object> params);


    /**************************************
     * 以下为 新 【机构】 相关网络请求
     *************************************/


    /**
     * 机构认证详情
     **/
    @POST("/cross/organ/organ/findAuthInfo.json")
    Observable<BaseResponse<OrganAuthDetailsBean>> getOrganAuthDetails(
            @Body Map<String, Long> params);

    /**
     * 删除部门
     **/
    @POST(" /cross/organ/department/deleteDepartment.json")
    Observable<BaseResponse<SaveResponse>> deleteDepartment(
            @Body Map<String, Long> params);


    /**
     * 部门成员操作
     **/
    @POST("/cross/organ/department/organMemberOperation.json")
    Observable<BaseResponse<SaveResponse>> memberOperation(
            @Body Map<String, Object> params);

    /**
     * 拒绝加入机构申请列表
     **/
    @POST("/cross/organ/member/rejectApplyJoin.json")
    Observable<BaseResponse<SaveResponse>> getRefuseApply(
            @Body Map<String, Long> params);

    /**
     * 拒绝加入机构邀请列表
     **/
    @POST("/cross/organ/member/rejectInviteJoin.json")
    Observable<BaseResponse<SaveResponse>> getRefuseInvite(
            @Body Map<String, Long> params);

    /**
     * 获取机构数据请求
     **/
    @POST("cross/organ/organ/getOrganProfile.json")
    Observable<CustomerOrganizationParams> getOrganizationDetail(@Body Map<String, Object> params);

    /**
     * 判断机构号是否被占用
     **/
    @POST("cross/organ/isExistOrganNumber.json")
    Observable<BaseResponse<OrganizationCheckNum>> checkOrganizationNum(@Body Map<String, Object> params);

    /**
     * 机构创建
     **/
    @POST("cross/organ/appRegister.json")
    Observable<BaseResponse<OrganizationId>> createOrganization(@Body Map<String, Object> params);
    /**
     * 移除机构及成员数据接口
     **/
    @POST("/cross/organ/removeOrgan.json")
    Observable<DeleteResponse> delMyOrganization(@Body Map<String, Long> params);

    /**
     * 删除成员部门信息(只是删除所选成员)
     **/
    @POST("/cross/organ/member/batchRRemovMember.json")
    Observable<BaseResponse<SaveResponse>> deleteMembersFromOrganization(
            @Body Map<String, Object> params);

    /**
     * 查询加入机构申请列表
     **/
    @POST("/cross/organ/organ/joinOrganList.json")
    Observable<BaseResponse<MyOrganization>> getMyJoinedOrganization(@Body Map<String, Integer> params);


    /**
     * 退出机构或移除成员数据接口
     **/
    @POST("/cross/organ/member/removMember.json")
    Observable<BaseResponse<Operation>> exitOrganizationOrRemoveMember(@Body Map<String, Long> params);

    /**
     * 通过同意申请
     **/
    @POST("/cross/organ/member/agreeApplyJoin.json")
    Observable<BaseResponse<SaveResponse>> getAgreeApply(@Body Map<String, Long> params);

    /**
     * 同意邀请加入
     **/
    @POST("/cross/organ/member/agreeInviteJoin.json")
    Observable<BaseResponse<SaveResponse>> getAgreeInvite(@Body Map<String, Long> params);

    /**
     * 获取通讯录列表
     **/
    @POST("cross/organ/customer/getCustomerRelevance.json")
    Observable<BaseResponse<ClientRelevance>> getRelation(@Body Map<String, Object> params);

    /**
     * 邀请加入我的机构
     **/
    @POST("/cross/organ/member/inviteUserJoin.json")
    Observable<BaseResponse<SaveResponse>> getInviteUserJoin(
            @Body Map<String, Object> params);

    /**
     * 批量已读
     **/
    @POST("/cross/organ/announcement/setBatchRead.json")
    Observable<BaseResponse<SaveResponse>> getAllNoticeRead(
            @Body Map<String, Long> params);

    /**
     * 加我关注列表
     **/
    @POST("cross/organ/followList.json")
    Observable<BaseResponse<ConsiderMeUser>> getConsiderMeUser(
            @Body Map<String, Object> params);

    /**
     * 我关注机构列表
     **/
    @POST("cross/organ/myFollowList.json")
    Observable<BaseResponse<MyFollow>> getMyFollow(@Body Map<String, Object> params);

    /**
     * 我管理的机构列表
     **/
    @POST("cross/organ/myOrganList.json")
    Observable<BaseResponse<MyOrganization>> getMyOrganization(
            @Body Map<String, Object> params);

    /**
     * 关注
     **/
    @POST("/cross/organ/saveFollow.json")
    Observable<BaseResponse<FollowResponse>> followMe(@Body Map<String, Long> params);

    /**
     * 解除关注
     **/
    @POST("/cross/organ/removeFollow.json")
    Observable<BaseResponse<FollowResponse>> unFollow(@Body Map<String, Long> params);

    /**
     * 更换名称的接口
     **/
    @POST("/cross/organ/member/addMemberRemark.json")
    Observable<BaseResponse<ModifyRemarkResponse>> modifyRemarkName(@Body Map<String, Object> params);

    /**
     * 获取机构通讯录部门成员
     **/
    @POST("/cross/organ/member/memberList.json")
    Observable<BaseResponse<ContactsResponse>> getMember(@Body Map<String, Long> params);

    /**
     * 获取机构通讯录组织架构
     **/
    @POST("/cross/organ/department/getDepartmentForParentId.json")
    Observable<BaseResponse<StructureResponse>> getStructure(@Body Map<String, Long> params);

    /**
     * 加入机构申请接口
     **/
    @POST("/cross/organ/member/joinOrgan.json")
    Observable<BaseResponse<SaveResponse>> joinOrganization(@Body Map<String, Long> params);


    /**
     * 获取机构名片信息
     **/
    @POST("/cross/organ/member/memberDetail.json")
    Observable<BaseResponse<BusinessCardResponse>> getBusinessCard(
            @Body Map<String, Long> params);


    /**
     * 查看评价详情
     **/
    @POST("/cross/organ/member/evaluateList.json")
    Observable<BaseResponse<EvaluateListResponse>> getEvaluateList(
            @Body Map<String, Long> params);


    /**
     * 获取机构部门详情
     **/
    @POST("/cross/organ/department/getDepartmentDetail.json")
    Observable<BaseResponse<DepartmentDetailResponse>> getDepartmentDetail(@Body Map<String, Long> params);

    /**
     * 修改名片
     **/
    @POST("/cross/organ/member/updateMember.json")
    Observable<BaseResponse<Operation>> editBusinessCard(@Body Map<String, Object> params);

    /**
     * 添加评价
     **/
    @POST("/cross/organ/member/addEvaluate.json")
    Observable<BaseResponse<AddEvaluateResponse>> addEvaluate(
            @Body Map<String, Object> params);


    /**
     * 同意评价
     **/
    @POST("/cross/organ/member/feedbackMemberEvaluate.json")
    Observable<BaseResponse<Operation>> approveEvaluate(@Body Map<String, Object> params);

    /**
     * 移除评价
     **/
    @POST("/cross/organ/member/removeEvaluate.json")
    Observable<BaseResponse<Operation>> removeEvaluate(@Body Map<String, Long> params);

    /**
     * 更多评价人成员
     **/
    @POST("/cross/organ/member/moreEvaluateMember.json")
    Observable<BaseResponse<EvaluatePersonListResponse>> checkBusinessCardEvaluatePerson(
            @Body Map<String, Long> params);

    /**
     * 更新部门设置
     **/
    @POST("/cross/organ/department/updateDepartment.json")
    Observable<BaseResponse<DepartmentSettingResponseBean>> updateDepartmentSetting(@Body UpdateDepartmentSettingRequest request);


    /**
     * 部门设置里面创建子部门
     **/
    @POST("/cross/organ/department/addDepartment.json")
    Observable<BaseResponse<AddSubsidiaryDepartmentResponse>> addSubsidiaryDepartment(@Body Map<String, Object> requestBody);

    /**
     * 设置部门负责人
     **/
    @POST("cross/organ/department/setUpCharge.json")
    Observable<BaseResponse<Object>> setCharge(@Body Map<String, Object> requestBody);

    /**
     * Plural counterpart of setCharge above: it posts the caller's map to setUpCharges.json and
     * reads the payload as SaveResponse rather than Object.
     */
    @POST("/cross/organ/department/setUpCharges.json")
    Observable<BaseResponse<SaveResponse>> setManagers(@Body Map<String, Object> requestBody);

    /**
     * 获取社交列表
     **/
    @GET("/crossimserver/msgcenter/im/getSessionListByModule/org/{organId}/{page}/{size}")
    Observable<BaseResponse<CommunityIMRecordList>> getSocialLists(@Path("organId") long organId,
                                                                   @Path("page") int page, @Path("size") int size);


    /**
     * 获取组织会话未读数
     **/
    @GET("/crossimserver/msgcenter/im/getOrgNewCount/{organId}")
    Observable<BaseResponse<OrgUnReadMsgBean>> getSocialListsNoReadNums(@Path("organId") long organId);

    /**
     * 手机端创建组织的群组会话
     **/
    @POST("/crossimserver/mobile/im/createChatGroup")
    Observable<BaseResponse<MUCDetail>> createOrganChatGroup(@Body OrganChatGroupBean requestBody);

    /**
     * 创建机构的单聊
     **/
    @GET("/crossimserver/mobile/im/fetchOrgSingleChat/{orgId}/{userId}")
    Observable<BaseResponse<MUCDetail>> createOrganChat(@Path("orgId") long orgId,
                                                        @Path("userId") long userId);

    /**
     * 机构认证
     **/
    @POST("/cross/organ/organ/organAuth.json")
    Observable<BaseResponse<DeleteResponse>> organAuth(@Body OrganAuthBean organizationAuthBean);
}
