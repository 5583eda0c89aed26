/*
 * Shows a "view more" screen of videos for the id passed in the intent, ten per page, in a
 * pull-to-refresh list. Refresh resets pageNo to 1 and load-more increments it, and both call
 * toGetVedioList. Its response either replaces the adapter list, when the server reports page 1,
 * or appends to it. It also switches the list's load-more on or off. forOrganization, isVisitor
 * and status are fixed by their initial values, so each request asks for status "1" filtered by
 * the intent id.
 */
package com.tr.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.adapter.VideoAdapter;
import com.tr.ui.video.bean.PageParameter;
import com.tr.ui.video.bean.SearchParams;
import com.tr.ui.video.bean.VideoListRequestBean;
import com.tr.ui.video.bean.VideoListResponse;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class VideoMoreListActivity extends JBaseActivity {

    private VideoAdapter videoAdapter;

    private int pageNo = 1;

    private ArrayList<VideoListResponse.ResultsBean> resultBeanList = new ArrayList<>();
    private long totalPage = 0;
    private boolean forOrganization = false;
    private boolean isVisitor = true;
    private int status = 1;
    private long orginId;

    @ViewInject(R.id.video_list)
    private MyXListView video_list;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(VideoMoreListActivity.this, getActionBar(), "查看更多",
                false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_video);
        // Fills the @ViewInject fields, so it must run before video_list is used.
        ViewUtils.inject(this);
        // Reads the id before the adapter and the first request need it.
        initParams();

        videoAdapter = new VideoAdapter(resultBeanList, context);

        videoAdapter.setVisitor(isVisitor);
        videoAdapter.setForOrganization(forOrganization);
        video_list.setAdapter(videoAdapter);
        video_list.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                toGetVedioList(pageNo, status, orginId + "", true);
            }

            @Override
            public void onLoadMore() {
                // Increments the page before requesting; onError steps it back if the request
                // fails.
                pageNo++;
                toGetVedioList(pageNo, status, orginId + "", true);
            }
        });

        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before indexing the adapter, so row
                // 1 maps to item 0.
                VideoListResponse.ResultsBean resultsBean = (VideoListResponse.ResultsBean) videoAdapter.getItem(position - 1);
                if (resultsBean.getAttachmentId() != -1) {
                    VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean videoBean = resultsBean.getAttachment().getAliyunVideo();
                    // Status 1 plays at once, and 0, 2, 3 and 4 each show a toast and stop. Any
                    // other status plays only when the Aliyun video status is "Normal".
                    if (resultsBean.getStatus() != 1) {
                        String statusStr = videoBean.getStatus();
                        if (resultsBean.getStatus() == 0) {
                            ToastUtil.showToast(context, "视频审核中,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 2) {
                            ToastUtil.showToast(context, "视频审核驳回,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 3) {
                            ToastUtil.showToast(context, "视频禁用,不能播放!");
                            return;
                        } else if (resultsBean.getStatus() == 4) {
                            ToastUtil.showToast(context, "视频已下架,不能播放!");
                            return;
                        }
                        if (!"Normal".equals(statusStr)) {
                            return;
                        }
                    }
                    ENavigate.startVideoDetailActivity(context, resultsBean.getId());

                }

            }
        });


        toGetVedioList(pageNo, status, orginId + "", true);

    }

    private void initParams() {
        // A missing extra gives -1, which is sent as the string "-1".
        orginId = getIntent().getLongExtra("id", -1);

    }


    /**
     * 获取视频列表
     */
    private void toGetVedioList(int pageNo, int status, String userId, boolean isDes) {
        // A loading dialog is shown for each request and dismissed in onCompleted or onError.
        showLoadingDialog();
        if (pageNo == 1) {
            resultBeanList.clear();
        }
        VideoListRequestBean videoListRequestBean = new VideoListRequestBean();
        // Ten rows per page.
        PageParameter pageParameter = new PageParameter(pageNo, 10);
        SearchParams searchParams = new SearchParams();
        searchParams.userId = userId;
        if (forOrganization) {
            if (status != -1) {
                searchParams.status = status + "";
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
            searchParams.status = 1 + "";
        }

        String sortExp;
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
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        video_list.stopLoadMore();
                        video_list.stopRefresh();
                        // Any failed request past page 1 steps the counter back, so a failed page
                        // 3 leaves pageNo at 2 for the next load-more.
                        if (VideoMoreListActivity.this.pageNo > 1) {
                            VideoMoreListActivity.this.pageNo--;
                        }
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        // Both animations are stopped, because either pull-to-refresh or load-more
                        // may have started this request.
                        video_list.stopLoadMore();
                        video_list.stopRefresh();

                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {

                            VideoListResponse videoListResponse = (VideoListResponse) re
                                    .getResponseData();


                            long currentPage = videoListResponse.getPage().getCurrentPage();

                            Log.e("Video", "currentPage--->" + currentPage);

                            totalPage = videoListResponse.getPage().getTotalPage();
                            // The server's page 1 replaces the list. Load-more is enabled whenever
                            // that page has any rows, even if totalPage is 1.
                            if (currentPage == 1) {
                                resultBeanList.clear();
                                ArrayList<VideoListResponse.ResultsBean> resultsBeanArrayList = videoListResponse.getResults();

                                if (resultsBeanArrayList.size() == 0) {
                                    video_list.setPullLoadEnable(false);
                                } else {
                                    video_list.setPullLoadEnable(true);
                                }
                                videoAdapter.setResultBeenList(resultsBeanArrayList);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page shows a toast and turns load-more off.
                                if (videoListResponse.getResults().size() == 0) {
                                    showToast("没有更多了");
                                    video_list.setPullLoadEnable(false);
                                } else {

                                    videoAdapter.getResultBeenList().addAll(videoListResponse.getResults());
                                    // The last page turns load-more off. For example, currentPage
                                    // 3 with totalPage 3 disables it, while page 2 of 3 keeps it
                                    // on.
                                    if (currentPage >= totalPage) {
                                        video_list.setPullLoadEnable(false);
                                    } else {
                                        video_list.setPullLoadEnable(true);
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // On a failure code only the server message is shown and the current
                            // rows are kept.
                            ToastUtil.showToast(context, notification
                                    .getNotifInfo());
                        }
                    }
                });

        addSubscribe(rxSubscription);
    }


}
