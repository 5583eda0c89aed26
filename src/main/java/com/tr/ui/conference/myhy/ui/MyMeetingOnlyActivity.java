/*
 * Screen for inviting people into an organisation. It lists the user's meetings through
 * MeetingListBaseActivity with a request of its own. A tap asks for confirmation, loads that
 * meeting's detail, collects every member except the current user, and posts them with the
 * organisation id from the organId extra. The loading dialog opens before the detail request and
 * stays up through the invite call; it closes on the first error, on an empty member list, or when
 * the invite answers.
 */
package com.tr.ui.conference.myhy.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tr.App;
import com.tr.ui.conference.home.MeetingListBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.conference.MMeetingDetail;
import com.tr.model.conference.MMeetingMember;
import com.tr.model.home.ActivityImageBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 邀请活动人员加入组织：列出我发起和报名的活动，选一个活动后把它的参会人一起邀请加入 "organId" 组织
 */
public class MyMeetingOnlyActivity extends MeetingListBaseActivity {

    /**
     * Organisation id from the organId extra; 0 when the extra is missing or not a number.
     */
    private long mOrganId;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "我的活动", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read as Object and parsed from its text, so a Long, an Integer or a numeric
        // String all work, while "abc" falls back to 0.
        Object organId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("organId");
        try {
            mOrganId = organId == null ? 0 : Long.parseLong(organId.toString());
        } catch (NumberFormatException e) {
            mOrganId = 0;
        }
    }

    @Override
    protected int pageSize() {
        return 50;
    }

    @Override
    protected Observable<BaseResponse<ArrayList<ActivityImageBean>>> request() {
        // Passes 0 and the page size 50 on every call.
        return RetrofitHelper.getMeetingApis().getMyMeetingList(0, pageSize());
    }

    @Override
    protected void onItemClick(ActivityImageBean meeting) {
        // Final so the anonymous dialog listener can capture it.
        final long meetingId = meeting.meetingId;
        new AlertDialog.Builder(this).setMessage("邀请该活动的参会人加入组织？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadMembersAndInvite(meetingId);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void loadMembersAndInvite(long meetingId) {
        // The same meetingId and memberId body the details screen uses, with the current user as
        // member.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("meetingId", meetingId);
        body.put("memberId", App.getUserID());
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().getMeetingDetail(body)
                .compose(RxUtil.<BaseResponse<MMeetingDetail>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<MMeetingDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取参会人失败");
                    }

                    @Override
                    public void onNext(BaseResponse<MMeetingDetail> response) {
                        // Each step of the chain may be null; any gap leaves userList empty.
                        MMeetingDetail detail = response == null ? null : response.getResponseData();
                        ArrayList<String> userList = new ArrayList<String>();
                        if (detail != null && detail.getMeeting() != null && detail.getMeeting().listMeetingMember != null) {
                            for (MMeetingMember member : detail.getMeeting().listMeetingMember) {
                                // Ids are compared as strings and the current user is left out, so
                                // a meeting with only the organiser yields nobody to invite.
                                if (!String.valueOf(member.memberId).equals(App.getUserID())) {
                                    userList.add(String.valueOf(member.memberId));
                                }
                            }
                        }
                        // With nobody to invite, the chain stops here and closes the dialog;
                        // otherwise invite takes over the still-open dialog.
                        if (userList.isEmpty()) {
                            dismissLoadingDialog();
                            showToast("该活动没有可邀请的人员");
                        } else {
                            invite(userList);
                        }
                    }
                }));
    }

    private void invite(ArrayList<String> userList) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The whole list goes in one request, together with the organisation id read in onCreate.
        params.put("organId", mOrganId);
        params.put("userList", userList);
        addSubscribe(RetrofitHelper.getOrganizationApi().getInviteUserJoin(params)
                .compose(RxUtil.<BaseResponse<SaveResponse>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<SaveResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("邀请成员失败");
                    }

                    @Override
                    public void onNext(BaseResponse<SaveResponse> response) {
                        dismissLoadingDialog();
                        SaveResponse res = response == null ? null : response.getResponseData();
                        // Success needs both a response body and isSuccess; a null response counts
                        // as failure.
                        showToast(res != null && res.isSuccess() ? "邀请成员成功" : "邀请成员失败");
                    }
                }));
    }
}
