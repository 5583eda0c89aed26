/*
 * Shows a paged list of videos inside a lazily loaded fragment, for either an organization or a
 * plain user as set by the fragment arguments. Every reload path calls toGetVideoList with the
 * shared pageNo, status, userId and isDes fields. These paths are the first lazy load, the
 * adapter's header sort and refresh callbacks, pull-to-refresh and load-more, and an EventBus
 * message. The response replaces the adapter list when the server reports page 1 and appends to it
 * otherwise. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so the two must stay paired.
 */
package com.tr.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.organization.activity.OrgAuthenticationActivity;
import com.tr.ui.video.adapter.VideoAdapter;
import com.tr.ui.video.bean.PageParameter;
import com.tr.ui.video.bean.SearchParams;
import com.tr.ui.video.bean.VideoListRequestBean;
import com.tr.ui.video.bean.VideoListResponse;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class VideoListFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    FragmentActivity mActivity;

    private ListView listView;

    /**
     * Stored through setSort01 and read through isSort01; the request logic does not consult it.
     */
    private boolean isSort01 = false;

    /**
     * -1 means no single status is chosen, so organization requests ask for a list of statuses
     * instead.
     */
    private int status = -1;

    private boolean isDes = true;

    /**
     * Request page index, starting at 1; load-more increments it and a failed later page rolls it
     * back.
     */
    private int pageNo = 1;

    private String userId = "";

    private boolean forOrganization;
    private TitlePopup titlePopup;
    private VideoAdapter videoAdapter;
    private ArrayList<VideoListResponse.ResultsBean> resultBeenList = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    /**
     * Copied from each successful response; only the test against 1 decides isHasMore.
     */
    private long totalPage = 0;
    public boolean isHasMore = true;
    public int isAuthen; // 当前认证

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing organId reads as 0, so userId becomes "0".
        userId = bundle.getLong("organId") + "";
        forOrganization = bundle.getBoolean("forOrganization");
        isAuthen = bundle.getInt("isAuthen", 0);

        listView = (ListView) inflater.inflate(R.layout.video_frgment, container, false);
        listView.setDividerHeight(0);
        videoAdapter = new VideoAdapter(resultBeenList, getContext());
        videoAdapter.setForOrganization(forOrganization);
        videoAdapter.setOnHeaderClickListener(new VideoAdapter.OnHeaderClickListener() {
            @Override
            public void onUploadClick(View v) {

                if (!forOrganization) {
                    Intent i = new Intent(getActivity(), UploadVideoActivity.class);
                    getActivity().startActivity(i);
                } else {
                    // An isAuthen of 2 opens upload directly, 1 shows a notice that review is
                    // pending, and any other value offers to start authentication.
                    if (isAuthen == 2) {
                        Intent i = new Intent(getActivity(), UploadVideoActivity.class);
                        getActivity().startActivity(i);
                    } else if (isAuthen == 1) {
                        MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setContent("您已完成认证，我们将在3个工作日\n内完成审核并给您答复");
                        dialog.goneCancleButton();
                        dialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(String content) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {      // 未认证

                        MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setContent("您还未进行组织认证，请在认证通过后\n再进行操作。");
                        // The OK label reads "cancel" and the cancel label reads "authenticate
                        // now", so onFinish only dismisses and onCancel opens authentication.
                        dialog.setOkTv("取消");
                        dialog.setCancelTv("立即认证");
                        dialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(String content) {

                                Intent i = new Intent(getActivity(), OrgAuthenticationActivity.class);
                                // Falls back to 0 when userId is empty, because parsing an empty
                                // string would throw.
                                i.putExtra("org_id", EUtil.isEmpty(userId) ? 0L : Long.parseLong(userId));
                                i.putExtra("OrgAuthenticationType", OrgAuthenticationActivity.OrgAuthenticationType.CereateAuthen);
                                startActivity(i);

                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    }
                }
            }

            @Override
            public void onSort01Click(int status01) {
                // Resets to page 1 and stores the chosen status so that later refreshes and
                // load-more requests keep the same filter.
                pageNo = 1;
                setStatus(status01);
                toGetVideoList(pageNo, status01, userId, isDes);

            }

            @Override
            public void onSort02Click(boolean isSort02) {
                pageNo = 1;
                // Stores the sort direction for later requests in the same way as the status
                // filter.
                isDes = isSort02;
                toGetVideoList(pageNo, status, userId, isDes);

            }
        });
        videoAdapter.setMyOnRefreshListener(new VideoAdapter.MyOnRefreshListener() {
            @Override
            public void onRefreshListenerView() {
                pageNo = 1;
                toGetVideoList(pageNo, status, userId, isDes);
            }
        });
        listView.setAdapter(videoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index.
                VideoListResponse.ResultsBean resultsBean = (VideoListResponse.ResultsBean) videoAdapter.getItem(position);
                // Rows whose attachmentId is -1 do nothing when clicked.
                if (resultsBean.getAttachmentId() != -1) {
                    VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean videoBean = resultsBean.getAttachment().getAliyunVideo();
                    // Status 1 plays at once, and 0, 2, 3 and 4 each show a toast and stop. Any
                    // other status plays only when the Aliyun video status is "Normal".
                    if (resultsBean.getStatus() != 1) {
                        String statusStr = videoBean.getStatus();
                        if (resultsBean.getStatus() == 0) {
                            ToastUtil.showToast(getContext(), "视频审核中,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 2) {
                            ToastUtil.showToast(getContext(), "视频审核驳回,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 3) {
                            ToastUtil.showToast(getContext(), "视频禁用,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 4) {
                            ToastUtil.showToast(getContext(), "视频已下架,不能播放!");
                            return;
                        }
                        if (!"Normal".equals(statusStr)) {
                            return;
                        }
                    }
                    ENavigate.startVideoDetailActivity(getContext(), resultsBean.getId());
                }
            }
        });

        return listView;
    }


    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();

        // The first load uses the initial page 1, no status filter and descending order.
        toGetVideoList(pageNo, status, userId, isDes);
    }


    /**
     * 获取视频列表
     */
    private void toGetVideoList(int pageNo, int status, String userId, boolean isDes) {

        // A first-page request empties the fragment's own list before the call, so refreshes start
        // from nothing.
        if (pageNo == 1) {
            resultBeenList.clear();

        }
        VideoListRequestBean videoListRequestBean = new VideoListRequestBean();
        // Five rows per page.
        PageParameter pageParameter = new PageParameter(pageNo, 5);
        SearchParams searchParams = new SearchParams();
        // Organization requests filter by userId and either by the chosen status or, when status
        // is -1, by the list 0, 1, 3, 2. Other requests ask only for status "1" and carry no
        // userId.
        if (forOrganization) {
            if (status != -1) {
                searchParams.status = status + "";
            } else {
                ArrayList<Integer> statusList = new ArrayList<>();
                statusList.add(0);
                statusList.add(1);
                statusList.add(3);
                statusList.add(2);
                searchParams.statusList = statusList;
                searchParams.status = null;
            }
            searchParams.userId = userId;
        } else {
            searchParams.status = 1 + "";
        }

        String sortExp;
        // Builds "create_time desc" when isDes is true, else "create_time asc".
        if (isDes) {
            sortExp = "create_time" + " " + "desc";
        } else {
            sortExp = "create_time" + " " + "asc";
        }
        videoListRequestBean.pageParameter = pageParameter;
        videoListRequestBean.sortExp = sortExp;
        videoListRequestBean.searchParams = searchParams;
        Subscription rxSubscription = RetrofitHelper.getVideoApi().getVideoList(videoListRequestBean)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        endRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        endRefresh();
                        // The page counter is rolled back only if this was a later page and the
                        // counter still points at it. For example, a failed page 3 sets it to 2,
                        // but a refresh that already reset it to 1 is left alone.
                        if (pageNo > 1 && VideoListFragment.this.pageNo == pageNo) {
                            VideoListFragment.this.pageNo = pageNo - 1;
                        }
                        ToastUtil.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(BaseResponse re) {

                        Notification notification = re.getNotification();
                        // Codes "0" and "0001" count as success; any other code clears the list
                        // and shows the server message.
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {

                            VideoListResponse videoListResponse = (VideoListResponse) re
                                    .getResponseData();

                            ArrayList<VideoListResponse.ResultsBean> resultsBeanArrayLists = videoListResponse.getResults();
                            // The count is taken before filtering, so a page whose rows were all
                            // dropped still counts as non-empty and does not end load-more.
                            int rawCount = resultsBeanArrayLists.size();
                            for (int i = 0; i < resultsBeanArrayLists.size(); i++) {
                                VideoListResponse.ResultsBean resultsBean = resultsBeanArrayLists.get(i);
                                if(resultsBean.getAttachment().getAliyunVideo()==null){
                                    // Rows without an Aliyun video are removed; i-- keeps the loop
                                    // from skipping the element that shifts into slot i.
                                    resultsBeanArrayLists.remove(i);
                                    i--;
                                }
                            }

                            long currentPage = videoListResponse.getPage().getCurrentPage();
                            totalPage = videoListResponse.getPage().getTotalPage();
                            // isHasMore depends only on totalPage being above 1, not on the
                            // current page. With totalPage 3, load-more keeps requesting until a
                            // later page arrives with no rows at all.
                            if (totalPage > 1) {
                                isHasMore = true;
                            } else {
                                isHasMore = false;
                            }
                            // Branches on the page the server reports rather than the page
                            // requested.
                            if (currentPage == 1) {
                                videoAdapter.setResultBeenList(resultsBeanArrayLists);
                                videoAdapter.notifyDataSetChanged();

                            } else {
                                if (rawCount == 0) {
                                    showToast("没有更多了");
                                    isHasMore = false;
                                } else {
                                    videoAdapter.getResultBeenList().addAll(resultsBeanArrayLists);
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ArrayList<VideoListResponse.ResultsBean> resultsBeanArrayLists = new ArrayList<>();
                            videoAdapter.setResultBeenList(resultsBeanArrayLists);
                            videoAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(getContext(), notification
                                    .getNotifInfo());
                        }
                    }
                });

        addSubscribe(rxSubscription);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Any other message type is ignored.
        if (msg.msgType == EvenBusMessage.ACTIVITY_FINISH_VIDEO) {
            pageNo = 1;
            toGetVideoList(pageNo, status, userId, isDes);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }


    /**
     * 结束刷新
     */
    private void endRefresh() {
        // refreshLayout stays null until a BGARefreshLayout callback supplies it, and until then
        // this does nothing.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Kept so that the response callbacks can stop this layout's animations through
        // endRefresh.
        this.refreshLayout = refreshLayout;

        pageNo = 1;
        toGetVideoList(pageNo, status, userId, isDes);


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;

        if (!isHasMore) {
            // Returning false tells BGARefreshLayout that no loading-more state starts.
            return false;
        }
        pageNo++;
        toGetVideoList(pageNo, status, userId, isDes);
        // isHasMore is true at this point, so the layout enters its loading-more state.
        return isHasMore;
    }

    public boolean isSort01() {
        return isSort01;
    }

    public void setSort01(boolean sort01) {
        isSort01 = sort01;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDes() {
        return isDes;
    }

    public void setDes(boolean des) {
        isDes = des;
    }
}
