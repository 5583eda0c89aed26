/*
 * Shows a paged list of work affairs filtered by one of three tabs (underway, expired, finished),
 * and lets the user toggle an affair's finished state from its checkbox. Tab clicks,
 * pull-to-refresh, load-more, the event-bus message and a deletion result all lead to
 * getWorkTaskList. That method rebuilds the request from the fragment's filter fields and the host
 * activity's colour and role flags, then replaces or appends to mBUAffarList and passes it to the
 * adapter. The page field is shared state: callers set it before fetching, and the error path
 * rolls it back. Checkbox clicks go through onCheckBoxclick, which picks an operation code and
 * calls UpdateTaskStatus, whose success handler flips the stored flags of the row at itemPosition.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.WorkTaskRequestBean;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarList;
import com.tr.model.work.WorkTaskListRequestBean;
import com.tr.model.work.WorkTaskListResponseBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.adapter.WorkMainAdapter;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.time.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the adapter's checkbox callback so the adapter can hand row clicks back here; the
 * filter flags are only read when the host WorkFragmentActivity was passed through the second
 * constructor.
 */
public class WorkTaskListFragment extends JBaseFragment implements View.OnClickListener,WorkMainAdapter.CheckBoxOnClick{
    @BindView(R.id.underway_tv)
    TextView underwayTv;
    @BindView(R.id.underway_line)
    View underwayLine;
    @BindView(R.id.underway_layout)
    RelativeLayout underwayLayout;
    @BindView(R.id.expired_tv)
    TextView expiredTv;
    @BindView(R.id.expired_line)
    View expiredLine;
    @BindView(R.id.expired_layout)
    RelativeLayout expiredLayout;
    @BindView(R.id.finished_tv)
    TextView finishedTv;
    @BindView(R.id.finished_line)
    View finishedLine;
    @BindView(R.id.finished_layout)
    RelativeLayout finishedLayout;
    @BindView(R.id.ListViewWork)
    MyXListView ListViewWork;
    @BindView(R.id.common_image_empty)
    ImageView commonImageEmpty;
    @BindView(R.id.common_text_empty)
    TextView commonTextEmpty;
    @BindView(R.id.layoutListView)
    RelativeLayout layoutListView;
    @BindView(R.id.create_work_buttom)
    TextView createWorkButtom;

    public String keyword ;	//关键字
    public String qdate ;	//查询日期
    public String currentTime ;
    public String userId ;
    /**
     * Sent as the request's page size; setUpdateData resets it to 20.
     */
    public int size = 20 ; //每页大小
    /**
     * Page numbers start at 1; onRefresh and refreshData reset it to 1, onLoadMore increments it
     * before fetching, and a failed fetch steps it back, e.g. a failed load of page 3 returns it
     * to 2.
     */
    public int page = 1 ; //当前页号
    /**
     * setUpdateData zeroes all three flags and each tab click sets one back to 1, so through the
     * tabs exactly one is 1; onCreateView starts with underway.
     */
    public int underway ; //是否进行中，[01]
    public int offstocks ; //是否完结，[01]
    public int outdate ; //是否超期，[01]
    /**
     * Source of the colour and role filter flags; when it is null, initData returns before
     * building a new request bean.
     */
    WorkFragmentActivity mActivity;
    /**
     * Rows behind the adapter: replaced when page 1 arrives, appended to on later pages.
     */
    private BUAffarList mBUAffarList;
    private WorkMainAdapter mAdapter;
    private String mUserId;
    /**
     * Adapter row index from the last checkbox click; UpdateTaskStatus's success handler reads it
     * back to update that row.
     */
    private int itemPosition;
    /**
     * Operation code of the last checkbox click, read again when the status reply arrives to pick
     * the toast text.
     */
    private String mAffarOperType;

    /**
     * No-argument constructor used when the framework recreates the fragment; mActivity stays null
     * in that case.
     */
    public WorkTaskListFragment() {

    }
    public WorkTaskListFragment(WorkFragmentActivity mActivity){
        this.mActivity=mActivity;
    }

