/*
 * Opens app screens. Each public method targets one Activity class; most pack their arguments
 * through bundle() and launch through start or startForResult. bundle() drops null values, so the
 * target sees an absent key rather than a null. start adds FLAG_ACTIVITY_NEW_TASK when the Context
 * is not an Activity. startForResult needs an Activity and a request code that the caller's
 * onActivityResult matches. A few methods build the Intent by hand: to launch from a Fragment, to
 * clear the stack above MainActivity, or to reuse an Intent the caller supplies. The key strings
 * here decide which extra each target receives.
 */
package com.tr.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.common.category.FriendsCategorySelect;
import com.common.category.NewCategoryActivity;
import com.common.category.SelectCategoryAcitivity;
import com.common.constvalue.EnumConst;
import com.tr.ui.base.JDemandBaseActivity;
import com.tr.ui.common.CustomFieldActivity;
import com.tr.ui.common.FilePreviewActivity;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.common.NewRelatedResourceActivity;
import com.tr.ui.common.PermissionSettingActivity;
import com.tr.ui.common.RelationSharePrivilegeActivity;
import com.tr.ui.common.SelectPictureActivity;
import com.tr.ui.common.SocialShareActivity;
import com.tr.ui.company.GTWebViewActivity;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.MyCommunitiesActivity;
import com.tr.ui.communities.home.RelevanceActivity;
import com.tr.ui.communities.im.CommunityChatActivity;
import com.tr.ui.communities.im.CommunitySearchChatRecordActivity;
import com.tr.ui.company.CompanyHomeActivity;
import com.tr.ui.conference.home.MeetingChatActivity;
import com.tr.ui.conference.home.MeetingInvitationActivity;
import com.tr.ui.conference.initiatorhy.InitiatorHYActivity;
import com.tr.ui.conference.square.SquareDetailsActivity;
import com.tr.ui.demand.AccessoryActivity;
import com.tr.ui.demand.BigDataDemandActivity;
import com.tr.ui.demand.CreateFinanceDemandActivity;
import com.tr.ui.demand.CreateLabelActivity;
import com.tr.ui.demand.DemandDetailActivity;
import com.tr.ui.demand.DemandLableActivity;
import com.tr.ui.demand.DemandOptionListActivity;
import com.tr.ui.demand.FindDemandActivity;
import com.tr.ui.demand.FindDoctorDemandActivity;
import com.tr.ui.demand.FindLawyerDemandActivity;
import com.tr.ui.demand.FindTeacherDemandActivity;
import com.tr.ui.demand.HRTrainDemandActivity;
import com.tr.ui.demand.MyDemandActivity;
import com.tr.ui.demand.NewLableActivity;
import com.tr.ui.demand.RecruitmentActivity;
import com.tr.ui.cloudDisk.SelectCloudDiskFileActivity;
import com.tr.ui.file.activity.LocalFileActivity;
import com.tr.ui.flow.CreateFlowActivity;
import com.tr.ui.flow.ImageBrowserActivity;
import com.tr.ui.home.AreaListActivity;
import com.tr.ui.home.CategoryListActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.JointResourceActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OutsourcingDemandActivity;
import com.tr.ui.hot.HotDetailActivity;
import com.tr.ui.im.ChatActivity;
import com.tr.ui.im.GroupChatActivity;
import com.tr.ui.im.IMRelationSelectActivity;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import com.tr.ui.knowledge.KnowledgeDetailActivity;
import com.tr.ui.knowledge.KnowledgeSquareActivity;
import com.tr.ui.knowledge.MyKnowledgeActivity;
import com.tr.ui.label.LabelActivity;
import com.tr.ui.member.MemberCenterActivity;
import com.tr.ui.member.OpenMemberActivity;
import com.tr.ui.organization.activity.CreateClienteleActivity;
import com.tr.ui.organization.activity.NewClientDetailsActivity;
import com.tr.ui.organization.firstpage.OrganizationFirstPageActivity;
import com.tr.ui.organization2.activity.AddressListActivity;
import com.tr.ui.organization2.activity.OrgEvaluationActivity;
import com.tr.ui.people.FindPeopleActivity;
import com.tr.ui.qr.QrInfoActivity;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.richeditor.RichEditorActivity;
import com.tr.ui.connections.revision20150122.PushPeople2Activity;
import com.tr.ui.search.HomePageSearchActivity;
import com.tr.ui.tongren.home.ProjectDetailsActivity;
import com.tr.ui.tongren.home.TongRenOrganizationDetailsActivity;
import com.tr.ui.user.AccountBindInfoManagerActivity;
import com.tr.ui.user.AgreementActivity;
import com.tr.ui.user.BindingActivity;
import com.tr.ui.user.BlackListActivity;
import com.tr.ui.user.ChooseProfessionActivity;
import com.tr.ui.user.OnekeyBackActivity;
import com.tr.ui.user.PhoneNumberManagerActivity;
import com.tr.ui.user.PrivateMessageDetailActivity;
import com.tr.ui.user.ReportActivity;
import com.tr.ui.user.SIMContactActivity;
import com.tr.ui.video.VideoDetailActivity;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.work.WorkCreateActivity;
import com.tr.model.home.AreaData;
import com.tr.model.demand.CustomBean;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.home.CategoryItem;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.MUCDetail;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.newcategory.CategoryBean;
import com.tr.model.obj.DynamicNews;
import com.tr.model.obj.JTFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：每个方法打开一个页面，并放入该页面读取的参数
 */
public class ENavigate {

    /**
     * A non-Activity context, such as an Application or Service, has no task to join, so NEW_TASK
     * is added; Android refuses startActivity from such a context without it. No result ever comes
     * back through this path.
     */
    private static void start(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result returns to activity.onActivityResult with requestCode. Unlike start, it never
     * adds NEW_TASK, because a launch into a new task hands back a cancelled result at once.
     */
    private static void startForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns alternating key, value arguments into a Bundle. Keys must be Strings in even positions
     * and the count must be even, otherwise the cast or keyValues[i + 1] throws. Example:
     * bundle("type", 2, "keyword", null) yields only the int extra type = 2.
     */
    private static Bundle bundle(Object... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            // Skipping nulls lets callers pass optional arguments as null. The target then sees
            // its read default: null for objects, or the default it supplies for a primitive.
            if (value == null) {
                continue;
            }
            // The boxed type picks the put, so an int argument lands as an int extra and a long as
            // a long; a reader calling getLongExtra on an int extra gets its default instead.
            // Everything else, enums and lists included, must be Serializable or the cast throws
            // ClassCastException.
            if (value instanceof String) {
                b.putString(key, (String) value);
            } else if (value instanceof Integer) {
                b.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                b.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                b.putBoolean(key, (Boolean) value);
            } else {
                b.putSerializable(key, (Serializable) value);
            }
        }
        return b;
    }

    // ---------------- 首页 ----------------

    public static void startMainActivityEx(Activity context, Intent from, Bundle extras) {
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task instead of
        // stacking another copy on top. Extras are copied when non-null. No NEW_TASK flag is
        // needed because the caller is an Activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void startNewSearchActivity(Context context) {
        // No extras, so each value the search screen reads falls back to its default.
        start(context, HomePageSearchActivity.class, null);
    }

    public static void startSearchActivity(Context context, int type) {
        // type travels as an int extra.
        start(context, HomePageSearchActivity.class, bundle("type", type));
    }

