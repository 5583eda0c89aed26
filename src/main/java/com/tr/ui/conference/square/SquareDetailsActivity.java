/*
 * Meeting detail screen whose layout is built in code with fixed view ids, then bound by
 * ButterKnife to the fields below. A meeting passed in the meeting extra is shown at once.
 * loadData then fetches the full detail by meetingId and redraws it through showMeeting, which
 * rebuilds every dynamic part from mMeeting. Sign-up and sign-in send the same id-and-user body
 * and reload after any response that arrives, so the sign-up button and member lists follow the
 * server. Two rows open the enrolment and sign-in member lists.
 */
package com.tr.ui.conference.square;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.ui.base.CodeLayoutActivity;
import com.tr.ui.conference.initiatorhy.InitiatorHYActivity;
import com.tr.ui.conference.initiatorhy.MeetingEnrollMemberListActivity;
import com.tr.ui.conference.initiatorhy.MeetingSignMemberListActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.BasicListView2;
import com.tr.ui.widgets.SpanTextView;
import com.tr.model.conference.MMeetingDetail;
import com.tr.model.conference.MMeetingMember;
import com.tr.model.conference.MMeetingQuery;
import com.tr.model.model.MeetingDetailBean;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.Subscriber;

/**
 * 活动详情（活动广场）：按 "meetingId" 加载活动，显示封面、标题、人数、行业、费用和参会人；
 * 可报名、签到，查看报名名单与签到名单。"meeting" 为列表里已有的活动信息，先行显示
 */
public class SquareDetailsActivity extends CodeLayoutActivity {

    /**
     * Read only after ButterKnife.bind in onCreate, which looks these views up among those built
     * in buildContentView.
     */
    SpanTextView meetingTitleTv;
    TextView meetingPeopleNumTv;
    TextView meetingIndustryTv;
    TextView meetingChargeTv;
    LinearLayout asso_Ll;
    LinearLayout meeting_file_layout;
    TextView llTitle;
    LinearLayout LinearLayoutPersonAdd;
    LinearLayout LinearLayoutPerson;
    LinearLayout LinearLayoutOrgineAdd;
    LinearLayout LinearLayoutOrgine;
    LinearLayout LinearLayoutKnowAdd;
    LinearLayout LinearLayoutKnow;
    LinearLayout LinearLayoutEventAdd;
    LinearLayout LinearLayoutEvent;
    LinearLayout llTitleContainer;
    BasicListView2 listAccessory;
    ImageView coverImg;
    LinearLayout meetingDetailsLayout;
    LinearLayout mMeetingEnrollLl;
    LinearLayout mMeetingSignLl;
    TextView hyMeetingButton1;
    TextView hyMeetingButton2;
    LinearLayout hyMeetingInvitationCardOptLl;
    FrameLayout hyMeetingDetailOptFl;
    ScrollView scrollView;