    private WorkTaskListRequestBean workTaskListRequestBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so SEARCH_CREATE_AFFAIR messages reach
        // OnEvenBusMessage while the fragment exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels an in-flight list request so its callbacks do not touch list views that are
        // being destroyed.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_tasklist_activity, container, false);
        ButterKnife.bind(this, view);
        // initView must run before the fetch because it creates mBUAffarList and mAdapter, which
        // the response handler writes into.
        initView();
        // Matches the underway tab that initView highlights.
        underway =  1;
        getWorkTaskList();
        return view;
    }
    /**
     * Runs on the main thread because it touches the list views. It reloads from page 1 with the
     * current tab filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg){
        // Other message types are ignored.
        if(msg.msgType==EvenBusMessage.SEARCH_CREATE_AFFAIR){
            refreshData();
        }

    }
    /**
     * Shared by the list fetch and the status update, so it only holds whichever started last;
     * listSubscription tracks the list request alone.
     */
    Subscription rxSubscription;
    private Subscription listSubscription;
    /**
     * Cancels any earlier list request so an older page cannot land after a newer one, rebuilds
     * the request bean from the current fields, and subscribes; every handler stops both the
     * refresh and the load-more indicators.
     */
    public void getWorkTaskList(){
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        // initData also re-enables pull refresh and load more; onNext disables load more again
        // when a short page arrives.
        initData();
        rxSubscription = RetrofitHelper.getCreateWorkTask().getWorkTaskList(workTaskListRequestBean)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribe(new Subscriber<WorkTaskListResponseBean>() {
                    @Override
                    public void onCompleted() {
                        ListViewWork.stopRefresh();
                        ListViewWork.stopLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ListViewWork.stopRefresh();
                        ListViewWork.stopLoadMore();
                        // Undoes the page++ from onLoadMore so the next load-more asks for the
                        // same page; page 1 is not decremented.
                        if (page > 1) {
                            page--;
                        }
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(WorkTaskListResponseBean workTaskListResponseBean) {
                        ListViewWork.stopRefresh();
                        ListViewWork.stopLoadMore();
                        // A null page means no data: on page 1 the list is emptied so rows from
                        // the previous tab do not linger; on later pages the rows already shown
                        // stay.
                        if(workTaskListResponseBean.page==null){
                            showToast("没有更多了");
                            if(page==1){
                                mBUAffarList.mAffarList = new ArrayList<BUAffar>();
                                mAdapter.setItemList(mBUAffarList.mAffarList, 0);
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if (page == 1) {
                                mBUAffarList.isNew=workTaskListResponseBean.page.isNew;
                                mBUAffarList.total=workTaskListResponseBean.page.total;
                                // Each non-null, non-empty endTime is rewritten in place by
                                // Util.getDateStrByDay before the rows are stored.
                                for (int i=0;i<workTaskListResponseBean.page.list.size();i++){
                                    if (workTaskListResponseBean.page.list.get(i).endTime!=null && !workTaskListResponseBean.page.list.get(i).endTime.equals("") ){
                                        workTaskListResponseBean.page.list.get(i).endTime =  Util.getDateStrByDay(workTaskListResponseBean.page.list.get(i).endTime);

                                    }
                                }
                                mBUAffarList.mAffarList = workTaskListResponseBean.page.list;
                                // Fewer than 20 rows marks the last page, e.g. 7 rows on page 1
                                // turns load-more off; exactly 20 leaves it on, and the next
                                // load-more may then return an empty or null page.
                                if (mBUAffarList.mAffarList.size() < 20) {
                                    ListViewWork.setPullLoadEnable(false);
                                }
                            } else {

                                // Later pages also overwrite isNew and total with the newest
                                // response's values.
                                mBUAffarList.isNew=workTaskListResponseBean.page.isNew;
                                mBUAffarList.total=workTaskListResponseBean.page.total;
                                for (int i=0;i<workTaskListResponseBean.page.list.size();i++){
                                    // Same endTime rewrite as for page 1, with EUtil.isEmpty doing
                                    // the null and empty check.
                                    if (!EUtil.isEmpty(workTaskListResponseBean.page.list.get(i).endTime)){
                                        workTaskListResponseBean.page.list.get(i).endTime =  Util.getDateStrByDay(workTaskListResponseBean.page.list.get(i).endTime);
                                    }
                                }

                                if (workTaskListResponseBean.page.list.size() < 20) {
                                    ListViewWork.setPullLoadEnable(false);
                                }
                                // Appends this page to the rows already held, e.g. 20 rows plus a
                                // page 2 of 5 gives 25.
                                mBUAffarList.mAffarList
                                        .addAll(workTaskListResponseBean.page.list);
                            }
                            // The adapter always receives the whole accumulated list, not only the
                            // new page.
                            mAdapter.setItemList(mBUAffarList.mAffarList, 0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Kept so the next call or onDestroyView can cancel this request.
        listSubscription = rxSubscription;


    }


    /**
     * Restarts from page 1 and keeps the current tab flags.
     */
    public void refreshData() {
        page=1;
        getWorkTaskList();
    }

    private void initData(){


     // The user ID is read again from App on every fetch.
     userId = App.getUserID();
        if(mActivity==null)
        return;;
      workTaskListRequestBean = new WorkTaskListRequestBean();
        workTaskListRequestBean.size=size;
        workTaskListRequestBean.userId = userId;
        workTaskListRequestBean.currentTime = currentTime;
        // Host booleans are sent as 1 or 0, e.g. important_verys true gives colorvery = 1.
        workTaskListRequestBean.colorvery = (mActivity.important_verys ? 1 : 0);
        workTaskListRequestBean.colorsign = (mActivity.importants ? 1 : 0);
        workTaskListRequestBean.colorcom = (mActivity.important_commons ? 1 : 0);
        workTaskListRequestBean.underway = underway;
        workTaskListRequestBean.offstocks = offstocks;
        workTaskListRequestBean.outdate = outdate;

        // The role filters memberO, memberC and memberM come from the host in the same 1/0 form.
        workTaskListRequestBean.memberO = (mActivity.role_I_responsibles ? 1 : 0);
        workTaskListRequestBean.memberC = (mActivity.role_consigns ? 1 : 0);
        workTaskListRequestBean.memberM = (mActivity.role_I_participants ? 1 : 0);
        workTaskListRequestBean.qdate = qdate;
        workTaskListRequestBean.keyword = keyword;
        // page is copied when the bean is built, so changing the field later does not affect a
        // request already sent.
        workTaskListRequestBean.page = page;

        // Both gestures are re-enabled before every fetch, undoing an earlier end-of-data disable.
        ListViewWork.setPullRefreshEnable(true);
        ListViewWork.setPullLoadEnable(true);
    }


    /**
     * Highlights the underway tab, sends the three tabs and the create button to onClick, and sets
     * up the list, its adapter and the refresh and load-more callbacks; it needs the ButterKnife
     * binding done first.
     */
    public void initView() {

        underwayTv.setTextColor(getResources().getColor(R.color.action_barcolor));
        underwayLine.setVisibility(View.VISIBLE);

        underwayLayout.setOnClickListener(this);
        expiredLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);
        createWorkButtom.setOnClickListener(this);


        ListViewWork.showFooterView(true);
        ListViewWork.setPullRefreshEnable(true);
        ListViewWork.setPullLoadEnable(true);
        mBUAffarList = new BUAffarList();
        // Passing this registers the fragment as the adapter's CheckBoxOnClick receiver.
        mAdapter = new WorkMainAdapter(getActivity(),ListViewWork,0,this);

        ListViewWork.setAdapter(mAdapter);
        ListViewWork.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=1;
                getWorkTaskList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getWorkTaskList();
            }
        });

        ListViewWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the list header
                if (position != 0) {
                    // Subtracting 1 maps a list position past the header to an index in
                    // mBUAffarList, e.g. position 3 opens the third affair.
                    BUAffar vAffar = mBUAffarList.mAffarList.get(position - 1);
                  Intent intent = new Intent(getActivity(), WorkNewTaskActivity.class);
                intent.putExtra("mAffarId", ""+vAffar.id);
                    // Started from the host activity with request code 1, so the result goes to
                    // the activity's onActivityResult; this fragment sees it only if the activity
                    // passes it on.
                    mActivity.startActivityForResult(intent,1);


                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result equal to WorkNewActivity.deletedAffair, whatever the request code, reloads page
        // 1 of the current tab.
        if(resultCode==WorkNewActivity.deletedAffair){
            page=1;
            getWorkTaskList();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each tab case clears all tabs through setUpdateData, then sets only its own flag and
        // highlight before fetching page 1.
        switch (v.getId()){
            case R.id.create_work_buttom:
                // Opens the new-affair screen; this case does not reload the list.
                ENavigate.startNewAffarActivity(getActivity(),1);

                break;
            case R.id.underway_layout:
                setUpdateData();
                underway = 1;
                underwayTv.setTextColor(getResources().getColor(R.color.action_barcolor));
                underwayLine.setVisibility(View.VISIBLE);
                getWorkTaskList();
                break;
            case R.id.expired_layout:
                setUpdateData();
                outdate = 1;
                expiredTv.setTextColor(getResources().getColor(R.color.action_barcolor));
                expiredLine.setVisibility(View.VISIBLE);
                getWorkTaskList();
                break;
            case R.id.finished_layout:
                setUpdateData();
                offstocks = 1;
                finishedTv.setTextColor(getResources().getColor(R.color.action_barcolor));
                finishedLine.setVisibility(View.VISIBLE);
                getWorkTaskList();
                break;
            default:
                break;

        }
    }

    /**
     * Resets every tab's styling and filter flag and rewinds to page 1 with size 20; callers set
     * one flag afterwards, since alone it would leave all three flags at 0.
     */
    public void setUpdateData(){
        underwayTv.setTextColor(getResources().getColor(R.color.demand_create_label));
        expiredTv.setTextColor(getResources().getColor(R.color.demand_create_label));
        finishedTv.setTextColor(getResources().getColor(R.color.demand_create_label));
        underwayLine.setVisibility(View.GONE);
        expiredLine.setVisibility(View.GONE);
        finishedLine.setVisibility(View.GONE);
        page =1 ;
        size = 20;
        underway = 0;
        offstocks = 0;
        outdate = 0;
    }


    @Override
    public void onCheckBoxclick(View v) {
        mAffarOperType = "";
        // Parsing through Long throws NumberFormatException when the stored user ID is not
        // numeric.
        mUserId = ""+ Long.parseLong(App.getUserID());
        itemPosition = (int) v.getTag();
        // Looked up in the adapter's own item list, not in mBUAffarList.
        BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
        if (mAffarItem.finished.equals("0")) {
            if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1 ){
                // affar_oper_type_finish
                mAffarOperType = "f";
                UpdateTaskStatus(mAffarOperType, mAffarItem.id);
            } else {

                if(mAffarItem.childFinished.equals("0")){
                    mAffarOperType = "f";
                    UpdateTaskStatus(mAffarOperType, mAffarItem.id);
                }else{
                    mAffarOperType = "r";
                    UpdateTaskStatus(mAffarOperType, mAffarItem.id);
                }
            }
        } else {
            if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1 ) {
        // affar_oper_type_resume
        mAffarOperType = "r";
        UpdateTaskStatus(mAffarOperType, mAffarItem.id);
    } else {
        showToast("该事务已被标记完成");
        // Redraws the rows from the unchanged data.
        mAdapter.notifyDataSetChanged();
    }
        }

    }
    /**
     * Sends the operation code and affair ID with mUserId, which onCheckBoxclick sets first. The
     * reply handler reads mAffarOperType and itemPosition rather than its own parameters, so those
     * fields must still describe the clicked row when the reply arrives.
     */
    public void UpdateTaskStatus(final String outOperate, final long mAffarId) {
        showLoadingDialog();
        WorkTaskRequestBean bean = new WorkTaskRequestBean();
        bean.userId  =  ""+ mUserId;
        bean.affairId =  ""+ mAffarId;
        bean.type =  outOperate;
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
                        // Redraws the rows so they show the unchanged stored state.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        // responseData is converted to a string and parsed again with Gson to read
                        // WorkResponse.succeed.
                        WorkResponse workResponse = new Gson().fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
                        if(workResponse.succeed){
                            String vMsg = "修改成功";
                            // The operation code selects the toast text; any other code keeps the
                            // generic success message.
                            if (mAffarOperType.equals("f")) {
                                vMsg = "任务已完成";
                            }
                            if (mAffarOperType.equals("r")) {
                                vMsg = "任务重新开启";
                            }
                            if (mAffarOperType.equals("c")) {
                                vMsg = "任务举报成功";
                            }
                            if (mAffarOperType.equals("q")) {
                                vMsg = "退出任务成功";
                            }
                            if (mAffarOperType.equals("d")) {
                                vMsg = "任务删除成功";
                            }
                            showToast(vMsg);
                            BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
                            // memberO or memberC users flip both finished and childFinished, e.g.
                            // "0"/"0" becomes "1"/"1"; others flip only childFinished, which
                            // matches how onCheckBoxclick chose the operation.
                            if (mAffarItem.memberO == 1 || mAffarItem.memberC == 1) {
                                mAdapter.mItemsList.get(itemPosition).finished = mAffarItem.finished.equals("1") ? "0" : "1";
                                mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                            }else {
                                mAdapter.mItemsList.get(itemPosition).childFinished = mAffarItem.childFinished.equals("1") ? "0" : "1";
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // Shows the server's notification text when it is present, otherwise
                            // the generic failure toast.
                            if(baseResponse.getNotification().getNotifInfo()!=null&&!baseResponse.getNotification().getNotifInfo().equals("")){
                                showToast(baseResponse.getNotification().getNotifInfo());
                            }else{
                                showToast("修改失败");
                            }
                        }


                    }
                });
        // Tracked by the base class through addSubscribe, while the list request is tracked
        // through listSubscription.
        addSubscribe(rxSubscription);
    }
}