    public static void startSearchMoreActivity(Context context, int type, String keyword) {
        // A null keyword is dropped by bundle, which makes this launch identical to
        // startSearchActivity for the same type.
        start(context, HomePageSearchActivity.class, bundle("type", type, "keyword", keyword));
    }

    public static void startHotDetailActivity(Context context, int type, int from) {
        // type and from both travel as int extras.
        start(context, HotDetailActivity.class, bundle("type", type, "from", from));
    }

    public static void startJointResourceActivity(Context context, String id, int type, Serializable peopleDetails) {
        // id as a String, type as an int, and the person details as Serializable under the
        // capitalised key "PeopleDetails".
        start(context, JointResourceActivity.class, bundle("id", id, "type", type, "PeopleDetails", peopleDetails));
    }

    public static void startWebViewActivity(Context context, String url, String title) {
        // url and title go as String extras; a null title is left out.
        start(context, GTWebViewActivity.class, bundle("url", url, "title", title));
    }

    // ---------------- 人脉 / 个人主页 ----------------

    public static void startRelationHomeActivity(Context context, String userId) {
        // Treats the person as online: isOnline true with type 1, the same pair the next overload
        // picks for true.
        startRelationHomeActivity(context, userId, true, 1);
    }

    public static void startRelationHomeActivity(Context context, String userId, boolean isOnline) {
        // type follows the flag: online gives 1, offline gives 2. Example: (ctx, "88", false)
        // sends id "88", isOnline false and type 2.
        startRelationHomeActivity(context, userId, isOnline, isOnline ? 1 : 2);
    }

    public static void startRelationHomeActivity(Context context, String userId, boolean isOnline, int type) {
        // Base form with no "from" extra.
        start(context, HomePageActivity.class, bundle("id", userId, "isOnline", isOnline, "type", type));
    }

    public static void startRelationHomeActivity(Context context, String userId, boolean isOnline, int type, int from) {
        // Adds the caller's from as an int.
        start(context, HomePageActivity.class, bundle("id", userId, "isOnline", isOnline, "type", type, "from", from));
    }

    public static void startRelationHomeActivity(int from, Context context, String userId, boolean isOnline, int type) {
        // The same as the overload above with from moved to the front; it only reorders the
        // arguments.
        startRelationHomeActivity(context, userId, isOnline, type, from);
    }

    public static void startRelationHomeActivityForOrganization(Context context, String userId, boolean isOnline, int type, boolean isOrganUser) {
        // Same screen plus the isOrganUser boolean, and no from.
        start(context, HomePageActivity.class, bundle("id", userId, "isOnline", isOnline, "type", type, "isOrganUser", isOrganUser));
    }

    public static void startContactsDetailsActivity(Context context, int type, long id, int from) {
        // Converts the numeric id to the String read under "id" (1005 becomes "1005") and always
        // sends isOnline false.
        startRelationHomeActivity(context, String.valueOf(id), false, type, from);
    }

    public static void startContactsDetailsActivity(Context context, int type, long id, int from, boolean isOnline) {
        // Same conversion, but with the caller's isOnline.
        startRelationHomeActivity(context, String.valueOf(id), isOnline, type, from);
    }

    public static void startMyFriendAll(Context context, int type) {
        // type as an int; launched without a result.
        start(context, MyFriendAllActivity.class, bundle("type", type));
    }

    public static void startMyConnections(Activity context, boolean isSelect, int type, String userId) {
        // Friend list opened as a picker for a result with request code 0. The community,
        // customer, demand and knowledge pickers below use the same code 0.
        startForResult(context, MyFriendAllActivity.class, bundle("isSelect", isSelect, "type", type, "userId", userId), 0);
    }

    public static void startFindPeopleActivity(Context context, int type) {
        // type as an int.
        start(context, FindPeopleActivity.class, bundle("type", type));
    }

    public static void startPushPeople2Activity(Context context, long orgId) {
        // orgId goes as a long extra, so it must be read with getLongExtra.
        start(context, PushPeople2Activity.class, bundle("orgId", orgId));
    }

    public static void startSIMContactActivity(Context context, String type) {
        // type here is a String, unlike the int type extras elsewhere in this class.
        start(context, SIMContactActivity.class, bundle("type", type));
    }

    public static void startMeetingInviteFriendsActivity(Context context) {
        // Sets type to "type_invite" and sends no phone list.
        start(context, SIMContactActivity.class, bundle("type", "type_invite"));
    }

    public static void startMeetingInviteFriendsActivity(Context context, boolean hasPhones, ArrayList<String> phoneList) {
        // phoneList is put only when hasPhones is true. Otherwise null is passed, bundle drops the
        // key, and the launch matches the no-argument form.
        start(context, SIMContactActivity.class, bundle("type", "type_invite", "phoneList", hasPhones ? phoneList : null));
    }

    public static void startReportActivity(Context context, Serializable person, int type) {
        // person as Serializable and type as an int.
        start(context, ReportActivity.class, bundle("person", person, "type", type));
    }

    public static void startReportMessageActivity(Context context, String demandId) {
        // Reuses the report screen with type 1 and the demand id under "id".
        start(context, ReportActivity.class, bundle("id", demandId, "type", 1));
    }

    public static void startOrgReportActivity(Context context, long orgId) {
        // Type 3, with the organization id converted to a String under "id" (77 becomes "77").
        start(context, ReportActivity.class, bundle("id", String.valueOf(orgId), "type", 3));
    }

    // ---------------- 即时通讯 ----------------

    public static void startIMActivity(Activity context, ChatDetail chatDetail) {
        // Passes the Activity through start, so there is no NEW_TASK flag and no result.
        start(context, ChatActivity.class, bundle("ChatDetail", chatDetail));
    }

    public static void startIMActivity(Activity context, ChatDetail chatDetail, int requestCode) {
        // Same single extra, launched for a result with the caller's code.
        startForResult(context, ChatActivity.class, bundle("ChatDetail", chatDetail), requestCode);
    }

    public static void startIMGroupActivity(Context context, String groupId) {
        // Only the group id; no detail object.
        start(context, GroupChatActivity.class, bundle("groupId", groupId));
    }

    public static void startIMGroupActivity(Context context, MUCDetail mucDetail) {
        // Reads mucDetail.imGroupId before bundling, so mucDetail must be non-null. The whole
        // detail object also goes under "mucDetail".
        start(context, GroupChatActivity.class, bundle("groupId", mucDetail.imGroupId, "mucDetail", mucDetail));
    }

    public static void startIMGroupActivity(Context context, String groupId, int type, boolean isMember, String title, long affairId, long userId, Serializable affair) {
        // Affair group chat: affairId and userId go as long extras, isMember as a boolean and
        // affair as Serializable; a null title or affair is dropped.
        start(context, GroupChatActivity.class, bundle("groupId", groupId, "type", type, "isMember", isMember,
                "title", title, "affairId", affairId, "userId", userId, "affair", affair));
    }

    /**
     * single, people, organization and knowledge travel as boolean extras next to the current
     * selection; the pick returns under requestCode.
     */
    public static void startIMRelationSelectActivity(Activity context, int requestCode, int type, Serializable selected,
                                                     boolean single, boolean people, boolean organization, boolean knowledge) {
        startForResult(context, IMRelationSelectActivity.class, bundle("type", type, "selected", selected, "single", single,
                "people", people, "organization", organization, "knowledge", knowledge), requestCode);
    }

