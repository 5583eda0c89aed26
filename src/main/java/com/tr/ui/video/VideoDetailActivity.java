/*
 * Shows the detail page for one video: it plays the video, lists its paged comments, and offers
 * follow, collect, share, edit, delete and comment actions. The video id comes from the launching
 * intent. From it the screen loads the video detail and the first comment page. The detail
 * response supplies the Aliyun video id, which is exchanged for a play auth and handed to the
 * player view; once the player is prepared it starts and reports the play to the server. Several
 * fields are set by asynchronous responses and later read by clicks and the "more" popup: the
 * detail response, the uploader, the follow, collect and creator flags, and the paging counters.
 * Each request is an Rx subscription registered with addSubscribe, shows the loading dialog while
 * it runs, and counts notification codes "0" and "0001" as success.
 */
package com.tr.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.im.ChatDetail;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization2.bean.FollowResponse;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.video.adapter.VideoDisscussAdapter;
import com.tr.ui.video.bean.AddVideoDisscussRequest;
import com.tr.ui.video.bean.EditeVideoBean;
import com.tr.ui.video.bean.PlayAuthResponse;
import com.tr.ui.video.bean.VideoDetailResponse;
import com.tr.ui.video.bean.VideoDisscussResponse;
import com.tr.ui.video.bean.VideoPlayRequestBean;
import com.utils.time.TimeUtil;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.NoScrollListView;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Acts as the click listener for every tappable view it registers, and as the BGA delegate that
 * drives refreshing and paging of the comment list.
 */
