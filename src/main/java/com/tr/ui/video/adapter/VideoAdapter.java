/*
 * Backs a list of uploaded short videos. Each row shows a video's cover, review status, counts and
 * uploader; in organization mode the list also gets a header row with a status filter, a
 * time-order toggle and an upload button. getView binds rows through a cached Holder and wires
 * each row's more menu, whose choices reach share, collect, cancel-collect, edit, report or delete
 * actions. The network calls go through RetrofitHelper and RxJava. Header filter and order choices
 * are kept in status and isDes and handed to OnHeaderClickListener, which does the reloading, and
 * a successful delete asks MyOnRefreshListener to reload. setForOrganization should be set before
 * setResultBeenList, because that call reads the flag to decide whether the sentinel
 * headResultBean is inserted at index 0 or removed.
 */
package com.tr.ui.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization2.bean.FollowResponse;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.video.CreateVideoActivity;
import com.tr.ui.video.bean.EditeVideoBean;
import com.tr.ui.video.bean.VideoListResponse;
import com.utils.time.TimeUtil;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Rows and the header share one inflated layout, and setData shows either its header part or its
 * video part, so every bind sets the visibility of both.
 */
public class VideoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows to show; in organization mode index 0 holds headResultBean, so adapter positions count
     * the header as a row.
     */
    private ArrayList<VideoListResponse.ResultsBean> resultBeenList = new ArrayList<>();
    /**
     * When true the list is the organization's manage view, with a header row, a status line and
     * creator-style menus; when false, uploader info is shown instead of the status line.
     */
    private boolean forOrganization;
    /**
     * Sentinel row whose attachment id is set to -1 in both constructors; setData draws a bean
     * with that id as the header when forOrganization is true.
     */
    public VideoListResponse.ResultsBean  headResultBean = new VideoListResponse.ResultsBean();

    private OnHeaderClickListener onHeaderClickListener;
    private TextView sort01Tv;
    private TextView sort02Tv;
    private TitlePopup titlePopup;
    private TitlePopup titlePopup2;
    /**
     * Labels of the status filter popup, in the order onTitleItemClick maps them to the status
     * codes -1, 1, 3, 0 and 2.
     */
    private String[] sortItemArray01 = new String[]{"全部", "已通过", "已下架", "待审核", "未通过"};
    /**
     * Labels for newest-first and oldest-first order; the header toggle in setData writes the same
     * two strings.
     */
    private String[] sortItemArray02 = new String[]{"时间倒序排列", "时间顺序排列"};
    /**
     * Tells the shared onTitleItemClick which item set is showing; it is set just before
     * titlePopup is opened.
     */
    private boolean isSort01 = false;
    /**
     * Current status filter, where -1 means all; setData also reads it to restore the filter label
     * when the header is rebound.
     */
    private int status = -1;
    /**
     * True means newest first; it starts true to match the first order label.
     */
    private boolean isDes = true;
    private boolean isVisitor = false;//是否是访客访问 如果是的话 不显示发消息的按钮

    /**
     * Starts with an empty list; with this constructor the inflater that getView uses is supplied
     * through setInflater.
     */
    public VideoAdapter(Context context) {
        this.context = context;
        headResultBean.setAttachmentId(-1L);
    }

    /**
     * Uses the given list as is, without the filtering and header insertion done by
     * setResultBeenList, and takes the inflater from the context.
     */
    public VideoAdapter(ArrayList<VideoListResponse.ResultsBean> resultBeenList, Context context) {
        this.resultBeenList = resultBeenList;
        headResultBean.setAttachmentId(-1L);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count includes the header sentinel when it is present.
        return resultBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is looked up on every bind, so the header sentinel reaches setData like any
        // other row.
        final VideoListResponse.ResultsBean resultsBean = resultBeenList.get(position);
        final Holder holder;
        // Views are inflated and looked up once per new row; a recycled row reuses the Holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_item_lauout, null);

            holder = new Holder();
            holder.video_layout = convertView.findViewById(R.id.video_layout);

            holder.headLayout = convertView.findViewById(R.id.head_layout);
            holder.status_desc_tv = convertView.findViewById(R.id.status_desc_tv);
            holder.ask_iv = convertView.findViewById(R.id.ask_iv);
            holder.publish_date_tv = convertView.findViewById(R.id.publish_date_tv);
            holder.video_pic = convertView.findViewById(R.id.video_pic);
            holder.status_iv = convertView.findViewById(R.id.status_iv);
            holder.duration_tv = convertView.findViewById(R.id.duration_tv);
            holder.play_num_tv = convertView.findViewById(R.id.play_num_tv);
            holder.play_num_tv = convertView.findViewById(R.id.play_num_tv);
            holder.comment_num_tv = convertView.findViewById(R.id.comment_num_tv);
            holder.more_tv = convertView.findViewById(R.id.more_tv);
            holder.upload_tv = convertView.findViewById(R.id.upload_tv);

            holder.org_layout = convertView.findViewById(R.id.org_layout);
            holder.org_head_iv = convertView.findViewById(R.id.org_head_iv);
            holder.org_layout = convertView.findViewById(R.id.org_layout);
            holder.company_tv = convertView.findViewById(R.id.company_tv);
            holder.industry_and_area_tv = convertView.findViewById(R.id.industry_and_area_tv);
            holder.org_statue_tv = convertView.findViewById(R.id.org_statue_tv);
            holder.status_layout = convertView.findViewById(R.id.status_layout);
            holder.video_title_tv = convertView.findViewById(R.id.video_title_tv);

            holder.sort_tv01 = convertView.findViewById(R.id.sort_tv01);
            holder.sort_tv02 = convertView.findViewById(R.id.sort_tv02);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }
        // The listener is replaced on every bind because a recycled view may now show a different
        // position and bean.
        holder.more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long videoStatus = resultsBean.getStatus();
                // The creator id comes from the nested user, so userDTO and its user must be
                // present when the menu is tapped.
                long createUserId = resultsBean.getUserDTO().getUser().getId();
                boolean isEnshrine = resultsBean.getUserDTO().isEnshrine();
                String userStr = App.getApp().getUserID();
                App.getApp();
                // With no logged-in id, -1 is compared with the creator id.
                long userId = -1;
                if (!TextUtils.isEmpty(userStr)) {
                    userId = Long.parseLong(userStr);
                }
                String[] arrayItem = {"分享", "收藏", "举报"};
                boolean isVideoCreate = false;
                // A collected video is checked first, whoever owns it: it gets
                // share/cancel-collect/delete with isVideoCreate false. Otherwise, if user 42
                // views their own video with status 1, or the list is in organization mode, the
                // menu is share/edit/delete with isVideoCreate true. The owner or organization
                // mode with any other status gets delete alone.
                if (isEnshrine) {
                    arrayItem = new String[]{"分享", "取消收藏", "删除"};
                } else if ((userId == createUserId || isForOrganization()) && (videoStatus == 1)) {
                    arrayItem = new String[]{"分享", "编辑", "删除"};
                    isVideoCreate = true;
                } else if ((userId == createUserId || isForOrganization()) && (videoStatus != 1)) {
                    arrayItem = new String[]{"删除"};
                    isVideoCreate = true;
                } else {
                    arrayItem = new String[]{"分享", "收藏", "举报"};
                    isVideoCreate = false;
                }
                // The popup items are rebuilt for this row, and its position and flag are
                // recorded, before the popup is shown.
                initPopWindow2(arrayItem, isVideoCreate, position);
                titlePopup2.showRightAuto(v);
            }
        });
        setData(resultsBean, holder, position);
        return convertView;
    }

    /**
     * Shared handler for titlePopup. Filter items map by index to status codes, e.g. index 2 gives
     * status 3 with the taken-down label. Labels are written through the header's sort01Tv and
     * sort02Tv, and the listener does the reload.
     */
    private TitlePopup.OnPopuItemOnClickListener onTitleItemClick = new TitlePopup.OnPopuItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            if (isSort01) {
                if (position == 0) {
                    status = -1;
                    //全部
                    sort01Tv.setText("全部");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort01Click(status);
                    }
                } else if (position == 1) {
                    status = 1;
                    //已通过
                    sort01Tv.setText("已通过");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort01Click(status);
                    }
                } else if (position == 2) {
                    status = 3;
                    //已下架
                    sort01Tv.setText("已下架");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort01Click(status);
                    }
                } else if (position == 3) {
                    status = 0;
                    //待审核
                    sort01Tv.setText("待审核");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort01Click(status);
                    }
                } else if (position == 4) {
                    status = 2;
                    //未通过 2
                    sort01Tv.setText("未通过");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort01Click(status);
                    }
                }

            } else {
                // Order branch: index 0 sets newest first and index 1 oldest first, and the label
                // and the listener follow.
                if (position == 0) {
                    isDes = true;
                    sort02Tv.setText("时间倒序排列");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort02Click(isDes);
                    }
                } else if (position == 1) {
                    isDes = false;
                    sort02Tv.setText("时间顺序排列");
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort02Click(isDes);
                    }
                }
            }

        }
    };

    /**
     * The item listener is attached only when the popup is first created, and it reads the flag,
     * position and bean stored by the latest call. Later calls only clear and re-add the item titles.
     * clickIndex is updated on every call.
     */
    private void initPopWindow2(final String[] titles, final boolean isVideoCreater, final int itemposition) {
        // These fields carry the current row to the listener, which is created only once.
        clickIndex = itemposition;
        clickIsVideoCreater = isVideoCreater;

        if (titlePopup2 == null) {
            titlePopup2 = new TitlePopup((Activity) context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlePopup2.setItemOnClickListener(new TitlePopup.OnPopuItemOnClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    // The values are copied at click time, and the bean is fetched again from the
                    // list by index, so a list replaced between opening and clicking yields the
                    // row now at that index.
                    final boolean isVideoCreater = clickIsVideoCreater;
                    final int itemposition = clickIndex;
                    final VideoListResponse.ResultsBean resultsBean = getResultBeenList().get(itemposition);
                    final long videoId = resultsBean.getId();
                    // Non-creator menu: share, collect or cancel-collect, then report or delete.
                    // Indexes 1 and 2 are told apart by the current item title, because a
                    // collected row's menu also comes through this branch.
                    if (!isVideoCreater) {
                        if (position == 0) {
                            doShare(itemposition);
                        } else if (position == 1) {
                            // The user id is parsed from app data here, so a missing or
                            // non-numeric id makes Long.parseLong throw.
                            long userId = Long.parseLong(App.getApp().getAppData().getUserID());
                            VideoListResponse.ResultsBean collect = getResultBeenList().get(clickIndex);
                            long vid = collect.getId();

                            ActionItem actionItem = titlePopup2.getAction(position);
                            // The title check picks cancel versus collect; e.g. a menu built from
                            // share/cancel-collect/delete sends index 1 to cancelCollectVideo.
                            if (actionItem.mTitle.equals("取消收藏")) {
                                cancelCollectVideo(userId, vid, itemposition);
                            } else {
                                collectVideo(userId, vid, itemposition);
                            }

                        } else if (position == 2) {
                            if (titlePopup2.getAction(position).mTitle.equals("删除")) {
                                deleteVideo(itemposition);
                            } else {
                                // The report screen gets a Person holding the current user's id,
                                // together with the constant 2.
                                Person person = new Person();
                                person.id = Long.parseLong(App.getApp().getAppData().getUserID());
                                ENavigate.startReportActivity(context, person, 2);
                            }
                        }
                    } else {
                        // Creator menu: either share/edit/delete or the single delete item, so
                        // index 0 is resolved by its title.
                        if (position == 0) {
                            ActionItem actionItem = titlePopup2.getAction(position);
                            if (actionItem.mTitle.equals("分享")) {
                                doShare(itemposition);
                            } else if (actionItem.mTitle.equals("删除")) {
                                deleteVideo(itemposition);
                            }
                        } else if (position == 1) {
                            // Edit copies the video's id, cover, description, tags, title and
                            // snapshot list into an EditeVideoBean and opens CreateVideoActivity
                            // with it under the key EditeVideoBean. The nested attachment, video
                            // and snapshot list must be present.
                            if (resultsBean != null) {
                                EditeVideoBean bean = new EditeVideoBean();
                                bean.aliyunVideoId = resultsBean.getAttachment().getAliyunVideo().getVideoId();
                                bean.videoId = videoId;
                                bean.coverURL = resultsBean.getAttachment().getAliyunVideo().getCoverURL();
                                bean.description = resultsBean.getAttachment().getAliyunVideo().getDescription();
                                bean.tag = resultsBean.getAttachment().getAliyunVideo().getTags();
                                bean.title = resultsBean.getAttachment().getAliyunVideo().getTitle();
                                bean.snapshots = resultsBean.getAttachment().getAliyunVideo().getSnapshots().toArray(new String[resultsBean.getAttachment().getAliyunVideo().getSnapshots().size()]);
                                Intent i = new Intent(context, CreateVideoActivity.class);
                                i.putExtra("EditeVideoBean", bean);
                                context.startActivity(i);
                            }
                        } else if (position == 2) {
                            deleteVideo(itemposition);
                        }
                    }
                }
            });
        } else {
            // A reused popup drops its old items before this row's titles are added; otherwise
            // they would pile up.
            titlePopup2.cleanAction();
        }

        for (String t : titles) {
            titlePopup2.addAction(new ActionItem((Activity) context, t));
        }
    }

    /**
     * Row index and creator flag of the last menu opened, read by the popup listener at click
     * time.
     */
    private int clickIndex;
    private boolean clickIsVideoCreater;

    /**
     * A success code of "0" or "0001" only flips the bean's collected flag. Nothing is redrawn,
     * but the next menu open reads the new flag. Errors show a short message.
     */
    private void cancelCollectVideo(long userId, long videoId, final int itemPosition) {
        // The request runs through rxSchedulerHelper and, like every request in this class, its
        // subscription goes into mCompositeSubscription.
        Subscription rxSubscription = RetrofitHelper.getVideoApi().cancelCollectionVideo(videoId, userId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, "取消收藏失败!");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode()) || ("0001".equals(notification.getNotifCode()))) {
                            ToastUtil.showToast(context, "取消收藏成功!");
                            // The row is fetched again by the index captured at click time.
                            VideoListResponse.ResultsBean changItem = (VideoListResponse.ResultsBean) getItem(itemPosition);
                            changItem.getUserDTO().setEnshrine(false);
                        } else {
                            ToastUtil.showToast(context, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    public void deleteVideo(long position) {
        // The position arrives as a long and is cast back to an int index.
        final VideoListResponse.ResultsBean resultsBean = getResultBeenList().get((int) position);
        final long videoId = resultsBean.getId();
        Subscription rxSubscription = RetrofitHelper.getVideoApi().deleteVideo(videoId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, "删除失败!");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode()) || ("0001".equals(notification.getNotifCode()))) {
                            // The row is not removed here; the list changes only when the refresh
                            // listener reloads it, and it stays as is if no listener is set.
                            if (myOnRefreshListener != null) {
                                myOnRefreshListener.onRefreshListenerView();
                            }
                            ToastUtil.showToast(context, "删除成功!");
                        } else {
                            ToastUtil.showToast(context, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);

    }

    /**
     * Same flow as cancelCollectVideo, but it sets the collected flag to true, so the next menu
     * for this row offers cancel-collect.
     */
    private void collectVideo(long userId, long videoId, final int itemPosition) {
        Subscription rxSubscription = RetrofitHelper.getVideoApi().enshrineVideo(videoId, userId)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, "收藏失败!");
                    }

                    @Override
                    public void onNext(BaseResponse re) {
                        Notification notification = re.getNotification();
                        if ("0".equals(notification.getNotifCode()) || ("0001".equals(notification.getNotifCode()))) {
                            ToastUtil.showToast(context, "收藏成功!");
                            VideoListResponse.ResultsBean changItem = (VideoListResponse.ResultsBean) getItem(itemPosition);
                            changItem.getUserDTO().setEnshrine(true);
                        } else {
                            ToastUtil.showToast(context, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    public void doShare(int position) {
        // The JTFile is built before the share sheet opens, so every target below gets the same
        // payload.
        final JTFile jtFile = toJTFile(position);
        FrameWorkUtils.showSharePopupWindow2(context, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatch on the tapped target. The dynamic feed, chat, community and affair
                // targets open a screen with the JTFile, and the last two pass it as EShareParam.
                // The moments target only logs, and the other external targets show a
                // not-supported toast.
                switch (v.getId()) {
                    case R.id.logo_friends:
                        Log.e("GinDysnamicNew", "分享到动态");
                        ENavigate.startCreateFlowActivity(context, jtFile, App.getApp().getUserID());
                        break;

                    case R.id.logo_wechatmoments:
                        Log.e("GinDysnamicNew", "分享到朋友圈");
                        break;

                    case R.id.logo_qq:
                        Log.e("GinDysnamicNew", "分享到QQ");
                        ToastUtil.showToast(context, "暂不支持！");
                        break;

                    case R.id.logo_sinaweibo:
                        Log.e("GinDysnamicNew", "分享到新浪");

                        ToastUtil.showToast(context, "暂不支持！");
                        break;

                    case R.id.logo_wechat:
                        Log.e("GinDysnamicNew", "分享到微信");
                        ToastUtil.showToast(context, "暂不支持！");
                        break;

                    case R.id.share_other:
                        Log.e("GinDysnamicNew", "分享到其他");
                        ToastUtil.showToast(context, "暂不支持！");
                        break;

                    case R.id.logo_sociality:

                        Log.e("GinDysnamicNew", "分享到畅聊");
                        ENavigate.startSocialShareActivity(context, jtFile);
                        break;
                    case R.id.logo_community:

                        Log.e("GinDysnamicNew", "分享到社群");
                        Intent communityIntent = new Intent(context, CommunityMessageSelectActivity.class);
                        communityIntent.putExtra("EShareParam", jtFile);
                        context.startActivity(communityIntent);

                        break;
                    case R.id.logo_affair:

                        Log.e("GinDysnamicNew", "分享到事物");
                        Intent affairIntent = new Intent(context, WorkMessageListSelectActivity.class);
                        affairIntent.putExtra("EShareParam", jtFile);
                        context.startActivity(affairIntent);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Packs a row into the shared-file model: the cover URL as mUrl, the uploader name in
     * mSuffixName, the video id as text in mTaskId, type 29, and the video title in reserved2,
     * with reserved1 and reserved3 empty.
     */
    public JTFile toJTFile(int position) {
        VideoListResponse.ResultsBean resultsBean = getResultBeenList().get(position);
        VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean tbVideo = resultsBean.getAttachment().getAliyunVideo();
        JTFile jtFile = new JTFile();
        jtFile.mUrl = tbVideo.getCoverURL();
        jtFile.mSuffixName = resultsBean.getUserDTO().getUser().getName();//此处当传值 默认显示上传人的名字
        jtFile.mTaskId = resultsBean.getId() + "";
        jtFile.mType = 29;
        jtFile.reserved1 = "";//预留字段
        jtFile.reserved2 = tbVideo.getTitle();//此处当传值 微视频标题
        jtFile.reserved3 = "";//预留字段
        return jtFile;
    }

    /**
     * Fills the filter popup; its listener is attached once at creation, and isSort01 decides how
     * each click is read.
     */
    private void initPopWindow(String[] strings) {
        if (titlePopup == null) {
            titlePopup = new TitlePopup((Activity) context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlePopup.setItemOnClickListener(onTitleItemClick);
        } else {
            titlePopup.cleanAction();
        }
        for (String t : strings) {
            titlePopup.addAction(new ActionItem((Activity) context, t));
        }

    }

    /**
     * Binds one row: the header part for the sentinel in organization mode, otherwise the video
     * part.
     */
    private void setData(final VideoListResponse.ResultsBean resultsBean, final Holder holder, final int position) {
        // The header case needs both the -1 attachment id and forOrganization.
        if (resultsBean.getAttachmentId() == -1 && forOrganization) {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.org_layout.setVisibility(View.GONE);
            holder.status_layout.setVisibility(View.VISIBLE);
            // These fields hold the sort views of the row last bound as the header.
            // onTitleItemClick writes its labels through them.
            sort01Tv = holder.sort_tv01;
            sort02Tv = holder.sort_tv02;
            //设置头部分
            holder.sort_tv01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSort01 = true;
                    initPopWindow(sortItemArray01);
                    titlePopup.showLeft(v);
                }
            });
            holder.sort_tv02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order label toggles in place without a popup; e.g. from newest first, a
                    // tap sets isDes to false, shows the oldest-first label and passes false to
                    // the listener.
                    isSort01 = false;
                    if (isDes) {
                        holder.sort_tv02.setText("时间顺序排列");
                        isDes = false;
                    } else {
                        isDes = true;
                        holder.sort_tv02.setText("时间倒序排列");
                    }
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onSort02Click(isDes);
                    }
                }
            });
            holder.upload_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onUploadClick(v);
                    }
                }
            });
            // The video part is hidden because this view may have been a video row before.
            holder.video_layout.setVisibility(View.GONE);
            holder.headLayout.setVisibility(View.VISIBLE);

            // Rebinding after a scroll restores the label from state. Only the label of the
            // control last used is rewritten; the other keeps the text its view already has.
            if (isSort01) {
                if (status == -1) {
                    holder.sort_tv01.setText("全部");
                } else if (status == 0) {
                    holder.sort_tv01.setText("待审核");
                } else if (status == 1) {
                    holder.sort_tv01.setText("已通过");
                } else if (status == 2) {
                    holder.sort_tv01.setText("未通过");
                } else if (status == 3) {
                    holder.sort_tv01.setText("已下架");
                }
            } else {
                if (isDes) {
                    holder.sort_tv02.setText("时间倒序排列");
                } else {
                    holder.sort_tv02.setText("时间顺序排列");
                }
            }
        } else {
            holder.video_layout.setVisibility(View.VISIBLE);
            holder.headLayout.setVisibility(View.GONE);
            // This local status shadows the filter field and is the video's own review status.
            long status = resultsBean.getStatus();
            long top = resultsBean.getTop();
            VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean aliyunVideoBean = resultsBean.getAttachment().getAliyunVideo();
            holder.video_title_tv.setText(aliyunVideoBean.getTitle());
            // Statuses 0 and 1 load the cover and show the play icon. Statuses 2 and 3 cancel any
            // pending cover load and blank the picture, with a warning icon and background, so a
            // recycled view does not show an old cover. Other values leave the previous content.
            if (status == 0) {
                holder.status_desc_tv.setText("待审核,请耐心等待");
                holder.status_iv.setImageResource(R.drawable.play_icon);
                ImageLoader.getInstance().displayImage(aliyunVideoBean.getCoverURL(), holder.video_pic);

            } else if (status == 1) {
                holder.status_desc_tv.setText("已通过,关注者第一时间可见");
                holder.status_iv.setImageResource(R.drawable.play_icon);
                ImageLoader.getInstance().displayImage(aliyunVideoBean.getCoverURL(), holder.video_pic);


            } else if (status == 2) {
                holder.status_desc_tv.setText("审核未通过,包含敏感信息");
                holder.status_iv.setImageResource(R.drawable.warn_icon);
                ImageLoader.getInstance().cancelDisplayTask(holder.video_pic);
                holder.video_pic.setImageDrawable(null);
                holder.video_pic.setBackground(getContext().getResources().getDrawable(R.drawable.bg_uncheck));

            } else if (status == 3) {
                holder.status_desc_tv.setText("违反规定，已下架");
                holder.status_iv.setImageResource(R.drawable.warn_icon);
                ImageLoader.getInstance().cancelDisplayTask(holder.video_pic);
                holder.video_pic.setImageDrawable(null);
                holder.video_pic.setBackground(getContext().getResources().getDrawable(R.drawable.bg_uncheck));

            }
            // With top 1, the hot icon goes on the status line in organization mode and beside the
            // duration otherwise. Other values clear both, so recycled rows lose the icon.
            if (top == 1 && isForOrganization()) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.hot_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.status_desc_tv.setCompoundDrawables(drawable, null, null, null);
            } else if (top == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.hot_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.duration_tv.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.status_desc_tv.setCompoundDrawables(null, null, null, null);
                holder.duration_tv.setCompoundDrawables(null, null, null, null);
            }

            long createTime = resultsBean.getAttachment().getCreateTime();
            // The create time is taken as epoch milliseconds and formatted by getStringDate.
            holder.publish_date_tv.setText(getStringDate(createTime));
            holder.duration_tv.setText("时长:" + TimeUtil.change((int) (aliyunVideoBean.getDuration())));
            // A zero count shows the label text instead; e.g. playTime 12 shows 12, while playTime
            // 0 shows the play-count label. The ternary yields an Object, which the empty string
            // turns into text.
            holder.play_num_tv.setText((resultsBean.getPlayTime() == 0 ? "播放次数" : resultsBean.getPlayTime()) + "");
            holder.comment_num_tv.setText((resultsBean.getDiscussTime() == 0 ? "评论" : resultsBean.getDiscussTime()) + "");

            // Organization mode shows the status line; otherwise the uploader block replaces it,
            // and the block is hidden for visitors.
            if (isForOrganization()) {
                holder.status_layout.setVisibility(View.VISIBLE);
                holder.org_layout.setVisibility(View.GONE);
            } else {
                holder.status_layout.setVisibility(View.GONE);
                if (!isVisitor) {

                    holder.org_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.org_layout.setVisibility(View.GONE);
                }
                // The uploader block is filled when userDTO exists.
                if (resultsBean.getUserDTO() != null) {
                    // The follow state is captured at bind time; after a successful follow,
                    // notifyDataSetChanged rebinds the row so the new listener sees the new state.
                    final boolean isfollow = resultsBean.getUserDTO().isfollow();
                    holder.org_statue_tv.setText(isfollow ? "发消息" : "加关注");
                    holder.org_statue_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followOrSendMessage(isfollow, resultsBean, holder, position);

                        }
                    });
                    holder.status_desc_tv.setVisibility(View.GONE);
                    String avatar = "";
                    if (!EUtil.isEmpty(resultsBean.getUserDTO().getUser().getPicPath())) {
                        avatar = resultsBean.getUserDTO().getUser().getPicPath();
                    }
                    // Paths that do not start with http are treated as relative and get
                    // FILE_URL_WEB_AVATAR prepended.
                    if (!avatar.startsWith("http")) {
                        avatar = EAPIConsts.FILE_URL_WEB_AVATAR + avatar;
                    }
                    // The default placeholder depends on whether the logged-in account is an
                    // organization user.
                    if (App.getApp().isOrganUser) {
                        ImageLoader.getInstance().displayImage(avatar, holder.org_head_iv, LoadImage.mOrganizationDefaultHead);
                    } else {

                        ImageLoader.getInstance().displayImage(avatar, holder.org_head_iv, LoadImage.mHyDefaultHead);

                    }
                    holder.org_head_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a virtual user's avatar does nothing; otherwise the relation
                            // home screen opens for the bean's userId.
                            if (!resultsBean.getUserDTO().getUser().isVirtual()) {
                                ENavigate.startRelationHomeActivity(context, resultsBean.getUserId() + "", true, 1);
                            }
                        }
                    });
                    holder.company_tv.setText(resultsBean.getUserDTO().getUser().getName());
                    holder.industry_and_area_tv.setText(resultsBean.getUserDTO().getUser().getIndustry());
                }

            }
        }
    }

    /**
     * A new SimpleDateFormat is built on each call; it formats the millisecond value in the
     * device's default time zone.
     */
    public static String getStringDate(long currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(currentTime);
    }

    /**
     * If already followed, this opens a type-1 chat with the uploader's id, picture and name. If
     * not, it sends a follow request with the uploader's user id under orgId.
     */
    public void followOrSendMessage(boolean isfollow, final VideoListResponse.ResultsBean resultsBean, final Holder holder, final int postion) {
        if (isfollow) {
            ChatDetail chatDetail = new ChatDetail();
            holder.org_statue_tv.setText("发消息");
            chatDetail.setThatID(resultsBean.getUserDTO().getUser().getId() + "");
            chatDetail.setThatImage(resultsBean.getUserDTO().getUser().getPicPath());
            chatDetail.setThatName(resultsBean.getUserDTO().getUser().getName());
            chatDetail.setType(1);
            ENavigate.startIMActivity((Activity) context, chatDetail);
        } else {
            Map<String, Long> params = new HashMap<>();
            params.put("orgId", resultsBean.getUserDTO().getUser().getId());
            Subscription subscription = RetrofitHelper.getOrganizationApi().followMe(params)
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
                            // Only a successful response changes the label and the flag, but
                            // notifyDataSetChanged runs either way.
                            if (followResponse.isSuccess()) {
                                holder.org_statue_tv.setText("发消息");
                                getResultBeenList().get(postion).getUserDTO().setIsfollow(true);
                            }
                            notifyDataSetChanged();
                        }
                    });
            addSubscribe(subscription);
        }
    }

    private CompositeSubscription mCompositeSubscription;

    /**
     * The composite is created on the first request.
     */
    private void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns the live list, so changes made by callers show up at the next notifyDataSetChanged.
     */
    public ArrayList<VideoListResponse.ResultsBean> getResultBeenList() {
        return resultBeenList;
    }

    public void setResultBeenList(ArrayList<VideoListResponse.ResultsBean> resultBeenList) {
        // Rows without a video are dropped before use, editing the caller's list in place. The i--
        // keeps the index on the element that shifted into the removed slot; e.g. for [A, B
        // without video, C], B is removed at i 1, i goes back to 0, and the loop checks C at 1.
        for (int i = 0; i < resultBeenList.size(); i++) {
            VideoListResponse.ResultsBean resultsBean = resultBeenList.get(i);
            if (resultsBean.getAttachment().getAliyunVideo() == null) {
                resultBeenList.remove(i);
                i--;
            }
        }
        this.resultBeenList = resultBeenList;
        // The header sentinel is added at index 0 in organization mode when the list does not
        // already contain it, and removed otherwise; ArrayList.contains and remove compare with
        // the bean's equals.
        if (forOrganization) {
            if (!resultBeenList.contains(headResultBean)) {
                resultBeenList.add(0, headResultBean);
            }
        } else {
            if (resultBeenList.contains(headResultBean)) {
                resultBeenList.remove(headResultBean);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public boolean isForOrganization() {
        return forOrganization;
    }

    /**
     * The header is added or removed at the next setResultBeenList; rows read the flag at their
     * next bind.
     */
    public void setForOrganization(boolean forOrganization) {
        this.forOrganization = forOrganization;
    }

    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    /**
     * Header callbacks receive the new status code, the new order flag (true meaning newest
     * first), and the upload button view.
     */
    public interface OnHeaderClickListener {
        public void onSort01Click(int status);

        public void onSort02Click(boolean isdes);

        public void onUploadClick(View view);
    }


    /**
     * View cache stored in each row's tag; it holds header, video and uploader views because one
     * layout serves every row.
     */
    public class Holder {

        LinearLayout video_layout;
        ImageView video_pic;
        TextView status_desc_tv;
        ImageView ask_iv;
        ImageView status_iv;
        TextView publish_date_tv;
        TextView video_title_tv;

        TextView duration_tv;
        TextView play_num_tv;
        TextView comment_num_tv;
        TextView more_tv;

        LinearLayout org_layout;
        TextView org_statue_tv;
        CircleImageView org_head_iv;
        TextView company_tv;
        TextView industry_and_area_tv;
        LinearLayout status_layout;
        TextView upload_tv;

        LinearLayout headLayout;
        TextView sort_tv01;
        TextView sort_tv02;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    /**
     * Visitors get no uploader block with its follow or message button, from the next bind on.
     */
    public void setVisitor(boolean visitor) {
        isVisitor = visitor;

    }

    public MyOnRefreshListener getMyOnRefreshListener() {
        return myOnRefreshListener;
    }

    public void setMyOnRefreshListener(MyOnRefreshListener myOnRefreshListener) {
        this.myOnRefreshListener = myOnRefreshListener;
    }

    /**
     * Asked to reload after a successful delete.
     */
    private MyOnRefreshListener myOnRefreshListener;

    /**
     * Implemented by the list's owner to reload the data.
     */
    public interface MyOnRefreshListener {
        public void onRefreshListenerView();
    }
}