    /**
     * Adds an invite boolean to the same extras.
     */
    public static void startIMRelationSelectActivity(Activity context, int requestCode, int type, Serializable selected,
                                                     boolean single, boolean people, boolean organization, boolean knowledge, boolean invite) {
        startForResult(context, IMRelationSelectActivity.class, bundle("type", type, "selected", selected, "single", single,
                "people", people, "organization", organization, "knowledge", knowledge, "invite", invite), requestCode);
    }

    /**
     * Adds affairId as a long.
     */
    public static void startIMRelationSelectActivity(Activity context, int requestCode, int type, Serializable selected,
                                                     boolean single, boolean people, boolean organization, boolean knowledge, long affairId) {
        startForResult(context, IMRelationSelectActivity.class, bundle("type", type, "selected", selected, "single", single,
                "people", people, "organization", organization, "knowledge", knowledge, "affairId", affairId), requestCode);
    }

    /**
     * Adds a second selection under "selectedOther".
     */
    public static void startIMRelationSelectActivity(Activity context, int requestCode, int type, Serializable selected, Serializable selectedOther,
                                                     boolean single, boolean people, boolean organization, boolean knowledge) {
        startForResult(context, IMRelationSelectActivity.class, bundle("type", type, "selected", selected, "selectedOther", selectedOther,
                "single", single, "people", people, "organization", organization, "knowledge", knowledge), requestCode);
    }

    /**
     * Forwards every argument unchanged to the large-data variant.
     */
    public static void startIMRelationSelectActivity(Activity context, MUCDetail mucDetail, Serializable selected, int requestCode,
                                                     Serializable listIds, Serializable extra) {
        startIMRelationSelectActivityLargeData(context, mucDetail, selected, requestCode, listIds, extra);
    }

    /**
     * Adds meeting as Serializable.
     */
    public static void startIMRelationSelectActivityForMeeting(Activity context, int requestCode, int type, Serializable selected,
                                                               boolean single, boolean people, boolean organization, boolean knowledge, Serializable meeting) {
        startForResult(context, IMRelationSelectActivity.class, bundle("type", type, "selected", selected, "single", single,
                "people", people, "organization", organization, "knowledge", knowledge, "meeting", meeting), requestCode);
    }

    public static void startIMRelationSelectActivityLargeData(Activity context, MUCDetail mucDetail, Serializable selected, int requestCode,
                                                              Serializable listIds, Serializable extra) {
        // Puts only mucDetail, selected and listIds; the type and boolean extras of the other
        // variants are absent here.
        startForResult(context, IMRelationSelectActivity.class, bundle("mucDetail", mucDetail, "selected", selected, "listIds", listIds), requestCode);
    }

    public static void startMeetingChatActivity(Context context, String meetingId, String topicId, int type, int index) {
        // meetingId and topicId go as Strings, type and index as ints.
        start(context, MeetingChatActivity.class, bundle("meetingId", meetingId, "topicId", topicId, "type", type, "index", index));
    }

    public static void startMeetingInvitationActivity(Context context) {
        start(context, MeetingInvitationActivity.class, null);
    }

    public static void startPrivateMessageDetailActivity(Context context, String privateMessageId, long time) {
        // The message id goes under "id" and time as a long.
        start(context, PrivateMessageDetailActivity.class, bundle("id", privateMessageId, "time", time));
    }

    // ---------------- 社群 ----------------

    public static void startCommunityDetailsActivity(Context context, long communityId, boolean hideChatBtn) {
        // communityId as a long and hideChatBtn as a boolean.
        start(context, CommunityDetailsActivity.class, bundle("communityId", communityId, "hideChatBtn", hideChatBtn));
    }

    public static void startCommunityChatActivity(Context context, long communityId, long imGroupId, String communityName) {
        // communityId stays a long, but the group id becomes a String under "mucID" (300 becomes
        // "300").
        start(context, CommunityChatActivity.class, bundle("communityId", communityId, "mucID", String.valueOf(imGroupId),
                "communityName", communityName));
    }

    public static void startCommunityChatActivity(Context context, long communityId, long jabberId, String communityName, int index,
                                                  boolean isFromSearch, boolean locate, Serializable memberList) {
        // Applies the same "mucID" conversion to jabberId; index, isFromSearch, locate and
        // memberList travel alongside.
        start(context, CommunityChatActivity.class, bundle("communityId", communityId, "mucID", String.valueOf(jabberId), "communityName", communityName,
                "index", index, "isFromSearch", isFromSearch, "locate", locate, "memberList", memberList));
    }

    public static void startCommunitySearchChatRecordActivity(Context context, long imGroupId, long communityId, String communityName) {
        // Here imGroupId stays a long under "imGroupId", unlike the String "mucID" that the chat
        // screen receives.
        start(context, CommunitySearchChatRecordActivity.class, bundle("imGroupId", imGroupId, "communityId", communityId, "communityName", communityName));
    }

    public static void startMyCommunities(Activity context, boolean isSelect, String userId) {
        // Picker launch with request code 0.
        startForResult(context, MyCommunitiesActivity.class, bundle("isSelect", isSelect, "userId", userId), 0);
    }

    public static void startMyCommunities(Context context, String userId, long orgId, boolean isSelect, boolean forOrganization) {
        // Launched without a result even when isSelect is true; orgId goes as a long and both
        // flags as booleans.
        start(context, MyCommunitiesActivity.class, bundle("userId", userId, "orgId", orgId, "isSelect", isSelect, "forOrganization", forOrganization));
    }

    public static void startRelevanceActivity(Context context, long communityId) {
        // Only communityId.
        start(context, RelevanceActivity.class, bundle("communityId", communityId));
    }

    public static void startRelevanceActivity(Context context, long communityId, Serializable asso, int addType, int deleteType, int selfMemberType) {
        // asso as Serializable plus three int type values.
        start(context, RelevanceActivity.class, bundle("communityId", communityId, "asso", asso, "addType", addType,
                "deleteType", deleteType, "selfMemberType", selfMemberType));
    }

    public static void startQRCodeActivity(Context context, String qrStr, String id, String name, String picPath, boolean isCommunity) {
        // qrStr goes under "info", and isCommunity as a boolean.
        start(context, QrInfoActivity.class, bundle("info", qrStr, "id", id, "name", name, "picPath", picPath, "isCommunity", isCommunity));
    }

    public static void startQRCodeActivity(boolean isOrganization, Context context, String qrStr, String name, String picPath) {
        // The leading boolean goes under "isOrganization"; this form sends no id.
        start(context, QrInfoActivity.class, bundle("info", qrStr, "name", name, "picPath", picPath, "isOrganization", isOrganization));
    }

    // ---------------- 组织 / 客户 ----------------

    public static void startCompanyHomeActivity(Context context, long companyId) {
        // Only companyId, as a long.
        start(context, CompanyHomeActivity.class, bundle("companyId", companyId));
    }

    public static void startCompanyHomeActivity(Context context, long companyId, boolean approve) {
        // Adds approve.
        start(context, CompanyHomeActivity.class, bundle("companyId", companyId, "approve", approve));
    }

