/*
 * Shows an organization's profile page in one RecyclerView, driven by BaseInfoAdapter: the
 * organization's details, evaluation tags, demands, announcements and a paged feed of dynamic
 * posts. A pull-to-refresh resets paging and calls getBaserInfo. That loads the details, gives
 * them to the adapter and the DataListener, and then calls getMyTag. When the tag request
 * completes, getDynamic asks for feed page 0, and the result comes back through bindData.
 * Load-more bumps the page index and asks for the next page. Adapter click callbacks lead to
 * dialogs, other screens or demand/tag requests, and each successful demand change reloads the
 * details. Once the server reports the organization deleted, isDel blocks most of these actions.
 */
package com.tr.ui.organization2.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.tr.App;
import com.tr.R;
import com.tr.api.HomeReqUtil;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.home.MGetDynamic;
import com.tr.model.obj.DynamicNews;
import com.tr.model.obj.JTFile;
import com.tr.model.page.JTPage;
import com.tr.model.upgrade.api.BaseUrlFactory;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.ShareUtils;
import com.tr.ui.organization.activity.OrgAuthenticationActivity;
import com.tr.ui.organization.model.evaluate.AddEvaluateResponse;
import com.tr.ui.organization.model.evaluate.CustomerEvaluate;
import com.tr.ui.organization.model.evaluate.Tag;
import com.tr.ui.organization.model.param.CustomerOrganizationParams;
import com.tr.ui.organization.notice.OrganNoticeDetailActivity;
import com.tr.ui.organization.notice.OrganNoticeListActivity;
import com.tr.ui.organization2.adapter.BaseInfoAdapter;
import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;
import com.tr.ui.organization2.permission.PermissionManager;
import com.tr.ui.people.home.CommentListActivity;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.widgets.AddEvaluationEditDialog;
import com.tr.ui.widgets.DemandPopWindow;
import com.tr.ui.widgets.DoubleTextViewTagLayout;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 组织关系--简介
 */
public class BaseInfoFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, IBindData {

    //动态
    public int mIndex;
    public DynamicNews mDynamicNews;
    /**
     * Feed items from every page loaded so far. The list is cleared when a page for index 0
     * arrives and appended to for later pages. It is handed to the adapter again after each
     * change.
     */
    private List<DynamicNews> mListDynamicNews = new ArrayList<>();

    /**
     * Receives the organization detail after each successful load, or null once the organization
     * turns out to be deleted. It is null when the no-argument constructor is used, and every call
     * site checks for that.
     */
    private DataListener dataListener;
    /**
     * Read from the "id" argument. It is sent as the organization id in the detail request, as
     * userId in the tag requests and as loginId in the demand requests.
     */
    private long id;
    /**
     * Set true only when the detail response carries the deleted-organization message. Most click
     * callbacks return early while it is set.
     */
    private boolean isDel;// 组织是否已删除
    private CustomerOrganizationParams customerOrganizationDetail;
    private BaseInfoAdapter adapter;
    private BGARefreshLayout refreshLayout;
    /**
     * Zero-based page number of the feed. Refresh and tag completion reset it to 0, load-more
     * increments it, and a failed page steps it back by one.
     */
    private int index = 0;

    /**
     * Set true after a demand add, replace or delete succeeds. Each getBaserInfo call sets it back
     * to false.
     */
    private boolean isUpDateDemand;//是否更新过需求列表

    /**
     * Set when a feed page comes back empty or without a list, and cleared by pull-to-refresh.
     * Load-more reports its negation to the refresh layout.
     */
    private boolean noMoreDynamic;

    /**
     * Evaluation tags of the current organization. The tag response replaces it, and a successful
     * add appends to it. It drives the duplicate check and decides whether the evaluator list may
     * open.
     */
    private ArrayList<CustomerEvaluate> userCommentLists = new ArrayList<>();
    /**
     * Last text accepted from the evaluation dialog. addEvaluate reads this field, not its own
     * parameter, when building the local tag after success.
     */
    private String evaluationContent;

    /**
     * Remembers which demand the user chose to replace while the picker runs with request code
     * 7700. onActivityResult then passes the id and type to replaceDemand.
     */
    private String mRemoveDemandId = "";
    private String mRemoveDemandType = "";

    /**
     * Leaves dataListener null, so the detail callbacks to a listener are skipped.
     */
    public BaseInfoFragment() {
    }

