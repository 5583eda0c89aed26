/*
 * Shows a paged feed of selection and headline items, loaded 20 at a time from the enterprise API,
 * with a popup grid for choosing which industries the user follows. On lazy load, initPopupWindow
 * builds both popups and init wires up the list, and then a delayed pull-to-refresh starts page 0.
 * Paging state lives in index: onRefresh resets it, onMoreShow advances it, and getData's error
 * path rolls it back. Opened items are recorded in a local history table, which sortData reads on
 * every load to mark items read. Confirming new industries posts them to the server and, on
 * success in bindData, reloads from page 0.
 */
package com.tr.ui.company.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tongmeng.alliance.util.SharedPreferencesUtils;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.model.SimpleResult;
import com.tr.model.home.MCustomzation;
import com.tr.model.home.MIndustry;
import com.tr.model.home.MIndustrys;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.company.adapter.GinTongSelectionAdapter;
import com.tr.ui.company.model.GinTongSelectionBrowserHistory;
import com.tr.ui.company.model.SelectionAndHeadline;
import com.tr.ui.home.model.HeadLineAndSelection;
import com.tr.ui.widgets.CompatPopupWindow;
import com.tr.ui.widgets.gridTabView.GridTabView;
import com.tr.ui.widgets.gridTabView.TabItem;
import com.utils.common.Util;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Acts as its own refresh, load-more, radio-button and request-result listener, so each callback
 * below is wired to this instance in init, initPopupWindow or the industry confirm handler.
 */
public class GinTongSelectionAndHeadlineFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, CompoundButton.OnCheckedChangeListener, IBindData {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.rb_default)
    public RadioButton rbDefault;
    @BindView(R.id.rb_industry)
    public RadioButton rbIndustry;
    /**
     * The radio button whose popup is currently open; it is set only when the industry button is
     * checked, so it stays null until then.
     */
    private RadioButton checkRB;
    /**
     * Holds the most recent page returned by the server, not the whole list shown in the adapter;
     * the sort options re-add this page.
     */
    private List<HeadLineAndSelection> originalData;
    GinTongSelectionAdapter adapter;
    private View view;
    private Unbinder unbinder;
    /**
     * Sent as typeId in every feed request; init replaces it from the fragment arguments,
     * defaulting to 1.
     */
    int type = 1;
    /**
     * Zero-based page number sent with each feed request; onRefresh sets it to 0, onMoreShow adds
     * one, and a failed later page subtracts one again.
     */
    private int index;
    private Subscription selectionSubscription;
    private Subscription InsutrySubscription;
    private CompatPopupWindow sortPopupWindow;
    private CompatPopupWindow industryPopupWindow;
    private GridTabView gridTabView;
    private App mMainApp;
    private MIndustrys mIndustrys;
    private List<MIndustry> mIndustryList;

    /**
     * 0:时间降序  1：未读优先
     */
    private int sortType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in a field and reused when the fragment's view is recreated; a view
        // can have only one parent, so it is detached from the old container before being
        // returned, otherwise adding it again throws.
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_gintong_selection, null);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * initPopupWindow must run before init and before any check change, because the empty-view
     * click handler and onCheckedChanged use industryPopupWindow and gridTabView.
     */
    @Override
    public void onLazyLoadOnce() {
        mMainApp = App.getApp();
        mIndustrys = new MIndustrys();
        mIndustrys.setListIndustry(mMainApp.getAppData().getUser().getListIndustry());
        initPopupWindow();
        init();
        // 稍作延迟后触发下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    // Passing true as the second argument also calls the refresh listener, so
                    // onRefresh runs and loads page 0; the null check covers views unbound before
                    // the delay ends.
                    recyclerView.setRefreshing(true, true);
                }
            }
        }, 358);
    }

    private void init() {

        // Starts empty so the sort handlers have a list even before the first response arrives.
        originalData = new ArrayList<>();
        mMainApp = App.getApp();
        mIndustrys = new MIndustrys();
        mIndustrys.setListIndustry(mMainApp.getAppData().getUser().getListIndustry());
        // Snapshot of the user's saved industries; the industry response marks matching tabs as
        // selected, and confirm replaces this list.
        mIndustryList = mIndustrys.getListIndustry();
        rbDefault.setSingleLine(true);
        rbIndustry.setSingleLine(true);
        rbDefault.setOnCheckedChangeListener(this);
        rbIndustry.setOnCheckedChangeListener(this);
        // Requires an arguments bundle; getInt falls back to 1 when no type key is present.
        type = getArguments().getInt("type", 1);
        adapter = new GinTongSelectionAdapter(getActivity());
        // Showing the load-more footer calls onMoreShow, which requests the next page.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // The empty view offers a shortcut that opens the industry popup under the industry
        // button.
        recyclerView.getEmptyView().findViewById(R.id.tv_no_industry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbIndustry.setSelected(true);
                PopupWindowCompat.showAsDropDown(industryPopupWindow, rbIndustry, 0, 0, 0);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HeadLineAndSelection data = adapter.getItem(position);
                // Source type 7 opens a demand detail, 2 a relation home, 3 a client detail and 8
                // a knowledge detail; other types open nothing but are still marked read below.
                switch (data.getSourceTypeId()) {
                    case 7:
                        ENavigate.startNewDemandDetailActivity(getActivity(), "1",
                                data.getSourceId() + "");
                        break;
                    case 2:
                        ENavigate.startRelationHomeActivity(getActivity(), data.getSourceId() + "", false, 2);
                        break;
                    case 3:
                        ENavigate.startClientDetailsActivity(getActivity(), data.getSourceId());
                        break;
                    case 8:
                        ENavigate.startKnowledgeOfDetailActivity(getActivity(), data.getSourceId(), data.getColumnType());
                        break;
                }
                // An item is recorded only on its first open; the history row keyed by sourceId
                // lets sortData mark the item read again after a reload.
                if (!data.isRead()) {
                    data.setRead(true);
                    adapter.update(data, position);
                    // 插入到浏览历史表中
                    GinTongSelectionBrowserHistory history = new GinTongSelectionBrowserHistory();
                    history.setId(data.getSourceId());
                    GinTongDbManager.insertHistory(history);
                }
            }
        });

    }

    /**
     * Sends two independent requests: the feed page for the current type and index, and the
     * industry list used by the selection grid. The feed request is skipped when the fragment has
     * no activity, but the industry request is sent either way.
     */
    public void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", type);
        params.put("index", index);
        params.put("size", 20);
        if (getActivity() != null) {
            // Captures the page this request is for, so the callbacks can tell whether a newer
            // refresh or load-more has moved index since.
            final int requestIndex = index;
            selectionSubscription = RetrofitHelper.getEnterpriseApi().getGinTongSelection(params)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult())
                    .subscribe(new BaseSubscriber<SelectionAndHeadline>(getActivity()) {

                        @Override
                        public void onCompleted() {
                            if (recyclerView != null) {
                                recyclerView.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (recyclerView != null) {
                                recyclerView.setRefreshing(false);
                            }
                            // Only a failed later page that is still current rolls back: if
                            // loading page 3 fails while index is 3, index returns to 2, so a
                            // later load-more asks for page 3 again. A failed page 0 leaves index
                            // at 0.
                            if (requestIndex > 0 && requestIndex == index) {
                                index--;
                                adapter.pauseMore();
                            }
                        }

                        @Override
                        public void onNext(SelectionAndHeadline selectionAndHeadline) {
                            // Drops stale responses, for example a page 2 result that arrives
                            // after a refresh has reset index to 0.
                            if (requestIndex != index) {
                                return;
                            }
                            // An empty response clears the list on page 0 and otherwise marks the
                            // end of the feed.
                            if (selectionAndHeadline == null || selectionAndHeadline.getHeadLineAndSelection() == null) {
                                if (index == 0) {
                                    adapter.clear();
                                } else {
                                    adapter.stopMore();
                                }
                            } else {
                                if (getActivity() != null) {
                                    // Stores the server's total count in shared preferences under
                                    // lastTotalHeadlineCount.
                                    SharedPreferencesUtils.setParam(getActivity(), "lastTotalHeadlineCount", selectionAndHeadline.getTotalNum());
                                }
                                originalData = selectionAndHeadline.getHeadLineAndSelection();
                                sortData(originalData);
                            }
                        }
                    });

        }
        // This result only fills the grid, and errors are ignored, which leaves the grid empty and
        // makes the industry button refuse to open.
        final HashMap<String, Object> paramsIndustry = new HashMap<>();
        paramsIndustry.put("type", "ph");

        InsutrySubscription = RetrofitHelper.getEnterpriseApi().getIndustry(paramsIndustry)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<List<MIndustry>>(getActivity()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MIndustry> mIndustries) {

                        List<TabItem> tabItems = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        // Collects the ids of server industries the user already follows and
                        // builds one unselected tab per server industry; Integer.parseInt requires
                        // each id to be numeric.
                        for (MIndustry mIndustry : mIndustries) {
                            for (MIndustry industry : mIndustryList) {
                                if (mIndustry.getId().equals(industry.getId())) {
                                    strings.add(mIndustry.getId());
                                }
                            }
                            tabItems.add(new TabItem(mIndustry.getName(), Integer.parseInt(mIndustry.getId()), false));
                        }
                        // The second pass selects tabs whose numeric id, as text, matches a
                        // followed id; for example, a followed id 12 selects the tab built from
                        // server id 12.
                        for (TabItem tabItem : tabItems) {
                            for (String id : strings) {
                                if (id.equals(tabItem.getId()+"")){
                                    tabItem.setSelected(true);
                                }
                            }
                        }
                        // gridTabView is created in initPopupWindow, so this check matters only if
                        // a response arrives before that.
                        if (gridTabView != null) {
                            gridTabView.setData(tabItems);
                        }
                    }
                });
    }

    /**
     * Builds the sort popup and the industry popup; both are full-width, focusable and
     * outside-touchable, and on older Android versions a background drawable is needed for outside
     * touches to dismiss a PopupWindow.
     */
    private void initPopupWindow() {
        View sortView = LayoutInflater.from(getActivity()).inflate(R.layout
                .sort_popup_window, null);
        sortPopupWindow = new CompatPopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable());
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.darkenWindow(getActivity(), 1f);
            }
        });
        sortView.findViewById(R.id.tv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort option records sortType and re-adds originalData through sortData.
                rbDefault.setText("时间降序");
                sortType = 0;
                sortData(originalData);
                sortPopupWindow.dismiss();
            }
        });
        sortView.findViewById(R.id.tv_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbDefault.setText("未读优先");
                sortType = 1;
                sortData(originalData);
                sortPopupWindow.dismiss();
            }
        });
        // A PopupWindow keeps one dismiss listener, so this one, which also clears checkRB,
        // replaces the listener set above.
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.darkenWindow(getActivity(), 1f);
                checkRB.setChecked(false);
                checkRB.setSelected(false);
            }
        });

        // 初始化领域选择popupWindow
        View industryView = LayoutInflater.from(getActivity()).inflate(R.layout
                .industry_selecte_popup_window, null);
        industryView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves mIndustryList untouched; only confirm rebuilds it.
                gridTabView.resetState();
                industryPopupWindow.dismiss();
            }
        });
        industryView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the followed list from the grid's current selection, converting each
                // tab's int id back to a string id.
                mIndustryList = new ArrayList<>();
                for (TabItem tabItem : gridTabView.getSelected()) {
                    MIndustry mIndustry = new MIndustry();
                    mIndustry.setName(tabItem.getName());
                    mIndustry.setId(tabItem.getId()+"");
                    mIndustryList.add(mIndustry);
                }
                MCustomzation mCustomzation = new MCustomzation();
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (MIndustry mIndustry : mIndustryList) {
                    ids.add(mIndustry.getId());
                    names.add(mIndustry.getName());
                }
                mCustomzation.setListCareIndustryIds(ids);
                mCustomzation.setListCareIndustryNames(names);
                // The result comes back through bindData with tag 3412, where the app-wide copy of
                // the industries is updated.
                CommonReqUtil.doSetCustomMade(getActivity(),GinTongSelectionAndHeadlineFragment.this, mCustomzation, null);
                industryPopupWindow.dismiss();
            }
        });
        gridTabView = (GridTabView) industryView.findViewById(R.id.tabView);
        // Several industries can be selected at once.
        gridTabView.setSingleSelect(false);

        industryPopupWindow = new CompatPopupWindow(industryView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams
                        .WRAP_CONTENT);
        industryPopupWindow.setBackgroundDrawable(new ColorDrawable());
        industryPopupWindow.setFocusable(true);
        industryPopupWindow.setOutsideTouchable(true);
        // Closing the industry popup unchecks both the tracked button and the industry button, so
        // checking it again fires onCheckedChanged and reopens the popup.
        industryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (checkRB != null) {
                    checkRB.setChecked(false);
                    checkRB.setSelected(false);
                }
                rbIndustry.setChecked(false);
                rbIndustry.setSelected(false);
                Util.darkenWindow(getActivity(), 1f);
            }
        });
    }

    /**
     * Marks every item whose sourceId is in the browse history as read by comparing each history
     * row with each item. It then replaces the adapter contents for page 0 and appends for later
     * pages, so page 0 after a refresh starts a fresh list while page 1 extends it.
     */
    private void sortData(List<HeadLineAndSelection> data){
        List<GinTongSelectionBrowserHistory> histories = GinTongDbManager.getHistory();
        if (histories != null && histories.size() > 0) {
            for (GinTongSelectionBrowserHistory history : histories) {
                for (HeadLineAndSelection selection : data) {
                    if (selection.getSourceId() == history.getId()) {
                        selection.setRead(true);
                    }
                }
            }
        }
        if (index == 0) {
            adapter.clear();
        }
        if (sortType == 1) {
            // 未读优先
            adapter.addAll(data);
        } else {
            // 时间降序
            adapter.addAll(data);
        }
    }

    @Override
    public void onRefresh() {
        // Starting again from page 0 makes sortData clear the adapter when the response arrives.
        index = 0;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Advances before requesting; getData's error handler moves index back if this page fails.
        index++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked events are handled, because the dismiss listeners uncheck the buttons
        // themselves.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_default:
                    // The default button shows a toast and unchecks itself at once, so it never
                    // stays selected.
                    showToast("敬请期待");
                    buttonView.setChecked(false);
                    break;
                case R.id.rb_industry:
                    checkRB = (RadioButton) buttonView;
                    checkRB.setSelected(true);
                    // An empty grid means the industry request has not produced tabs yet, so the
                    // button is reset instead of opening an empty popup.
                    if (gridTabView.getData().size() == 0) {
                        showToast("请稍后再试");
                        checkRB.setChecked(false);
                        checkRB.setSelected(false);
                    } else {
                        PopupWindowCompat.showAsDropDown(industryPopupWindow, buttonView, 0, 0, 0);
                        // Dims the window to half brightness; the popup's dismiss listener
                        // restores it to 1.
                        Util.darkenWindow(getActivity(), 0.5f);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Tag 3412 is the reply to the custom-made request sent by the industry confirm button.
        if (tag == 3412 && object != null) {
            SimpleResult simpleResult = (SimpleResult) object;
            if (simpleResult.isSucceed()) {
                Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                // On success the feed reloads from page 0, and the new list is stored in the app
                // data and on the user, so a later onLazyLoadOnce reads the updated industries.
                index = 0;
                getData();
                mIndustrys.setListIndustry(mIndustryList);
                mMainApp.getAppData().setmIndustrys(mIndustrys);
                mMainApp.getAppData().getUser().setListIndustry(mIndustryList);
            } else {
                Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Views are unbound and both requests unsubscribed so that no callback touches a destroyed
        // fragment.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (selectionSubscription != null && !selectionSubscription.isUnsubscribed()) {
            selectionSubscription.unsubscribe();
        }
        if (InsutrySubscription != null && !InsutrySubscription.isUnsubscribed()) {
            InsutrySubscription.unsubscribe();
        }
    }
}