public class VideoDetailActivity extends JBaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Comment input box; the watcher in setListeners cuts its text to 500 characters.
     */
    @ViewInject(R.id.homeFrgCommentEt)
    public EditText mHomeFrgCommentEt;
    /**
     * Send button; afterTextChanged makes it clickable only while the input holds text, and
     * onClick disables it after each send attempt.
     */
    @ViewInject(R.id.homeFrgSendCommentIv)
    Button mHomeFrgSendCommentIv;
    /**
     * Hidden in onCreate, so the input bar here has no picture option.
     */
    @ViewInject(R.id.homeFrgPicIv)
    ImageView mHomeFrgPicIv;
    @ViewInject(R.id.homeFrgInputLl)
    public LinearLayout mHomeInputLL;
    @ViewInject(R.id.industrySmileyPager)
    ViewPager mFaceViewPager;
    @ViewInject(R.id.industrySmileyLL)
    LinearLayout mIndustrySmileyLL;
    @ViewInject(R.id.smileyPagerchange)
    ImageView mSmileyPagerchange;
    /**
     * Shows the comments held by disscussAdapter.
     */
    @ViewInject(R.id.comment_lv)
    public NoScrollListView comment_lv;

    /**
     * Injected at start, then replaced by whatever instance the BGA delegate callbacks pass in, so
     * that endRefresh stops the right layout.
     */
    @ViewInject(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    /**
     * 阿里云播放器
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;

    /**
     * Empty until getPlayAuth succeeds, then holds the Aliyun video id returned with the play
     * auth.
     */
    private String aliVideoId = "";
    /**
     * Written only by setPlayAuth; the auth fetched in getPlayAuth goes straight to setAuthInfo
     * through a local variable of the same name.
     */
    private String playAuth = "";
    /**
     * 返回按钮
     */
    @ViewInject(R.id.back_iv)
    private ImageView back_iv;

    /**
     * 更多按钮
     */
    @ViewInject(R.id.more_iv)
    private ImageView more_iv;

    /**
     * 视频标题
     */
    @ViewInject(R.id.video_title)
    private TextView video_title;


    /**
     * 视频总时长
     */
    @ViewInject(R.id.video_long_tv)
    private TextView video_long_tv;

    /**
     * 下箭头
     */
    @ViewInject(R.id.arrow_tv)
    private TextView arrow_tv;


    /**
     * 简介部分
     */
    @ViewInject(R.id.des_layout)
    private LinearLayout des_layout;

    /**
     * 播放次数
     */
    @ViewInject(R.id.play_num_tv)
    private TextView play_num_tv;

    /**
     * 评论次数
     */
    @ViewInject(R.id.comment_num_tv)
    private TextView comment_num_tv;


    /**
     * 分享次数
     */
    @ViewInject(R.id.share_num_tv)
    private TextView share_num_tv;


    /**
     * 视频信息
     */
    @ViewInject(R.id.video_desc_tv)
    private TextView video_desc_tv;


    /**
     * 关注按钮
     */
    @ViewInject(R.id.org_statue_tv)
    private TextView tvStatus;

    /**
     * 机构layout
     */
    @ViewInject(R.id.org_layout)
    LinearLayout org_layout;

    /**
     * 机构名
     */
    @ViewInject(R.id.company_tv)
    TextView company_tv;

    /**
     * 机构行业
     */
    @ViewInject(R.id.industry_and_area_tv)
    TextView industry_and_area_tv;

    /**
     * 机构头像
     */
    @ViewInject(R.id.org_head_iv)
    CircleImageView org_head_iv;


    /**
     * Set by showKeyboard and cleared by hideKeyboard; the comment_num_tv click reads it to decide
     * whether to open or close the keyboard.
     */
    private boolean isShowKeyboard;
    /**
     * Created on the first tap of the more button and reused afterwards, with its items rebuilt on
     * each tap.
     */
    private TitlePopup titlePopup;

    /**
     * Puts the description toggle into its collapsed state: down arrow, the "简介" label, the
     * section hidden and isExpand false. This must match the collapse branch in onClick, because
     * isExpand decides which branch the next tap runs.
     */
    private void initArrowText() {
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_v_down);

        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, 80, 80);
        arrow_tv.setCompoundDrawables(null, null, drawable, null);//只放右边
        arrow_tv.setText("简介");
        des_layout.setVisibility(View.GONE);
        isExpand = false;
    }


    /**
     * Server id of the video, read from the "id" intent extra; -1 when the extra is missing. getId
     * returns it for every video request.
     */
    private long id;

    /**
     * Null until getVideoDetail succeeds. toJTFile and the edit menu item read nested fields from
     * it.
     */
    private VideoDetailResponse videoDetailResponse;
    /**
     * Uploader of the video, taken from the detail response. followOrSendMessage dereferences it,
     * so it must be loaded before the follow button is used.
     */
    VideoDetailResponse.TbVideoBean.UserBean userBean;

    /**
     * Whether the current user already follows the uploader. It decides whether the status button
     * sends a follow request or opens a chat.
     */
    private boolean isFollow;

    /**
     * Whether the current user has collected the video. It picks the menu label and whether
     * collect or cancel is called; a successful collect or cancel updates it.
     */
    private boolean isEnshrine;

    private VideoDisscussAdapter disscussAdapter;


    @Override
    public void initJabActionBar() {
    }

    /**
     * Builds the screen in a fixed order: inflate the layout, inject the views, set up the player
     * and comment adapter, then start the loads. Listeners are attached afterwards, and the
     * refresh layout is set up last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_detail);
        jabHideActionBar();
        // Binds the @ViewInject fields against the layout just inflated; it must run after
        // setContentView and before any of those fields are used.
        ViewUtils.inject(this);
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        mAliyunVodPlayerView.enableNativeLog();
        // The adapter receives resultsBeanList. Paging later appends through
        // disscussAdapter.getResultsBeanList(), while addDisscuss and the page-1 clear work on
        // resultsBeanList directly.
        disscussAdapter = new VideoDisscussAdapter(context, resultsBeanList);
        // Row delete requests carry the row position and the comment id, and both go to
        // toDeleteComment.
        disscussAdapter.setOnDeleteCallBack(new VideoDisscussAdapter.onDelectCallBack() {
            @Override
            public void onDeleteCallBack(int position, long id) {
                toDeleteComment(position, id);
            }
        });
        comment_lv.setAdapter(disscussAdapter);

        // Fires the detail and comment requests. It runs after the adapter exists because the
        // comment response writes into it.
        readParams();
        initArrowText();

        setListeners();

        // The comment bar stays visible from the start rather than appearing only when
        // comment_num_tv is tapped.
        mHomeInputLL.setVisibility(View.VISIBLE);
        mHomeFrgPicIv.setVisibility(View.GONE);
        refreshLayout.setDelegate(this);
        // The true flag enables the load-more footer, which lets
        // onBGARefreshLayoutBeginLoadingMore fire.
        BGANormalRefreshViewHolder bgaRefreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(bgaRefreshViewHolder);

    }

    /**
     * Stops both the pull-down and load-more animations. The delegate callbacks call it right
     * after firing a request, so the animation ends without waiting for the response.
     */
    private void endRefresh() {
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }


    private void setListeners() {

        // Fires once the player has a source from setAuthInfo and is ready. It starts playback,
        // then reports the play through requestVideoPlay, so each prepare sends one play report.
        mAliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mAliyunVodPlayerView.start();
                //发送请求,表示播放该视频
                requestVideoPlay();

            }


        });

        mAliyunVodPlayerView.enableNativeLog();

        // The back button is shown again when playback finishes.
        mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //播放结束,显示back
                back_iv.setVisibility(View.VISIBLE);
            }
        });

        back_iv.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        arrow_tv.setOnClickListener(this);
        tvStatus.setOnClickListener(this);
        share_num_tv.setOnClickListener(this);
        mHomeFrgSendCommentIv.setOnClickListener(this);
        mHomeFrgCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Enforces the 500-character limit on each change, keeping the cursor where it was
            // when that is still in range.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ///////////// 计数编辑框 字数控制
                Editable editable = mHomeFrgCommentEt.getText();
                // Example: pasting text that makes the length 520 keeps the first 500 characters.
                // The setText call runs this watcher again, but a length of 500 fails the check,
                // so the recursion stops there.
                int len = editable.length();
                if (len > 500) {
                    Toast.makeText(context, "评论最多不能超过500字哦", Toast.LENGTH_SHORT).show();
                    // The cursor is read before setText, because replacing the text resets the
                    // selection.
                    int selectEndIndex = Selection.getSelectionEnd(editable);

                    String strNew = editable.toString();
                    String newStr = strNew.substring(0, 500);
                    // Both branches set the same truncated text; the emoji case only adds a
                    // warning toast.
                    if (!FileManagementActivity.isContainMoji(newStr)) {
                        mHomeFrgCommentEt.setText(newStr);
                    } else {
                        Toast.makeText(context, "评论暂时不支持表情", Toast.LENGTH_SHORT).show();
                        mHomeFrgCommentEt.setText(newStr);
                    }
                    editable = mHomeFrgCommentEt.getText();
                    int newLen2 = editable.length();
                    // Keeps the saved cursor inside the shorter text. Example: a cursor at 520
                    // with a new length of 500 becomes 500.
                    if (selectEndIndex > newLen2) {
                        selectEndIndex = editable.length();
                    }

                    Selection.setSelection(editable, selectEndIndex);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") after a successful send, so an
                // empty box always leaves the send button unclickable.
                if (StringUtils.isEmpty(s.toString())) {
                    mHomeFrgSendCommentIv.setBackgroundResource(R.drawable.comment_send);
                    mHomeFrgSendCommentIv.setClickable(false);
                } else {
                    mHomeFrgSendCommentIv.setBackgroundResource(R.drawable.comment_send1);
                    mHomeFrgSendCommentIv.setClickable(true);
                }
            }
        });

        // The comment count text doubles as the button that opens or closes the comment keyboard.
        comment_num_tv.setOnClickListener(this);


    }

    /**
     * 发“关注”或者“发消息”
     */
    private void followOrSendMessage() {
        //如果是已关注,则发消息
        if (isFollow) {
            // Opens a chat with the uploader, using the uploader's id, avatar path and name, with
            // chat type 1.
            ChatDetail chatDetail = new ChatDetail();
            chatDetail.setThatID(userBean.getId() + "");
            chatDetail.setThatImage(userBean.getPicPath());
            chatDetail.setThatName(userBean.getName());
            chatDetail.setType(1);
            ENavigate.startIMActivity((Activity) context, chatDetail);
        } else {
            // The follow request sends the uploader's user id under the key "orgId".
            Map<String, Long> params = new HashMap<>();
            params.put("orgId", userBean.getId());
            Subscription subscription = RetrofitHelper
                    .getOrganizationApi()
                    .followMe(params)
                    .compose(RxUtil.<FollowResponse>rxSchedulerHelper())
                    .compose(RxUtil.<FollowResponse>handleResult())
                    .subscribe(new BaseSubscriber<FollowResponse>(context) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(FollowResponse followResponse) {
                            // Only a successful response flips isFollow, so the next tap on the
                            // same button opens the chat instead.
                            if (followResponse.isSuccess()) {
                                isFollow = true;
                                tvStatus.setText("发消息");
                            }
                        }
                    });
            addSubscribe(subscription);
        }

    }

    /**
     * With no "id" extra the id stays -1 and nothing is loaded.
     */
    private void readParams() {
        id = getIntent().getLongExtra("id", -1);
        if (id != -1) {
            getVideoDetail(id);
            // pageNo is still 1 here, so this call also clears the comment list before filling it.
            getDisscussList(id, pageNo);
        }
    }

    /**
     * 获取播放凭证和vid
     */
    public void getPlayAuth(String videoId) {
        showLoadingDialog();
        Subscription rxSubscription = RetrofitHelper.getVideoApi().getVideoPlayAuth(videoId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        // Codes "0" and "0001" both count as success; every other code shows the
                        // server's notification text.
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            PlayAuthResponse playAuthResponse = (PlayAuthResponse) re.getResponseData();
                            String playAuth = playAuthResponse.getPlayAuth();
                            String videoId = playAuthResponse.getVideoMeta().getVideoId();
                            // The video id stored here comes from the auth response, not from the
                            // argument.
                            setAliVideoId(videoId);
                            setAuthInfo(playAuth, videoId);
                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    //传入播放凭证信息
    public void setAuthInfo(final String authInfo, final String vid) {

        final AliyunPlayAuth.AliyunPlayAuthBuilder aliyunAuthInfoBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        //对传入的vid,playAuth进行构造。
        aliyunAuthInfoBuilder.setPlayAuth(authInfo);
        aliyunAuthInfoBuilder.setVid(vid);
        aliyunAuthInfoBuilder.setQuality("OD");
        try {
            // Posted through mHandler, so the player receives its source from that handler's queue
            // rather than inside the subscriber callback. The try only guards the post call
            // itself.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mAliyunVodPlayerView.setAuthInfo(aliyunAuthInfoBuilder.build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频回调
     */
    public void requestVideoPlay() {
        showLoadingDialog();
        VideoPlayRequestBean videoPlayRequestBean = new VideoPlayRequestBean();
        // Requires the stored user id to be a numeric string, since Long.parseLong throws
        // otherwise.
        videoPlayRequestBean.setUserId(Long.parseLong(App.getApp().getAppData().getUserID()));
        videoPlayRequestBean.setVideoId(getId());

        Subscription rxSubscription = RetrofitHelper.getVideoApi().playVideo(videoPlayRequestBean)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        // A successful play report needs no UI change; only failures show a toast.
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {

                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * 获取视频详情
     */
    public void getVideoDetail(long videoId) {
        showLoadingDialog();
        long userId = Long.parseLong(App.getApp().getUserID());
        Subscription rxSubscription = RetrofitHelper.getVideoApi().getVideoDetail(videoId, userId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {

                            // Kept in a field because the edit menu item and toJTFile read it
                            // later.
                            videoDetailResponse = (VideoDetailResponse) re.getResponseData();
                            VideoDetailResponse.TbVideoBean tbVideoBean = videoDetailResponse.getTbVideo();
                            //获取vid
                            String videoId = tbVideoBean.getAttachment().getAliyunVideoId();
                            // The play auth request starts before the rest of the page is filled,
                            // so the auth fetch overlaps the UI updates below.
                            getPlayAuth(videoId);

                            userBean = videoDetailResponse.getTbVideo().getUserDTO().getUser();
                            String userId = userBean.getId() + "";
                            // Compares the uploader id as a string with the current user id. When
                            // they match, the uploader card is hidden and the menu later offers
                            // edit and delete; isVideoCreater is never set back to false.
                            if (userId.equals(App.getUserID())) {
                                isVideoCreater = true;
                                org_layout.setVisibility(View.GONE);
                            } else {
                                org_layout.setVisibility(View.VISIBLE);
                            }

                            // Both flags come from the detail response, so the follow button text
                            // and the collect label match the server state at load time.
                            isFollow = videoDetailResponse.getTbVideo().getUserDTO().isfollow();
                            isEnshrine = videoDetailResponse.getTbVideo().getUserDTO().isEnshrine();
                            if (isFollow) {
                                tvStatus.setText("发消息");
                            } else {
                                tvStatus.setText("加关注");
                            }


                            video_title.setText(tbVideoBean.getTitle());
                            // The duration is cast to int before TimeUtil.change formats it.
                            video_long_tv.setText(TimeUtil.change((int) tbVideoBean.getDuration()));
                            play_num_tv.setText(tbVideoBean.getPlayTime() + "");
                            comment_num_tv.setText(tbVideoBean.getDiscussTime() + "");
                            // The share count is a boxed value that may be null; null shows as
                            // "0".
                            share_num_tv.setText(tbVideoBean.getShareTime() == null ? "0" : tbVideoBean.getShareTime() + "");
                            video_desc_tv.setText(tbVideoBean.getDescription());

                            //设置机构信息
                            String imgUrl = EUtil.isEmpty(userBean.getPicPath()) ? "" : userBean.getPicPath();
                            if (!imgUrl.startsWith("http")) {
                                imgUrl = EAPIConsts.FILE_URL_WEB_AVATAR + imgUrl;
                            }
                            ImageLoader.getInstance().displayImage(imgUrl, org_head_iv, LoadImage.mOrganizationDefaultHead);
                            company_tv.setText(userBean.getName());
                            industry_and_area_tv.setText(userBean.getIndustry());


                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);

    }

    /**
     * onResume, onStop and onDestroy each pass the lifecycle event on to the player view when it
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }


    /**
     * Fetches one page of 10 comments and appends it to the adapter's list. Page 1 starts from an
     * empty list.
     */
    public void getDisscussList(long videoId, long pageNo) {
        showLoadingDialog();
        // The list is cleared before the request, so it stays empty until page 1 arrives.
        if (pageNo == 1) {
            resultsBeanList.clear();
        }

        Subscription rxSubscription = RetrofitHelper.getVideoApi().getDisscussList(videoId, pageNo, 10)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            VideoDisscussResponse videoDisscussResponse = (VideoDisscussResponse) re.getResponseData();
                            ArrayList<VideoDisscussResponse.ResultsBean> disscussList = videoDisscussResponse.getResults();

                            // The page check reads the field this.pageNo, not the argument. A
                            // non-null list is appended when it has items or when it is the first
                            // page; an empty later page shows "没有更多了" and changes nothing.
                            if (disscussList != null && (disscussList.size() != 0 || VideoDetailActivity.this.pageNo == 1)) {
                                // totalPage is written here and nowhere else in this class.
                                totalPage = videoDisscussResponse.getPage().getTotalPage();
                                disscussAdapter.getResultsBeanList().addAll(disscussList);
                                disscussAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(context, "没有更多了");
                            }


                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });

        addSubscribe(rxSubscription);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAliyunVodPlayerView != null) {
            //监听屏幕方向，横屏/竖屏事件响应
            int screenOrientation = getResources().getConfiguration().orientation;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                // Height is width times 9/16, truncated. Example: a width of 1080 gives 607.5, so
                // the height is 607.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWight(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
            } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Full-screen mode sets the window flag and also hides the navigation bar on the
                // player view.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
        }
    }


    boolean isShowface = false;
    /**
     * True while the description section is expanded; the arrow_tv click flips it.
     */
    private boolean isExpand = false;
    /**
     * Set in getVideoDetail when the uploader is the current user. It switches the menu to share,
     * edit and delete and changes how popup positions are read.
     */
    private boolean isVideoCreater = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_num_tv:
                // Toggles on isShowKeyboard. The first tap focuses the input and opens the
                // keyboard. The next tap clears the text and hint and hides the keyboard; the
                // input bar stays visible in both cases.
                if (!isShowKeyboard) {
                    mHomeInputLL.setVisibility(View.VISIBLE);
                    mHomeFrgCommentEt.setHint("评论");

                    editTextCaptureFocus();
                } else {
                    mHomeInputLL.setVisibility(View.VISIBLE);
                    mHomeFrgCommentEt.setText("");
                    mHomeFrgCommentEt.setHint("");
                    hideKeyboard();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_iv:
                // The menu depends on two flags. A creator always gets share, edit and delete,
                // whatever isEnshrine is. Others get share, collect or cancel collect, and report.
                // The array order sets the position numbers the popup listener maps to actions.
                String[] arrayItem = {"分享", "收藏", "举报"};
                if (isEnshrine && !isVideoCreater) {
                    arrayItem = new String[]{"分享", "取消收藏", "举报"};
                } else if (isVideoCreater) {
                    arrayItem = new String[]{"分享", "编辑", "删除"};
                }
                initPopWindow(arrayItem);
                titlePopup.show(v);
                //弹出更多时暂停播放,关闭后继续
                titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mAliyunVodPlayerView.onResume();
                        mAliyunVodPlayerView.start();
                    }
                });

                mAliyunVodPlayerView.pause();
                break;

            case R.id.homeFrgSendCommentIv:
                // Empty text and emoji text only toast. Otherwise the comment is sent for the
                // current video id.
                if (EUtil.isEmpty(mHomeFrgCommentEt.getText().toString())) {
                    showToast("请输入评论内容");
                } else if (!FileManagementActivity.isContainMoji(mHomeFrgCommentEt.getText().toString())) {
                    addDisscuss(mHomeFrgCommentEt.getText().toString(), getId());
                } else {
                    showToast("评论暂不支持表情!");
                }
                // Disables the button after every attempt so repeated taps don't resend. The text
                // watcher enables it again on the next edit.
                mHomeFrgSendCommentIv.setClickable(false);
                break;
            case R.id.share_num_tv:
                doShare();
                break;
            case R.id.arrow_tv:
                // Mirrors initArrowText: the expanded state shows an up arrow and the "收起" label,
                // and the collapsed state shows a down arrow and "简介".
                if (isExpand) {//已经展开
                    //1.切换图标
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_v_down);

                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, 80, 80);
                    arrow_tv.setCompoundDrawables(null, null, drawable, null);//只放右边
                    arrow_tv.setText("简介");
                    //2.收起简介
                    des_layout.setVisibility(View.GONE);
                    //3.修改bool的值
                    isExpand = false;

                } else {
                    //1.切换图标
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_v_up);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, 80, 80);
                    arrow_tv.setCompoundDrawables(null, null, drawable, null);//只放右边

                    arrow_tv.setText("收起");
                    //2.展开简介
                    des_layout.setVisibility(View.VISIBLE);
                    //3.修改bool的值
                    isExpand = true;

                }
                break;

            //"加关注","发消息"
            case R.id.org_statue_tv:
                followOrSendMessage();
                break;

            default:
                break;
        }

    }


    /**
     * 添加评论接口
     *
     * @param content 评论内容
     * @param videoId 视频ID
     */
    public void addDisscuss(String content, long videoId) {
        showLoadingDialog();

        AddVideoDisscussRequest addVideoDisscussRequest = new AddVideoDisscussRequest();
        addVideoDisscussRequest.content = content;

        String userId = App.getUserID();
        // With no stored user id, userId is simply not set on the request.
        if (!TextUtils.isEmpty(userId)) {
            addVideoDisscussRequest.userId = Long.parseLong(userId);
        }

        addVideoDisscussRequest.videoId = videoId;


        Subscription rxSubscription = RetrofitHelper.getVideoApi().addDiscuss(addVideoDisscussRequest)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            VideoDisscussResponse.ResultsBean resultsBean = (VideoDisscussResponse.ResultsBean) re.getResponseData();
                            ToastUtil.showToast(VideoDetailActivity.this, "评论添加成功!");
                            // The returned comment is added only if an equal entry is not already
                            // in the list.
                            if (!resultsBeanList.contains(resultsBean)) {
                                resultsBeanList.add(resultsBean);
                            }
                            disscussAdapter.setResultsBeanList(resultsBeanList);

                            disscussAdapter.notifyDataSetChanged();
                            mHomeFrgCommentEt.setText("");
                            mHomeFrgCommentEt.setHint("评论");
                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * The input must be focusable and focused before the keyboard is shown, or the keyboard would
     * have no target view.
     */
    public void editTextCaptureFocus() {
        mHomeFrgCommentEt.setFocusable(true);
        mHomeFrgCommentEt.setFocusableInTouchMode(true);
        mHomeFrgCommentEt.requestFocus();
        showKeyboard();
    }

    /**
     * 打开软键盘
     *
     */
    public void showKeyboard() {
        try {
            mHomeFrgCommentEt.setFocusable(true);
            isShowKeyboard = true;

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(mHomeFrgCommentEt.getWindowToken(), 0,
                    InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
        }

    }

    /**
     * 隐藏软键盘
     *
     */
    public void hideKeyboard() {
        try {
            isShowKeyboard = false;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mHomeFrgCommentEt.getApplicationWindowToken(), 0);
        } catch (Exception e) {
        }


    }


    /**
     * Collects the video for the user. Note that the API call takes videoId first and userId
     * second.
     */
    private void collectVideo(long userId, long videoId) {
        showLoadingDialog();

        Subscription rxSubscription = RetrofitHelper.getVideoApi().enshrineVideo(videoId, userId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("收藏失败!");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            ToastUtil.showToast(VideoDetailActivity.this, "收藏成功!");
                            // A successful collect posts an ACTIVITY_FINISH_VIDEO message on the
                            // default EventBus for subscribers elsewhere, then sets isEnshrine so
                            // the next menu shows "取消收藏".
                            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.ACTIVITY_FINISH_VIDEO));

                            isEnshrine = true;
                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    /**
     * Removes the video from the user's collection. It mirrors collectVideo: same argument order,
     * the same EventBus message, and isEnshrine cleared on success.
     */
    private void cancelCollectVideo(long userId, long videoId) {
        showLoadingDialog();

        Subscription rxSubscription = RetrofitHelper.getVideoApi().cancelCollectionVideo(videoId, userId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("取消收藏失败!");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            ToastUtil.showToast(VideoDetailActivity.this, "取消收藏成功!");
                            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.ACTIVITY_FINISH_VIDEO));

                            isEnshrine = false;
                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    /**
     * Fills the shared popup with titles. The click listener is attached only when the popup is
     * first created, and it reads isVideoCreater and isEnshrine at click time, so it follows flag
     * changes made after that.
     */
    private void initPopWindow(String[] titles) {

        if (titlePopup == null) {
            titlePopup = new TitlePopup((Activity) context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            titlePopup.setItemOnClickListener(new TitlePopup.OnPopuItemOnClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {

                    //编辑,删除是给自己发的视频使用

                    if (!isVideoCreater) {
                        // Non-creator menu: 0 shares, 1 collects or cancels depending on
                        // isEnshrine, and 2 opens the report screen.
                        if (position == 0) {//分享
                            doShare();
                        } else if (position == 1) {//"收藏"和"取消收藏"
                            long userId = Long.parseLong(App.getApp().getAppData().getUserID());
                            long videoId = getId();
                            if (!isEnshrine) {
                                collectVideo(userId, videoId);
                            } else {
                                cancelCollectVideo(userId, videoId);
                            }

                        } else if (position == 2) {
                            // The report screen receives a Person carrying the current user's id,
                            // with type 2.
                            Person mPerson = new Person();
                            mPerson.id = Long.parseLong(App.getApp().getAppData().getUserID());
                            ENavigate.startReportActivity(VideoDetailActivity.this, mPerson, 2);
                        }

                    } else {
                        // Creator menu: 0 shares, 1 opens the edit screen, and 2 deletes the
                        // video.
                        if (position == 0) {//分享
                            doShare();

                        } else if (position == 1) {
                            //进入编辑界面
                            if (videoDetailResponse != null) {
                                EditeVideoBean editeVideoBean = new EditeVideoBean();
                                editeVideoBean.aliyunVideoId = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideoId();
                                editeVideoBean.videoId = videoDetailResponse.getTbVideo().getId();
                                editeVideoBean.coverURL = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideo().getCoverURL();
                                editeVideoBean.description = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideo().getDescription();
                                editeVideoBean.tag = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideo().getTags();
                                editeVideoBean.title = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideo().getTitle();
                                editeVideoBean.snapshots = videoDetailResponse.getTbVideo().getAttachment().getAliyunVideo().getSnapshots();
                                Intent i = new Intent(VideoDetailActivity.this, CreateVideoActivity.class);
                                i.putExtra("EditeVideoBean", editeVideoBean);
                                startActivity(i);
                                // The detail screen closes after starting CreateVideoActivity with
                                // the edit bean.
                                finish();
                            }


                        } else if (position == 2) {//删除
                            deleteVideo(getId());
                        } else if (position == 3) {//"收藏"和"取消收藏"
                            if (!isEnshrine) {
                                long userId = Long.parseLong(App.getApp().getAppData().getUserID());
                                long videoId = getId();
                                collectVideo(userId, videoId);

                            } else {
                                long userId = Long.parseLong(App.getApp().getAppData().getUserID());
                                long videoId = getId();
                                cancelCollectVideo(userId, videoId);

                            }
                        } else if (position == 4) {
                            Person mPerson = new Person();
                            mPerson.id = Long.parseLong(App.getApp().getAppData().getUserID());
                            ENavigate.startReportActivity(VideoDetailActivity.this, mPerson, 2);

                        }
                    }


                }
            });
        } else {
            // Clears the previous items so the titles below replace them instead of piling up on
            // each tap.
            titlePopup.cleanAction();
        }


        // Items are added in array order, so an index in titles equals the position passed to
        // onItemClick.
        for (String title : titles) {
            titlePopup.addAction(new ActionItem((Activity) context, title));
        }
    }


    /**
     * Packs the video into a JTFile for sharing: the cover URL, the uploader's name as suffix, the
     * video id as task id, and the title in reserved2. It requires videoDetailResponse to be
     * loaded.
     */
    public JTFile toJTFile() {
        VideoDetailResponse.TbVideoBean tbVideoBean = videoDetailResponse.getTbVideo();
        JTFile jtFile = new JTFile();
        jtFile.mUrl = tbVideoBean.getAttachment().getAliyunVideo().getCoverURL();
        jtFile.mSuffixName = tbVideoBean.getUserDTO().getUser().getName();// 机构名称
        jtFile.mTaskId = tbVideoBean.getId() + "";
        jtFile.mType = 29;
        jtFile.reserved1 = "";
        jtFile.reserved2 = tbVideoBean.getTitle();// 视频标题
        jtFile.reserved3 = "";
        return jtFile;
    }

    /**
     * The JTFile is built once, before the share sheet opens, so every target receives the same
     * data.
     */
    public void doShare() {
        final JTFile jtFile = toJTFile();

        FrameWorkUtils.showSharePopupWindow2(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The first four targets open screens inside the app with the JTFile;
                    // community and affair pass it under the "EShareParam" extra.
                    case R.id.logo_friends:
                        Log.e("GinDysnamicNew", "分享到动态");
                        ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID());
                        break;
                    case R.id.logo_sociality:
                        Log.e("GinDysnamicNew", "分享到畅聊");
                        ENavigate.startSocialShareActivity(VideoDetailActivity.this, jtFile);
                        break;
                    case R.id.logo_community:
                        Log.e("GinDysnamicNew", "分享到社群");
                        Intent communityIntent = new Intent(VideoDetailActivity.this, CommunityMessageSelectActivity.class);
                        communityIntent.putExtra("EShareParam", jtFile);
                        startActivity(communityIntent);
                        break;
                    case R.id.logo_affair:
                        Log.e("GinDysnamicNew", "分享到事物");
                        Intent affairIntent = new Intent(VideoDetailActivity.this, WorkMessageListSelectActivity.class);
                        affairIntent.putExtra("EShareParam", jtFile);
                        startActivity(affairIntent);
                        break;
                    case R.id.logo_wechatmoments:
                        Log.e("GinDysnamicNew", "分享到朋友圈");
                        break;
                    // The remaining targets only show a "not supported" toast.
                    case R.id.logo_qq:
                        Log.e("GinDysnamicNew", "分享到QQ");
                        ToastUtil.showToast(VideoDetailActivity.this, "暂不支持！");
                        break;
                    case R.id.logo_wechat:
                        Log.e("GinDysnamicNew", "分享到微信");
                        ToastUtil.showToast(VideoDetailActivity.this, "暂不支持！");
                        break;
                    case R.id.logo_sinaweibo:
                        Log.e("GinDysnamicNew", "分享到新浪");
                        ToastUtil.showToast(VideoDetailActivity.this, "暂不支持！");
                        break;
                    case R.id.share_other:
                        Log.e("GinDysnamicNew", "分享到其他");
                        ToastUtil.showToast(VideoDetailActivity.this, "暂不支持！");
                        break;
                }
            }
        });

    }

    /**
     * Deletes the video on the server and closes this screen once the server confirms.
     */
    public void deleteVideo(long videoId) {
        showLoadingDialog();

        Subscription rxSubscription = RetrofitHelper.getVideoApi().deleteVideo(videoId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("删除失败!");

                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            ToastUtil.showToast(VideoDetailActivity.this, "删除成功!");
                            //关闭当前Activity
                            finish();

                        } else {
                            ToastUtil.showToast(VideoDetailActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAliVideoId() {
        return aliVideoId;
    }

    public void setAliVideoId(String aliVideoId) {
        this.aliVideoId = aliVideoId;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }


    /**
     * Pull-down refresh: resetting pageNo to 1 makes getDisscussList clear the list and load the
     * first page again.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        //刷新列表
        pageNo = 1;
        getDisscussList(getId(), pageNo);

        endRefresh();
    }

    /**
     * Next comment page to request. It starts at 1, load-more increments it before each request,
     * and pull-down refresh resets it to 1.
     */
    private long pageNo = 1;
    private long totalPage = 0;

    /**
     * Advances pageNo and requests that page. Returning true tells the BGA layout this callback
     * handles the load-more.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        //加载下一页
        pageNo++;
        getDisscussList(getId(), pageNo);

        endRefresh();
        return true;
    }

    /**
     * The comment list given to the adapter at creation; addDisscuss and the page-1 clear change
     * it directly.
     */
    ArrayList<VideoDisscussResponse.ResultsBean> resultsBeanList = new ArrayList<>();

    public ArrayList<VideoDisscussResponse.ResultsBean> getResultsBeanList() {
        return resultsBeanList;
    }

    /**
     * Replaces only this field; the adapter keeps whatever list it already holds.
     */
    public void setResultsBeanList(ArrayList<VideoDisscussResponse.ResultsBean> resultsBeanList) {
        this.resultsBeanList = resultsBeanList;
    }

    /**
     * 删除评论
     *
     * @param position 评论在列表中的位置
     * @param id       评论ID
     */
    public void toDeleteComment(final int position, Long id) {
        showLoadingDialog();

        Subscription rxSubscription = RetrofitHelper.getVideoApi().deleteVideoDiscuss(id)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {
                            // The dialog is dismissed here on success and again in onCompleted.
                            dismissLoadingDialog();
                            ToastUtil.showToast(context, "删除成功!");

                            //刷新列表
                            disscussAdapter.getResultsBeanList().remove(position);
                            disscussAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.showToast(context, notification.getNotifInfo());

                        }
                    }
                });
        addSubscribe(rxSubscription);

    }
}