    public static void startCompanyHomeActivity(Context context, long companyId, boolean approve, boolean showComments) {
        // Adds approve and showComments.
        start(context, CompanyHomeActivity.class, bundle("companyId", companyId, "approve", approve, "showComments", showComments));
    }

    public static void startClientDetailsActivity(Context context, long customerId) {
        // NewClientDetailsActivity with customerId only.
        start(context, NewClientDetailsActivity.class, bundle("customerId", customerId));
    }

    public static void startClientDetailsActivity(Context context, long customerId, int label) {
        // Adds label as an int.
        start(context, NewClientDetailsActivity.class, bundle("customerId", customerId, "label", label));
    }

    public static void startClientDetailsActivity(Context context, long customerId, int label, int control) {
        // Adds label and control as ints.
        start(context, NewClientDetailsActivity.class, bundle("customerId", customerId, "label", label, "control", control));
    }

    public static void startClientDetailsActivity(int guanlian, Context context, long customerId) {
        // The leading int goes under "guanlian" next to customerId.
        start(context, NewClientDetailsActivity.class, bundle("customerId", customerId, "guanlian", guanlian));
    }

    public static void startCreateClienteleActivity(Context context, Serializable params, int type, long customerId, String taskId) {
        // params as Serializable and taskId as a String; launched without a result.
        start(context, CreateClienteleActivity.class, bundle("params", params, "type", type, "customerId", customerId, "taskId", taskId));
    }

    public static void startCreateClienteleActivity(Activity context, Serializable params, int type, long customerId, String taskId,
                                                    boolean forResult, int requestCode) {
        // The same extras plus a forResult boolean, launched for a result with requestCode.
        startForResult(context, CreateClienteleActivity.class, bundle("params", params, "type", type, "customerId", customerId,
                "taskId", taskId, "forResult", forResult), requestCode);
    }

    public static void startCustomerActivity(Activity context, boolean isSelect, String userId) {
        // Opens CreateClienteleActivity as a picker with request code 0.
        startForResult(context, CreateClienteleActivity.class, bundle("isSelect", isSelect, "userId", userId), 0);
    }

    public static void startOrgMyHomePageActivity(Context context, long orgId, long customerId, boolean isOnline, int type) {
        // Targets the organization2 HomePageActivity, written in full because the short name
        // HomePageActivity is imported from com.tr.ui.home.
        start(context, com.tr.ui.organization2.activity.HomePageActivity.class,
                bundle("orgId", orgId, "customerId", customerId, "isOnline", isOnline, "type", type));
    }

    public static void startOrgMyHomePageActivityByOrgId(Context context, long orgId) {
        // Only orgId.
        start(context, com.tr.ui.organization2.activity.HomePageActivity.class, bundle("orgId", orgId));
    }

    public static void startOrgMyHomePageActivityByUseId(Context context, long userId) {
        // Only userId, as a long.
        start(context, com.tr.ui.organization2.activity.HomePageActivity.class, bundle("userId", userId));
    }

    public static void startOrganizationHomePageActivity(Context context, long orgId, String orgName, int messageCount) {
        // orgId goes under the key "oid".
        start(context, TongRenOrganizationDetailsActivity.class, bundle("oid", orgId, "orgName", orgName, "messageCount", messageCount));
    }

    public static void startOrganizationFirstPageActivity(Context context) {
        start(context, OrganizationFirstPageActivity.class, null);
    }

    public static void startAddressListActivity(Context context, long orgId) {
        // orgId as a long.
        start(context, AddressListActivity.class, bundle("orgId", orgId));
    }

    public static void startOrgRelationMoreEvaluationActivityForResult(Context context, int type, String id) {
        // Casts context to Activity, so callers must pass one or this throws ClassCastException;
        // the result arrives with code 4005.
        startForResult((Activity) context, OrgEvaluationActivity.class, bundle("type", type, "id", id), 4005);
    }

    public static void EditOrgRelationEvaluationTagActivity(Context context, int type, String id) {
        // Sets edit true; launched without a result.
        start(context, OrgEvaluationActivity.class, bundle("edit", true, "type", type, "id", id));
    }

    public static void startProjectDetailsActivityForResult(Activity context, String projectId, String status, String organizationId,
                                                            String organizationName, Serializable projectType, int position, String createrId,
                                                            long taskId, String applyStatus, int undertakeType, boolean isRecommend, int requestCode) {
        // projectType as Serializable, taskId as a long, and the rest as Strings, ints and one
        // boolean; the result returns under requestCode.
        startForResult(context, ProjectDetailsActivity.class, bundle("projectId", projectId, "status", status, "organizationId", organizationId,
                "organizationName", organizationName, "projectType", projectType, "position", position, "createrId", createrId,
                "taskId", taskId, "applyStatus", applyStatus, "undertakeType", undertakeType, "isRecommend", isRecommend), requestCode);
    }

    // ---------------- 需求 ----------------

    public static void startNewDemandDetailActivity(Context context, String demandType, String demandId) {
        // demand_type and demand_id both go as Strings.
        start(context, DemandDetailActivity.class, bundle("demand_type", demandType, "demand_id", demandId));
    }

    public static void startNewDemandDetailActivity(Context context, String demandType, String demandId, long shareId) {
        // Adds shareId as a long.
        start(context, DemandDetailActivity.class, bundle("demand_type", demandType, "demand_id", demandId, "shareId", shareId));
    }

    public static void startNewDemandDetailActivity(Context context, String demandType, String demandId, boolean showMoreOperation) {
        // The flag goes under the upper-case key "SHOW_MORE_OPERATION".
        start(context, DemandDetailActivity.class, bundle("demand_type", demandType, "demand_id", demandId, "SHOW_MORE_OPERATION", showMoreOperation));
    }

    public static void startNewDemandDetailActivityForResult(Activity activity, String demandType, String demandId, int requestCode) {
        // The same two extras, launched for a result.
        startForResult(activity, DemandDetailActivity.class, bundle("demand_type", demandType, "demand_id", demandId), requestCode);
    }

    /**
     * Shared launcher for the demand editors. typeKey names the key that carries type, so each
     * editor gets its subtype under its own key; demandId goes under "demand_type" and save under
     * "save_demand". Example: startDemandFindDoctorActivity(ctx, 2, 1, bean, t, "d9", true) puts
     * doctor_type 2, demand_or_service_type 1, demand_type "d9" and save_demand true.
     */
    private static void startDemandEditor(Context context, Class<?> target, String typeKey, int type, int firstType,
                                          NewDemandDetailBean data, String demandId, boolean save) {
        start(context, target, bundle(typeKey, type, "demand_or_service_type", firstType, "demand_detail_bean", data,
                "demand_type", demandId, "save_demand", save));
    }

