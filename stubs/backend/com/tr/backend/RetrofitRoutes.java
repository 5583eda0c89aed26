/*
 * Stand-in for the backend's newer REST API: the paths of the Retrofit interfaces
 * (com.tr.welrolor.upgrade.api, com.tr.ui.*.api), answered in the BaseResponse envelope over
 * generic Store collections (one collection per resource, named by the path without its last
 * segment).
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RetrofitRoutes {

    /**
     * HTTP method, path as in the interfaces ({name} for path parameters) and the shape of
     * responseData the caller's BaseResponse type expects: A array, B boolean, N number, S string,
     * K SaveResponse, O object, V untyped envelope.
     */
    static final String[] TABLE = {
        "POST", "/crossimserver/associator/provingPhone", "O", // MemberApi.provingPhone
        "POST", "/crossimserver/associator/payAssociator", "O", // MemberApi.getPayAssociator
        "GET", "/crossimserver/associator/getAssociatorDetails", "O", // MemberApi.getMemberDetails
        "PUT", "/video/v1/video/addVideo.json", "O", // VideoApi.getCreateVideo
        "POST", "/video/v1/access/createUploadVideo", "O", // VideoApi.getUploadAddressesAndCredentials
        "POST", "/video/v1/access/refreshUploadVideo", "O", // VideoApi.getUpdateUploadAddressesAndCredentials
        "GET", "/video/v1/access/getVideoPlayAuth/{aliVedioId}", "O", // VideoApi.getVideoPlayAuth
        "POST", "/video/v1/video/getVideos.json", "O", // VideoApi.getVideoList
        "PUT", "/video/v1/playVideo/playVideo.json", "O", // VideoApi.playVideo
        "GET", "/video/v1/video/getVideo/{id}/{personId}", "O", // VideoApi.getVideoDetail
        "GET", "/video/v1/discussVideo/{videoId}/{currentPage}/{pageSize}", "O", // VideoApi.getDisscussList
        "PUT", "/video/v1/discussVideo/discussVideo.json", "O", // VideoApi.addDiscuss
        "PUT", "/video/v1/shareVideo/tbVideoShare.json", "O", // VideoApi.addShare
        "POST", "/video/v1/video/editVideo.json", "V", // VideoApi.editeVideo
        "DELETE", "/video/v1/video/deleteVideo/{videoId}", "V", // VideoApi.deleteVideo
        "DELETE", "/video/v1/discussVideo/deleteVideoDiscuss/{videoId}", "V", // VideoApi.deleteVideoDiscuss
        "POST", "/video/v1/enshrineVideo/getVideo/{videoId}/{userId}", "V", // VideoApi.enshrineVideo
        "POST", "/video/v1/enshrineVideo/cancelEnshrine/{videoId}/{userId}", "V", // VideoApi.cancelCollectionVideo
        "GET", "/video/v1/enshrineVideo/user/{userId}/{currentPage}/{pageSize}", "V", // VideoApi.getVideoCollectionList
        "PUT", "/video/v1/reportVideo/reportVideo.json", "V", // VideoApi.reportVideo
        "POST", "/file/insertBothTaskFile", "V", // AccessoryApi.insertBothTaskFile
        "GET", "/file/getFileById", "O", // AccessoryApi.getFileById
        "GET", "/file/getFileSizeSumByFileType", "O", // AccessoryApi.getFileSizeSumByFileType
        "POST", "/directory/directory/moveDirectory.json", "V", // CategoryApi.moveDir
        "GET", "/crossimserver/mobile/im/getChatMessageByPage/{toId}/{page}/{size}", "A", // ChatRequestApi.getChatMessages
        "DELETE", "/crossimserver/mobile/im/cancelTopChatSession/{mucId}", "S", // ChatRequestApi.getRemoveStickMsg
        "POST", "/crossimserver/mobile/im/topChatSession/{mucId}/{typeId}", "S", // ChatRequestApi.getStickMsg
        "GET", "/crossimserver/mobile/im/getMUCMessageByPage/{mucId}/{page}/{size}", "A", // ChatRequestApi.getGroupChatMessages
        "POST", "/community/community/notice/cleanCommunityNoticeUnreadMessageCount.json", "O", // CommunityApi.cleanUnreadMessage
        "POST", "/community/community/notice/emptyCommunityNotice.json", "O", // CommunityApi.clearNotification
        "POST", "/community/community/notice/deleteCommunityNotice.json", "O", // CommunityApi.deleteNotification
        "GET", "/community/community/notice/getUnreadNoticeCount.json", "O", // CommunityApi.getUnreadNotification
        "GET", "/community/community/notice/communityNoticeListByUserId/{index}/{size}", "O", // CommunityApi.getMessage
        "GET", "/community/community/getAsso/{id}", "O", // CommunityApi.getRelevance
        "PUT", "/community/community/updateAsso", "B", // CommunityApi.updateRelevance
        "DELETE", "/crossimserver/msgcenter/im/updateAllChatMessage/community", "B", // CommunityApi.allMessageMarkRead
        "POST", "/cross/connections/getNewConnections.json", "O", // ConnectionApi.iGet
        "POST", "/cross/connections/getNewOwnerConnections.json", "O", // ConnectionApi.iSends
        "POST", "/connections/removeConnectionsById.json", "V", // ConnectionApi.delConnections
        "POST", "/person/personUserList.json", "O", // ContactsApi.getMyContacts
        "POST", "/person/addStarFriends.json", "O", // ContactsApi.setUpStarFriend
        "POST", "/person/cancelStarFriends.json", "O", // ContactsApi.deleteStarFriend
        "POST", "/crossimserver/lucky/create", "N", // CreateLotteryDrawApi.createLotteryDraw
        "POST", "/organ/customer/saveCustomerDirectory.json", "K", // CustomerApi.saveCategory
        "POST", "/organ/customer/getCustomerPermissions.json", "O", // CustomerApi.getPermission
        "POST", "/organ/customer/saveCustomerPermissions.json", "K", // CustomerApi.savePermiss
        "POST", "/organ/customer/getCustomerDirectory.json", "O", // CustomerApi.getCategory
        "POST", "/organ/customer/getCustomerLable.json", "O", // CustomerApi.getLabel
        "POST", "/organ/customer/saveCustomerLable.json", "K", // CustomerApi.saveLabel
        "DELETE", "/crossimserver/msgNotify/deleteMessageAll", "N", // DelAllMessageApi.delAllMessageStatus
        "DELETE", "/crossimserver/msgNotify/deleteMessageAllByType/{type}", "N", // DelAllMessageApi.delAllAffairMessageStatus
        "DELETE", "/crossimserver/msgNotify/deleteMessageAll/{organId}", "N", // DelAllMessageApi.delAllOrgMessageStatus
        "GET", "/crossimserver/msgNotify/updateMessageReadAll/{organId}/{status}", "B", // DelAllMessageApi.updateMessageStatus
        "PUT", "/crossimserver/msgNotify/deleteMessage", "N", // DelMsgByIdsApi.delMsgByIds
        "POST", "/demand/demand/setDisplay", "V", // DemandApi.addDemand
        "POST", "/demand/demand/deleteDisplay", "V", // DemandApi.delDemand
        "POST", "/demand/demand/substituteTo", "V", // DemandApi.replaceDemand
        "GET", "/dynamicNews/collection/getByUserPage/{userId}/{start}/{size}", "O", // DynamicCollectApi.getCollectDynamicList
        "PUT", "/dynamicNews/collection/add", "V", // DynamicCollectApi.collectDynamic
        "DELETE", "/dynamicNews/collection/delete/{dynamicId}/{userId}", "V", // DynamicCollectApi.unCollectDynamic
        "GET", "/crossimserver/msgNotify/listAll/{index}/{size}", "A", // DynamicMessageApi.getNewMessages
        "GET", "/crossimserver/msgNotify/listAll/{organId}/{index}/{size}", "A", // DynamicMessageApi.getNewMessages
        "GET", "/crossimserver/msgNotify/list/{type}/{begin}/{end}", "A", // DynamicMessageApi.getAffairMessages
        "GET", "/cross/asso/pub/admin/getMessageDetail/{id}", "O", // DynamicMessageApi.getPrivateMessageDetail
        "POST", "/cross/organ/region/listRegion.json", "O", // EnterpriseApi.getArea
        "POST", "/cross/metadata/get/code.json", "A", // EnterpriseApi.getIndustry
        "POST", "/cross/organ/newWords/listNewWords.json", "O", // EnterpriseApi.getEcologicalRecommendedWords
        "POST", "/cross/organ/newWords/listNewWordsRelation.json", "O", // EnterpriseApi.getEcologicalRecommendedWordsResult
        "POST", "/pub/queryColumnsBykeyWords", "O", // EnterpriseApi.getEnterpriseSpecial
        "POST", "/pub/queryColumnDescRelByColumnId", "O", // EnterpriseApi.getSpecialDetail
        "POST", "/cross/customer/customerUpvote.json", "O", // EnterpriseApi.approveAndBrowse
        "POST", "/cross/customer/addEvaluate.json", "O", // EnterpriseApi.addTag
        "POST", "/cross/customer/findEvaluate.json", "O", // EnterpriseApi.getTag
        "POST", "/cross/customer/findUpvoteList.json", "O", // EnterpriseApi.getApproveUser
        "POST", "/cross/customer/findBrowseList.json", "O", // EnterpriseApi.getBrowserUser
        "POST", "/cross/organ/organ/getNearbyCustomerList.json", "O", // EnterpriseApi.getNearbyClient
        "POST", "/pub/queryHeadKnowledgeTypeId", "O", // EnterpriseApi.getGinTongSelection
        "POST", "/code/peopleIndustrysList.json", "O", // FunctionApi.getFunctions
        "GET", "/tags/source/getSourceListBySourceId", "A", // GetLabellingApi.getSourceTagList
        "POST", "/tags/source/updateTagSources", "V", // GetLabellingApi.updateSourceTagList
        "POST", "/directory/source/updateSources", "V", // GetLabellingApi.updateCalalogList
        "GET", "/directory/source/getSourceListBySourceId", "A", // GetLabellingApi.getCatalogList
        "GET", "/associate/associate/getSourceAssociates", "O", // GetLabellingApi.getRelationsList
        "POST", "/associate/associate/createAssociateList", "V", // GetLabellingApi.getUpdateRelations
        "GET", "/permission/getPermission", "O", // GetLabellingApi.getPermissionList
        "POST", "/permission/update", "V", // GetLabellingApi.updatePermissionList
        "GET", "/crossimserver/lucky/result/{id}", "O", // GetLotteryDrawResultApi.getResult
        "POST", "/pub/queryHotMessage", "O", // HotApi.getHot
        "POST", "/pub/queryHotMessageByType", "A", // HotApi.getHotUserMore
        "POST", "/ask-answer/ask", "N", // InterlucationApi.CreateInterlucation
        "GET", "/ask-answer/ask/{questionId}/{start}/{size}", "O", // InterlucationApi.getInterlucationDetails
        "POST", "/ask-answer/answer", "N", // InterlucationApi.CreateAnswer
        "GET", "/ask-answer/ask/all/{status}/{start}/{size}", "A", // InterlucationApi.getInterlucationList
        "GET", "/ask-answer/ask/my/{askAnswerType}/{start}/{size}", "V", // InterlucationApi.getCategoryInterlucationList
        "DELETE", "/ask-answer/answer/{answerId}", "V", // InterlucationApi.deleteAnswer
        "POST", "/ask-answer/other/collect", "V", // InterlucationApi.collectionQuestion
        "POST", "/ask-answer/praise", "V", // InterlucationApi.CreateApprove
        "DELETE", "/ask-answer/other/collect/{questionId}", "V", // InterlucationApi.CancelCollection
        "DELETE", "/ask-answer/praise/{answerId}", "V", // InterlucationApi.CancelApprove
        "DELETE", "/ask-answer/ask/{questionId}", "V", // InterlucationApi.deleteQuestion
        "GET", "/ask-answer/praise/{answerId}/{start}/{size}", "V", // InterlucationApi.getAnswerApproveList
        "PUT", "/ask-answer/ask/{answerId}", "V", // InterlucationApi.updateAnswer
        "POST", "/ask-answer/other/report", "V", // InterlucationApi.reportQuestion
        "GET", "/ask-answer/ask/other/{askAnswerType}/{start}/{size}/{userId}", "O", // InterlucationApi.getOtherQa
        "DELETE", "/knowledge/knowledgeComment/{id}", "O", // KnowledgeApi.deleteComment
        "POST", "/cross/friend/recommendNewFriend.json", "A", // MayKnowPeopleApi.getMayKnowPeople
        "POST", "/crossmeeting/meeting/getMeetingTops/{start}/{size}", "A", // MeetingApi.getMeetingImgList
        "GET", "/crossmeeting/meeting/getMeetingSignFormList/{meetingId}/{start}/{size}", "A", // MeetingApi.getMeetingFormMemberList
        "GET", "/crossimserver/msgNotify/updateMessageRead/{messageId}/1", "B", // MeetingApi.updateMessageRead
        "DELETE", "/crossimserver/msgNotify/deleteAllNotifyByResId/activity/{meetingId}", "V", // MeetingApi.deleteAllNotifyByResId
        "GET", "/crossimserver/msgNotify/getAllNotifyByResId/activity/{meetingId}/{page}/{size}", "O", // MeetingApi.getAllNotifyByResId
        "DELETE", "/crossimserver/msgNotify/deleteMessageById/{messageId}", "V", // MeetingApi.deleteInvitationById
        "GET", "/crossimserver/msgNotify/getAllNotifyByGroup/activity/{page}/{size}", "O", // MeetingApi.getAllNotifyByGroup
        "DELETE", "/crossimserver/msgcenter/im/updateAllChatMessage/activity", "B", // MeetingApi.allMessageMarkRead
        "GET", "/crossimserver/msgNotify/getAllInvitationByPage/activity/{start}/{size}", "O", // MeetingApi.getAllInvitationByPage
        "POST", "/crossmeeting/member/signInMeeting.json", "V", // MeetingApi.SignInMeeting
        "POST", "/crossmeeting/member/signUpMeeting", "V", // MeetingApi.checkSignInMeeting
        "POST", "/crossmeeting/meeting/payment", "O", // MeetingApi.checkMeetingPaySucceed
        "POST", "/crossmeeting/meeting/getByIdAndMemberId.json", "O", // MeetingApi.getMeetingDetail
        "GET", "/ crossimserver/msgNotify/countUnReadByModule/activity", "O", // MeetingApi.getcountUnReadByModule
        "POST", "/crossmeeting/meeting/getFetchNewCount", "O", // MeetingApi.getFetchNewCount
        "GET", "/crossimserver/msgNotify/getSetting", "O", // MessageNotifySettingApi.getSetting
        "POST", "/cross/organ/member/selectAllByKeyword.json", "O", // OrganizationApi.organizationMemberSearch
        "POST", "/cross/organ/organ/insertOrganPermission.json", "K", // OrganizationApi.setOrgPermission
        "POST", "/cross/organ/organ/queryOrganPermission.json", "O", // OrganizationApi.queryOrgPermission
        "POST", "/cross/organ/organ/findAuthInfo.json", "O", // OrganizationApi.getOrganAuthDetails
        "POST", "/cross/organ/department/deleteDepartment.json", "K", // OrganizationApi.deleteDepartment
        "POST", "/cross/organ/department/organMemberOperation.json", "K", // OrganizationApi.memberOperation
        "POST", "/cross/organ/member/rejectApplyJoin.json", "K", // OrganizationApi.getRefuseApply
        "POST", "/cross/organ/member/rejectInviteJoin.json", "K", // OrganizationApi.getRefuseInvite
        "POST", "/cross/organ/organ/getOrganProfile.json", "O", // OrganizationApi.getOrganizationDetail
        "POST", "/cross/organ/isExistOrganNumber.json", "O", // OrganizationApi.checkOrganizationNum
        "POST", "/cross/organ/appRegister.json", "O", // OrganizationApi.createOrganization
        "POST", "/cross/organ/removeOrgan.json", "O", // OrganizationApi.delMyOrganization
        "POST", "/cross/organ/member/batchRRemovMember.json", "K", // OrganizationApi.deleteMembersFromOrganization
        "POST", "/cross/organ/organ/joinOrganList.json", "O", // OrganizationApi.getMyJoinedOrganization
        "POST", "/cross/organ/member/removMember.json", "O", // OrganizationApi.exitOrganization0rRemoveMember
        "POST", "/cross/organ/member/agreeApplyJoin.json", "K", // OrganizationApi.getAgreeApply
        "POST", "/cross/organ/member/agreeInviteJoin.json", "K", // OrganizationApi.getAgreeInvite
        "POST", "/cross/organ/member/inviteUserJoin.json", "K", // OrganizationApi.getInviteUserJoin
        "POST", "/cross/organ/announcement/setBatchRead.json", "K", // OrganizationApi.getAllNoticeRead
        "POST", "/cross/organ/followList.json", "O", // OrganizationApi.getConsiderMeUser
        "POST", "/cross/organ/myFollowList.json", "O", // OrganizationApi.getMyFollow
        "POST", "/cross/organ/myOrganList.json", "O", // OrganizationApi.getMyOrganization
        "POST", "/cross/organ/saveFollow.json", "O", // OrganizationApi.followMe
        "POST", "/cross/organ/removeFollow.json", "O", // OrganizationApi.unFollow
        "POST", "/cross/organ/member/addMemberRemark.json", "O", // OrganizationApi.modifyRemarkName
        "POST", "/cross/organ/member/memberList.json", "O", // OrganizationApi.getMember
        "POST", "/cross/organ/department/getDepartmentForParentId.json", "O", // OrganizationApi.getStructure
        "POST", "/cross/organ/member/joinOrgan.json", "K", // OrganizationApi.joinOrganization
        "POST", "/cross/organ/member/memberDetail.json", "O", // OrganizationApi.getBusinessCard
        "POST", "/cross/organ/member/evaluateList.json", "O", // OrganizationApi.getEvaluateList
        "POST", "/cross/organ/department/getDepartmentDetail.json", "O", // OrganizationApi.getDepartmentDetail
        "POST", "/cross/organ/member/updateMember.json", "O", // OrganizationApi.editBusinessCard
        "POST", "/cross/organ/member/addEvaluate.json", "O", // OrganizationApi.addEvaluate
        "POST", "/cross/organ/member/feedbackMemberEvaluate.json", "O", // OrganizationApi.approveEvaluate
        "POST", "/cross/organ/member/removeEvaluate.json", "O", // OrganizationApi.removeEvaluate
        "POST", "/cross/organ/member/moreEvaluateMember.json", "O", // OrganizationApi.checkBusinessCardEvaluatePerson
        "POST", "/cross/organ/department/updateDepartment.json", "O", // OrganizationApi.updateDepartmentSetting
        "POST", "/cross/organ/department/addDepartment.json", "O", // OrganizationApi.addSubsidiaryDepartment
        "POST", "/cross/organ/department/setUpCharge.json", "O", // OrganizationApi.setCharge
        "POST", "/cross/organ/department/setUpCharges.json", "K", // OrganizationApi.setManagers
        "GET", "/crossimserver/msgcenter/im/getSessionListByModule/org/{organId}/{page}/{size}", "O", // OrganizationApi.getSocialLists
        "GET", "/crossimserver/msgcenter/im/getOrgNewCount/{organId}", "O", // OrganizationApi.getSocialListsNoReadNums
        "POST", "/crossimserver/mobile/im/createChatGroup", "O", // OrganizationApi.createOrganChatGroup
        "GET", "/crossimserver/mobile/im/fetchOrgSingleChat/{orgId}/{userId}", "O", // OrganizationApi.createOrganChat
        "POST", "/cross/organ/organ/organAuth.json", "O", // OrganizationApi.organAuth
        "POST", "/person/savePersonCategoryList.json", "V", // PersonApi.savePersonCatoryList
        "POST", "/person/getUserPersonCategoryList.json", "O", // PersonApi.getPersonCatoryList
        "POST", "/person/savePersonFriendCategoryList.json", "V", // PersonApi.savePersonFriendCategory
        "POST", "/person/getPersonAsso.json", "O", // PersonApi.getPersonASSO
        "POST", "/person/savePersonAsso.json", "V", // PersonApi.savePersonASSO
        "POST", "/person/getPersonPermissions.json", "O", // PersonApi.getPersonPermissionList
        "POST", "/person/savePersonPermissions.json", "V", // PersonApi.savePersonPermission
        "POST", "/person/getPersonTags.json", "O", // PersonApi.getPersonTagList
        "POST", "/person/savePersonTags.json", "V", // PersonApi.savePersonTag
        "POST", "/mobileApp/getUserQRUrl.json", "O", // QrApi.getQrUrl
        "GET", "/login/QRLogin/setLoginForQrcode", "O", // QrApi.qrLogin
        "POST", "/associate/associate/createAssociateShare", "N", // RelationApi.createRelatonShare
        "POST", "/mobileApp/getVersionList.json", "O", // SettingApi.getColophon
        "GET", "/permission/getDefaultPermission/{sourceType}", "O", // SourceSyncApi.getDefaultPermission
        "GET", "/cross/sync/getSyncSource.json", "O", // SourceSyncApi.getSourceSync
        "POST", "/cross/sync/insertSyncSource.json", "O", // SourceSyncApi.saveSyncTarget
        "POST", "/crossimserver/msgcenter/im/getGroupSessionList/{index}/{size}", "A", // SourceSyncApi.getChatList
        "GET", "/crossimserver/msgNotify/countUnRead", "N", // UnReadMessageCountApi.getMessageCount
        "GET", "/crossimserver/msgNotify/countUnRead/{type}", "N", // UnReadMessageCountApi.getAffairNotifyCount
        "GET", "/crossimserver/msgNotify/updateMessageReadAll/{status}", "B", // UpdateAllMessageStatusApi.updateMessageStatus
        "GET", "/crossimserver/msgNotify/updateMessageReadAllByType/{type}/{status}", "B", // UpdateAllMessageStatusApi.updateAffairMessageStatus
        "PUT", "/crossimserver/msgNotify/updateSetting", "V", // UpdateMessageNotifySettingApi.updateSetting
        "GET", "/crossimserver/msgNotify/updateMessageRead/{id}/{status}", "B", // UpdateMessageStatusApi.updateMessageStatus
        "DELETE", "/crossimserver/msgcenter/im/removeChatGroup/{mucId}/{type}", "O", // UpdateMessageStatusApi.updateChatGroupStatus
        "DELETE", "/crossimserver/mobile/im/removeSocial/{mucId}/{type}", "O", // UpdateMessageStatusApi.updateMeetingChatGroupStatus
        "DELETE", "/crossimserver/msgNotify/deleteMessageById/{organId}/{id}", "V", // UpdateMessageStatusApi.deleteOrgMsgById
        "GET", "/payment/payment/queryUserWallet/{type}/{orderType}/{index}/{size}", "O", // WalletApi.getWalletDetail
        "POST", "/payment/payment/request", "O", // WalletApi.requestOrderInfo
        "POST", "/payment/userWithdrawals/add", "V", // WalletApi.withDraw
        "GET", "/payment/userWithdrawals/selectListPage/{index}/{size}", "O", // WalletApi.getWithDrawerRecorder
        "POST", "/gtaffair/affair/addMembers.json", "O", // WorkApi.addMemberAffair
        "POST", "/gtaffair/affair/removeMember.json", "O", // WorkApi.removeMemberAffair
        "DELETE", "/crossimserver/msgcenter/im/updateAllChatMessage/affair", "B", // WorkApi.allMessageMarkRead
        "POST", "/gtaffair/affair/getRemindTime.json", "O", // WorkTaskApi.getRemindAffairList
        "POST", "/gtaffair/affair/taskScreenList.json", "O", // WorkTaskApi.getWorkTaskList
        "POST", "/gtaffair/affair/affairTaskDetail.json", "O", // WorkTaskApi.getWorkTaskDetaile
        "POST", "/gtaffair/affair/actionTaskAffair.json", "V", // WorkTaskApi.UpdateWorkTaskStatue
        "POST", "/gtaffair/affair/updateChildrenTaskStatus.json", "V", // WorkTaskApi.updateSubMissionStatue
        "POST", "/gtaffair/affair/updateTaskAffair.json", "V", // WorkTaskApi.UpdateWorkTask
        "POST", "/gtaffair/affair/createTaskAffair.json", "V", // WorkTaskApi.CreateWorkTask
        "POST", "/gtaffair/affair/tagCount.json", "V", // WorkTaskApi.getTagCount
        "GET", "/tags/tags/getTagList", "O", // WorkTaskApi.getTagList
        "POST", "/tags/tags/createTag", "O", // WorkTaskApi.createTag
        "POST", "/gtaffair/affair/tag.json", "O", // WorkTaskApi.getWorkTags
        "POST", "/register/bindWeiXinUserInfo/{code}/{userId}", "O", // WxLoginApi.bindWeiXinUserInfo
        "POST", "/register/unBindWeiXinUserInfo/{userId}", "O", // WxLoginApi.unBindWeiXinUserInfo
        "POST", "/mobileApp/sendValidateCodeEmail.json", "O", // WxLoginApi.sendValidateCodeEmail
        "POST", "/register/checkEmail.json", "O", // WxLoginApi.checkEmail
        "POST", "/register/b/bindEmail.json", "O", // WxLoginApi.bindEmail
        "POST", "/register/g/bindEmail.json", "O", // WxLoginApi.changeEmail
        "POST", "/register/{mobileCode}/unBindMobile.json", "O", // WxLoginApi.unBindMobile
        "POST", "/register/{emailCode}/unBindEmail.json", "O", // WxLoginApi.unBindEmail
    };

    /** Paths whose callers expect notifInfo "succeed" on success. */
    private static final List<String> SUCCEED_INFO = java.util.Arrays.asList(
            "/person/savePersonCategoryList.json", "/person/savePersonAsso.json");

    /** POST/PUT calls whose last path segment reads like a query only read. */
    private static final Pattern QUERY = Pattern.compile(
            "(?i)(get|query|list|search|find|select|check|count|all|my|detail|info|page).*");

    /** A last segment that names an action rather than the resource itself. */
    private static final Pattern ACTION = Pattern.compile(
            "(?i)(.*\\..*|(get|save|create|add|update|delete|del|remove|query|list|find|search|set|cancel|check"
                    + "|insert|modify|edit|send|apply|join|my|all|other|count|detail|collect|report|agree|refuse"
                    + "|invite|upload|bind|unbind|change|proving|pay|open|clear|clean|exit|read|select|batch|is|has"
                    + "|do|to|follow|praise|un|new|hot|find|info|page|withdraw|request).*)");

    static void register(Routes routes, final Store store) {
        account(routes, store);
        // createLotteryDraw keeps the draw and leaves its message (IMBaseMessage.TYPE_LOTTERY, the draw in its
        // jtFile) in the community chat's record, as the community's topic; answers the draw's id
        routes.add("/crossimserver/lucky/create", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject draw = req.body.deepCopy();
                draw.remove("id");
                draw.addProperty("userId", req.userId);
                JsonObject saved = store.create("lucky", draw);
                JsonObject file = new JsonObject();
                file.addProperty("id", saved.get("id").getAsString());
                file.add("fileName", req.body.get("title"));
                JsonObject message = new JsonObject();
                message.add("mucID", req.body.get("mucId"));
                message.add("topicId", req.body.get("communityId"));
                message.addProperty("type", 34);
                message.add("text", req.body.get("title"));
                JsonObject user = store.user(req.userId);
                message.addProperty("senderName", user == null ? "" : text(user, "nick"));
                message.addProperty("fromTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                message.add("jtFile", file);
                JsonArray topics = new JsonArray();
                topics.add(message);
                JsonObject sent = new JsonObject();
                sent.add("topicList", topics);
                store.create("forwardedMessage", sent);
                return saved.get("id");
            }
        });
        // the draw result is worked out from the draw that createLotteryDraw stored
        routes.add("/crossimserver/lucky/result/{id}", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject draw = store.find("lucky", req.pathParams.get(0));
                if (draw == null) {
                    throw new Routes.Refused("-1", "抽奖不存在");
                }
                JsonArray joinIds = draw.has("joinIds") ? draw.getAsJsonArray("joinIds") : new JsonArray();
                int luckyCount = Math.min(joinIds.size(), draw.has("luckyCount") ? draw.get("luckyCount").getAsInt() : 1);
                JsonArray names = new JsonArray();
                for (int i = 0; i < luckyCount; i++) {
                    String userId = joinIds.get(i).getAsString();
                    JsonObject user = store.user(userId);
                    JsonObject person = store.find("person", userId);
                    names.add(user != null ? Store.str(user, "nick") : person != null ? Store.str(person, "name") : userId);
                }
                JsonObject data = new JsonObject();
                data.add("title", draw.get("title"));
                data.addProperty("joinCount", joinIds.size());
                data.addProperty("luckyCount", luckyCount);
                data.add("luckyNames", names);
                return data;
            }
        });
        // DemandApi.getMoneyType (the finder's price filter, the amount pickers): the currencies, {id, name, abbr}
        routes.add("/demand/demandOther/demandCurrency", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                return Store.toArray(store.snapshot("currency"));
            }
        });
        // an evaluation tag (comment) given to the organization or company userId of type, kept with its author
        routes.add("/cross/customer/addEvaluate.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonObject evaluate = req.body.deepCopy();
                evaluate.addProperty("evaluatorId", req.userId);
                JsonObject data = Routes.ok();
                data.add("id", store.create("/cross/customer", evaluate).get("id"));
                return data;
            }
        });
        // the evaluation tags that addEvaluate.json keeps, each counting its approvals (customer/evaluate/feedback.json);
        // isSelf true keeps those the user gave
        routes.add("/cross/customer/findEvaluate.json", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                JsonArray tags = new JsonArray();
                for (JsonObject e : store.filter("/cross/customer", "userId", req.string("userId"))) {
                    if (Store.str(e, "comment") == null || !text(e, "type").equals(req.string("type"))
                            || "true".equals(req.string("isSelf")) && !text(e, "evaluatorId").equals(req.userId)) {
                        continue;
                    }
                    int approvals = store.filter("customerEvaluateFeedback", "evaluateId", text(e, "id")).size();
                    JsonObject tag = new JsonObject();
                    tag.add("id", e.get("id"));
                    tag.addProperty("userComment", text(e, "comment"));
                    tag.addProperty("count", 1 + approvals);
                    tag.addProperty("evaluateStatus", approvals > 0);
                    tags.add(tag);
                }
                JsonObject data = new JsonObject();
                data.addProperty("isEvaluated", true);
                data.addProperty("success", true);
                data.add("listUserComment", tags);
                return data;
            }
        });
        Map<String, Map<String, String[]>> byPath = new LinkedHashMap<String, Map<String, String[]>>();
        Map<String, String> templates = new LinkedHashMap<String, String>();
        for (int i = 0; i + 2 < TABLE.length; i += 3) {
            // a path written with leading blanks (" /cross/...", " crossimserver/...") is sent
            // without them: OkHttp trims the relative address
            String path = TABLE[i + 1].replaceFirst("^/\\s+/?", "/");
            String key = path.replaceAll("\\{[^}]+\\}", "{}");
            if (!byPath.containsKey(key)) {
                byPath.put(key, new LinkedHashMap<String, String[]>());
                templates.put(key, path);
            }
            byPath.get(key).put(TABLE[i], new String[]{path, TABLE[i + 2]});
        }
        for (Map.Entry<String, Map<String, String[]>> e : byPath.entrySet()) {
            String template = templates.get(e.getKey());
            String info = SUCCEED_INFO.contains(template) ? "succeed" : Routes.SUCCESS_INFO;
            routes.add(template, "0", info, action(store, e.getValue()));
        }
    }

    /** The signed-in user's record; refused without a session. */
    private static JsonObject me(Store store, BackendServer.Request req) throws Routes.Refused {
        JsonObject user = store.user(req.userId);
        if (user == null) {
            throw new Routes.Refused("-1", "请先登录");
        }
        return user;
    }

    private static String text(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v == null ? "" : v;
    }

    /** UserApi: the account's own data, verification codes, binding, black list, report and feedback. */
    private static void account(Routes routes, final Store store) {
        routes.add("/user/getUserInfo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req);
                JsonObject info = new JsonObject();
                info.addProperty("name", Store.str(user, "nick") != null ? text(user, "nick") : text(user, "userName"));
                info.addProperty("company", text(user, "company"));
                info.addProperty("position", text(user, "career"));
                info.addProperty("mobile", text(user, "mobile"));
                info.addProperty("email", text(user, "email"));
                info.addProperty("picPath", PeopleRoutes.pic(user, "picPath"));
                return info;
            }
        });
        routes.add("/user/updateUserInfo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req);
                String[][] fields = {{"name", "nick"}, {"company", "company"}, {"position", "career"},
                        {"mobile", "mobile"}, {"email", "email"}, {"picPath", "picPath"}};
                synchronized (store) {
                    for (String[] f : fields) {
                        if (req.body.has(f[0]) && !req.body.get(f[0]).isJsonNull()) {
                            user.add(f[1], req.body.get(f[0]).deepCopy());
                        }
                    }
                }
                return Routes.ok();
            }
        });
        // the code is kept with the account (no message goes out); binding checks it
        routes.add("/user/getVerifyCode.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String account = req.string("account");
                if (account == null || account.trim().length() == 0) {
                    throw new Routes.Refused("-1", "请输入手机号或邮箱");
                }
                JsonObject code = new JsonObject();
                code.addProperty("account", account.trim());
                code.addProperty("type", req.string("type"));
                code.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                store.create("verifyCode", code);
                return Routes.ok();
            }
        });
        routes.add("/user/binding.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String account = req.string("account") == null ? "" : req.string("account").trim();
                JsonObject sent = null;
                for (JsonObject c : store.filter("verifyCode", "account", account)) {
                    sent = c;
                }
                if (sent == null || !text(sent, "code").equals(req.string("code"))) {
                    throw new Routes.Refused("-1", "验证码错误");
                }
                int kind = Routes.intOf(req, 0, "kind");
                JsonObject user;
                if (kind == 3) {
                    user = null;
                    for (JsonObject u : store.users()) {
                        if (account.equals(Store.str(u, "mobile")) || account.equals(Store.str(u, "email"))) {
                            user = u;
                        }
                    }
                    if (user == null) {
                        throw new Routes.Refused("-1", "账号不存在");
                    }
                } else {
                    user = me(store, req);
                }
                synchronized (store) {
                    if (kind == 1) {
                        user.addProperty("mobile", account);
                    } else if (kind == 2) {
                        user.addProperty("mobile", "");
                    } else if (kind == 3) {
                        user.addProperty("password", req.string("password"));
                    } else {
                        user.addProperty("email", account);
                    }
                }
                store.delete("verifyCode", sent.get("id").getAsString());
                return Routes.ok();
            }
        });
        routes.add("/user/blackList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject b : store.filter("black", "userId", req.userId)) {
                    String id = text(b, "blackUserId");
                    JsonObject person = store.find("person", id);
                    JsonObject user = store.user(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id.matches("\\d+") ? Long.parseLong(id) : 0);
                    item.addProperty("name", person != null ? text(person, "name") : user != null ? text(user, "nick") : id);
                    item.addProperty("picPath", PeopleRoutes.pic(person != null ? person : user, "picPath"));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            }
        });
        // WxLoginApi.bindWeiXinUserInfo: the code is WeChat's to check, and no WeChat service answers here
        routes.add("/register/bindWeiXinUserInfo/{code}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                me(store, req);
                throw new Routes.Refused("-1", "无法向微信验证授权");
            }
        });
        // WxLoginApi.unBindWeiXinUserInfo (解绑微信): no account here keeps a WeChat login (binding is refused), so
        // there is none to drop; answers the user
        routes.add("/register/unBindWeiXinUserInfo/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject user = me(store, req).deepCopy();
                user.remove("password");
                return user;
            }
        });
        routes.add("/user/report.json", Routes.create(store, "report", null));
        routes.add("/user/feedback.json", Routes.create(store, "feedback", null));
    }

    private static Routes.Action action(final Store store, final Map<String, String[]> byMethod) {
        return new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) {
                String[] row = byMethod.get(req.method);
                if (row == null) {
                    row = byMethod.values().iterator().next();
                }
                String path = row[0];
                String shape = row[1];
                String bare = path.replaceAll("/\\{[^}]+\\}", "");
                int slash = bare.lastIndexOf('/');
                String kind = slash > 0 ? bare.substring(0, slash) : bare;
                String name = bare.substring(slash + 1);
                List<String> params = new ArrayList<String>();
                Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
                while (m.find()) {
                    params.add(m.group(1));
                }
                if ((!params.isEmpty() && !"GET".equals(req.method)) || !ACTION.matcher(name).matches()) {
                    // a resource path such as /ask or /ask/{id} keeps its records under itself
                    kind = bare;
                }
                String id = req.string("id");
                // a path parameter named like an id identifies the record (not paging values)
                for (int i = params.size() - 1; id == null && i >= 0; i--) {
                    if (params.get(i).toLowerCase().endsWith("id") && i < req.pathParams.size()) {
                        id = req.pathParams.get(i);
                    }
                }
                if ("DELETE".equals(req.method)) {
                    boolean removed = id != null && store.delete(kind, id);
                    return answer(shape, removed ? 1 : 0, null, store.snapshot(kind));
                }
                boolean write = !"GET".equals(req.method) && !QUERY.matcher(name).matches();
                if (write) {
                    JsonObject record;
                    if (id != null && store.find(kind, id) != null) {
                        record = store.update(kind, id, req.body);
                    } else {
                        JsonObject item = req.body.deepCopy();
                        if (req.userId != null && !item.has("userId")) {
                            item.addProperty("userId", req.userId);
                        }
                        record = store.create(kind, item);
                    }
                    return answer(shape, record.get("id").getAsLong(), record, store.snapshot(kind));
                }
                JsonObject found = id == null ? null : store.find(kind, id);
                List<JsonObject> all = store.snapshot(kind);
                return answer(shape, found != null ? 1 : all.size(), found, all);
            }
        };
    }

    /** responseData in the shape the caller reads. */
    static JsonElement answer(String shape, long number, JsonObject record, List<JsonObject> all) {
        switch (shape.charAt(0)) {
            case 'A':
                if (record != null) {
                    JsonArray one = new JsonArray();
                    one.add(record.deepCopy());
                    return one;
                }
                return Store.toArray(all);
            case 'B':
                return new JsonPrimitive(true);
            case 'N':
                return new JsonPrimitive(number);
            case 'S':
                return new JsonPrimitive(String.valueOf(number));
            default:
                JsonObject data = record != null ? record.deepCopy() : new JsonObject();
                data.addProperty("success", true);
                data.addProperty("succeed", true);
                if (record == null) {
                    data.add("list", Store.toArray(all));
                    data.addProperty("total", all.size());
                    data.addProperty("totalCount", all.size());
                } else if (!data.has("id")) {
                    data.addProperty("id", number);
                }
                return data;
        }
    }
}
