/*
 * Shows a paged video list with pull-to-refresh, five videos per page, and opens a video's detail
 * screen on tap when its review status allows. The first lazy load, refresh, load-more and an
 * EventBus finish-video message all call toGetVedioList. That method clears the shared list for
 * page 1, builds the search request, and on success replaces or appends the adapter's rows. pageNo
 * is the shared page cursor: load-more advances it before the request, and onError rolls it back.
 * The fragment registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.tr.ui.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.video.adapter.VideoAdapter;
import com.tr.ui.video.bean.PageParameter;
import com.tr.ui.video.bean.SearchParams;
import com.tr.ui.video.bean.VideoListRequestBean;
import com.tr.ui.video.bean.VideoListResponse;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 视频列表1
 */

public class FindVideoListFragment extends LazyFragment {

    private boolean isSort01 = false;
    private MyXListView listView;
    /**
     * In organization mode, the value -1 asks for every review status at once, as handled in
     * toGetVedioList.
     */
    private int status = 1;// 0 是否审核查询 1 是查询审核通过的视频
    private VideoAdapter videoAdapter;
    /**
     * true sorts pinned videos first and then by newest; false sorts by oldest creation time.
     */
    private boolean isDes = true;
    private int pageNo = 1;
    /**
     * An empty value means the current user in personal mode, where it is filled in per request.
     */
    private String userId = "";
    /**
     * This list is handed to the adapter when the view is created and is cleared whenever page 1
     * is requested.
     */
    private ArrayList<VideoListResponse.ResultsBean> resultBeenList = new ArrayList<>();
    private long totalPage = 0;
    private boolean isVisitor = false; //是否游览者模式
    private TitlePopup titlePopup;
    /**
     * Selects organization mode, which searches by userId and honours status, instead of personal
     * mode, which searches by personId with status fixed to 1.
     */
    private boolean forOrganization;


    FragmentActivity mActivity;

    public FindVideoListFragment() {
    }