    public static void startDemandFindTeacherActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // The teacher editor receives its subtype under "teacher_type".
        startDemandEditor(context, FindTeacherDemandActivity.class, "teacher_type", type, firstType, data, demandId, save);
    }

    public static void startDemandHRTrainActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // HR training uses the same "teacher_type" key as the teacher editor.
        startDemandEditor(context, HRTrainDemandActivity.class, "teacher_type", type, firstType, data, demandId, save);
    }

    public static void startDemandFindDoctorActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // The doctor editor receives its subtype under "doctor_type".
        startDemandEditor(context, FindDoctorDemandActivity.class, "doctor_type", type, firstType, data, demandId, save);
    }

    public static void startDemandFindLawerActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // The lawyer editor receives its subtype under "law_type".
        startDemandEditor(context, FindLawyerDemandActivity.class, "law_type", type, firstType, data, demandId, save);
    }

    public static void startDemandFindProjectActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // Opens OutsourcingDemandActivity with "project_type".
        startDemandEditor(context, OutsourcingDemandActivity.class, "project_type", type, firstType, data, demandId, save);
    }

    public static void startDemandOutsourcingActivity(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // Same target and key as startDemandFindProjectActivity, so both launches are identical.
        startDemandEditor(context, OutsourcingDemandActivity.class, "project_type", type, firstType, data, demandId, save);
    }

    public static void startDemandNewActivityForResult(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // Finance editor with "invest_type"; it is launched through start, so no result comes
        // back.
        startDemandEditor(context, CreateFinanceDemandActivity.class, "invest_type", type, firstType, data, demandId, save);
    }

    public static void startBigDataActivityForResult(Context context, int type, int firstType, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // The big-data editor shares "invest_type" and also launches through start.
        startDemandEditor(context, BigDataDemandActivity.class, "invest_type", type, firstType, data, demandId, save);
    }

    public static void startDemandRecruitmentActivity(Context context, int type, NewDemandDetailBean data, String typeId, String demandId, boolean save) {
        // Recruitment sends no type extra: only the bean, demandId under "demand_type" and save
        // under "save_demand".
        start(context, RecruitmentActivity.class, bundle("demand_detail_bean", data, "demand_type", demandId, "save_demand", save));
    }

    public static void startFindNewDemandActivity(Context context) {
        start(context, FindDemandActivity.class, null);
    }

    public static void startDemandActivityForResult(Activity context, int requestCode) {
        // Picker with isSelect set to true.
        startForResult(context, MyDemandActivity.class, bundle("isSelect", true), requestCode);
    }

    public static void startDemandActivityForResult(Activity context, int requestCode, boolean isSelect) {
        // The caller chooses isSelect.
        startForResult(context, MyDemandActivity.class, bundle("isSelect", isSelect), requestCode);
    }

    public static void startMyDemandActivity(Activity context, boolean isSelect, int type, String userId) {
        // Request code 0.
        startForResult(context, MyDemandActivity.class, bundle("isSelect", isSelect, "type", type, "userId", userId), 0);
    }

    public static void startMyDemandActivity(Activity context, boolean isSelect, boolean forOrganization, Serializable selectedIds, int requestCode) {
        // selectedIds as Serializable, with the caller's request code.
        startForResult(context, MyDemandActivity.class, bundle("isSelect", isSelect, "forOrganization", forOrganization, "selectedIds", selectedIds), requestCode);
    }

    public static void startDemandLableActivity(Activity context, Serializable labelData, DemandLableActivity.ModulesType type, boolean isSelect) {
        // The ModulesType enum goes in as Serializable; launched without a result even though an
        // Activity is passed.
        start(context, DemandLableActivity.class, bundle("demand_lable_data", labelData, "modules_type", type, "isSelect", isSelect));
    }

    public static void startCheckLabelActivity(Activity context, int requestCode, ArrayList labelIds, CreateLabelActivity.ModulesType type) {
        // labelIds, a raw ArrayList, goes in as Serializable.
        startForResult(context, CreateLabelActivity.class, bundle("labelIds", labelIds, "modules_type", type), requestCode);
    }

    public static void startNewLabelActivity(Activity context, int requestCode, Serializable labelData, NewLableActivity.ModulesType type) {
        // Label data and module type, launched for a result.
        startForResult(context, NewLableActivity.class, bundle("demand_lable_data", labelData, "modules_type", type), requestCode);
    }

    public static void startNewLabelActivity(Activity context, int requestCode, NewLableActivity.ModulesType type, NewLableActivity.ModulesType labeling,
                                             long id, String title, int columnId) {
        startForResult(context, NewLableActivity.class, bundle("modules_type", type, "is_labeling", labeling, "lable_id", id,
                "sourceTitle", title, "columnId", columnId), requestCode);
    }

    private static void startOptionList(Activity context, int requestCode, String kind, int pid, Serializable item1, Serializable item2) {
        // Shared launcher for DemandOptionListActivity: kind is a string tag, pid an int, plus up
        // to two selected items; a null item2 is dropped.
        startForResult(context, DemandOptionListActivity.class, bundle("kind", kind, "pid", pid, "categoryItem", item1, "categoryItem2", item2), requestCode);
    }

    public static void startCategoryListActivityForResult(Activity context, int pid, CategoryItem categoryItem) {
        // Single-level category list returning under REQUSET_CODE_CATEGORY_LIST.
        startForResult(context, CategoryListActivity.class, bundle("pid", pid, "categoryItem", categoryItem), JDemandBaseActivity.REQUSET_CODE_CATEGORY_LIST);
    }

    public static void startBigDataCategoryListActivityForResult(Activity context, int pid, CategoryItem item1, CategoryItem item2) {
        // Two-level form: hasSecond true plus a second item, with the same request code as the
        // single-level list.
        startForResult(context, CategoryListActivity.class, bundle("pid", pid, "categoryItem", item1, "categoryItem2", item2, "hasSecond", true), JDemandBaseActivity.REQUSET_CODE_CATEGORY_LIST);
    }

    public static void startFinancialCategoryListActivityForResult(Activity context, int pid, CategoryItem item1, CategoryItem item2) {
        // Extras and request code match the big-data variant above.
        startForResult(context, CategoryListActivity.class, bundle("pid", pid, "categoryItem", item1, "categoryItem2", item2, "hasSecond", true), JDemandBaseActivity.REQUSET_CODE_CATEGORY_LIST);
    }

    public static void startDepartmentListActivityForResult(Activity context, int pid, CategoryItem item) {
        // Same screen, but with REQUEST_CODE_DEPARTMENT_LIST, so its result can be told apart from
        // the category list.
        startForResult(context, CategoryListActivity.class, bundle("pid", pid, "categoryItem", item), JDemandBaseActivity.REQUEST_CODE_DEPARTMENT_LIST);
    }

    public static void startIndustryListActivityFroResult(Activity context, int pid, CategoryItem item1, CategoryItem item2) {
        // kind "industry", with two selected levels.
        startOptionList(context, JDemandBaseActivity.REQUEST_CODE_INDUSTRY_LIST, "industry", pid, item1, item2);
    }

    public static void startJobSkillListActivityForResult(Activity context, int pid, CategoryItem item1, CategoryItem item2) {
        // kind "jobSkill", with two selected levels.
        startOptionList(context, JDemandBaseActivity.REQUEST_CODE_JOBSKILL_LIST, "jobSkill", pid, item1, item2);
    }

    public static void startDegreListActivityForResult(Activity context, int pid, CategoryItem item) {
        // kind "degree"; item2 is null and is dropped.
        startOptionList(context, JDemandBaseActivity.REQUEST_CODE_DEGREE_LIST, "degree", pid, item, null);
    }

    public static void startWorkExperienceListForResult(Activity context, int pid, CategoryItem item) {
        // kind "experience", with a single selected item.
        startOptionList(context, JDemandBaseActivity.REQUEST_CODE_EXPERIENCE_LIST, "experience", pid, item, null);
    }

    public static void startAmountOfMoneyActivity(Activity context, int requestCode, Serializable money) {
        // kind "money" with the current amount and no pid.
        startForResult(context, DemandOptionListActivity.class, bundle("kind", "money", "money", money), requestCode);
    }

    public static void startSalaryRangeActivity(Activity context, int requestCode, Serializable money, int type) {
        // kind "salary" plus a type int.
        startForResult(context, DemandOptionListActivity.class, bundle("kind", "salary", "money", money, "type", type), requestCode);
    }

    public static void startAreaListActivityForResult(Activity context, AreaData province, AreaData city, AreaData town) {
        // Each level goes as an AreaData, null levels are dropped, and the result returns with
        // code 4014.
        startForResult(context, AreaListActivity.class, bundle("provinceData", province, "cityData", city, "townData", town), 4014);
    }

    public static void startAreaListActivityForResult(Activity context, String country, String province, String city, String town) {
        // Names become AreaData through area(). Example: ("", "Guangdong", "Shenzhen", null) sends
        // only provinceData and cityData; countryData and townData are absent.
        startForResult(context, AreaListActivity.class, bundle("countryData", area(country), "provinceData", area(province),
                "cityData", area(city), "townData", area(town)), 4014);
    }

    // the area screens read each level as an AreaData and match it by name
    private static AreaData area(String name) {
        // Null or "" yields null, which bundle omits; any other name becomes an AreaData with 0 as
        // its second argument.
        return name == null || name.length() == 0 ? null : new AreaData(name, 0);
    }

    public static void startCustomActivity(Activity context, CustomBean customBean) {
        // The key comes from CustomFieldActivity.DATA_KEY, so the sender and the screen use one
        // constant.
        startForResult(context, CustomFieldActivity.class, bundle(CustomFieldActivity.DATA_KEY, customBean), JDemandBaseActivity.REQUEST_CODE_CUSTOM_ACTIVITY);
    }

    public static void startAccessoryActivity(Activity context, ArrayList<JTFile> files, int requestCode, int maxCount) {
        // files as a Serializable list and maxCount as an int.
        startForResult(context, AccessoryActivity.class, bundle("files", files, "maxCount", maxCount), requestCode);
    }

    public static void startKnowledgeContentActivityForResult(Activity context, int requestCode, String taskId, String content,
                                                              ArrayList<JTFile> fileList, String moduleType) {
        // content goes under "knowledge_content" and moduleType as a String.
        startForResult(context, RichEditorActivity.class, bundle("knowledge_content", content, "moduleType", moduleType), requestCode);
    }

    // ---------------- 知识 ----------------

    public static void startKnowledgeOfDetailActivity(Context context, long knowledgeId, int type) {
        // knowledgeId as a long and type as an int.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type));
    }

    public static void startKnowledgeOfDetailActivity(Context context, long knowledgeId, int type, int from) {
        // Adds from.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "from", from));
    }

    public static void startKnowledgeOfDetailActivity(Context context, long knowledgeId, int type, boolean showMore) {
        // Adds showMore.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "showMore", showMore));
    }

    public static void startKnowledgeOfDetailActivitys(Context context, long knowledgeId, int type, boolean isEdit) {
        // Adds isEdit.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "isEdit", isEdit));
    }

    public static void startKnowledgeOfDetailActivityForResult(Activity activity, long knowledgeId, int type, int requestCode) {
        // Always sends isEdit false, launched for a result.
        startForResult(activity, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "isEdit", false), requestCode);
    }

    public static void startKnowledgeOfDetailActivitys(Context context, long knowledgeId, int type, long shareId, boolean isEdit) {
        // Adds shareId as a long.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "shareId", shareId, "isEdit", isEdit));
    }

    public static void startKnowledgeOfDetailActivitys(Context context, long knowledgeId, int type, boolean isEdit, int from) {
        // Adds isEdit and from.
        start(context, KnowledgeDetailActivity.class, bundle("knowledgeId", knowledgeId, "type", type, "isEdit", isEdit, "from", from));
    }

    public static void startKnowledgeSquareActivity(Context context) {
        start(context, KnowledgeSquareActivity.class, null);
    }

    public static void startMyKnowledgeActivity(Activity context, boolean isSelect, int type, String userId) {
        // Picker with request code 0.
        startForResult(context, MyKnowledgeActivity.class, bundle("isSelect", isSelect, "type", type, "userId", userId), 0);
    }

    public static void startNewCreateKnowledgeActivity(Activity context, int requestCode, Serializable createBean, CreateKnowledgeActivity.OperateType operateType,
                                                       String externalUrl, Serializable node, boolean guanlian) {
        // knowledge_iscreate is true only for OperateType.Create; Edit or any other value gives
        // false. The enum itself goes in as Serializable.
        Bundle b = bundle("knowledge_create_bean", createBean, "operate_type", operateType, "external_url", externalUrl,
                "guanlian", guanlian, "knowledge_iscreate", operateType == CreateKnowledgeActivity.OperateType.Create);
        // With guanlian true the launch is for a result, so the caller gets requestCode back;
        // otherwise start is used and requestCode plays no part.
        if (guanlian) {
            startForResult(context, CreateKnowledgeActivity.class, b, requestCode);
        } else {
            start(context, CreateKnowledgeActivity.class, b);
        }
    }

    /** 给一条知识打标签：标签页读取它现有的标签，保存时写回（columnId 为知识的类型） */
    public static void startEditKnowledgeTagActivityForResult(Activity context, int requestCode, ArrayList<Long> knowledgeIds, ArrayList<Integer> knowledgeTypes) {
        // Sends only index 0 of each list, as a Long under "lable_id" and an Integer under
        // "columnId", so both lists must be non-empty or get(0) throws. KnowledgeModules fills
        // both module keys.
        startForResult(context, NewLableActivity.class, bundle("modules_type", NewLableActivity.ModulesType.KnowledgeModules,
                "is_labeling", NewLableActivity.ModulesType.KnowledgeModules, "lable_id", knowledgeIds.get(0),
                "columnId", knowledgeTypes.get(0)), requestCode);
    }

    // ---------------- 目录 / 标签 / 权限 / 关联 ----------------

    public static void startNewCategoryActivityForResult(Activity context, int requestCode, ArrayList<CategoryBean> selected,
                                                         EnumConst.ModuleType type, boolean selectAction, String title) {
        // selected goes under "knowledge_category_list", the enum as Serializable, and title under
        // "activity_name".
        startForResult(context, NewCategoryActivity.class, bundle("knowledge_category_list", selected, "category_enum_type", type,
                "category_select_action", selectAction, "activity_name", title), requestCode);
    }

    public static void startKnowledgeCategoryActivityForResultFromFragment(Activity context, Fragment fragment, ArrayList<CategoryBean> selected, Object unused,
                                                                EnumConst.ModuleType type, boolean selectAction, String title, boolean isShortCut, long sourceId) {
        // The Intent is built by hand so the fragment, not the host activity, launches it and
        // receives the result in its own onActivityResult. fragment must be non-null, and the
        // request code is always 10002.
        Intent intent = new Intent(context, NewCategoryActivity.class);
        // sourceId goes under "category_id" as a long.
        intent.putExtras(bundle("knowledge_category_list", selected, "category_enum_type", type, "category_select_action", selectAction,
                "activity_name", title, "category_id", sourceId));
        fragment.startActivityForResult(intent, 10002);
    }

    public static void startKnowledgeCategoryActivityForResultShortCut(Activity context, int requestCode, Serializable selected,
                                                                       EnumConst.ModuleType type, boolean selectAction, String title, boolean isShortCut,
                                                                       long sourceId, EnumConst.ModuleType sourceType, int online) {
        // Adds sourceId under "category_id", sourceType under "NewcategoryType" and the online int
        // under "columnId".
        startForResult(context, NewCategoryActivity.class, bundle("knowledge_category_list", selected, "category_enum_type", type,
                "category_select_action", selectAction, "activity_name", title, "category_id", sourceId, "NewcategoryType", sourceType,
                "columnId", online), requestCode);
    }

    public static void startSelectCategoryActivityForResult(Activity context, int requestCode, EnumConst.ModuleType type,
                                                            KnoCategoryAlertDialog.OperType operType, boolean selectAction, String title, CategoryBean selected) {
        // selected goes under "selectCategory", and operType as Serializable.
        startForResult(context, SelectCategoryAcitivity.class, bundle("category_enum_type", type, "operType", operType,
                "category_select_action", selectAction, "activity_name", title, "selectCategory", selected), requestCode);
    }

    public static void startSelectCategoryActivityForResult(Activity context, Fragment fragment, int requestCode, CategoryBean selected,
                                                            EnumConst.ModuleType type, KnoCategoryAlertDialog.OperType operType, boolean selectAction,
                                                            String title, boolean isShortCut, long sourceId) {
        // Built by hand so the launcher below can be chosen; sourceId goes under "SOURCE_ID".
        Intent intent = new Intent(context, SelectCategoryAcitivity.class);
        intent.putExtras(bundle("category_enum_type", type, "operType", operType, "category_select_action", selectAction,
                "activity_name", title, "selectCategory", selected, "SOURCE_ID", sourceId));
        // With a fragment, the result comes back to the fragment's onActivityResult; with null, it
        // goes to the activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static void startFriendsCategorySelectActivityForResult(Activity context, Fragment fragment, int requestCode, CategoryBean selected,
                                                                   EnumConst.ModuleType type, KnoCategoryAlertDialog.OperType operType, boolean selectAction,
                                                                   String title, boolean isShortCut, long sourceId) {
        // Same extras and the same fragment-or-activity choice as the select-category launcher,
        // aimed at FriendsCategorySelect.
        Intent intent = new Intent(context, FriendsCategorySelect.class);
        intent.putExtras(bundle("category_enum_type", type, "operType", operType, "category_select_action", selectAction,
                "activity_name", title, "selectCategory", selected, "SOURCE_ID", sourceId));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    public static void startLabelActivity(Context context, LabelActivity.ModulesType type, boolean isManage) {
        // Enum as Serializable and isManage as a boolean; no result.
        start(context, LabelActivity.class, bundle("modules_type", type, "isManage", isManage));
    }

    public static void startNewPermissionActivity(Activity context, Serializable permission, int requestCode) {
        // Sets the key named by PermissionSettingActivity.SOURCE_SYNC_SETTING to true.
        startForResult(context, PermissionSettingActivity.class, bundle("permissionData", permission, PermissionSettingActivity.SOURCE_SYNC_SETTING, true), requestCode);
    }

    public static void startNewPermissionActivity(Activity context, long id, boolean syncToZone, String showSyncCheck, EnumConst.ModuleType type) {
        // id goes under "NewpermissionData_id" and the String showSyncCheck under "iscreate"; the
        // result returns under REQUEST_CODE_NEW_PERMISSION.
        startForResult(context, PermissionSettingActivity.class, bundle("NewpermissionData_id", id, "syncToZone", syncToZone, "iscreate", showSyncCheck,
                "permission_resType", type), JDemandBaseActivity.REQUEST_CODE_NEW_PERMISSION);
    }

    public static void startNewPermissionActivity(Activity context, Serializable permission, boolean syncToZone, String showSyncCheck,
                                                  EnumConst.ModuleType type, int operateType) {
        // Same keys and request code, with the permission object in place of an id, plus
        // operateType.
        startForResult(context, PermissionSettingActivity.class, bundle("permissionData", permission, "syncToZone", syncToZone,
                "iscreate", showSyncCheck, "permission_resType", type, "operateType", operateType), JDemandBaseActivity.REQUEST_CODE_NEW_PERMISSION);
    }

    public static void startRelationSharePrivilegeActivity(Activity context, int requestCode, long sourceId, int type, int sourceTypeId) {
        // sourceId as a long, type and sourceTypeId as ints.
        startForResult(context, RelationSharePrivilegeActivity.class, bundle("sourceId", sourceId, "type", type, "sourceTypeId", sourceTypeId), requestCode);
    }

    public static void startNewRelatedResourceActivity(Activity context, long sourceId, String removeId, JointResourceFragment.ResourceType type,
                                                       EnumConst.ModuleType moduleType, int relatedType) {
        // Launched without a result; removeId goes as a String and both enums as Serializable.
        start(context, NewRelatedResourceActivity.class, bundle("relations_sourceId", sourceId, "relate_remove_id", removeId,
                "related_resource_type", type, "relations_ModuleType", moduleType, "related_type", relatedType));
    }

    /**
     * The key depends on the node's runtime type: a Map goes under "related_resource_all_node",
     * anything else under "related_resource_node". Example: a HashMap of nodes fills only the
     * first key.
     */
    public static void startNewRelatedResourceActivityForResult(Activity context, int requestCode, String removeId, JointResourceFragment.ResourceType type,
                                                                Serializable node, int relatedType) {
        // a map of all four nodes ("p", "o", "k", "r") or the one node of type
        startForResult(context, NewRelatedResourceActivity.class, bundle("relate_remove_id", removeId, "related_resource_type", type,
                node instanceof java.util.Map ? "related_resource_all_node" : "related_resource_node", node, "related_type", relatedType), requestCode);
    }

    public static void startRelatedResourceActivityForResult(Activity context, int requestCode, String removeId, JointResourceFragment.ResourceType type,
                                                             Serializable node, int relatedType) {
        // Forwards unchanged to startNewRelatedResourceActivityForResult.
        startNewRelatedResourceActivityForResult(context, requestCode, removeId, type, node, relatedType);
    }

    // ---------------- 事务 / 动态 ----------------

    public static void startNewAffarActivity(Activity context, int type) {
        // Only the int under "CreateTaskOrAffair".
        start(context, WorkCreateActivity.class, bundle("CreateTaskOrAffair", type));
    }

    public static void startNewAffarActivityByRelation(Activity context, ConnectionNode people, ConnectionNode organization,
                                                       KnowledgeNode knowledge, AffairNode affair) {
        // Each node goes under its own key and a null node is dropped, so the create screen gets
        // only the relations supplied.
        start(context, WorkCreateActivity.class, bundle("related_people_node", people, "related_organization_node", organization,
                "related_knowledge_node", knowledge, "related_affair_node", affair));
    }

    public static void startCreateFlowActivity(Activity context, String userId) {
        // userId only.
        start(context, CreateFlowActivity.class, bundle("userId", userId));
    }

    public static void startCreateFlowActivity(Context context, JTFile jtFile, String userId) {
        // jtFile and userId.
        start(context, CreateFlowActivity.class, bundle("jtFile", jtFile, "userId", userId));
    }

    public static void startCreateFlowActivity(Context context, JTFile jtFile, String userId, boolean isShare) {
        // Adds isShare.
        start(context, CreateFlowActivity.class, bundle("jtFile", jtFile, "userId", userId, "isShare", isShare));
    }

    public static void shareDynamicNews(Context context, String userId, DynamicNews dynamicNews) {
        // Share path: dynamicNews with isShare always true and no jtFile.
        start(context, CreateFlowActivity.class, bundle("dynamicNews", dynamicNews, "userId", userId, "isShare", true));
    }

    public static void startSocialShareActivity(Context context, JTFile jtFile) {
        // jtFile only.
        start(context, SocialShareActivity.class, bundle("jtFile", jtFile));
    }

    public static void startInitiatorHYActivity(Context context) {
        start(context, InitiatorHYActivity.class, null);
    }

    public static void startSquareActivity(Context context, long meetingId, int type, Serializable meeting, boolean isFromMyMeeting) {
        // meetingId as a long, type as an int, meeting as Serializable, plus the flag.
        start(context, SquareDetailsActivity.class, bundle("meetingId", meetingId, "type", type, "meeting", meeting, "isFromMyMeeting", isFromMyMeeting));
    }

    // ---------------- 文件 / 图片 ----------------

    public static void startFilePreviewActivity(Context context, JTFile jtFile, boolean canDelete) {
        // jtFile goes under "jt_file", with canDelete as a boolean.
        start(context, FilePreviewActivity.class, bundle("jt_file", jtFile, "canDelete", canDelete));
    }

    public static void startLocalFileActivity(Activity context, int requestCode, boolean isChatChooseFile) {
        // isChatChooseFile as a boolean; the result returns under requestCode.
        startForResult(context, LocalFileActivity.class, bundle("isChatChooseFile", isChatChooseFile), requestCode);
    }

    public static void startSelectCloudDiskFileActivityWithRequestCode(Activity context, int requestCode) {
        // No extras; the result returns under requestCode.
        startForResult(context, SelectCloudDiskFileActivity.class, null, requestCode);
    }

    public static void startImageDetailActivity(Context context, String url, int index) {
        // Wraps the single url in a one-element list, so the browser gets the same "urls" list
        // type it would get for several images; index goes alongside as an int.
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(url);
        start(context, ImageBrowserActivity.class, bundle("urls", urls, "index", index));
    }

    public static void startSelectPictureActivity(Activity context, int requestCode, ArrayList<JTFile> selected, boolean single, boolean crop) {
        // The selected list goes under "intent_selected_picture".
        startForResult(context, SelectPictureActivity.class, bundle("intent_selected_picture", selected, "single", single, "crop", crop), requestCode);
    }

    public static void startSelectPictureActivityforSingleSelection(Activity context, int requestCode, Serializable picture, boolean crop) {
        // Always sends single true, with the one picture under "picture".
        startForResult(context, SelectPictureActivity.class, bundle("picture", picture, "single", true, "crop", crop), requestCode);
    }

    public static void StartSelectPictureActivity(Activity context, int requestCode, Serializable picture, boolean crop, boolean single, int max) {
        // The caller sets single and max.
        startForResult(context, SelectPictureActivity.class, bundle("picture", picture, "crop", crop, "single", single, "max", max), requestCode);
    }

    public static void meetingStartSelectPictureActivity(Activity context, int requestCode, ArrayList<JTFile> selected, boolean single, boolean crop, boolean meeting) {
        // Adds the meeting flag.
        startForResult(context, SelectPictureActivity.class, bundle("intent_selected_picture", selected, "single", single, "crop", crop, "meeting", meeting), requestCode);
    }

    // ---------------- 账号 / 设置 / 会员 ----------------

    public static void startAccountInformationActivity(Context context) {
        start(context, AccountBindInfoManagerActivity.class, null);
    }

    public static void startAgreementActivity(Context context) {
        start(context, AgreementActivity.class, null);
    }

    public static void startAgreementActivity(Context context, boolean isMember) {
        // isMember as a boolean.
        start(context, AgreementActivity.class, bundle("isMember", isMember));
    }

    public static void startBlackListActivity(Context context) {
        start(context, BlackListActivity.class, null);
    }

    public static void startOnekeyBackActivity(Context context) {
        start(context, OnekeyBackActivity.class, null);
    }

    public static void startChooseProfessionActivityForResult(Activity context, int requestCode, int type, Serializable industrys) {
        // industrys as Serializable and type as an int.
        startForResult(context, ChooseProfessionActivity.class, bundle("type", type, "industrys", industrys), requestCode);
    }

    public static void startPhoneNumManagerActivity(Context context, String phoneNum, boolean isRegister) {
        // phoneNum as a String and isRegister as a boolean.
        start(context, PhoneNumberManagerActivity.class, bundle("phoneNum", phoneNum, "isRegister", isRegister));
    }

    public static void startEmailManagerActivity(Context context, String email, boolean isRegister) {
        // BindingActivity serves several flows chosen by its "kind" constant; this one is
        // KIND_EMAIL_MANAGE, with the email under "account".
        start(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_EMAIL_MANAGE, "account", email, "isRegister", isRegister));
    }

    public static void startBindingMobileActivity(Context context, int type) {
        // KIND_MOBILE with type.
        start(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_MOBILE, "type", type));
    }

    public static void startBindingMobileActivityForResult(Activity context, int type, boolean forResult) {
        // KIND_MOBILE with type, launched for a result with request code 1.
        startForResult(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_MOBILE, "type", type), 1);
    }

    public static void startBindingEmailActivity(Context context, int type) {
        // KIND_EMAIL with type.
        start(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_EMAIL, "type", type));
    }

    public static void startChangeMobileActivity(Context context, String phoneNum) {
        // KIND_MOBILE with the current number under "account" and, unlike
        // startBindingMobileActivity, no type.
        start(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_MOBILE, "account", phoneNum));
    }

    public static void toUnBindingMobileActivity(Context context, String phoneNum) {
        // KIND_UNBIND_MOBILE with the number under "account".
        start(context, BindingActivity.class, bundle("kind", BindingActivity.KIND_UNBIND_MOBILE, "account", phoneNum));
    }

    public static void toResetPassWord(Context context, Intent intent) {
        // Reuses and changes the caller's Intent, so every extra it already holds reaches
        // BindingActivity. setClass retargets it, and the reset-password kind is added or replaces
        // an existing "kind". Unlike start, no NEW_TASK flag is added here.
        intent.setClass(context, BindingActivity.class);
        intent.putExtra("kind", BindingActivity.KIND_RESET_PASSWORD);
        context.startActivity(intent);
    }

    public static void startMemberCenterActivity(Context context) {
        start(context, MemberCenterActivity.class, null);
    }

    public static void startMemberActivity(Context context, boolean isMe) {
        // isMe as a boolean.
        start(context, OpenMemberActivity.class, bundle("isMe", isMe));
    }

    public static void startForResultMemberActivity(Activity context, boolean isMe) {
        // The result returns under MemberCenterActivity.REQUESTCODE.
        startForResult(context, OpenMemberActivity.class, bundle("isMe", isMe), MemberCenterActivity.REQUESTCODE);
    }

    // ---------------- 视频 ----------------

    public static void startVideoDetailActivity(Context context, long id) {
        // id as a long.
        start(context, VideoDetailActivity.class, bundle("id", id));
    }
}