    /**
     * 0 when the extra is missing, in which case loadData sends no request.
     */
    private long mMeetingId;
    private int mType;
    private boolean mIsFromMyMeeting;
    /**
     * The meeting on display: first the one passed in, then each fetched detail; null until either
     * arrives.
     */
    private MMeetingQuery mMeeting;
    private Unbinder mUnbinder;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "活动详情", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMeetingId = getIntent().getLongExtra("meetingId", 0);
        mType = getIntent().getIntExtra("type", 0);
        mIsFromMyMeeting = getIntent().getBooleanExtra("isFromMyMeeting", false);
        // Only an MMeetingQuery is accepted; a missing or different extra leaves mMeeting null.
        Object meeting = getIntent().getSerializableExtra("meeting");
        if (meeting instanceof MMeetingQuery) {
            mMeeting = (MMeetingQuery) meeting;
        }
        // The content view must be set before binding, or the bind has no views to find.
        setContentView(buildContentView());
        mUnbinder = ButterKnife.bind(this);
        // Initial labels; showMeeting later switches the first button to 已报名 for members.
        hyMeetingButton1.setText("我要报名");
        hyMeetingButton2.setText("签到");
        hyMeetingButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        hyMeetingButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        mMeetingEnrollLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SquareDetailsActivity.this, MeetingEnrollMemberListActivity.class);
                intent.putExtra("meetingId", mMeetingId);
                startActivity(intent);
            }
        });
        mMeetingSignLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SquareDetailsActivity.this, MeetingSignMemberListActivity.class);
                intent.putExtra("meetingId", mMeetingId);
                // The sign-in list screen gets the meeting, its members, their count and the
                // creator id. With no meeting yet, it gets an empty list, count 0 and creator 0.
                intent.putExtra("MeetingDetails", mMeeting);
                ArrayList<MMeetingMember> members = mMeeting == null || mMeeting.listMeetingMember == null
                        ? new ArrayList<MMeetingMember>() : mMeeting.listMeetingMember;
                intent.putExtra("listMeetingMember", members);
                intent.putExtra("MeetingMemberCount", members.size());
                intent.putExtra("createId", mMeeting == null ? 0 : mMeeting.createId);
                startActivity(intent);
            }
        });
        // Showing the passed meeting first fills the screen while the request runs.
        if (mMeeting != null) {
            showMeeting();
        }
        loadData();
    }

    /**
     * Builds the whole view tree in code. The ids set here are what ButterKnife.bind looks up, so
     * changing one affects the matching field.
     */
    private View buildContentView() {
        ScrollView scroll = new ScrollView(this);
        scroll.setId(R.id.scroll_view);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);
        scroll.addView(root);

        ImageView cover = new ImageView(this);
        cover.setId(R.id.cover_img);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fixed 160dp-high cover strip that crops the image to fill it.
        root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));

        LinearLayout titleContainer = new LinearLayout(this);
        titleContainer.setId(R.id.ll_title_container);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        SpanTextView title = new SpanTextView(this);
        title.setId(R.id.meetingTitle_Tv);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        titleContainer.addView(title);
        root.addView(titleContainer);
        root.addView(text(R.id.meeting_people_num_tv));
        root.addView(text(R.id.meeting_industry_tv));
        root.addView(text(R.id.meeting_charge_tv));

        LinearLayout details = vertical(R.id.meeting_details_layout);
        root.addView(details);

        root.addView(memberListRow(R.id.meeting_enroll_ll, "报名名单"));
        root.addView(memberListRow(R.id.meeting_sign_ll, "签到名单"));

        LinearLayout asso = vertical(R.id.asso_Ll);
        TextView assoTitle = new TextView(this);
        assoTitle.setId(R.id.ll_title);
        assoTitle.setText("关联");
        asso.addView(assoTitle);
        addRelationLists(asso, vertical(R.id.LinearLayoutPersonAdd));
        root.addView(asso);

        LinearLayout files = vertical(R.id.meeting_file_layout);
        BasicListView2 accessory = new BasicListView2(this);
        accessory.setId(R.id.list_accessory);
        files.addView(accessory);
        root.addView(files);

        // Button bar: two equal-width, centred text buttons, each with weight 1 and zero width.
        FrameLayout opt = new FrameLayout(this);
        opt.setId(R.id.hy_meeting_detail_opt_fl);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setId(R.id.hy_meeting_invitation_card_opt_ll);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView button1 = text(R.id.hy_meeting_button1);
        TextView button2 = text(R.id.hy_meeting_button2);
        button1.setGravity(Gravity.CENTER);
        button2.setGravity(Gravity.CENTER);
        buttons.addView(button1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        opt.addView(buttons);
        root.addView(opt);
        return scroll;
    }

    /**
     * A vertical block with a padded label, used as the tap target for a member-list screen.
     */
    private LinearLayout memberListRow(int id, String label) {
        LinearLayout row = vertical(id);
        TextView labelTv = new TextView(this);
        labelTv.setText(label);
        labelTv.setPadding(0, dp(12), 0, dp(12));
        row.addView(labelTv);
        return row;
    }

    private void loadData() {
        // Without an id there is nothing to fetch, and any passed meeting stays as shown.
        if (mMeetingId == 0) {
            return;
        }
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().getMeetingDetail(meetingBody())
                .compose(RxUtil.<BaseResponse<MMeetingDetail>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<MMeetingDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取活动详情失败");
                    }

                    @Override
                    public void onNext(BaseResponse<MMeetingDetail> response) {
                        dismissLoadingDialog();
                        MMeetingDetail detail = response == null ? null : response.getResponseData();
                        // A fetched meeting replaces the current one. An empty answer reports
                        // 活动不存在 only when nothing was passed in; otherwise the passed meeting
                        // stays.
                        if (detail != null && detail.getMeeting() != null) {
                            mMeeting = detail.getMeeting();
                            showMeeting();
                        } else if (mMeeting == null) {
                            showToast("活动不存在");
                        }
                    }
                }));
    }

    private void showMeeting() {
        // Callers reach this only with mMeeting set; each call rewrites all the text, so it can
        // run again after every reload.
        String name = mMeeting.meetingName;
        meetingTitleTv.setText(TextUtils.isEmpty(name) ? "活动" : name);
        // The count comes from the member list and is 0 when that list is null.
        int count = mMeeting.listMeetingMember == null ? 0 : mMeeting.listMeetingMember.size();
        meetingPeopleNumTv.setText("参会人数：" + count);
        String industry = mMeeting.industry;
        meetingIndustryTv.setText(TextUtils.isEmpty(industry) ? "" : "行业：" + industry);
        // The industry line is hidden when empty rather than shown blank.
        meetingIndustryTv.setVisibility(TextUtils.isEmpty(industry) ? View.GONE : View.VISIBLE);
        String charge = mMeeting.charge;
        // An empty charge or "0" shows 免费; e.g. 100 shows 费用：100.
        meetingChargeTv.setText(TextUtils.isEmpty(charge) || "0".equals(charge) ? "免费" : "费用：" + charge);
        String cover = mMeeting.path;
        // A missing cover path hides the image view, so no empty 160dp gap remains.
        if (!TextUtils.isEmpty(cover)) {
            coverImg.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(cover, coverImg);
        } else {
            coverImg.setVisibility(View.GONE);
        }
        // Cleared before refilling so a reload does not stack duplicate rows; the member list
        // below is cleared the same way.
        meetingDetailsLayout.removeAllViews();
        // Both times go through InitiatorHYActivity.display, and join drops a missing side, so a
        // start alone shows just that start.
        addDetail("时间", join(InitiatorHYActivity.display(mMeeting.startTime), InitiatorHYActivity.display(mMeeting.endTime)));
        addDetail("地点", mMeeting.meetingAddress);
        addDetail("介绍", mMeeting.meetingDesc);
        // Pairs detail i with image list i for five slots. With 2 details and 3 image lists, slot
        // 2 has pictures only, and slots 3 and 4 are skipped by addSection.
        for (int i = 0; i < 5; i++) {
            addSection(mMeeting.details != null && i < mMeeting.details.size() ? mMeeting.details.get(i) : null,
                    mMeeting.images != null && i < mMeeting.images.size() ? mMeeting.images.get(i) : null);
        }
        LinearLayoutPerson.removeAllViews();
        if (mMeeting.listMeetingMember != null) {
            for (MMeetingMember member : mMeeting.listMeetingMember) {
                TextView tv = new TextView(this);
                tv.setText(member.memberName);
                LinearLayoutPerson.addView(tv);
            }
        }
        // A member sees 已报名 on a disabled button, so sign-up cannot be sent twice from here.
        boolean joined = isMember();
        hyMeetingButton1.setText(joined ? "已报名" : "我要报名");
        hyMeetingButton1.setEnabled(!joined);
    }

    /**
     * E.g. start A and end B give "A 至 B"; an empty start returns end as is, even when end is also
     * empty.
     */
    private String join(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return end;
        }
        return TextUtils.isEmpty(end) ? start : start + " 至 " + end;
    }

    private void addDetail(String name, String value) {
        // Empty values add no row, so a meeting without an address shows no 地点 line.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView tv = new TextView(this);
        tv.setText(name + "：" + value);
        tv.setPadding(0, 8, 0, 8);
        meetingDetailsLayout.addView(tv);
    }

    /** 活动详情的一段（标题、内容和至多三张图片），如 MeetingDetailsPreviewActivity 的一行 */
    private void addSection(MeetingDetailBean detail, ArrayList<JTFile> pictures) {
        // Nothing is added when there is neither a detail nor any picture.
        if (detail == null && (pictures == null || pictures.isEmpty())) {
            return;
        }
        View row = LayoutInflater.from(this).inflate(R.layout.meeting_details_preview_item, meetingDetailsLayout, false);
        // The title and its divider line1 show only with a non-empty title; the content shows only
        // with non-empty text.
        boolean hasTitle = detail != null && !TextUtils.isEmpty(detail.getMeetingDetailTitle());
        TextView title = (TextView) row.findViewById(R.id.title);
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.line1).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        title.setText(hasTitle ? detail.getMeetingDetailTitle() : "");
        TextView content = (TextView) row.findViewById(R.id.content);
        content.setVisibility(detail != null && !TextUtils.isEmpty(detail.getMeetingDetail()) ? View.VISIBLE : View.GONE);
        content.setText(detail == null ? "" : detail.getMeetingDetail());
        int[] images = {R.id.image1, R.id.image2, R.id.image3};
        // At most three pictures are shown and any extra ones are ignored. An item whose mType is
        // 2 keeps its slot visible but gets no image loaded.
        for (int i = 0; i < images.length; i++) {
            ImageView image = (ImageView) row.findViewById(images[i]);
            boolean shown = pictures != null && i < pictures.size();
            image.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && pictures.get(i).mType != 2) {
                ImageLoader.getInstance().displayImage(pictures.get(i).mUrl, image);
            }
        }
        meetingDetailsLayout.addView(row);
    }

    private boolean isMember() {
        if (mMeeting == null || mMeeting.listMeetingMember == null) {
            return false;
        }
        for (MMeetingMember member : mMeeting.listMeetingMember) {
            // The user counts as a member when any member id, as a string, equals App.getUserID().
            if (String.valueOf(member.memberId).equals(App.getUserID())) {
                return true;
            }
        }
        return false;
    }

    private void signUp() {
        // Sign-up goes through checkSignInMeeting and sign-in through SignInMeeting, both with the
        // same body; the action word is used in the toasts.
        send(RetrofitHelper.getMeetingApis().checkSignInMeeting(meetingBody()), "报名");
    }

    private void signIn() {
        send(RetrofitHelper.getMeetingApis().SignInMeeting(meetingBody()), "签到");
    }

    /** 成功后重新加载活动：报名后按钮随之变成“已报名”，签到后签到名单随之更新 */
    private void send(Observable<BaseResponse> request, final String action) {
        showLoadingDialog();
        addSubscribe(request.compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast(action + "失败");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoadingDialog();
                        // A failed answer shows the server's notification text. The reload runs in
                        // either case, so the buttons and lists match the server.
                        showToast(response.getNotification().isSuccess() ? action + "成功" : response.getNotification().getNotifInfo());
                        loadData();
                    }
                }));
    }

    /**
     * Meeting id plus the current user as member, shared by loading, sign-up and sign-in.
     */
    private Map<String, Object> meetingBody() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("meetingId", mMeetingId);
        body.put("memberId", App.getUserID());
        return body;
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate did not reach the bind; unbinding before super.onDestroy releases the
        // bound views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