    public FindVideoListFragment(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Stores only the person id and the mode flag; the activity argument is not kept by this
     * constructor.
     */
    public FindVideoListFragment(FragmentActivity activity, String personId,boolean fro) {
        this.userId = personId;
        forOrganization = fro;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime, not the fragment's.
        EventBus.getDefault().register(this);
        listView = (MyXListView) inflater.inflate(R.layout.find_video_list_frgment, container, false);
        videoAdapter = new VideoAdapter(resultBeenList, getContext());
        videoAdapter.setForOrganization(forOrganization);
        listView.setAdapter(videoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, because
                // list rows start one past the adapter's first item.
                VideoListResponse.ResultsBean resultsBean = (VideoListResponse.ResultsBean) videoAdapter.getItem(position - 1);
                // Rows with attachment id -1 do nothing when tapped.
                if (resultsBean.getAttachmentId() != -1) {

                    VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean videoBean = resultsBean.getAttachment().getAliyunVideo();

                    // Only status 1 goes straight to playback. Statuses 0, 2, 3 and 4 show a
                    // reason and stop, and any other value falls through to the transcoding check.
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
                        // only videos whose transcoding status is "Normal" can be played
                        if (!"Normal".equals(statusStr)) {
                            return;
                        }
                    }

                    ENavigate.startVideoDetailActivity(getContext(), resultsBean.getId());

                }
            }
        });


        listView.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 also makes toGetVedioList clear the shared list before
                // loading.
                pageNo = 1;
                toGetVedioList(pageNo, status, "" + userId, isDes);
            }

            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request and is rolled back if the request fails.
                pageNo++;
                toGetVedioList(pageNo, status, "" + userId, isDes);
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        return listView;

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        toGetVedioList(pageNo, status, userId, isDes);
    }

    /**
     * The parameters shadow the fields of the same names, so the method works on copies. That lets
     * onError compare the requested page with the live field. Example: load-more moves pageNo from
     * 2 to 3 and the request fails; the field is still 3, so it drops back to 2. If a refresh had
     * already set it to 1, nothing changes.
     */
    private void toGetVedioList(int pageNo, int status, String userId, boolean isDes) {
        showLoadingDialog();

        if (pageNo == 1) {
            resultBeenList.clear();
        }

        VideoListRequestBean videoListRequestBean = new VideoListRequestBean();
        // Each request asks for five rows of the given page.
        PageParameter pageParameter = new PageParameter(pageNo, 5);

        SearchParams searchParams = new SearchParams();

        if (forOrganization) {
            searchParams.userId = userId;
        } else {
            // Only the local copy is filled with the current user's id, so the field stays empty
            // and each later call resolves it again.
            if (TextUtils.isEmpty(userId)) {
                userId = App.getApp().getUserID();
            }
            searchParams.personId = userId;
        }

        if (forOrganization) {
            // With -1, an explicit list of statuses 0 through 4 is sent and the single status is
            // nulled, so the server gets only one of the two filters.
            if (status != -1) {
                searchParams.status = "" + status;
            } else {
                ArrayList<Integer> statusList = new ArrayList<>();
                statusList.add(0);
                statusList.add(1);
                statusList.add(3);
                statusList.add(2);
                statusList.add(4);
                searchParams.statusList = statusList;
                searchParams.status = null;
            }

        } else {
            // Personal mode always asks for status 1 and ignores the status field.
            searchParams.status = "1";
        }

        String sortExp;

        if (isDes) {
            sortExp = "top desc,top_time desc,create_time desc";
        } else {
            sortExp = "create_time asc";
        }

        videoListRequestBean.pageParameter = pageParameter;
        videoListRequestBean.sortExp = sortExp;
        videoListRequestBean.searchParams = searchParams;

        // Both loading indicators are stopped as the request is sent, not when its result arrives.
        listView.stopRefresh();
        listView.stopLoadMore();

        Subscription rxSubscription = RetrofitHelper.getVideoApi().getVideoList(videoListRequestBean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        if (pageNo > 1 && FindVideoListFragment.this.pageNo == pageNo) {
                            FindVideoListFragment.this.pageNo = pageNo - 1;
                        }
                        ToastUtil.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        dismissLoadingDialog();
                        Notification notification = re.getNotification();

                        // Notif codes "0" and "0001" both count as success; any other code shows
                        // the server's notifInfo text.
                        if ("0".equals(notification.getNotifCode()) || "0001".equals(notification.getNotifCode())) {
                            VideoListResponse videoListResponse = (VideoListResponse) re.getResponseData();

                            ArrayList<VideoListResponse.ResultsBean> resultsBeanArrayLists = videoListResponse.getResults();
                            // The count is taken before filtering. So "no more" appears only when
                            // the server returned no rows, and a page whose rows were all filtered
                            // out appends nothing without a message.
                            int rawCount = resultsBeanArrayLists.size();

                            for (int i = 0; i < resultsBeanArrayLists.size(); i++) {

                                VideoListResponse.ResultsBean resultsBean = resultsBeanArrayLists.get(i);
                                if (resultsBean.getAttachment().getAliyunVideo() == null) {
                                    // Stepping i back after a removal keeps the next row from
                                    // being skipped. Example: if rows 2 and 3 both lack a video,
                                    // removing 2 sets i to 1, and the loop then checks the old row
                                    // 3 at index 2.
                                    resultsBeanArrayLists.remove(i);
                                    i--;
                                }
                            }


                            long currentPage = videoListResponse.getPage().getCurrentPage();
                            totalPage = videoListResponse.getPage().getTotalPage();

                            // The page number echoed by the server, not the local pageNo, decides
                            // between replacing and appending rows.
                            if (currentPage == 1) {

                                videoAdapter.setResultBeenList(resultsBeanArrayLists);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (rawCount == 0) {
                                    showToast("没有更多了");
                                } else {
                                    videoAdapter.getResultBeenList().addAll(resultsBeanArrayLists);
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            ToastUtil.showToast(getContext(), notification.getNotifInfo());
                        }

                    }
                });

        // The subscription is handed to the base class together with the others it tracks.
        addSubscribe(rxSubscription);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {

        // A finish-video message reloads from page 1 on the main thread, which replaces the list.
        if (msg.msgType == EvenBusMessage.ACTIVITY_FINISH_VIDEO) {
            pageNo = 1;
            toGetVedioList(pageNo, status, userId, isDes);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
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

    /**
     * Changing status or sort order affects only the next request; these setters do not reload the
     * list.
     */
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