    public BaseInfoFragment(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Kept across view recreation, so the same RecyclerView and adapter are returned again by
     * onCreateView.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so a reused RecyclerView is first detached by clearing
        // its old parent. Only the first call inflates the layout, with no root.
        if (recyclerView != null) {
            ViewGroup p = (ViewGroup) recyclerView.getParent();
            if (p != null) {
                p.removeAllViews();
            }
        } else {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.organization_sub_fragment_view, null);
        }
        return recyclerView;
    }

    @Override
    protected void onLazyLoadOnce() {
        // Runs once. getParams must come before init, because later requests read id. Neither call
        // fetches data; loading starts from the refresh layout's callback.
        super.onLazyLoadOnce();
        getParams();
        init();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    private void getDynamic() {
        // Requests feed page `index` with 20 items per page. The result arrives in bindData on
        // this fragment.
        HomeReqUtil.getListMyDynamicNews(getActivity(), this, null, id, index, 20);
    }

    private void getParams() {
        // Needs an arguments bundle. A missing "id" key gives 0 through Bundle.getLong.
        id = this.getArguments().getLong("id");
    }

    /**
     * 获取标签
     */
    private void getMyTag(long id) {

        // Asks for type-1 tags of this id with isSelf false, the same type value that addEvaluate
        // uses.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        params.put("type", 1);
        params.put("isSelf", false);

        Subscription subscription = RetrofitHelper.getEnterpriseApi().getTag(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<Tag>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        // This chains the tag load into the feed load: after the tags finish,
                        // paging restarts at 0 and the first feed page is requested. The error
                        // path skips this, so the feed is not requested when the tag request
                        // fails.
                        index = 0;
                        getDynamic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Tag tag) {
                        // A null result keeps the previous tag list and leaves the adapter
                        // unchanged.
                        if (tag == null) {
                            return;
                        }

                        // Replaces the list reference with the server's list, so later adds go to
                        // that list.
                        userCommentLists = tag.getListUserComment();
                        adapter.setTag(tag);
                    }
                });
        addSubscribe(subscription);
    }

    private void init() {
        // Builds the adapter and wires every adapter callback. Many callbacks read
        // customerOrganizationDetail, which is only set after a successful detail load.
        adapter = new BaseInfoAdapter(getActivity());
        adapter.setClickListener(new BaseInfoAdapter.ClickListener() {
            @Override
            public void releaseDynamic() {
                // Publishing a post only shows a "coming soon" toast.
                if (!isDel) {
                    showToast("敬请期待");
                }
            }

            @Override
            public void demandClick(Object demand) {
                if (isDel) {
                    return;
                }

                // Drops rapid repeat taps so the detail screen is not opened twice.
                if (TimeUtil.isFastDoubleClick()) {
                    return;
                }

                // The adapter must pass a CustomerOrganizationParams.Demand here. The cast fails
                // on anything else.
                CustomerOrganizationParams.Demand demandBean = (CustomerOrganizationParams.Demand) demand;
                ENavigate.startNewDemandDetailActivity(getActivity(), String.valueOf(demandBean.getDemandTypeId()), String.valueOf(demandBean.getDemandId()), false);
            }

            @Override
            public void demandEdClick(Object demandList, Object demand, View view) {
                if (isDel) {
                    return;
                }


                // Opens a popup with replace and delete actions for one demand row. Both casts
                // assume the adapter passes the organization's Demand objects.
                CustomerOrganizationParams.Demand demandBean = (CustomerOrganizationParams.Demand) demand;
                ArrayList<CustomerOrganizationParams.Demand> demandLists = (ArrayList<CustomerOrganizationParams.Demand>) demandList;

                DemandPopWindow popWindow = new DemandPopWindow(getActivity(), view);
                popWindow.setClickCallBack(new DemandPopWindow.OnClickListener() {

                    @Override
                    public void OnClickListener(View v) {
                        switch (v.getId()) {
                            case R.id.replace_layout:
                                // The row's own id (getId) and type id are stored for the replace
                                // request. The picker below is given demandId values instead.
                                mRemoveDemandId = String.valueOf(demandBean.getId());
                                mRemoveDemandType = String.valueOf(demandBean.getDemandTypeId());

                                // The picker is opened only when the current list is non-empty,
                                // and it receives the demand ids already on the page.
                                if (demandLists != null && demandLists.size() > 0) {
                                    ArrayList<String> demandIdList = new ArrayList<>();

                                    for (int i = 0; i < demandLists.size(); i++) {
                                        demandIdList.add(String.valueOf(demandLists.get(i).getDemandId()));
                                    }

                                    // Request code 7700 routes the picked demand to replaceDemand
                                    // in onActivityResult.
                                    ENavigate.startMyDemandActivity(getActivity(), true, true, demandIdList, 7700);
                                }
                                break;
                            case R.id.delete_layout:
                                // Deletes by row id (getId, not getDemandId). Success reloads the
                                // details.
                                delDemand(String.valueOf(demandBean.getId()));
                                break;
                            default:
                                break;
                        }
                    }
                });

            }

            @Override
            public void qrCodeClick() {
                if (isDel) {
                    return;
                }
                // The QR link is the TMS base URL plus the organization customer's userId. The
                // customer's name and logo go to the QR screen with it.
                qrUrl = EAPIConsts.getTMSUrl() + "org/qr?customerId=" + customerOrganizationDetail.customer.userId;
                if (!StringUtils.isEmpty(qrUrl)) {
                    ENavigate.startQRCodeActivity(true, getActivity(), qrUrl, customerOrganizationDetail.customer.name, customerOrganizationDetail.customer.picLogo);
                }
            }

            // When isAuth is 1, only an informational dialog is shown. Otherwise the dialog's OK
            // button is labelled "取消" and its cancel button "立即认证", so onCancel is the path that
            // opens the authentication screen for this organization id.
            public void setAuthen() {
                if (customerOrganizationDetail.isAuth == 1) {
                    final MessageDialog dialog = new MessageDialog(getActivity());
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
                } else {
                    final MessageDialog dialog = new MessageDialog(getActivity());
                    dialog.setContent("您还未进行组织认证，请在认证通过后\n再进行操作。");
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
                            i.putExtra("org_id", id);
                            i.putExtra("OrgAuthenticationType", OrgAuthenticationActivity.OrgAuthenticationType.CereateAuthen);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void commentsClick() {
                if (isDel) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                // The comment list is keyed by the customer's userId, not by the organization id.
                intent.putExtra("targetId", customerOrganizationDetail.customer.userId);
                getActivity().startActivity(intent);

            }

            @Override
            public void announcementClick() {
                if (isDel) {
                    return;
                }

                Intent intent = new Intent(getActivity(), OrganNoticeListActivity.class);
                intent.putExtra("Notice_OrganId", id);
                // havePermission comes only from transmitPermission and defaults to false.
                if (havePermission) {
                    intent.putExtra("isOrganCreater", true);
                } else {
                    intent.putExtra("isOrganCreater", false);
                }
                getActivity().startActivity(intent);
            }

            @Override
            public void firstAnnouncementClick(CustomerOrganizationParams.Announcement announcement) {
                if (isDel) {
                    return;
                }

                Intent intent = new Intent(getActivity(), OrganNoticeDetailActivity.class);
                // The organization id travels under the "noticeEditer" key, and the clicked
                // notice's id under "noticeId".
                intent.putExtra("noticeEditer", id);
                intent.putExtra("isOrganCreater", havePermission);
                intent.putExtra("noticeId", announcement.getId());
                startActivity(intent);
            }

            @Override
            public void demandEditClick() {
                if (isDel) {
                    return;
                }
                // Caps the page at 10 demands. For example, 10 existing demands give a toast,
                // while 9 open the picker with those 9 demandIds. A null demand list counts as 0.
                int peopelDemandSize = 0;

                long topLimite = 10l;

                if (customerOrganizationDetail.demand != null) {
                    peopelDemandSize = customerOrganizationDetail.demand.size();
                }

                if (peopelDemandSize >= topLimite) {
                    // %1$d formats the long limit, so the toast reads with 10.
                    showToast(String.format("组织主页最多只能添加%1$d条需求", topLimite));
                } else {
                    ArrayList<String> demandIdList = new ArrayList<>();

                    if (customerOrganizationDetail.demand != null && customerOrganizationDetail.demand.size() > 0) {
                        for (int i = 0; i < customerOrganizationDetail.demand.size(); i++) {
                            demandIdList.add(String.valueOf(customerOrganizationDetail.demand.get(i).getDemandId()));
                        }
                    }

                    // Request code 7701 routes the picked demand to addDemand in onActivityResult.
                    ENavigate.startMyDemandActivity(getActivity(), true, true, demandIdList, 7701);
                }
            }

            @Override
            public void addEvaluationClick(boolean isEvaluated) {
                if (isDel) {
                    return;
                }
                // isEvaluated is not consulted; every tap opens the blank add dialog.
                addNewEvaluation();
            }

            @Override
            public void evaluationEdit() {
                if (isDel) {
                    return;
                }
                // Opens tag editing with type 1 and the id as a string.
                ENavigate.EditOrgRelationEvaluationTagActivity(getActivity(), 1, id + "");
            }

            @Override
            public void evaluationTagClick(DoubleTextViewTagLayout evaluationTag) {
                if (isDel) {
                    return;
                }
                // Approval needs the tapped layout to carry a CustomerEvaluate as its view tag.
                approveEvaluationTag(evaluationTag);
            }

            @Override
            public void checkEvaluationPerson() {
                if (isDel) {
                    return;
                }
                checkTagCommentPerson();
            }

            @Override
            public void doShare(JTFile jtFile, DynamicNews mDynamicNew) {
                if (isDel) {
                    return;
                }

                shareDynamic(jtFile, mDynamicNew);
            }

            @Override
            public void dynamicMoreOperation(int index, final DynamicNews mDynamicNew) {
                if (isDel) {
                    return;
                }

                // Remembers the list position so that bindData can remove that item when the
                // delete result arrives.
                mIndex = index;

                //popuwindow
                final EditOrDeletePopupWindow pupwindow = new EditOrDeletePopupWindow(getActivity());

                // Copy is offered only when the post has text content.
                if (!EUtil.isEmpty(mDynamicNew.getContent())) {
                    pupwindow.showCopyButton(true);
                } else {
                    pupwindow.showCopyButton(false);
                }
                // The creator id is compared as a string with the current user id. Other people's
                // posts relabel the delete slot as a report action ("举报"), and the user's own
                // posts keep "删除".
                if (!(mDynamicNew.getCreaterId() + "").equals(App.getUserID())) {
                    pupwindow.hideDeleteButton("举报");
                    pupwindow.editTv.setTextColor(getResources().getColor(R.color.action_barcolor));
                } else {
                    pupwindow.hideDeleteButton("删除");
                    pupwindow.editTv.setTextColor(getResources().getColor(R.color.action_barcolor));
                }
                pupwindow.showCancleButton(true);

                pupwindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {

                    @Override
                    public void copy() {
                        // Puts the post text on the system clipboard as plain text with no label.
                        ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setPrimaryClip(ClipData.newPlainText(null, mDynamicNew.getContent()));
                        Toast.makeText(getActivity(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void edit(String editStr) {
                        // The slot's label decides the action. "举报" opens the report screen for
                        // the post's creator, and any other label asks for confirmation and then
                        // deletes the post through delFlow. The delete result returns to bindData.
                        if (editStr.equals("举报")) {
                            Person person = new Person();
                            person.id = mDynamicNew.getCreaterId();
                            ENavigate.startReportActivity(getActivity(), person, 0);
                        } else {
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            messageDialog.setContent("确定要删除这条动态吗？");
                            messageDialog.show();
                            messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                                @Override
                                public void onFinish(String content) {
                                    // Only a confirmed dialog sends the delete request. Cancel
                                    // does nothing.
                                    HomeReqUtil.delFlow(getActivity(), BaseInfoFragment.this, null, mDynamicNew.getId());
                                }

                                @Override
                                public void onCancel(String content) {

                                }
                            });
                        }
                    }

                    @Override
                    public void delete(String deleteStr) {
                        // This path also confirms first and then calls delFlow. Its result is
                        // handled in bindData with mIndex.
                        MessageDialog messageDialog = new MessageDialog(getActivity());
                        messageDialog.setContent("确定删除吗？");
                        messageDialog.show();
                        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                HomeReqUtil.delFlow(getActivity(), BaseInfoFragment.this, null, mDynamicNew.getId());
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        });
                    }

                    @Override
                    public void collect() {

                    }
                });

                // Shown centred over the list, independent of the tapped row.
                pupwindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);


            }
        });
        // Vertical, non-reversed list. It must be set before the adapter can lay out rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void shareDynamic(JTFile jtFile, final DynamicNews mDynamicNew) {
        // Each share target view id maps to one action. The external targets build the same web
        // link from taskId with type=98 and report their outcome through the static handler.
        FrameWorkUtils.showSharePopupWindow2(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.logo_friends:
                        Log.e("GinDysnamicNew", "分享到动态");
                        // A post of type 98 wraps another post, so the wrapped targetDynamicNews
                        // is shared instead.
                        if (mDynamicNew.getType() == 98) {
                            ENavigate.shareDynamicNews(getActivity(), App.getUserID(), mDynamicNew.targetDynamicNews);
                        } else {
                            ENavigate.shareDynamicNews(getActivity(), App.getUserID(), mDynamicNew);
                        }
                        break;
                    case R.id.logo_sociality:
                        Log.e("GinDysnamicNew", "分享到畅聊");
                        ENavigate.startSocialShareActivity(getActivity(), jtFile);
                        break;
                    case R.id.logo_community:
                        Log.e("GinDysnamicNew", "分享到社群");
                        Intent communityIntent = new Intent(getActivity(), CommunityMessageSelectActivity.class);
                        communityIntent.putExtra("EShareParam", jtFile);
                        startActivity(communityIntent);
                        break;
                    case R.id.logo_affair:
                        Log.e("GinDysnamicNew", "分享到事物");
                        Intent affairIntent = new Intent(getActivity(), WorkMessageListSelectActivity.class);
                        affairIntent.putExtra("EShareParam", jtFile);
                        startActivity(affairIntent);
                        break;
                    case R.id.logo_wechatmoments:
                        Log.e("GinDysnamicNew", "分享到朋友圈");
                        // Builds the web URL from the cross-domain-free base, the file's taskId
                        // and type 98. The share text is prefixed with "来自：" plus reserved3.
                        String url = BaseUrlFactory.getUrlNoCross() + "html/dynamic.html?id=" + jtFile.taskId + "&type=" + 98;
                        ShareUtils.share_CircleFriend(getContext(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // Message 3 falls into the handler's else branch, which shows the
                                // success toast.
                                handler.sendEmptyMessage(3);
                            }

                            @Override
                            public void onError(Platform platform, int errorCode, Throwable throwable) {
                                // Message 1 shows the failure toast. The error code and exception
                                // are also logged.
                                handler.sendEmptyMessage(1);
                                Log.e("微信朋友圈分享", errorCode + "//" + throwable.toString());
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        }, jtFile.mSuffixName, url, "来自：" + jtFile.reserved3, jtFile.mUrl);

                        break;
                    case R.id.logo_qq:
                        String qqUrl = BaseUrlFactory.getUrlNoCross() + "html/dynamic.html?id=" + jtFile.taskId + "&type=" + 98;
                        Log.e("GinDysnamicNew", "分享到QQ");
                        ShareUtils.share_toMYQQFriend(getContext(), new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int errorCode, Throwable throwable) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onComplete(Platform platform, int errorCode, HashMap<String, Object> data) {

                            }

                            @Override
                            public void onCancel(Platform platform, int errorCode) {

                            }
                        }, jtFile.mSuffixName, qqUrl, "来自：" + jtFile.reserved3, jtFile.mUrl);

                        break;
                    case R.id.logo_wechat:
                        String wxUrl = BaseUrlFactory.getUrlNoCross() + "html/dynamic.html?id=" + jtFile.taskId + "&type=" + 98;
                        ShareUtils.share_WxFriend(getContext(), new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int errorCode, Throwable throwable) {
                                Log.e("微信分享", errorCode + "//" + throwable.toString());
                                // A missing WeChat client sends message 2, which prompts the user
                                // to install it. Other errors send 1.
                                if (throwable instanceof WechatClientNotExistException) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onComplete(Platform platform, int errorCode, HashMap<String, Object> data) {

                            }

                            @Override
                            public void onCancel(Platform platform, int errorCode) {

                            }
                        }, jtFile.mSuffixName, wxUrl, "来自：" + jtFile.reserved3, jtFile.mUrl);
                        break;
                    case R.id.logo_sinaweibo:

                        String weiboUrl = BaseUrlFactory.getUrlNoCross() + "html/dynamic.html?id=" + jtFile.taskId + "&type=" + 98;
                        ShareUtils.share_SinaWeibo(getContext(), new PlatformActionListener() {

                            @Override
                            public void onError(Platform platform, int errorCode, Throwable throwable) {
                                // Failures print the stack trace and show the generic failure
                                // toast through message 1.
                                throwable.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onComplete(Platform platform, int errorCode, HashMap<String, Object> data) {

                            }

                            @Override
                            public void onCancel(Platform platform, int errorCode) {

                            }
                        }, jtFile.mSuffixName, weiboUrl, "来自：" + jtFile.reserved3, jtFile.mUrl);

                        break;
                    case R.id.share_other:

                        String otherUrl = BaseUrlFactory.getUrlNoCross() + "html/dynamic.html?id=" + jtFile.taskId + "&type=" + 98;
                        // Falls back to the system share chooser with the link as plain text.
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, otherUrl);
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CharSequence title = "分享";
                        getContext().startActivity(Intent.createChooser(intent, title));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps message codes to toasts: 1 means failure, 2 means the WeChat client is missing, and any
     * other code means success. It uses the application context, so it holds no reference to the
     * fragment.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(App.getApplicationConxt(), "分享失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                Toast.makeText(App.getApplicationConxt(), "请先安装微信", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(App.getApplicationConxt(), "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 查看评价人
     */
    private void checkTagCommentPerson() {
        // The evaluator list opens only when at least one tag is known. An empty list shows a "no
        // tags" toast.
        if (userCommentLists.size() < 1) {
            ToastUtil.showToast(getActivity(), "当前没有标签");
        } else {
            ENavigate.startOrgRelationMoreEvaluationActivityForResult(getActivity(), 1, id + "");
        }
    }

    /**
     * 新增评价
     */
    private void addNewEvaluation() {
        // Creates a blank, checked tag with count "1" to serve as the dialog's editing target.
        DoubleTextViewTagLayout evaluationNewTag = new DoubleTextViewTagLayout(getActivity(), "", "1", true);
        showEvaluationDialog(evaluationNewTag);
    }

    /**
     * 判断列表中是否已经存在相同评价
     */
    private boolean hasEvaluationTag(ArrayList<CustomerEvaluate> userCommentlists, String content) {
        // Linear scan with an exact, case-sensitive match on userComment. It stops at the first
        // hit.
        boolean hasTag = false;

        //已经存在相同名称
        for (int i = 0; i < userCommentlists.size(); i++) {

            if (userCommentlists.get(i).userComment.equals(content)) {
                hasTag = true;
                break;
            }
        }

        return hasTag;
    }

    /**
     * 输入评价内容弹出框
     */
    private void showEvaluationDialog(DoubleTextViewTagLayout evaluationTag) {

        new AddEvaluationEditDialog(getActivity(), evaluationTag, "", new AddEvaluationEditDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(View view, String content) {
                // Acts only when text came back and the edited view is a tag layout. The text is
                // stored before validation, so a rejected entry still overwrites
                // evaluationContent.
                if (content != null && view instanceof DoubleTextViewTagLayout) {
                    evaluationContent = content;
                    ((DoubleTextViewTagLayout) view).setContent(content);

                    // Blank or whitespace-only text is dropped without a message.
                    if (((DoubleTextViewTagLayout) view).getContentText().trim().isEmpty()) {
                        return;
                    }

                    // The duplicate check runs before the length check. An existing 12-character
                    // tag therefore reports "already exists" rather than "too long".
                    if (hasEvaluationTag(userCommentLists, content)) {
                        ToastUtil.showToast(getActivity(), "评价已存在");
                        return;
                    }

                    // Allows at most 10 characters, so an 11-character label is rejected with a
                    // toast.
                    if (content.length() > 10) {
                        ToastUtil.showToast(getActivity(), "标签名称最多10个字");
                        return;
                    }

                    // An id of -1 means no organization to save against, so nothing is sent.
                    if (id == -1l) {
                        return;
                    }
                    //网络请求保存评价
                    addEvaluate(content);
                }
            }
        }).show();
    }

    /**
     * 添加新评价
     */
    private void addEvaluate(String comment) {
        // The loading dialog is dismissed on both completion and error.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", id);
        params.put("comment", comment);
        params.put("type", 1);

        Subscription subscription = RetrofitHelper.getEnterpriseApi().addTag(params)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribe(new Subscriber<AddEvaluateResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(AddEvaluateResponse addEvaluateResponse) {
                        // On success, a local tag is built with count 1, the server-assigned id
                        // and evaluateStatus true. It is added to the adapter and to
                        // userCommentLists, so later duplicate checks see it without a reload.
                        // Empty evaluationContent reports failure instead.
                        if (addEvaluateResponse.isSuccess()) {
                            if (!TextUtils.isEmpty(evaluationContent)) {
                                CustomerEvaluate customerEvaluate = new CustomerEvaluate();
                                customerEvaluate.userComment = evaluationContent;
                                customerEvaluate.count = 1l;
                                customerEvaluate.id = addEvaluateResponse.getId();
                                customerEvaluate.evaluateStatus = true;
                                adapter.setSingleTag(customerEvaluate);

                                userCommentLists.add(customerEvaluate);
                                ToastUtil.showToast(getActivity(), "添加成功");
                            } else {
                                ToastUtil.showToast(getActivity(), "添加失败");
                            }
                        }
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * 赞同评价标签
     */
    private void approveEvaluationTag(DoubleTextViewTagLayout evaluationTag) {
        // A checked tag means the user already approved it, and only a toast is shown. Otherwise a
        // feedback request is sent with the organization id, the tag's CustomerEvaluate id, true
        // and type "1".
        if (evaluationTag != null) {
            if (evaluationTag.isChecked()) {
                Toast.makeText(getActivity(), "您已赞同该评价", Toast.LENGTH_SHORT).show();
            } else {
                OrganizationReqUtil.doFeedbackEvaluate(getActivity(), new IBindData() {
                    @Override
                    public void bindData(int tag, Object object) {
                        if (object != null) {
                            Map<String, Object> params = (Map<String, Object>) object;

                            // The response map's "FLAG" entry is unboxed directly. On true the
                            // count goes up by one, for example 4 to 5, and the tag is drawn as
                            // checked.
                            Boolean success = (Boolean) params.get("FLAG");
                            if (success) {
                                int approveNumber = evaluationTag.getNumber() + 1;
                                evaluationTag.setNumber(approveNumber + "");
                                evaluationTag.setChecked(true);
                                evaluationTag.changeBackground(true);
                            }
                        }
                    }
                }, id, ((CustomerEvaluate) evaluationTag.getTag()).id, true, "1", null);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Keeps the layout so endRefresh can stop its animations. It resets paging and the
        // end-of-feed flag, then reloads everything starting from the details.
        this.refreshLayout = refreshLayout;
        index = 0;
        noMoreDynamic = false;
        getBaserInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // The page index is advanced before the asynchronous request. The return value reflects
        // noMoreDynamic as of the previous page, because this request has not answered yet.
        index++;
        getDynamic();
        return !noMoreDynamic;
    }

    /**
     * 查看组织详情
     */
    private void getBaserInfo() {

        Map<String, Object> params = new HashMap<>();
        // Only the organization id is sent. The response is not run through handleResult, so
        // success is checked by hand below.
        params.put("organId", id);

        Subscription subscription = RetrofitHelper.getOrganizationApi().getOrganizationDetail(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<CustomerOrganizationParams>(getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the loading dialog before the base subscriber's own error
                        // handling.
                        dismissLoadingDialog();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CustomerOrganizationParams customerOrganization) {
                        if (null != customerOrganization) {

                            if (!customerOrganization.success) {
                                // Deletion is recognised only by this exact server message. The
                                // fragment marks itself deleted, notifies the listener with null,
                                // shows a toast and finishes the activity 2000 ms later if it is
                                // still attached.
                                if ("该组织已被删除".equals(customerOrganization.msg)) {
                                    isDel = true;
                                    if (dataListener != null) {
                                        dataListener.bindData(null);
                                    }
                                    showToast("该组织已删除");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    }, 2000);
                                    return;
                                }
                                // Any other failure only closes the loading dialog and leaves the
                                // previous data shown.
                                dismissLoadingDialog();
                                return;
                            }

                            customerOrganizationDetail = customerOrganization;
                            // Copies organNumber onto the customer object, so the adapter can read
                            // it from there.
                            customerOrganizationDetail.customer.organNumber = customerOrganizationDetail.organNumber;
                            // Stores the current user's role and permissions in the shared
                            // PermissionManager singleton for other screens.
                            PermissionManager.getInstance().setPermissionAndRole(new CurrentUserPermissionAndRole(customerOrganizationDetail.role,customerOrganizationDetail.organPermission));


                            // The adapter gets the new detail before the listener does. The tag
                            // and feed requests follow through getMyTag.
                            adapter.setCustomerOrganization(customerOrganizationDetail);

                            if (dataListener != null) {
                                dataListener.bindData(customerOrganizationDetail);
                            }

                            //获取评价标签
                            getMyTag(id);
                        }
                        dismissLoadingDialog();
                    }
                });
        addSubscribe(subscription);

        // Runs right after subscribing, so the flag is cleared before the response arrives.
        isUpDateDemand = false;
    }


    private String qrUrl;
    boolean havePermission = false;//是否有管理权限


    /**
     * The "no more" toast appears only on load-more pages (index above 0), never on a refresh.
     * Both refresh animations are stopped whichever one started.
     */
    private void endRefresh() {
        if (noMoreDynamic && index > 0) {
            showToast("没有更多了");
        }
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Handles the feed-page result that getDynamic requested.
        if (tag == 3117) {
            MGetDynamic mGetDynamic = (MGetDynamic) object;
            if (mGetDynamic != null && mGetDynamic.getJtPage() != null) {
                JTPage mPage = mGetDynamic.getJtPage();
                // Page 0 replaces the whole list, so a refresh does not duplicate items.
                if (index == 0) {
                    mListDynamicNews.clear();
                }
                // A non-empty page is appended. An empty page or a missing list marks the end of
                // the feed but still refreshes the adapter.
                if (mPage != null && mPage.getLists() != null) {
                    if (mPage.getLists().size() > 0) {
                        for (int i = 0; i < mPage.getLists().size(); i++) {
                            mListDynamicNews.add((DynamicNews) mGetDynamic.getJtPage().getLists().get(i));
                        }
                        adapter.setDynamic(mListDynamicNews);
                        adapter.notifyDataSetChanged();
                    } else {
                        noMoreDynamic = true;
                        adapter.setDynamic(mListDynamicNews);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    noMoreDynamic = true;
                    adapter.setDynamic(mListDynamicNews);
                    adapter.notifyDataSetChanged();
                }
            } else if (index > 0) {
                index--;
            }
            // After loading the first page, the list jumps to the top.
            if (index == 0) {
                recyclerView.scrollToPosition(0);
            }
            // Always called so the refresh or load-more animation stops, even after a failure.
            endRefresh();
        } else if (tag == 3127 && object != null) {
            // Handles the delete result. Any result other than "6005" removes the item at mIndex;
            // "6005" shows a failure toast.
            if (!((String) object).equals("6005")) {
                mListDynamicNews.remove(mIndex);
                adapter.setDynamic(mListDynamicNews);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "删除动态失败！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Implemented by the host to receive each loaded organization detail, or null when the
     * organization is deleted.
     */
    public interface DataListener {
        void bindData(CustomerOrganizationParams customerOrganizationDetail);
    }

    /**
     * Shows a tips dialog without a cancel button, saying ordinary users may show at most two
     * demands on the page. Both listener callbacks do nothing.
     */
    private void showDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.goneCancleButton();
        messageDialog.setTitle("温馨提示");
        messageDialog.setContent("普通用户在主页最多只能展示两条需求哦");
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {

            }

            @Override
            public void onCancel(String content) {

            }
        });
        messageDialog.show();
    }

    /**
     * 添加需求
     *
     * @param demandId 需求ID
     */
    private void addDemand(String demandId, String demandType) {
        // The demand is attached with the organization id as loginId.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("demandTypeId", demandType);
        params.put("demandId", demandId);
        params.put("loginId", id);

        Subscription subscription = RetrofitHelper.getDemandApi().addDemand(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("添加失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only the exact text "success" counts as success. It triggers a full
                        // detail reload, whose response closes the loading dialog. Any other text
                        // is shown as the error.
                        String message = baseResponse.getNotification().getNotifInfo();
                        if (!TextUtils.isEmpty(message)) {
                            if (message.equals("success")) {
                                isUpDateDemand = true;
                                //刷新
                                getBaserInfo();

                            } else {
                                dismissLoadingDialog();
                                showToast(message);
                            }
                        } else {
                            dismissLoadingDialog();
                            showToast("添加失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 删除需求
     *
     * @param demandId 需求ID
     */
    private void delDemand(String demandId) {
        // Deletes by the demand row's id, again with the organization id as loginId.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("id", demandId);
        params.put("loginId", id);

        Subscription subscription = RetrofitHelper.getDemandApi().delDemand(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("删除失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Follows the same pattern as addDemand: "success" reloads the details,
                        // other text is shown, and empty text gets a generic failure toast.
                        String message = baseResponse.getNotification().getNotifInfo();
                        if (!TextUtils.isEmpty(message)) {
                            if (message.equals("success")) {
                                isUpDateDemand = true;
                                //刷新
                                getBaserInfo();

                            } else {
                                dismissLoadingDialog();
                                showToast(message);
                            }
                        } else {
                            dismissLoadingDialog();
                            showToast("删除失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 替换需求
     */
    private void replaceDemand(String removeId, String removeType, String replaceId, String replaceType) {
        // The removed demand's id and type come from the fields set when the popup's replace
        // action was chosen. The replacement's id and type come from the picker result.
        showLoadingDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("removeId", removeId);
        params.put("removeType", removeType);
        params.put("replaceId", replaceId);
        params.put("replaceType", replaceType);
        params.put("loginId", id);

        Subscription subscription = RetrofitHelper.getDemandApi().replaceDemand(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("替换失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // "success" reloads the details so the replaced demand shows. Any other
                        // text is displayed, and empty text gets the generic failure toast.
                        String message = baseResponse.getNotification().getNotifInfo();
                        if (!TextUtils.isEmpty(message)) {
                            if (message.equals("success")) {
                                isUpDateDemand = true;
                                //刷新
                                getBaserInfo();

                            } else {
                                dismissLoadingDialog();
                                showToast(message);
                            }
                        } else {
                            dismissLoadingDialog();
                            showToast("替换失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code only. resultCode is not checked, and a null Intent is
        // ignored for the demand codes.
        switch (requestCode) {
            case 4005:
                // Request code 4005 reloads the tags, which in turn restarts the feed from page 0.
                getMyTag(id);
                break;
            case 7700:
                if (data != null) {
                    // The picker returns a JTFile under "jt_file". mTaskId is used as the demand
                    // id and reserved2 as its type.
                    JTFile replaceFile = (JTFile) data.getSerializableExtra("jt_file");
                    replaceDemand(mRemoveDemandId, mRemoveDemandType, replaceFile.mTaskId, replaceFile.reserved2);
                }
                break;
            case 7701:
                if (data != null) {
                    JTFile addFile = (JTFile) data.getSerializableExtra("jt_file");
                    addDemand(addFile.mTaskId, addFile.reserved2);
                }
                break;
            default:
                break;

        }

        // The base class sees every result after the fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //设置管理权限
    public void transmitPermission(boolean havePermission) {
        // The host sets this to say whether the user may manage the organization. It is passed to
        // the announcement screens as "isOrganCreater".
        this.havePermission = havePermission;
    }

}
