package com.tr.ui.conference.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.ui.base.JBaseActivity;
import com.tr.welrolor.home.ActivityImageBean;
import com.tr.welrolor.upgrade.bean.base.BaseResponse;
import com.tr.welrolor.upgrade.net.RetrofitHelper;
import com.tr.welrolor.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 活动列表页的共同部分：头部若干行，其下列出推荐的活动（没有时显示“暂无活动”），点一项交给 onMeetingClick
 */
public abstract class MeetingListBaseActivity extends JBaseActivity {

    private final ArrayList<ActivityImageBean> mMeetings = new ArrayList<ActivityImageBean>();
    private ListView mListView;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addHeaderRows(root);
        mEmptyTv = addRow(root, "暂无活动", null);
        mEmptyTv.setVisibility(View.GONE);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMeetingClick(mMeetings.get(position));
            }
        });
        loadMeetings();
    }

    /** 列表上方的行（默认没有） */
    protected void addHeaderRows(LinearLayout root) {
    }

    protected TextView addRow(LinearLayout root, String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setPadding(30, 30, 30, 30);
        row.setOnClickListener(listener);
        root.addView(row);
        return row;
    }

    protected abstract int pageSize();

    protected abstract void onMeetingClick(ActivityImageBean meeting);

    private void loadMeetings() {
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().getMeetingImgList(0, pageSize())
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
