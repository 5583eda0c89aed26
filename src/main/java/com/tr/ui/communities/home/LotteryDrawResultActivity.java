package com.tr.ui.communities.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.LotteryResultResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.image.LoadImage;

import java.util.List;

import rx.Subscription;

/**
 * 社群抽奖的开奖结果。extras：id 抽奖ID，communityPicUrl 社群头像，communityUserName 发起人（群主）名字
 */
public class LotteryDrawResultActivity extends JBaseActivity {

    private String id;
    private TextView tvTitle;
    private TextView tvCount;
    private LinearLayout winnersLl;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "开奖结果", false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        String picUrl = getIntent().getStringExtra("communityPicUrl");
        String userName = getIntent().getStringExtra("communityUserName");

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(15);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(this);
        header.addView(icon, new LinearLayout.LayoutParams(dp(50), dp(50)));
        ImageLoader.getInstance().displayImage(picUrl, icon, LoadImage.community);
        TextView tvOwner = new TextView(this);
        tvOwner.setPadding(dp(10), 0, 0, 0);
        tvOwner.setTextColor(0xff333333);
        tvOwner.setText(TextUtils.isEmpty(userName) ? "" : "发起人：" + userName);
        header.addView(tvOwner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header);

        tvTitle = new TextView(this);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(0xff333333);
        tvTitle.setPadding(0, padding, 0, 0);
        root.addView(tvTitle);
        tvCount = new TextView(this);
        tvCount.setTextColor(0xff999999);
        root.addView(tvCount);
        TextView winnersTitle = new TextView(this);
        winnersTitle.setText("中奖名单");
        winnersTitle.setTextColor(0xff2093f1);
        winnersTitle.setPadding(0, padding, 0, dp(5));
        root.addView(winnersTitle);
        winnersLl = new LinearLayout(this);
        winnersLl.setOrientation(LinearLayout.VERTICAL);
        root.addView(winnersLl);
        setContentView(scrollView);
        getResult();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void getResult() {
        if (TextUtils.isEmpty(id)) {
            showToast("抽奖不存在");
            return;
        }
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getLotteryDrawResultApi().getResult(id)
                .compose(RxUtil.<BaseResponse<LotteryResultResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<LotteryResultResponse>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<LotteryResultResponse> response) {
                        showResult(response.getResponseData());
                    }
                });
        addSubscribe(subscription);
    }

    private void showResult(LotteryResultResponse result) {
        winnersLl.removeAllViews();
        if (result == null) {
            showToast("获取开奖结果失败");
            return;
        }
        tvTitle.setText(result.getTitle());
        tvCount.setText("共" + result.getJoinCount() + "人参与，抽取" + result.getLuckyCount() + "人");
        List<String> names = result.getLuckyNames();
        if (names == null || names.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无中奖者");
            empty.setTextColor(0xff999999);
            winnersLl.addView(empty);
            return;
        }
        for (String name : names) {
            TextView tv = new TextView(this);
            tv.setText(name);
            tv.setTextColor(0xff333333);
            tv.setPadding(0, dp(4), 0, dp(4));
            winnersLl.addView(tv);
        }
    }
}
