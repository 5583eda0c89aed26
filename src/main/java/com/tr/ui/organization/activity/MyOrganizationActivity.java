/*
 * Hosts three organization lists (created, followed and joined) in a pager that moves only when
 * one of three header tabs is clicked, and it gates the Create menu action. The created-list
 * fragment reports how many organizations the user owns through count(), and onCreate reads the
 * user's "organ" top limit from the app's member permission list. When Create is tapped, the user
 * must first have a bound mobile number. If the owned count has then reached the limit, a
 * membership message chosen by isAssociator is shown; otherwise the creation guide opens.
 */
package com.tr.ui.organization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.App;
import com.tr.R;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.api.UserLoginThird;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.company.adapter.ViewPagerAdapter;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.orgfragment.TheOrganizationCreatedFragment;
import com.tr.ui.organization.orgfragment.TheOrganizationFollowedFragment;
import com.tr.ui.organization.orgfragment.TheOrganizationJoinedFragment;
import com.tr.ui.widgets.CustomViewPager;
import com.tr.ui.widgets.MessageDialog;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrganizationActivity extends JBaseFragmentActivity implements TheOrganizationCreatedFragment.DataListener{

    @BindView(R.id.my_organization_tv)
    TextView myOrganizationTv;
    @BindView(R.id.my_follow_tv)
    TextView myFollowTv;
    @BindView(R.id.tv_organization_i_joined)
    TextView tvOrganizationJoined;
    /**
     * Upper bound on owned organizations, read once in onCreate; it is 0 when no "organ"
     * permission entry exists.
     */
    private long topLimit;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organization);
        ButterKnife.bind(this);
        initView();
        // Read once, so changes to the permission list made after this point are not picked up by
        // this screen.
        topLimit = getOrgTopLimit();
    }

    /**
     * Scans the whole list without breaking, so if several entries have alias organ the last one
     * wins. A null list or no match returns 0, and since ownOrgNum starts at 0, every Create tap
     * then takes the limit branch.
     */
    private long getOrgTopLimit() {
        long topLimit = 0L;
        List<MemberPermissionLimite> memberPermissionLimiteList = App.getApp().getMemberPermissionLimiteList();
        if(memberPermissionLimiteList != null){
            for(MemberPermissionLimite memberPermissionLimite : memberPermissionLimiteList){
                if("organ".equals(memberPermissionLimite.alias)){
                    topLimit = memberPermissionLimite.toplimit;
                }
            }
        }
        return topLimit;
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this,getActionBar(),"我的组织",true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected matches to start the create flow.
        menu.add(0, 1, 0, "创建").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Creating requires a bound mobile number; either check fails when the mobile is empty.
            // The toast text depends on whether the user registered through a third-party login.
            if (!getEmailPermission() || !getWXPermission()) {
                if (isWXLogin()) {
                    ToastUtil.showToast(context, "微信登录用户请先绑定手机号!");
                } else {
                    ToastUtil.showToast(context, "邮箱登录用户请先绑定手机号!");
                }
            } else {
                // ownOrgNum comes from the created-list fragment via count(). For example, with
                // topLimit 5, owning 5 blocks creation, while owning 4 opens
                // CreateOrganizationGuideActivity.
                if (ownOrgNum >= topLimit) {
                    // Only isAssociator values 0, 1 and 2 give feedback; any other value at the
                    // limit does nothing. Values 0 and 2 show a dialog whose OK button opens the
                    // member center, and value 1 shows a toast.
                    if (App.getApp().isAssociator() == 0) {
                        MessageDialog messageDialog = new MessageDialog(this);
                        messageDialog.setTitle("提示");
                        messageDialog.setContent("非会员最多只能创建" + topLimit + "个组织哦");
                        messageDialog.setOkTv("开通会员");
                        messageDialog.setOkTvColor(R.color.common_blue);
                        messageDialog.setCancelTvColor(R.color.time_color);
                        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                ENavigate.startMemberCenterActivity(context);
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        });
                        messageDialog.show();
                    } else if (App.getApp().isAssociator() == 1) {
                        ToastUtil.showToast(context, "会员最多只能创建10个组织哦!");
                    } else if (App.getApp().isAssociator() == 2) {
                        MessageDialog messageDialog = new MessageDialog(this);
                        messageDialog.setTitle("提示");
                        messageDialog.setContent("非会员只能创建" + topLimit + "个组织");
                        messageDialog.setOkTv("点击续费会员");
                        messageDialog.setOkTvColor(R.color.common_blue);
                        messageDialog.setCancelTvColor(R.color.time_color);
                        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                ENavigate.startMemberCenterActivity(context);
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        });
                        messageDialog.show();
                    }
                } else {
                    startActivity(new Intent(this, CreateOrganizationGuideActivity.class));
                }
            }
        }
        // Always delegates to super, so items other than id 1 keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Passing this registers the activity as the DataListener that delivers count() into
        // ownOrgNum.
        fragments.add(new TheOrganizationCreatedFragment(this));
        fragments.add(new TheOrganizationFollowedFragment());
        fragments.add(new TheOrganizationJoinedFragment());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, the header tabs in onViewClicked are the only way to change page, and
        // their indexes 0, 1 and 2 must match the order the fragments are added here.
        viewPager.setPagingEnabled(false);
        // Keeps all three pages loaded at once instead of recreating them while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * Returns false only for a third-party registered user (register == 1) with an empty mobile
     * number; every other user passes.
     */
    public boolean getWXPermission() {
        UserLoginThird userLoginThird = App.getApp().getAppData().getUserLoginThird();
        String mobile = App.getApp().getAppData().getUser().getmMobile();
        return !(userLoginThird != null && userLoginThird.register == 1 && TextUtils.isEmpty(mobile));
    }

    /**
     * Uses the same register == 1 test as getWXPermission and serves only to pick the toast text.
     */
    public boolean isWXLogin(){
        UserLoginThird userLoginThird = App.getApp().getAppData().getUserLoginThird();
        if(userLoginThird != null && userLoginThird.register == 1){
            return true;
        }else {
            return false;
        }

    }

    /**
     * True exactly when the current user has a non-empty mobile number.
     */
    public boolean getEmailPermission() {
        String mobile = App.getApp().getAppData().getUser().getmMobile();
        if (!TextUtils.isEmpty(mobile)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Starts at 0 and is updated only by count(), so until the fragment reports, the limit check
     * treats the user as owning no organizations.
     */
    private long ownOrgNum = 0;
    @OnClick({R.id.my_organization_tv, R.id.my_follow_tv,R.id.tv_organization_i_joined})
    public void onViewClicked(View view) {
        // Each case colors the chosen tab with actionbar_color, resets the other two to work_title
        // and moves the pager to the matching page.
        switch (view.getId()) {
            case R.id.my_organization_tv:
                tvOrganizationJoined.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                myOrganizationTv.setTextColor(ContextCompat.getColor(this,R.color.actionbar_color));
                myFollowTv.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                viewPager.setCurrentItem(0);
                break;
            case R.id.my_follow_tv:
                tvOrganizationJoined.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                myOrganizationTv.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                myFollowTv.setTextColor(ContextCompat.getColor(this,R.color.actionbar_color));
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_organization_i_joined:
                myOrganizationTv.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                myFollowTv.setTextColor(ContextCompat.getColor(this,R.color.work_title));
                tvOrganizationJoined.setTextColor(ContextCompat.getColor(this,R.color.actionbar_color));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void count(long count) {
        // Called by TheOrganizationCreatedFragment; the next Create tap compares this value
        // against topLimit.
        ownOrgNum = count;
    }
}
