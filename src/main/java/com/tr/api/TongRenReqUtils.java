/*
 * Builds and sends requests to the TongRen server. An integer request type is mapped to an
 * endpoint path, which is appended to the base URL from EAPIConsts. The URL, the request body, the
 * unchanged type code and the caller's Handler are then passed to doExecute, inherited from
 * ReqBase. One entry point turns any object into JSON with Gson, and the other sends the string
 * form of a JSONObject the caller has already built. No state is kept between calls, so each
 * request is independent.
 */
package com.tr.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields; the network work is left to ReqBase.doExecute.
 */
public class TongRenReqUtils extends ReqBase{
	
	
	public static void doRequestWebAPI(Context context,
			IBindData bindData, Object obj, Handler handler, int TongRenReqType) {
		// A new Gson is made on every call. Gson.toJson(null) returns the text "null", so a null
		// obj is sent as that literal body rather than failing here.
		Gson gson=new Gson();
		String requestParam=gson.toJson(obj);
		// Every case below adds a path that starts with "/", so the base URL is expected to have
		// no trailing slash.
		String url = EAPIConsts.TONGREN_URL;
		// A type code with no case leaves url as the bare base URL, and the request is still sent.
		// For example, 9019 is handled only in doRequestOrg, so passing it here posts to
		// TONGREN_URL itself.
		switch (TongRenReqType) {
		case 9029:
			//应承相关接口
			url+="/project/undertaken/undertakeProject.json";
			break;	
		case 9027:
			//回执相关操作
			url+="/project/undertaken/projectOperation.json";
			break;
		case 9004:
			//应承查询
			url+="/project/undertaken/undertakenList.json";
			break;
		case 9009:
			//根据应承主键id 查询应承详情
			url+="/project/undertaken/getUndertakenProjectInfo.json";
			break;
		case 9008:
			//组织 资源搜索
			url+="/resource/getResourceProject.json";
			break;
		case 9030:
			url+="/resource/getMyOrgResource.json";
			break;
		case 9031:
			url+="/resource/getOrgResource.json";
			break;
		case 9017:
			//我创建的组织
			url+="/organization/getMyCreateOrganizations.json";
			break;
		case 9060:
			//组织 创建
			url+="/organization/create.json";
			break;
		case 9018:
			//加入的组织
			url+="/organization/getMyJoinOrganization.json";
			break;
		case 9001:
			//组织 创建项目
			url+="/project/manage/create.json";
			break;
		case 9096:
			//组织 修改组织信息
			url+="/organization/updateOrganization.json";
			break;
		case 9061:
			//项目 查询全部项目
			url+="/project/manage/discoverPublishProjectPage.json";
			break;
		case 9005:
			//项目 全部列表
			url+="/project/manage/getAllPublishValidity.json";
			break;
		case 9006:
			//项目 单页面列表
			url+="/project/manage/getPagePublishValidity.json";
			break;
		case 9002:
			//项目管理=======================================================
			//项目 组织创建的项目列表
			url+="/project/manage/getMyAllProjects.json";
			break;
		case 9007:
			//项目 根据项目id查询项目详情
			url+="/project/manage/getProjectDetail.json";
			break;
		case 9010:
			//项目 项目申报
			url+="/project/manage/apply.json";
			break;
		case 9026:
			//项目 项目作废
			url+="/project/manage/del.json";
			break;
		case 9050:
			//项目 发布
			url+="/project/manage/publish.json";
			break;
		case 9023:
			//组织 我申报的项目
			url+="/project/manage/getMyProjectApply.json";
			break;
		case 9032:
			//项目任务列表
			url+="/projectTask/getMyTaskList.json";
			break;
		case 9025:
			//项目任务完成
			url+="/projectTask/completeTask.json";
			break;
		case 9028:
			url+="/projectTask/removeTask.json";
			break;
		case 9033:
		
			url+="/organization/getOrgTaskList.json";
			break;
		case 9035:
			url+="/organizationTask/delete.json";
			break;
		case 9034:
			url+="/organizationTask/create.json";
			break;
		case 9011:
			//项目事物 列表
			url+="/operation/getProjectOperation.json";
			break;
		case 9012:
			url+="/projectTask/getPrimaryTask.json";
			break;
		case 9013:
			url+="/projectTask/addSubTaskWithMobile.json";
			break;
		case 9014:
			url+="/projectTask/updateSubTask.json";
			break;
		case 9015:
			url+="/assignTask/assign.json";
			break;
		case 9024:
			url+="/assignTask/selectAssignTaskByTaskId.json";
			break;
		case 9016:
			url+="/organizationMember/getOrganizationMemberInfo.json";
			break;
		case 9003:
			url+="/message/userMessage.json";
			break;
		case 9036:
			url+="/manage/role/getMyRole.json";
			break;
		case 9093:
			url+="/reviewApplication/createTemplateApplication.json";
			break;
		case 9037:
			url+="/message/delMessage.json";
			break;
		case 9038:
			url+="/organizationTask/assignOrganizationTask.json";
			break;
		case 9040:
			url+="/message/processing/handle.json";
			break;
		case 9041:
			url+="/organization/organizationRecommendation.json";
			break;
		case 9042:
			url+="/message/sendInvitationProject.json";
			break;
		case 9043:
			url+="/project/undertaken/postponeProject.json";
			break;
		// Maps to the same path as 9023 but keeps its own code. The two requests reach the same
		// endpoint, yet doExecute receives different type values for them.
		case 9134:
			url+="/project/manage/getMyProjectApply.json";
			break;
		default:
			break;

		}
		// The type code goes to doExecute along with the URL, so the same code that chose the
		// endpoint travels with the request.
		doExecute(context, bindData, TongRenReqType, url, requestParam, handler);

		
	}
	/**
	 *    组织相关的全部的请求
	 */
	public static void doRequestOrg(Context context, IBindData bindData,
			JSONObject requestParam, Handler handler, int TongRenReqType) {
		// requestParam must not be null, because its toString() is called unconditionally when the
		// request is sent.
		String url = EAPIConsts.TONGREN_URL;
		// Codes 9016, 9017 and 9018 map to the same paths as in doRequestWebAPI, so those requests
		// can be sent through either entry point with the same URL.
		switch (TongRenReqType) {
		case 9016:
			url += "/organizationMember/getOrganizationMemberInfo.json";
			break;
		case 9017:
			url += "/organization/getMyCreateOrganizations.json";
			break;
		case 9018:
			url += "/organization/getMyJoinOrganization.json";
			break;
		case 9019:
			url += "/organization/getOrganizationById.json";
			break;
		case 9022:
			url += "/organization/getOrganizationSumup.json";
			break;
		case 9088:
			//由管理员/创建者进入组织
			url += "/message/userMessageByOrgPage.json";
			break;

		case 9109:
			url += "/organizationResource/getOrgKnowledgePage.json";
			break;
		case 9097:
			url += "/manage/dep/getDeps.json";
			break;
			
		// 9020 and 9106 below both resolve to the exit endpoint, so either code produces the same
		// URL.
		case 9020:
			url += "/organizationMember/exit.json";
			break;
		case 9110: //select member
			url += "/organizationResource/getOrgpersonsimplePage.json";
			break;
		case 9094:
			url += "/organizationMember/applyOrganization.json";
			break;
		case 9092:
			url += "/organization/creatorTurnOver.json";
			break;
		// 9021 has no break, so it falls through and shares the disband path with 9095.
		case 9021:
		case 9095:
			//解散组织
			url += "/organization/disband.json";
			break;
		case 9101:
			url += "/manage/depMember/add.json";
			break;
		case 9089:
			url += "/message/emptyMessage.json";
			break;
		case 9091:
			url += "/organizationMember/getOrganizationMemberAll.json";
			break;
		case 9100:
			url += "/organizationMember/delMember.json";
			break;
		case 9098:
			url += "/manage/role/getOrganizationRoles.json";
			break;
		case 9099:
			url += "/manage/role/setUserRole.json";
			break;
		case 9107:
			url += "/organizationMember/invite.json";
			break;
		case 9111:
			url += "/manage/role/getAllAdminRole.json";
			break;
		case 9102:
			url += "/manage/role/setManagerRole.json";
			break;
		case 9103:
			url += "/manage/dep/getDepTree.json";
			
			break;
		case 9104:
			url+="/function/getIndustry.json";
			break;
		case 9105:
			url+="/function/getArea.json";
			break;
		case 9090://留言板
			url+="/message/sendMessage.json";
			break;
		case 9106://退出组织
			url+="/organizationMember/exit.json";
			break;
		case 9108://任务事务转换
			url+="/projectTask/conversionAffair.json";
			break;
		case 9123:
			url+="/attendanceRecords/addBegin.json";
			break;
		case 9124:
			url+="/attendanceRecords/addEnd.json";
			break;	
		case 9125://请求月份信息
			url+="/attendanceRecords/getMonthInfo.json";
			break;
		case 9126:
			url+="/attendanceRecords/getAttendanceRecordsOfDate.json";
			break;
		case 9127:
			url+="/attendanceSystem/get.json";
			break;
			
			case 9128:
		url += "/reviewRecords/getReviewApplicationList.json";
		break;
			case 9129:
		//工作汇报
		url +="/reviewApplication/getMyApplyFor.json";
		break;
			case 9130:
		//汇报申请创建
		url +="/reviewApplication/createApplication.json";
		break;
			
			case 9131:
		//流程图可用节点信息
		url += "/reviewProcess/getProcessByOrgId.json";
		break;
			case 9132:
		//我的汇报申请撤回
		url += "/reviewApplication/recallRecords.json";
		break;
			case 9133:
		//审批签收接口
		url += "/reviewRecords/signOff.json";
		break;
		// This case replaces the base instead of appending to TONGREN_URL. The path has no leading
		// slash, so any separator must already be part of the getTMSUrl() value.
		case 9112:
		    url = EAPIConsts.getTMSUrl();
		    url += "person/personUserList.json";
	    break;
		// As in doRequestWebAPI, an unmatched code sends the request to the bare TONGREN_URL.
		default:
			break;
		}

		// The JSONObject is sent as its compact string form. Unlike the Gson path, a null argument
		// throws here instead of sending "null".
		doExecute(context, bindData, TongRenReqType, url, requestParam.toString(),
				handler);
	
	}
}
