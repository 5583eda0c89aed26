/*
 * Shows the signed-in user's avatar, display name and membership state, reading all of it from the
 * App object's stored user data when the activity is created. The open_member button leads to
 * buying or renewing membership, but only once a mobile number is bound; otherwise a dialog
 * appears whose confirm button opens mobile binding. The present_member button opens the member
 * activity in its introduction mode. When a result with request code 0x449 and result code 0x02
 * comes back flagged isFreshActivity, membership details are fetched again over Retrofit/Rx. The
 * badge and expiry text are then redrawn, and the new end time, status and list are written into
 * the app data and saved.
 */
package com.tr.ui.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.member.bean.MemberDetailsBean;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.text.ParseException;

import rx.Subscriber;
import rx.Subscription;

/**
 *
 * 会员中心
 */
public class MemberCenterActivity extends JBaseActivity implements View.OnClickListener , MessageDialog.OnDialogFinishListener
{
    public static final int REQUESTCODE = 1097;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, and nulled again by its unbind.
     */
    @BindView(R.id.myown_avatar)
    CircleImageView myownAvatar;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_counter)
    TextView myCounter;
    @BindView(R.id.present_member)
    TextView presentMember;
    @BindView(R.id.open_member)
    TextView openMember;


    @Override
    public void initJabActionBar()
    {
                // Uses the shared simple action bar with the title "会员中心" (Member Center).
                HomeCommonUtils.initSimpleActionBar(this, this.getActionBar(), "会员中心");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_center_activity);

        // This must follow setContentView so the ids resolve inside the inflated layout; the code
        // below depends on these fields being set.
        ButterKnife.bind(this);

        // The avatar label prefers the nick and then the user name; if both are empty the last
        // branch falls back to the nick again, whatever value it holds.
        String people_name = "";
        if (!StringUtils.isEmpty(App.getNick())) {
            people_name = App.getNick();
        } else if (!StringUtils.isEmpty(App.getUserName())) {
            people_name = App.getUserName();
        } else {
            people_name =App.getNick();
        }

        // Avatar values beginning with "http" are treated as full URLs; any other value is treated
        // as relative and prefixed with the org/customer URL header.
        if (App.getUserAvatar().startsWith("http")) {
            Util.initAvatarImage(this, myownAvatar, people_name, App.getUserAvatar(), 0, 1);
        } else {
            Util.initAvatarImage(this, myownAvatar, people_name, EAPIConsts.getOrgAndCustomerUrlHeader()+App.getUserAvatar(), 0, 1);

        }

        // The name text uses the same nick-then-username order, but shows an empty string instead
        // of falling back to the nick.
        if (!StringUtils.isEmpty(App.getNick())) {
            myName.setText(App.getNick());
        } else if (!StringUtils.isEmpty(App.getUserName())) {
            myName.setText(App.getUserName());
        } else {
            myName.setText("");
        }

        // Status 1 and status 2 both get the member_open badge, the action-bar text colour and the
        // "续费会员" (renew) label; any other status gets only the member_no_open badge and keeps the
        // layout's button text.
        if(App.getApp().isAssociator()==1||App.getApp().isAssociator()==2)
        {
            Drawable nav_up=getResources().getDrawable(R.drawable.member_open);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            myName.setCompoundDrawables(null,null,nav_up,null);
            myName.setTextColor(getResources().getColor(R.color.action_barcolor));
            openMember.setText("续费会员");

        } else
        {
            Drawable nav_up=getResources().getDrawable(R.drawable.member_no_open);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            myName.setCompoundDrawables(null,null,nav_up,null);

        }

        // An end time of 0 skips the expiry line entirely. Status 2 reads "会员已于<date>到期" (expired
        // on <date>), and status 1 reads "<date>到期" in the share_to_zone colour; any other status
        // leaves the layout text.
        if(App.getApp().getEndTime()!=0)
        {
            if(App.getApp().isAssociator()==2)
            {
                try {
                    myCounter.setText("会员已于"+ TimeUtil.longToString(App.getApp().getEndTime(),TimeUtil.SDF_DATE_CHI)+"到期");

                } catch (ParseException e) {
                    // If the date fails to format, myCounter keeps whatever text it already had.
                    e.printStackTrace();
                }
            }else if(App.getApp().isAssociator()==1)
            {
                try {
                    myCounter.setText( TimeUtil.longToString(App.getApp().getEndTime(),TimeUtil.SDF_DATE_CHI)+"到期");
                    myCounter.setTextColor(getResources().getColor(R.color.share_to_zone));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            
        }

        // Both buttons route to onClick below, which tells them apart by view id.
        presentMember.setOnClickListener(this);
        openMember.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            //购买会员/续费会员
            case R.id.open_member:
                // Buying needs a bound mobile: a null user or an empty mobile number shows the
                // dialog, and confirming it leads to onFinish.
                if(App.getApp().getAppData().getUser()==null || TextUtils.isEmpty(App.getApp().getAppData().getUser().getmMobile())){
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setTitle("提示");
                    messageDialog.setContent("开通会员需绑定用户手机号");
                    messageDialog.setOkTv("绑定手机");
                    messageDialog.setTitleColor(R.color.time_color, 14);
                    messageDialog.setContentColor(R.color.text_black, 16);
                    messageDialog.setOkTvColor(R.color.common_blue);
                    messageDialog.setCancelTvColor(R.color.time_color);
                    messageDialog.setOnDialogFinishListener(this);
                    messageDialog.show();
                }
                else{
                    // Passes true here, whereas the privilege introduction branch below passes
                    // false.
                    ENavigate.startForResultMemberActivity(this,true);
                }
            break;
            //特权介绍
            case R.id.present_member:
                ENavigate.startForResultMemberActivity(this,false);
            break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request/result pair is handled; because isFreshActivity defaults to false, a
        // result without the extra changes nothing.
        if (resultCode == 0x02 && requestCode == 0x449) {
                boolean isFreshActivity = data.getBooleanExtra("isFreshActivity", false);
                if(isFreshActivity)
                {
                    // The request runs under RxUtil's scheduler helper, and the subscription is
                    // handed to the base activity through addSubscribe.
                    Subscription subscription = RetrofitHelper.getMemberApi().getMemberDetails()
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new Subscriber<BaseResponse<MemberDetailsBean>>() {
                                @Override
                                public void onCompleted() {

                                }
                                // Errors are dropped silently, leaving both the views and the
                                // stored app data unchanged.
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onNext(BaseResponse<MemberDetailsBean> purchaseMemberBaseResponse)
                                {
                                    // Any of these three conditions ends the handling before views
                                    // or saved data are touched. It also guarantees that
                                    // getAssociator() is non-null for every line below.
                                    if (purchaseMemberBaseResponse.getResponseData() == null || purchaseMemberBaseResponse.getResponseData().getAssociator() == null || !purchaseMemberBaseResponse.getResponseData().isSuccess()) {
                                        return;
                                    }
                                    // Unlike onCreate, only status 1 earns the open badge and the
                                    // renew label here; status 2 falls into the no-open branch.
                                    if(purchaseMemberBaseResponse.getResponseData().getIsAssociator()==1)
                                    {
                                        Drawable nav_up=getResources().getDrawable(R.drawable.member_open);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        myName.setCompoundDrawables(null,null,nav_up,null);
                                        myName.setTextColor(getResources().getColor(R.color.action_barcolor));
                                        openMember.setText("续费会员");

                                    } else
                                    {
                                        Drawable nav_up=getResources().getDrawable(R.drawable.member_no_open);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        myName.setCompoundDrawables(null,null,nav_up,null);

                                    }
                                    // The date comes from the fresh response, but the wording is
                                    // chosen from App's current isAssociator, read before
                                    // setIsAssociator runs below.
                                    if(purchaseMemberBaseResponse.getResponseData().getAssociator()!=null&&purchaseMemberBaseResponse.getResponseData().getAssociator().getEndTime()!=0)
                                    {
                                        if(App.getApp().isAssociator()==2)
                                        {
                                            try {
                                                myCounter.setText("会员已于"+ TimeUtil.longToString(purchaseMemberBaseResponse.getResponseData().getAssociator().getEndTime(),TimeUtil.SDF_DATE_CHI)+"到期");

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }else if(App.getApp().isAssociator()==1)
                                        {
                                            try {
                                                myCounter.setText( TimeUtil.longToString(purchaseMemberBaseResponse.getResponseData().getAssociator().getEndTime(),TimeUtil.SDF_DATE_CHI)+"到期");
                                                myCounter.setTextColor(getResources().getColor(R.color.share_to_zone));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                    // The fresh end time, status and list are stored only after
                                    // the views are updated; saveAppData then persists them.
                                    App.getApp().getAppData().setEndTime(purchaseMemberBaseResponse.getResponseData().getAssociator().getEndTime());
                                    App.getApp().getAppData().setIsAssociator(purchaseMemberBaseResponse.getResponseData().getIsAssociator());
                                    App.getApp().getAppData().setList(purchaseMemberBaseResponse.getResponseData().getList());
                                    App.getApp().getAppData().saveAppData();                        

                                }
                            });
                    this.addSubscribe(subscription);

                }
        }

    }

    @Override
    public void onFinish(String content) {
        // Fired when the dialog's "绑定手机" (bind phone) button is confirmed; the content argument is
        // ignored.
        ENavigate.startBindingMobileActivityForResult(this,1,true);
    }

    @Override
    public void onCancel(String content) {

    }
}
