/*
 * Shows a paged list of one category of popular items, chosen by the integer "type" intent extra,
 * and lets the user open an item or act on it. getHotMoreData builds the paging parameters and
 * subscribes to the matching hot-list endpoint. Each subscriber replaces the list on the first
 * page, appends on later pages, or swaps in a full reload, then toggles pull-to-load and the empty
 * view. The shared fields mIndex and isUpdata steer those branches: pull gestures move mIndex,
 * while item clicks and successful follow, friend and collect actions set isUpdata so the next
 * reload fetches every loaded page in one request.
 */
package com.tr.ui.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.hot.adapter.HotCustomerAdapter;
import com.tr.ui.hot.adapter.HotDemandAdapter;
import com.tr.ui.hot.adapter.HotKnowledgeAdapter;
import com.tr.ui.hot.adapter.HotOrganizationAdapter;
import com.tr.ui.hot.adapter.HotUserAdapter;
import com.tr.ui.hot.bean.HotCustomer;
import com.tr.ui.hot.bean.HotDemand;
import com.tr.ui.hot.bean.HotKnowledge;
import com.tr.ui.hot.bean.HotOrganization;
import com.tr.ui.hot.bean.HotUser;
import com.tr.ui.organization.model.Collect;
import com.tr.ui.organization2.bean.FollowResponse;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 更多热门的详情页面 （2：用户  3：客户  4：组织   7：需求   8：知识）
 */
