package com.tr.ui.conference.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.tr.welrolor.conference.MeetingInvitationBean;
import com.tr.welrolor.upgrade.bean.base.BaseResponse;
import com.tr.welrolor.upgrade.net.RetrofitHelper;
import com.tr.welrolor.upgrade.util.RxUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 活动通知：按活动分组列出通知，点一条标为已读并打开该活动详情，长按可删除
 */
public class MeetingNoticeActivity2 extends JBaseActivity {

    protected static final int PAGE_SIZE = 20;
    protected final ArrayList<MeetingInvitationBean.Notify> mItems = new ArrayList<MeetingInvitationBean.Notify>();
    private ListView mListView;
    private TextView mEmptyTv;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), getScreenTitle(), true);
    }

    protected String getScreenTitle() {
        return "活动通知";
    }

    protected String getEmptyText() {
        return "暂无通知";
    }

    protected Observable<BaseResponse<MeetingInvitationBean>> request() {
        return RetrofitHelper.getMeetingApis().getAllNotifyByGroup(1, PAGE_SIZE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEmptyTv = new TextView(this);
        mEmptyTv.setText(getEmptyText());
        mEmptyTv.setPadding(30, 30, 30, 30);
        mEmptyTv.setVisibility(View.GONE);
        root.addView(mEmptyTv);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(mItems.get(position));
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(MeetingNoticeActivity2.this).setItems(new String[]{"删除"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(mItems.get(position));
                            }
                        }).show();
                return true;
            }
        });
        loadData();
    }

    protected void loadData() {
        showLoadingDialog();
        addSubscribe(request().compose(RxUtil.<BaseResponse<MeetingInvitationBean>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<MeetingInvitationBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取数据失败");
                        showList();
                    }

                    @Override
                    public void onNext(BaseResponse<MeetingInvitationBean> response) {
                        dismissLoadingDialog();
                        mItems.clear();
                        MeetingInvitationBean bean = response == null ? null : response.getResponseData();
                        if (bean != null && bean.list != null) {
                            mItems.addAll(bean.list);
                        }
                        showList();
                    }
                }));
    }

    protected void showList() {
        ArrayList<String> rows = new ArrayList<String>();
        for (MeetingInvitationBean.Notify item : mItems) {
            String title = item.title;
            String content = item.content;
            StringBuilder row = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                row.append(title);
            }
            if (!TextUtils.isEmpty(content)) {
                if (row.length() > 0) {
                    row.append("\n");
                }
                row.append(content);
            }
            rows.add(row.toString());
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void openItem(MeetingInvitationBean.Notify item) {
        long messageId = item.id;
        if (messageId != 0) {
            addSubscribe(RetrofitHelper.getMeetingApis().updateMessageRead(messageId)
                    .compose(RxUtil.<BaseResponse<Boolean>>rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse<Boolean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseResponse<Boolean> response) {
                        }
                    }));
        }
        long meetingId = item.resId;
        if (meetingId != 0) {
            ENavigate.startSquareActivity(this, meetingId, 0, null, false);
        }
    }

    protected void delete(final MeetingInvitationBean.Notify item) {
        long messageId = item.id;
        showLoadingDialog();
        addSubscribe(RetrofitHelper.getMeetingApis().deleteInvitationById(messageId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("删除失败");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoadingDialog();
                        mItems.remove(item);
                        showList();
                        showToast("删除成功");
                    }
                }));
    }
}
