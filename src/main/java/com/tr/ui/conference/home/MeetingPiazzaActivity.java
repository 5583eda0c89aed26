package com.tr.ui.conference.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.welrolor.upgrade.bean.base.BaseResponse;
import com.tr.welrolor.home.ActivityImageBean;
import com.tr.welrolor.upgrade.net.RetrofitHelper;
import com.tr.welrolor.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 活动广场：列出推荐的活动，点一项打开活动详情；右上角可发起活动
 */
public class MeetingPiazzaActivity extends JBaseActivity {

    private static final int PAGE_SIZE = 20;
    private final ArrayList<ActivityImageBean> mMeetings = new ArrayList<ActivityImageBean>();
    private ListView mListView;
    private TextView mEmptyTv;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "活动广场", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView createTv = new TextView(this);
        createTv.setText("发起活动");
        createTv.setPadding(30, 30, 30, 30);
        createTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ENavigate.startInitiatorHYActivity(MeetingPiazzaActivity.this);
            }
        });
        root.addView(createTv);
        mEmptyTv = new TextView(this);
        mEmptyTv.setText("暂无活动");
        mEmptyTv.setPadding(30, 30, 30, 30);
        mEmptyTv.setVisibility(View.GONE);
        root.addView(mEmptyTv);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityImageBean meeting = mMeetings.get(position);
                ENavigate.startSquareActivity(MeetingPiazzaActivity.this, meeting.meetingId, 0, null, false);
            }
        });
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().getMeetingImgList(0, PAGE_SIZE)
                .compose(RxUtil.<BaseResponse<ArrayList<ActivityImageBean>>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<ArrayList<ActivityImageBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取活动失败");
                        showList();
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<ActivityImageBean>> response) {
                        dismissLoadingDialog();
                        mMeetings.clear();
                        if (response != null && response.getResponseData() != null) {
                            mMeetings.addAll(response.getResponseData());
                        }
                        showList();
                    }
                }));
    }

    private void showList() {
        ArrayList<String> titles = new ArrayList<String>();
        for (ActivityImageBean meeting : mMeetings) {
            String title = meeting.meetingName;
            titles.add(TextUtils.isEmpty(title) ? "活动" : title);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        mEmptyTv.setVisibility(mMeetings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