public class HotDetailActivity extends JBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Pull-to-refresh list that shows whichever adapter initData attached for mType; it is hidden
     * and replaced by emptyView whenever that adapter has no rows after a response.
     */
    private MyXListView hot_detail_lv;
    /**
     * Page index passed by the reload paths (onResume, follow and iBindData) together with an
     * enlarged size; the pull gestures use mIndex instead.
     */
    private int index;
    //是否更新
    private boolean isUpdata;

    //每页总数
    private int mSize = 20;

    //当前页数
    private int mIndex;

    /**
     * onNext may replace this reference with the list returned by the request, so each branch
     * hands the new reference to the adapter through setDataList.
     */
    private ArrayList<HotUser> mUserList;
    private HotUserAdapter mUserAdapter;     //用户

    /**
     * Same ownership rule as the user list: onNext can swap the reference, and setDataList is
     * called after each swap or append.
     */
    private ArrayList<HotOrganization> mOrganizationList;
    private HotOrganizationAdapter mOrganizationAdapter;

    private ArrayList<HotCustomer> mCustomerList;
    private HotCustomerAdapter mCustomerAdapter;

    private ArrayList<HotKnowledge> mKnowledgeList;
    private HotKnowledgeAdapter mKnowledgeAdapter;

    private ArrayList<HotDemand> mDemandBeanList;
    private HotDemandAdapter mDemandAdapter;

    private ArrayList<String> mArrayList;

    //状态： 正常模式，刷新，加载更多
    private int mState = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOADMORE = 2;
    /**
     * Chooses the title, the adapter, the endpoint and the click target; any value other than 2,
     * 3, 4, 7 or 8 falls to the default branches, which do nothing.
     */
    private int mType;

    /**
     * Placeholder from empty_layout, shown in place of the list when the active adapter is empty
     * after a response.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_detail);
        hot_detail_lv = (MyXListView) findViewById(R.id.hot_detail_lv);
        emptyView = findViewById(R.id.empty_layout);
        // Item clicks go to onItemClick on this activity, which sets isUpdata before navigating
        // away.
        hot_detail_lv.setOnItemClickListener(this);

        // All five lists are created before initData, so whichever adapter initData builds
        // receives a non-null list.
        mUserList = new ArrayList<>();
        mOrganizationList = new ArrayList<>();
        mCustomerList = new ArrayList<>();
        mKnowledgeList = new ArrayList<>();
        mDemandBeanList = new ArrayList<>();
        // The pull listeners are attached before initData starts the first request.
        setXlistViewConfig();
        initData();
    }

    @Override
    public void initJabActionBar() {
        // mType is assigned only here, and initData and getHotMoreData read it, so this must run
        // before initData. A missing extra gives 0, which matches no case, so no title is set.
        mType = getIntent().getIntExtra("type", 0);
        switch (mType) {
            case 2:       //用户
                HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "热门用户", true);
                break;
            case 3:       //客户
                HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "热门客户", true);
                break;
            case 4:       //组织
                HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "热门组织", true);
                break;
            case 7:       //需求
                HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "热门需求", true);
                break;
            case 8:       //知识
                HomeCommonUtils.initSimpleActionBar(this, jabGetActionBar(), "热门知识", true);
                break;
            default:
                break;
        }
        // Runs for every type, including unknown ones, so the home icon is shown even without a
        // title.
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }


    //获取刷新后resume用户数据
    @Override
    public void onResume() {
        //刷新后获取用户数据
        if (isUpdata) {
            // Requests all pages shown so far in one call: with mSize 20 and mIndex 2 the size is
            // 60, so the 60 visible rows are refreshed in place instead of dropping back to page
            // one.
            int size = mSize * (mIndex + 1);
            // isUpdata is cleared by onNext's reload branch or by onHotMoreError, so this runs
            // once per action rather than on every resume; on the first resume it is still false
            // and initData's request is not repeated.
            getHotMoreData(index, size, mType);
        }
        super.onResume();
    }


    //配置适配器
    private void initData() {
        mArrayList = new ArrayList<>();

        // The request is started before the switch below creates the adapter that its onNext
        // writes to.
        getHotMoreData(mIndex, mSize, mType);

        switch (mType) {
            case 2:       //用户
                mUserAdapter = new HotUserAdapter(HotDetailActivity.this, mUserList);
                // rl_add_friend sends a friend request whose result comes back through iBindData;
                // any other view passed to this callback opens a chat with that user.
                mUserAdapter.operateUserListener(new HotUserAdapter.UserListener() {
                    @Override
                    public void operateUser(String strId, View v, String strHead, String strName) {
                        if (v.getId() == R.id.rl_add_friend) {
                            // The id string is passed through String.valueOf and tagged as a
                            // person request.
                            JSONObject jb = ConnectionsReqUtil.getReqNewFriend(String.valueOf(strId), FriendRequest.type_persion);
                            ConnectionsReqUtil.doReqNewFriend(getApplicationContext(), iBindData, jb, null);
                            // The dialog is closed in iBindData.bindData when the request's result
                            // arrives.
                            showLoadingDialog();
                        } else {
                            // The chat screen gets the user's id, avatar and name from the row.
                            ChatDetail chatDetail = new ChatDetail();
                            chatDetail.setThatID(strId);
                            chatDetail.setThatImage(strHead);
                            chatDetail.setThatName(strName);
                            ENavigate.startIMActivity(HotDetailActivity.this, chatDetail);
                        }
                    }
                });
                hot_detail_lv.setAdapter(mUserAdapter);
                break;
            case 3:       //客户
                mCustomerAdapter = new HotCustomerAdapter(HotDetailActivity.this, mCustomerList);
                // Only rl_add_collection triggers an action; any other view passed to this
                // callback is ignored.
                mCustomerAdapter.operateCustomListener(new HotCustomerAdapter.CustomListener() {
                    @Override
                    public void operateCustom(String strId, View v) {
                        if (v.getId() == R.id.rl_add_collection) {
                            Collect collect = new Collect();
                            // strId must be numeric text; Long.parseLong throws
                            // NumberFormatException otherwise, before any request is sent.
                            collect.type = "1";
                            ArrayList<Long> customList = new ArrayList<>();
                            customList.add(Long.parseLong(strId));
                            collect.customerIds = customList;
                            // Tag 6077 comes back to iBindData.bindData, whose 6077 branch reloads
                            // the list when the result is true.
                            OrganizationReqUtil.doRequestWebAPI(HotDetailActivity.this, iBindData, collect, null, 6077);
                        }
                    }
                });
                hot_detail_lv.setAdapter(mCustomerAdapter);
                break;
            case 4:       //组织
                mOrganizationAdapter = new HotOrganizationAdapter(HotDetailActivity.this, mOrganizationList);
                // rl_add_friend follows the organization through follow; other views open a chat
                // marked with type 1, which the user branch does not set.
                mOrganizationAdapter.operateOrgListener(new HotOrganizationAdapter.OrgListener() {
                    @Override
                    public void operateOrg(String strId, View v, String strHead, String strName) {
                        // strId must be numeric text for Long.parseLong, or NumberFormatException
                        // is thrown before follow runs.
                        if (v.getId() == R.id.rl_add_friend) {
                            //加关注
                            follow(Long.parseLong(strId));
                        } else {
                            //点击聊天
                            ChatDetail chatDetail = new ChatDetail();
                            chatDetail.setThatID(strId);
                            chatDetail.setThatImage(strHead);
                            chatDetail.setThatName(strName);
                            chatDetail.setType(1);
                            ENavigate.startIMActivity(HotDetailActivity.this, chatDetail);
                        }
                    }
                });
                hot_detail_lv.setAdapter(mOrganizationAdapter);
                break;
            case 7:       //需求
                // Demand and knowledge rows have no action listener; they respond only to row
                // clicks in onItemClick.
                mDemandAdapter = new HotDemandAdapter(HotDetailActivity.this, mDemandBeanList);
                hot_detail_lv.setAdapter(mDemandAdapter);
                break;
            case 8:       //知识
                mKnowledgeAdapter = new HotKnowledgeAdapter(HotDetailActivity.this, mKnowledgeList);
                hot_detail_lv.setAdapter(mKnowledgeAdapter);
                break;
            default:
                break;
        }
    }

    //配置xListView
    private void setXlistViewConfig() {
        //显示footView根布局
        hot_detail_lv.showFooterView(true);
        //设置开启刷新
        hot_detail_lv.setPullRefreshEnable(true);
        //设置开启加载
        hot_detail_lv.setPullLoadEnable(true);
        // Both gestures call getHotMoreData with mIndex, so onNext can tell a refresh (mIndex 0)
        // from a load-more (mIndex above 0).
        hot_detail_lv.setXListViewListener(new MyXListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 0 makes onNext replace the list rather than append to it.
                mIndex = 0;
                getHotMoreData(mIndex, mSize, mType);
            }

            @Override
            public void onLoadMore() {
                // mIndex advances before the request; if the request fails, onHotMoreError steps
                // it back so the next load-more asks for the same page again.
                mIndex++;
                getHotMoreData(mIndex, mSize, mType);
            }
        });
    }


    //获取更多数据
    private void getHotMoreData(int index, int size, int type) {
        // The dialog is closed in onCompleted, in onError, or at the end of onNext.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // index and size are the page number and page length; sourceTypeId carries the category
        // code, and typeId is sent as 4 for every category.
        params.put("index", index);
        params.put("size", size);
        params.put("sourceTypeId", type);
        params.put("typeId", 4);
        // The switch reads the field mType rather than the type parameter; each call in this class
        // passes mType, so both carry the same value.
        switch (mType) {
            case 2:       //用户
                // Each of the five branches follows this pattern with its own endpoint, list and
                // adapter; the pieces explained here behave the same in the others.
                Subscription subscription1 = RetrofitHelper.getHotApi()
                        .getHotUserMore(params)
                        .compose(RxUtil.<List<HotUser>>rxSchedulerHelper())
                        .compose(RxUtil.<List<HotUser>>handleResult())
                        .subscribe(new Subscriber<List<HotUser>>() {
                            @Override
                            public void onCompleted() {
                                // Both indicators are stopped because one subscriber serves
                                // refresh, load-more and reload requests alike.
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                                // onHotMoreError undoes the mIndex step or clears isUpdata so the
                                // paging state matches the rows on screen.
                                onHotMoreError();
                            }

                            @Override
                            public void onNext(List<HotUser> hotUserList) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                // A null list leaves the current rows unchanged but still runs the
                                // empty-view check below.
                                if (hotUserList != null) {
                                    // Reload branch: the response covers every loaded page, so it
                                    // replaces the list outright and clears isUpdata.
                                    if (isUpdata) {
                                        mUserList = (ArrayList<HotUser>) hotUserList;
                                        // The reload reply is compared with mSize, the single page
                                        // length, not with the enlarged size that was requested.
                                        if (hotUserList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                        mUserAdapter.setDataList(mUserList);
                                        isUpdata = false;
                                        // Returning skips the empty-view check and the
                                        // dismissLoadingDialog call at the end, leaving the dialog
                                        // to onCompleted or onError.
                                        return;
                                    }
                                    // mIndex 0 means the first load or a pull refresh, so the page
                                    // replaces the list.
                                    if (mIndex == 0) {
                                        mUserList = (ArrayList<HotUser>) hotUserList;

                                        // Load-more stays on only when the page is full: 20 or
                                        // more rows enables it, 13 rows disables it.
                                        if (hotUserList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        // An empty later page turns load-more off and shows a
                                        // toast; a short but non-empty page is appended and leaves
                                        // load-more on.
                                        if (hotUserList.size() == 0) {
                                            hot_detail_lv.setPullLoadEnable(false);
                                            showToast("没有更多数据了");
                                        }
                                        mUserList.addAll(hotUserList);
                                    }
                                    mUserAdapter.setDataList(mUserList);
                                }

                                // Checked after every non-reload response, including a null one,
                                // so the list and emptyView swap whenever the row count reaches or
                                // leaves zero.
                                if (mUserAdapter.isEmpty()) {
                                    hot_detail_lv.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    hot_detail_lv.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            }
                        });
                addSubscribe(subscription1);
                break;
            case 3:       //客户

                // Customer list, same flow as the user branch, using the customer endpoint,
                // mCustomerList and mCustomerAdapter.
                Subscription subscription3 = RetrofitHelper.getHotApi()
                        .getHotCustomerMore(params)
                        .compose(RxUtil.<List<HotCustomer>>rxSchedulerHelper())
                        .compose(RxUtil.<List<HotCustomer>>handleResult())
                        .subscribe(new Subscriber<List<HotCustomer>>() {
                            @Override
                            public void onCompleted() {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                                onHotMoreError();
                            }

                            @Override
                            public void onNext(List<HotCustomer> hotCustomerList) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                if (hotCustomerList != null) {
                                    // Reached after a successful collect or after returning from a
                                    // customer page opened by onItemClick.
                                    if (isUpdata) {
                                        mCustomerList = (ArrayList<HotCustomer>) hotCustomerList;
                                        if (hotCustomerList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                        mCustomerAdapter.setDataList(mCustomerList);
                                        isUpdata = false;
                                        return;
                                    }
                                    if (mIndex == 0) {
                                        mCustomerList = (ArrayList<HotCustomer>) hotCustomerList;

                                        if (hotCustomerList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        // Appending before the size check gives the same result as
                                        // the user branch, since adding an empty list changes
                                        // nothing.
                                        mCustomerList.addAll(hotCustomerList);
                                        if (hotCustomerList.size() == 0) {
                                            hot_detail_lv.setPullLoadEnable(false);
                                            showToast("没有更多数据了");
                                        }
                                    }
                                    mCustomerAdapter.setDataList(mCustomerList);
                                }

                                // The same empty-view rule as the user branch, applied to the
                                // customer adapter.
                                if (mCustomerAdapter.isEmpty()) {
                                    hot_detail_lv.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    hot_detail_lv.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            }
                        });
                addSubscribe(subscription3);
                break;
            case 4:       //组织

                // Organization list, same flow, using the organization endpoint, mOrganizationList
                // and mOrganizationAdapter.
                Subscription subscription2 = RetrofitHelper.getHotApi()
                        .getHotOrgnMore(params)
                        .compose(RxUtil.<List<HotOrganization>>rxSchedulerHelper())
                        .compose(RxUtil.<List<HotOrganization>>handleResult())
                        .subscribe(new Subscriber<List<HotOrganization>>() {
                            @Override
                            public void onCompleted() {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                                onHotMoreError();
                            }

                            @Override
                            public void onNext(List<HotOrganization> hotOrganizationList) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                if (hotOrganizationList != null) {
                                    // Reached after a successful follow or after returning from an
                                    // organization page opened by onItemClick.
                                    if (isUpdata) {
                                        mOrganizationList = (ArrayList<HotOrganization>) hotOrganizationList;
                                        if (hotOrganizationList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                        mOrganizationAdapter.setDataList(mOrganizationList);
                                        isUpdata = false;
                                        return;
                                    }
                                    if (mIndex == 0) {
                                        mOrganizationList = (ArrayList<HotOrganization>) hotOrganizationList;

                                        if (hotOrganizationList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        // A later page is appended; an empty one ends paging with
                                        // a toast.
                                        mOrganizationList.addAll(hotOrganizationList);
                                        if (hotOrganizationList.size() == 0) {
                                            hot_detail_lv.setPullLoadEnable(false);
                                            showToast("没有更多数据了");
                                        }
                                    }
                                    mOrganizationAdapter.setDataList(mOrganizationList);
                                }
                                if (mOrganizationAdapter.isEmpty()) {
                                    hot_detail_lv.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    hot_detail_lv.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            }
                        });
                addSubscribe(subscription2);
                break;
            case 7:       //需求

                // Demand list, same flow, using the demand endpoint, mDemandBeanList and
                // mDemandAdapter.
                Subscription subscription5 = RetrofitHelper.getHotApi()
                        .getHotDemandMore(params)
                        .compose(RxUtil.<List<HotDemand>>rxSchedulerHelper())
                        .compose(RxUtil.<List<HotDemand>>handleResult())
                        .subscribe(new Subscriber<List<HotDemand>>() {
                            @Override
                            public void onCompleted() {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                                onHotMoreError();
                            }

                            @Override
                            public void onNext(List<HotDemand> hotDemandList) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                if (hotDemandList != null) {
                                    // Demand rows have no follow or collect action, so this branch
                                    // is reached only after returning from a detail page opened by
                                    // onItemClick.
                                    if (isUpdata) {
                                        mDemandBeanList = (ArrayList<HotDemand>) hotDemandList;
                                        if (hotDemandList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                        mDemandAdapter.setDataList(mDemandBeanList);
                                        isUpdata = false;
                                        return;
                                    }
                                    if (mIndex == 0) {
                                        mDemandBeanList = (ArrayList<HotDemand>) hotDemandList;

                                        if (hotDemandList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        mDemandBeanList.addAll(hotDemandList);
                                        if (hotDemandList.size() == 0) {
                                            hot_detail_lv.setPullLoadEnable(false);
                                            showToast("没有更多数据了");
                                        }
                                    }
                                    mDemandAdapter.setDataList(mDemandBeanList);
                                }

                                // The same empty-view rule applied to the demand adapter.
                                if (mDemandAdapter.isEmpty()) {
                                    hot_detail_lv.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    hot_detail_lv.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            }
                        });
                addSubscribe(subscription5);
                break;
            case 8:       //知识

                // Knowledge list, same flow, using the knowledge endpoint, mKnowledgeList and
                // mKnowledgeAdapter.
                Subscription subscription4 = RetrofitHelper.getHotApi()
                        .getHotKnoMore(params)
                        .compose(RxUtil.<List<HotKnowledge>>rxSchedulerHelper())
                        .compose(RxUtil.<List<HotKnowledge>>handleResult())
                        .subscribe(new Subscriber<List<HotKnowledge>>() {
                            @Override
                            public void onCompleted() {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                dismissLoadingDialog();
                                onHotMoreError();
                            }

                            @Override
                            public void onNext(List<HotKnowledge> hotKnowledgeList) {
                                hot_detail_lv.stopRefresh();
                                hot_detail_lv.stopLoadMore();
                                if (hotKnowledgeList != null) {
                                    // As with demands, only a return from a knowledge detail page
                                    // sets isUpdata for this type.
                                    if (isUpdata) {
                                        mKnowledgeList = (ArrayList<HotKnowledge>) hotKnowledgeList;
                                        if (hotKnowledgeList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                        mKnowledgeAdapter.setDataList(mKnowledgeList);
                                        isUpdata = false;
                                        return;
                                    }
                                    if (mIndex == 0) {
                                        mKnowledgeList = (ArrayList<HotKnowledge>) hotKnowledgeList;

                                        if (hotKnowledgeList.size() >= mSize) {
                                            hot_detail_lv.setPullLoadEnable(true);
                                        } else {
                                            hot_detail_lv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        mKnowledgeList.addAll(hotKnowledgeList);
                                        if (hotKnowledgeList.size() == 0) {
                                            hot_detail_lv.setPullLoadEnable(false);
                                            showToast("没有更多数据了");
                                        }
                                    }
                                    mKnowledgeAdapter.setDataList(mKnowledgeList);
                                }
                                // The same empty-view rule applied to the knowledge adapter.
                                if (mKnowledgeAdapter.isEmpty()) {
                                    hot_detail_lv.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    hot_detail_lv.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            }
                        });
                addSubscribe(subscription4);
                break;
            default:
                break;
        }

    }

    //请求失败时恢复状态
    private void onHotMoreError() {
        // A failed reload only clears the flag, keeping mIndex and the rows already shown, so the
        // next resume does not retry it.
        if (isUpdata) {
            isUpdata = false;
        } else if (mIndex > 0) {
            // A failed load-more steps back: mIndex went from 2 to 3 before the request, returns
            // to 2, and the next pull asks for page 3 again; a failed page-0 request leaves mIndex
            // at 0.
            mIndex--;
        }
    }

    //关注
    private void follow(long id) {
        // The dialog is closed in onCompleted, in onError, or after onNext.
        showLoadingDialog();
        Map<String, Long> params = new HashMap<>();
        // id comes from Long.parseLong on the row's id string in the organization listener.
        params.put("orgId", id);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .followMe(params)
                .compose(RxUtil.<FollowResponse>rxSchedulerHelper())
                .compose(RxUtil.<FollowResponse>handleResult())
                .subscribe(new BaseSubscriber<FollowResponse>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseSubscriber's own error handling before the dialog
                        // is closed.
                        super.onError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(FollowResponse followResponse) {
                        // Only a successful follow shows a toast and triggers a reload; an
                        // unsuccessful one just closes the dialog.
                        if (followResponse.isSuccess()) {
                            showToast("关注成功");
                            // The flag makes the reload's onNext replace the list with all loaded
                            // pages, size mSize * (mIndex + 1), instead of paging.
                            isUpdata = true;
                            int size = mSize * (mIndex + 1);
                            getHotMoreData(index, size, mType);
                        }

                        dismissLoadingDialog();
                    }
                });
        addSubscribe(subscription);
    }


    //IBindData 加相应REQ
    IBindData iBindData = new IBindData() {
        // Receives results of the request-utility calls made from the row listeners; the tag tells
        // which call produced the object.
        @Override
        public void bindData(int tag, Object object) {
            // The dialog is closed for every tag, including ones not handled below.
            dismissLoadingDialog();
            switch (tag) {
                case 3205:
                    // Tag 3205 carries a String; only exactly "true" counts as success, and a null
                    // result reports failure.
                    if (object != null && ((String) object).equals("true")) {
                        // On success the list is reloaded over all loaded pages so the row can
                        // reflect the new request.
                        isUpdata = true;
                        int size = mSize * (mIndex + 1);
                        getHotMoreData(index, size, mType);
                        showToast("请求对方为好友，发送成功");
                    } else {
                        showToast("请求对方为好友，发送失败");
                    }
                    break;
                case 6077:
                    // Tag 6077 carries a Boolean from the collect request; a null or false result
                    // does nothing, with no toast.
                    if (object != null) {
                        Boolean isPass = (Boolean) object;
                        if (isPass) {
                            // Same reload over all loaded pages as the friend-request branch,
                            // followed by the success toast.
                            isUpdata = true;
                            int size = mSize * (mIndex + 1);
                            getHotMoreData(index, size, mType);
                            showToast("收藏成功");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before navigating so onResume reloads every loaded page when the user returns; for
        // unknown types the flag is still set, but no request follows.
        isUpdata = true;
        switch (mType) {
            case 2:       //用户
                // The click position is one ahead of the adapter index, so position 1 maps to
                // adapter item 0.
                HotUser hotUser = (HotUser) mUserAdapter.getItem(position - 1);
                if (hotUser != null) {
                    ENavigate.startRelationHomeActivity(this, String.valueOf(hotUser.getSourceId()));
                }
                break;
            case 3:       //客户
                HotCustomer hotCustomer = (HotCustomer) mCustomerAdapter.getItem(position - 1);
                if (hotCustomer != null) {
                    // Customers whose virtual value is 2 open the company home page; every other
                    // value opens client details.
                    if (hotCustomer.getVirtual() == 2) {
                        ENavigate.startCompanyHomeActivity(this, hotCustomer.getSourceId());
                    } else {
                        ENavigate.startClientDetailsActivity(this, hotCustomer.getSourceId(), 2);
                    }
                }
                break;
            case 4:       //组织
                HotOrganization hotOrganization = (HotOrganization) mOrganizationAdapter.getItem(position - 1);
                if (hotOrganization != null) {
                    // The organization's source id and source type id are passed as the customer
                    // id and creator id arguments.
                    long customerId = hotOrganization.getSourceId();
                    long createById = hotOrganization.getSourceTypeId();
                    ENavigate.startOrgMyHomePageActivity(this, customerId, createById, true, 2);
                }
                break;
            case 7:       //需求
                HotDemand hotDemand = (HotDemand) mDemandAdapter.getItem(position - 1);
                if (hotDemand != null) {
                    // Demand detail opens with the fixed first argument "1" and the source id
                    // converted to text.
                    ENavigate.startNewDemandDetailActivity(this, "1", String.valueOf(hotDemand.getSourceId()));
                }
                break;
            case 8:       //知识
                HotKnowledge knowledge = (HotKnowledge) mKnowledgeAdapter.getItem(position - 1);
                if (knowledge != null) {
                    // columnType is narrowed to int for the knowledge detail call.
                    ENavigate.startKnowledgeOfDetailActivity(this, knowledge.getSourceId(), (int) knowledge.getColumnType());
                }
                break;
            default:
                break;
        }
    }
}
