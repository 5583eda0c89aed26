/*
 * Shows the current user's collected dynamics in a paged pull-to-refresh list and lets the user
 * remove a collection. Each list request sends the index held in the start field and a fixed size
 * of 10. Each successful response either rebuilds the shared mListDynamicNews or appends to it,
 * then hands that list to the adapter. A failed load moves start back so the same index is asked
 * for again. Removing a collection goes through a popup and a confirm dialog, calls the uncollect
 * API, and reloads from index 0.
 */
package com.tr.ui.home.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CollectDynamicResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class FrgDynamicCollect extends JBaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.collectLv)
    MyXListView collectLv;
    /**
     * Size sent with every list request; load-more raises start by one, not by this size.
     */
    private int size = 10;
    private CollectDynamicAdapter collectDynamicAdapter;
    /**
     * Shared list that the adapter displays: cleared and refilled when a response reports current
     * page 0, appended to otherwise, and entries with a null dynamic are skipped.
     */
    private ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> mListDynamicNews = new ArrayList<>();
    @BindView(R.id.iv_find_demand_empty)
    ImageView iv_find_demand_empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied from the container.
        View view = inflater.inflate(R.layout.frg_dynamic_collection, null);
        unbinder = ButterKnife.bind(this, view);
        //添加数据
        startGetData(0);
        setXlistViewConfig();
        // The adapter is given the same list object that the load callback fills, and setData
        // passes it again after each load.
        collectDynamicAdapter = new CollectDynamicAdapter(mListDynamicNews, getContext());
        collectDynamicAdapter.setOnMoreClickListener(new CollectDynamicAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(View v, CollectDynamicResponse.ResultBean.DynamicBean dynamicBean) {
                cancelCollected(v, dynamicBean);
            }
        });
        collectLv.setAdapter(collectDynamicAdapter);
        //点击事件
        collectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), FlowDetailsActivity.class);
                // The list position is one ahead of the adapter index (position 1 reads item 0),
                // so the tapped dynamic is read at position - 1 and its id goes out as the
                // "Detailsid" extra.
                long   dynamicId=((CollectDynamicResponse.ResultBean.DynamicBean) collectDynamicAdapter.getItem(position - 1)).getId();
                intent.putExtra("Detailsid",dynamicId);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 取消收藏
     */
    public void cancelCollected(View v, final CollectDynamicResponse.ResultBean.DynamicBean dynamicBean) {
        // Only the third flag is true in the popup's option array; the delete entry is relabelled
        // below, and it is the only click the callback acts on.
        MyCommonPopWindow myCommonPopWindow = new MyCommonPopWindow(getContext(), v, new boolean[]{false, false, true, false, false, false});
        myCommonPopWindow.setDeleteText("取消收藏");
        myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                // Clicks on any view other than del_layout fall through the switch and do nothing.
                switch (v.getId()) {
                    case R.id.del_layout:
                        new MessageDialog(getActivity(), "确定取消收藏吗？", new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                // Confirming sends the uncollect request for this dynamic under
                                // the logged-in user's ID; cancelling does nothing.
                                unCollectDynamic(dynamicBean, App.getUserID());
                            }
                            @Override
                            public void onCancel(String content) {
                            }
                        }).show();
                        break;
                }
            }
        });
    }

    private void setXlistViewConfig() {
        collectLv.showFooterView(true);
        collectLv.setPullRefreshEnable(true);
        collectLv.setPullLoadEnable(true);
        collectLv.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at index 0; the list is then replaced only if the response
                // reports current page 0.
                start = 0;
                startGetData(start);
            }

            @Override
            public void onLoadMore() {
                // start is advanced before the request; if the request fails, onError moves it
                // back, so the next pull asks for the same index again.
                start++;
                startGetData(start);
            }
        });
    }

    /**
     * 请求开始的位置
     */
    int start;

    /**
     * The parameter shadows the start field: the value passed is what is requested, while the
     * field is what later refresh or load-more calls build on.
     */
    private void startGetData(int start) {
        getCollectDynamicNewList(getContext(), this, start, size);
    }


    /**
     * The fragment is passed in so the error callback can reach its start field, which the start
     * parameter shadows here. The loading dialog shown first is dismissed in onCompleted or
     * onError.
     */
    private void getCollectDynamicNewList(final Context context, final FrgDynamicCollect frgDynamicCollect, final int start, int size) {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getDynamicCollectApi().getCollectDynamicList(App.getUserID(), start, size).
                compose(RxUtil.<BaseResponse<CollectDynamicResponse>>rxSchedulerHelper()).
                subscribe(new Subscriber<BaseResponse<CollectDynamicResponse>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        collectLv.stopLoadMore();
                        collectLv.stopRefresh();
                        // Rolls back only a load-more that is still the latest one. Example: start
                        // was advanced to 3 and the request for 3 fails, so start returns to 2. If
                        // another pull has already moved start to 4, it is left alone. A failed
                        // request for index 0 is never decremented.
                        if (start > 0 && frgDynamicCollect.start == start) {
                            frgDynamicCollect.start = start - 1;
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<CollectDynamicResponse> baseResponse) {
                        String notifInfo = baseResponse.getNotification().getNotifInfo();
                        String notifCode = baseResponse.getNotification().getNotifCode();
                        collectLv.stopLoadMore();
                        collectLv.stopRefresh();
                        //--------------------返回的数据整理-------------------------
                        if ("0".equals(notifCode)) {
                            CollectDynamicResponse collectDynamicResponse = baseResponse.getResponseData();
                            CollectDynamicResponse.PageBean page = collectDynamicResponse.getPage();
                            // Replace versus append is decided by the page number the server
                            // reports, not by the start value that was requested.
                            if (page.getCurrentPage() == 0) {
                                mListDynamicNews.clear();
                                ArrayList<CollectDynamicResponse.ResultBean> result = (ArrayList<CollectDynamicResponse.ResultBean>) collectDynamicResponse.getResult();
                                if (result != null && result.size() > 0) {
                                    collectLv.setVisibility(View.VISIBLE);
                                    iv_find_demand_empty.setVisibility(View.GONE);
                                    for (CollectDynamicResponse.ResultBean resultBean : result) {
                                        // Results without a dynamic are dropped, so a full page
                                        // can show fewer than size entries.
                                        if (resultBean.getDynamic() != null) {
                                            mListDynamicNews.add(resultBean.getDynamic());
                                        }
                                    }
                                } else {
                                    // An empty or missing first page hides the list and shows the
                                    // empty-state image instead.
                                    collectLv.setVisibility(View.GONE);
                                    iv_find_demand_empty.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Later pages append to the existing items; the visibility of the
                                // list and the empty image stays as the first page set it.
                                ArrayList<CollectDynamicResponse.ResultBean> result = (ArrayList<CollectDynamicResponse.ResultBean>) collectDynamicResponse.getResult();
                                if (result != null && result.size() > 0) {
                                    for (CollectDynamicResponse.ResultBean resultBean : result) {
                                        if (resultBean.getDynamic() != null) {
                                            mListDynamicNews.add(resultBean.getDynamic());
                                        }
                                    }
                                } else {
                                    // An empty later page only shows a "no more" toast and leaves
                                    // the list as it is.
                                    ToastUtil.showToast(context, "没有更多了");
                                }
                            }
                            // Runs after both first and later pages so the adapter redraws from
                            // the updated shared list.
                            collectDynamicAdapter.setData(mListDynamicNews);
                        } else {
                            // A non-zero code shows the server's notification text and leaves the
                            // list unchanged.
                            ToastUtil.showToast(context, baseResponse.getNotification().getNotifInfo().toString());
                        }
                    }
                });
        // Handed to the base fragment's addSubscribe, as is the uncollect request below.
        addSubscribe(subscription);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields; unbinder is null only if onCreateView never
        // ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消收藏动态
     */
    public void unCollectDynamic(final CollectDynamicResponse.ResultBean.DynamicBean dynamicBean, String userID) {
        // The dynamic id is sent as a decimal string. A failed request only dismisses the loading
        // dialog and leaves the list unchanged.
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getDynamicCollectApi().unCollectDynamic("" + dynamicBean.getId(), userID).
                compose(RxUtil.<BaseResponse>rxSchedulerHelper()).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String notifInfo = baseResponse.getNotification().getNotifInfo();
                        String notifCode = baseResponse.getNotification().getNotifCode();
                        if ("0".equals(notifCode)) {
                            // The item is removed from the adapter's list and redrawn at once,
                            // before the reload from index 0 brings in the server's current list.
                            collectDynamicAdapter.getmListDynamicNews().remove(dynamicBean);
                            collectDynamicAdapter.notifyDataSetChanged();
                            // Resetting start makes later load-more calls continue from the
                            // reloaded first page.
                            start = 0;
                            startGetData(start);
                        } else {
                            ToastUtil.showToast(getContext(), notifInfo);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
