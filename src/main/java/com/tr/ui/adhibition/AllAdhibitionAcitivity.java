/*
 * Shows the "all apps" screen, in which each entry opens another feature when tapped. onCreate
 * inflates the layout, binds the views with ButterKnife and sets the title, and onDestroy releases
 * that binding. A single click handler dispatches on the view id. Built-in features open through
 * ENavigate helpers or direct intents, and the project entry is refused for organization users.
 * The remaining entries open a web view with a fixed address and a page title, and the back icon
 * closes the screen.
 */
package com.tr.ui.adhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.AppCompatJBaseFragmentActivity;
import com.tr.ui.conference.home.MeetingPiazzaActivity;
import com.tr.ui.tongren.TongRenActivity;
import com.utils.log.ToastUtil;

public class AllAdhibitionAcitivity extends AppCompatJBaseFragmentActivity {

    /**
     * Injected by ButterKnife.bind in onCreate; these references are only valid between that call
     * and unbind in onDestroy.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;
    @BindView(R.id.tv_activities)
    TextView tvActivities;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.activity_all_adhibition_acitivity)
    LinearLayout activityAllAdhibitionAcitivity;
    @BindView(R.id.tv_clew)
    TextView tvClew;
    @BindView(R.id.tv_tongmeng_activity)
    TextView tvTongmengActivity;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_house_loan)
    TextView tvHouseLoan;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.tv_kitchen)
    TextView tvKitchen;
    @BindView(R.id.tvCalender)
    TextView tvCalender;
    /**
     * Keeps the binding returned in onCreate so onDestroy can release the bound view references.
     */
    private Unbinder unbinder;

    /**
     * Always the activity itself, cached so navigation helpers and intents receive an explicit
     * Context.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_adhibition_acitivity);
        // Must run after setContentView, because ButterKnife looks the ids up in the inflated
        // layout; called earlier, the views would not be found.
        unbinder = ButterKnife.bind(this);
        context = this;
        // Only safe after binding, since tvTitle is null until ButterKnife.bind has run.
        tvTitle.setText("全部应用");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when binding never completed, which would leave
        // unbinder null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Left empty; the title and back arrow come from the bound layout views rather than an action
     * bar setup here.
     */
    @Override
    public void initJabActionBar() {

    }

    /**
     * Adding an entry needs its id in this list and a matching case below; an id listed here
     * without a case is silently ignored.
     */
    @OnClick({R.id.tv_contacts, R.id.tv_customer, R.id.tv_demand, R.id.tv_knowledge, R.id.tv_activities, R.id.tv_project, R.id.iv_back, R.id.tv_clew, R.id.tv_tongmeng_activity, R.id.tv_stock, R.id.tv_express, R.id.tv_house_loan, R.id.tv_ticket, R.id.tv_kitchen, R.id.tvCalender})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contacts:
                //人脉
                ENavigate.startFindPeopleActivity(context, 1);
                break;
            case R.id.tv_customer:
                //客户
                ENavigate.startOrganizationFirstPageActivity(context);
                break;
            case R.id.tv_demand:
                //需求
                ENavigate.startFindNewDemandActivity(context);
                break;
            case R.id.tv_knowledge:
                //知识库
                ENavigate.startKnowledgeSquareActivity(context);

                break;
            case R.id.tv_activities:
                //活动
                startActivity(new Intent(context, MeetingPiazzaActivity.class));
                break;
            case R.id.tv_project:
                //项目
                if (App.getApp().isOrganUser) {
                    ToastUtil.showToast(context, "组织用户不支持此功能");
                } else {
                    Intent intent = new Intent(context, TongRenActivity.class);
                    // Launched for a result under request code 1000, which identifies this launch
                    // when a result comes back.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.tv_clew:
                // Each web entry passes a fixed page address followed by the title shown on the
                // web view screen.
                ENavigate.startWebViewActivity(context, "http://www.cluer.cn", "线索");
                break;
            case R.id.tv_tongmeng_activity:
                ENavigate.startWebViewActivity(context, "http://test.app-host.example/html5/activity/discover.html", "伙伴活动");
                break;
            case R.id.tv_stock:
                ENavigate.startWebViewActivity(context, "http://m.stockstar.com/?from=ucapp", "看股票");
                break;
            case R.id.tv_express:
                ENavigate.startWebViewActivity(context, "http://m.kuaidi100.com/uc/index.html", "查快递");
                break;
            case R.id.tv_house_loan:
                ENavigate.startWebViewActivity(context, "http://m.leju.com/touch/tools/house_loan.html", "算房贷");
                break;
            case R.id.tv_ticket:
                ENavigate.startWebViewActivity(context, "http://m.tieyou.com", "抢车票");
                break;
            case R.id.tv_kitchen:
                ENavigate.startWebViewActivity(context, "http://m.xiachufang.com", "下厨房");
                break;
            case R.id.tvCalender:
                ENavigate.startWebViewActivity(context, "http://baidu365.duapp.com/uc/Calendar.html", "万年历");
                break;
            case R.id.iv_back:
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
                break;
        }
    }

}
