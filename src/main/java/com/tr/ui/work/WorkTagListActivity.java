/*
 * Shows the affairs filed under one tag and lets the user open each one or toggle its completion.
 * onCreate reads the tag name and id from the launching Intent, then inintView wires the list and
 * calls doUpdate, which fetches the tag's affairs and fills mBUAffarList and a new
 * WorkMainAdapter. Checkbox taps reach onCheckBoxclick, which stores the operation code and row
 * position in fields; type "1" items go through UpdateTaskStatus, others through
 * WorkReqUtil.modifyAffarStatus, whose reply comes back in bindData. Both reply paths read
 * mAffarOperType and itemPosition again to pick a message and flip the row's flags locally, so
 * those fields must not change before the reply arrives.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.api.WorkReqUtil;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.WorkTaskRequestBean;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarList;
import com.tr.model.work.BUResponseData;
import com.tr.model.work.WorkTagListResponseBean;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.work.adapter.WorkMainAdapter;
import com.utils.common.EUtil;
import com.utils.http.IBindData;
import com.utils.time.Util;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 功能描述：代办标签的列表
 */
public class WorkTagListActivity extends JBaseActivity implements IBindData, WorkMainAdapter.CheckBoxOnClick {

    /**
     * Item clicks subtract one from the list position to index mBUAffarList, so list position 1 is
     * affair index 0.
     */
    @BindView(R.id.listViewWork)
    MyXListView listViewWork;
    /**
     * Replaced by a new instance on every successful load, so any reference held to an older
     * adapter goes stale.
     */
    WorkMainAdapter mAdapter;
    String mKey = "";//搜索关键字
    /**
     * Holds the last loaded affairs; the item click handler indexes into this list, not into the
     * adapter.
     */
    private BUAffarList mBUAffarList;
    /**
     * mAffarOperType is set by onCheckBoxclick to "f" (finish) or "r" (reopen) and read back by
     * the reply handlers; mUserId is the numeric user id kept as a string.
     */
    private String mAffarOperType, mUserId;//修改事务的状态
    /**
     * Adapter row index taken from the tapped checkbox's tag; the reply handlers use it to find
     * the row to update.
     */
    private int itemPosition;
    private BUAffar vAffar;
    String tags;
    /**
     * Tag id from the Intent extra "workTagId", 0 when the extra is absent; sent with every list
     * request.
     */
    long tagId;
    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * Holds only the latest subscription; each request overwrites it after adding the previous one
     * to addSubscribe.
     */
    Subscription rxSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_search_layout);
        ButterKnife.bind(this);
        // The tag name becomes the action bar title, both here and in initJabActionBar.
        tags = getIntent().getStringExtra("WorkTag");
        tagId = getIntent().getLongExtra("workTagId", 0L);
        HomeCommonUtils.initSimpleActionBar(WorkTagListActivity.this, getActionBar(), tags, true);
        inintView();
    }

    private void inintView() {
        mBUAffarList = new BUAffarList();
        // Both pull gestures are switched off, so the list loads here and again only after a
        // deletion result.
        listViewWork.setPullLoadEnable(false);
        listViewWork.setPullRefreshEnable(false);
        listViewWork.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                doUpdate();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Placeholder adapter with an empty search key and mode 1 until the first load replaces
        // it.
        mAdapter = new WorkMainAdapter(WorkTagListActivity.this, listViewWork, mKey, 1, this);
        listViewWork.setAdapter(mAdapter);
        listViewWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by one against mAffarList, so position 0 would read index
                // -1.
                vAffar = mBUAffarList.mAffarList.get(position - 1);
                // Type "0" opens WorkNewActivity with operation "s", the user id as a long and the
                // affair id as a string; any other type opens WorkNewTaskActivity with only the
                // affair id. Both use request code 1.
                if (vAffar.type.equals("0")) {
                    Intent intent = new Intent(WorkTagListActivity.this, WorkNewActivity.class);
                    intent.putExtra("OperType", "s");
                    intent.putExtra("UserId", Long.parseLong(App.getUserID()));
                    intent.putExtra("AffarId", "" + vAffar.id);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(WorkTagListActivity.this, WorkNewTaskActivity.class);
                    intent.putExtra("mAffarId", "" + vAffar.id);
                    startActivityForResult(intent, 1);
                }

            }
        });
        doUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the deletedAffair result code triggers a reload; the request code is not checked,
        // and other results leave the list as it is.
        if (resultCode == WorkNewActivity.deletedAffair) {
            doUpdate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取标签下的事务列表
     */
    private void doUpdate() {
        // Long.parseLong throws NumberFormatException if the stored user id is not numeric.
        Map<String, Long> map = new HashMap<>();
        map.put("userId", Long.parseLong(App.getUserID()));
        map.put("tagId", tagId);
        // The RxUtil transformers are applied before subscribing, and the subscription is
        // registered through addSubscribe below.
        rxSubscription = RetrofitHelper.getCreateWorkTask().getWorkTags(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<WorkTagListResponseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null exception message into the text "null" for
                        // the log.
                        Log.e("onError", String.valueOf(e.getMessage()));
                        showToast("加载失败");
                        listViewWork.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(WorkTagListResponseBean workTagListResponseBean) {
                        // A null affair list shows the empty layout and hides the list.
                        if (workTagListResponseBean.list.affairMiniVOs == null) {
                            listViewWork.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            // Replacing the shared list keeps item clicks aligned with the rows
                            // shown after this load.
                            mBUAffarList.mAffarList = workTagListResponseBean.list.affairMiniVOs;
                            if (mBUAffarList.mAffarList.size() > 0) {
                                empty.setVisibility(View.GONE);
                                for (int i = 0; i < mBUAffarList.mAffarList.size(); i++) {
                                    BUAffar buAffar = mBUAffarList.mAffarList.get(i);
                                    // Start and end times are reformatted in place by
                                    // Util.getDateStrByDay; empty values are skipped and stay as
                                    // they are.
                                    if (!EUtil.isEmpty(buAffar.startTime)) {
                                        buAffar.startTime = Util.getDateStrByDay(buAffar.startTime);
                                    }
                                    if (!EUtil.isEmpty(buAffar.endTime)) {
                                        buAffar.endTime = Util.getDateStrByDay(buAffar.endTime);
                                    }
                                }
                                // A new adapter with an empty key is attached on each load, and
                                // then it receives the items in mode 1.
                                mAdapter = new WorkMainAdapter(WorkTagListActivity.this, listViewWork, "", 1, WorkTagListActivity.this);
                                listViewWork.setAdapter(mAdapter);
                                mAdapter.setItemList(mBUAffarList.mAffarList, 1);
                            } else {
                                //显示空的时候隐藏列表
                                listViewWork.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(WorkTagListActivity.this, getActionBar(), tags, true);
    }

    @Override
    public void bindData(int tag, Object object) {
        // Any callback stops both loading indicators, whatever its tag.
        listViewWork.stopLoadMore();
        listViewWork.stopRefresh();
        // Only replies tagged 5808 are handled here; the modify call in onCheckBoxclick returns
        // its result through this callback.
        if (tag == 5808) {
            BUResponseData vResponseDataModify = (BUResponseData) object;
            if (vResponseDataModify.succeed) {
                String vMsg = "修改成功";
                // The message comes from the stored operation code: "f" gives the completed
                // message, "r" the reopened one, anything else the generic success text.
                if (mAffarOperType.equals("f")) vMsg = "事务已完成";
                if (mAffarOperType.equals("r")) vMsg = "事务重新开启";
                Toast.makeText(WorkTagListActivity.this, vMsg, Toast.LENGTH_SHORT).show();
                BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
                // If memberO or memberC is 1, both finished and childFinished are flipped;
                // otherwise only childFinished. Example: memberC 1 with "0"/"0" becomes "1"/"1".
                if (mAffarItem.memberO == 1 || mAffarItem.memberC == 1) {
                    mAdapter.mItemsList.get(itemPosition).finished = mAffarItem.finished.equals("1") ? "0" : "1";
                    mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                } else {
                    mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A non-empty server notification text is shown; otherwise the generic failure
                // message.
                if (vResponseDataModify.notifInfo != null && !vResponseDataModify.notifInfo.equals("")) {
                    Toast.makeText(WorkTagListActivity.this, vResponseDataModify.notifInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WorkTagListActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCheckBoxclick(View v) {
        // Cleared first so a stale code from an earlier tap is not reused.
        mAffarOperType = "";
        mUserId = "" + Long.parseLong(App.getUserID());
        // The adapter must tag each checkbox with an Integer position; any other tag type makes
        // this cast fail.
        itemPosition = (int) v.getTag();
        BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
        // Type "1" affairs use UpdateTaskStatus and others use WorkReqUtil; both branches follow
        // the same rules. Example: finished "0", both member flags 0, childFinished "1" gives "r".
        if (mAffarItem.type.equals("1")) {
            if (mAffarItem.finished.equals("0")) {
                if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
                    //接收者和创建人点击完成
                    mAffarOperType = "f";
                    //事务完成
                    UpdateTaskStatus(mAffarOperType, mAffarItem.id);
                } else {
                    if (mAffarItem.childFinished.equals("0")) {
                        mAffarOperType = "f";
                        //事务完成
                        UpdateTaskStatus(mAffarOperType, mAffarItem.id);

                    } else {
                        mAffarOperType = "r";
                        //事务重新开启
                        UpdateTaskStatus(mAffarOperType, mAffarItem.id);
                    }
                }
            } else {
                if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
                    mAffarOperType = "r";
                    //事务重新开启
                    UpdateTaskStatus(mAffarOperType, mAffarItem.id);
                } else {
                    // No request is sent; notifyDataSetChanged redraws the checkbox from the
                    // unchanged model so the tap is visually undone.
                    showToast("该事务已被标记完成");
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (mAffarItem.finished.equals("0")) {
                if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
                    //接收者和创建人点击完成
                    mAffarOperType = "f";
                    //事务完成
                    WorkReqUtil.modifyAffarStatus(WorkTagListActivity.this, WorkTagListActivity.this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
                } else {
                    if (mAffarItem.childFinished.equals("0")) {
                        mAffarOperType = "f";
                        //事务完成
                        WorkReqUtil.modifyAffarStatus(WorkTagListActivity.this, WorkTagListActivity.this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
                    } else {
                        mAffarOperType = "r";
                        //事务重新开启
                        WorkReqUtil.modifyAffarStatus(WorkTagListActivity.this, WorkTagListActivity.this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
                    }
                }
            } else {
                if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
                    mAffarOperType = "r";
                    //事务重新开启
                    WorkReqUtil.modifyAffarStatus(WorkTagListActivity.this, WorkTagListActivity.this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
                } else {
                    showToast("该事务已被标记完成");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 事务修改的接口
     *
     * @param outOperate 操作的标识
     * @param mAffarId   事务id
     */
    public void UpdateTaskStatus(String outOperate, long mAffarId) {

        // The loading dialog is dismissed in each of the three callbacks.
        showLoadingDialog();
        WorkTaskRequestBean bean = new WorkTaskRequestBean();
        bean.userId = "" + mUserId;
        bean.affairId = "" + mAffarId;
        // The request type carries the operation code chosen in onCheckBoxclick.
        bean.type = outOperate;
        rxSubscription = RetrofitHelper.getCreateWorkTask().UpdateWorkTaskStatue(bean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("修改失败");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        // The response data is parsed by Gson from its toString output, so that
                        // output must be JSON for WorkResponse.
                        WorkResponse workResponse = new Gson().fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
                        if (workResponse.succeed) {
                            String vMsg = "修改成功";
                            if (mAffarOperType.equals("f")) vMsg = "任务已完成";
                            if (mAffarOperType.equals("r")) vMsg = "任务重新开启";
                            if (mAffarOperType.equals("c")) vMsg = "任务举报成功";
                            if (mAffarOperType.equals("q")) vMsg = "退出任务成功";
                            if (mAffarOperType.equals("d")) vMsg = "任务删除成功";
                            showToast(vMsg);
                            // The row is updated with the same flag-toggling rule as bindData,
                            // using the stored itemPosition.
                            BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
                            if (mAffarItem.memberO == 1 || mAffarItem.memberC == 1) {
                                mAdapter.mItemsList.get(itemPosition).finished = mAffarItem.finished.equals("1") ? "0" : "1";
                                mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                            } else {
                                mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The server's notification text is shown if it is non-empty;
                            // otherwise the generic failure message.
                            if (baseResponse.getNotification().getNotifInfo() != null && !baseResponse.getNotification().getNotifInfo().equals("")) {
                                showToast(baseResponse.getNotification().getNotifInfo());
                            } else {
                                showToast("修改失败");
                            }
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }
}
