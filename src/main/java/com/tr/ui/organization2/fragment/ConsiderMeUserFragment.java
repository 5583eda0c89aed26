/*
 * Shows a paged list of users for one organization, loaded from the organization API into a
 * RecyclerView through ConsiderMeUserAdapter, whose header controls switch the user type, the time
 * sort and a function filter. Each switch changes a field and calls refreshData, which resets to
 * the first page and reloads. The fields index, size, sort, type, function and organId are shared
 * state that getData turns into request parameters. Function options come from the function API
 * into a GridTabView inside an AlertDialog, and picking one sets the filter and reloads.
 * Pull-to-refresh and load-more arrive through the BGARefreshLayout delegate callbacks.
 */
package com.tr.ui.organization2.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.R;
import com.tr.model.home.PeopleIndustry;
import com.tr.model.home.PeopleIndustrys;
import com.tr.model.im.ChatDetail;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.organization2.adapter.ConsiderMeUserAdapter;
import com.tr.ui.organization2.bean.ConsiderMeUser;
import com.tr.ui.widgets.gridTabView.GridTabView;
import com.tr.ui.widgets.gridTabView.Listener;
import com.tr.ui.widgets.gridTabView.TabItem;
import com.utils.log.KeelLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class ConsiderMeUserFragment extends LazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument key that newInstance writes the organization id under and onCreateView reads it
     * back from.
     */
    public static final String ORG_ID = "ORG_ID";

    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private ConsiderMeUserAdapter adapter;
    //机构id
    private long organId;
    /**
     * Zero-based page number: refreshData sets it to 0, load-more adds 1, and a failed load-more
     * steps it back.
     */
    private int index = 0;
    private int size = 20;
    //新增用户:1  全部用户:0
    private int type;
    //时间排序
    private int sort;
    //选择的功能方向
    private String function;

    public void ConsiderMeUserFragment() {
    }

    /**
     * The id travels in the arguments Bundle, so the framework hands it back if it recreates the
     * fragment.
     */
    public static ConsiderMeUserFragment newInstance(long orgId) {
        ConsiderMeUserFragment fragment = new ConsiderMeUserFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ORG_ID, orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    //功能方向的grid控件
    private GridTabView gridTabView;

    private AlertDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When the view is requested again, the same RecyclerView is returned after detaching it
        // from its old parent, because a view with a parent cannot be added to another one;
        // organId is only read the first time.
        if (recyclerView != null) {

            ViewGroup parent = (ViewGroup) recyclerView.getParent();

            if (parent != null) {

                parent.removeView(recyclerView);
            }
            return recyclerView;
        } else {

            if (getArguments() != null) {
                organId = getArguments().getLong(ORG_ID);
            }
            // The layout's root must be a RecyclerView for this cast, and it is inflated without a
            // parent so nothing attaches it yet.
            recyclerView = (RecyclerView) inflater.inflate(R.layout.organization_sub_fragment_view, null);

            return recyclerView;
        }
    }

    @Override
    protected void onLazyLoadOnce() {

        // Order matters: init creates the adapter that refreshData fills, and initPopWindow
        // creates the gridTabView that getFunctions fills.
        init();
        initPopWindow();
        refreshData();
        getFunctions();
    }


    private void getFunctions() {

        Map<String, Object> params = new HashMap<>();
        params.put("pid", 0);
        params.put("index", 0);
        params.put("size", 0);
        Subscription subscription = RetrofitHelper.getFunctionApi().getFunctions(params)
                .compose(RxUtil.<PeopleIndustrys>rxSchedulerHelper())
                .compose(RxUtil.<PeopleIndustrys>handleResult())
                .subscribe(new Subscriber<PeopleIndustrys>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, so the grid stays empty and functionClick keeps showing
                    // its retry toast.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PeopleIndustrys peopleIndustrys) {

                        if (peopleIndustrys != null) {

                            ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
                            // The leading "全部" tab (id -1, preselected) is matched by name in the
                            // selection listener to mean no function filter.
                            tabItems.add(new TabItem("全部", -1, true));

                            for (PeopleIndustry peopleIndustry : peopleIndustrys.getIndustryDirections()) {
                                TabItem tabItem = new TabItem(peopleIndustry.getName(), peopleIndustry.getId(), false);
                                tabItems.add(tabItem);
                            }

                            gridTabView.setData(tabItems);
                        }
                    }
                });

        addSubscribe(subscription);
    }

    private void init() {

        adapter = new ConsiderMeUserAdapter(getActivity());
        // Initial labels agree with the defaults: sort 0 is shown as ascending, and no function
        // filter is set.
        adapter.setTimeSort("时间正序排序");
        adapter.setFunctionType("全部");
        adapter.setClickListener(new ConsiderMeUserAdapter.ClickListener() {
            @Override
            public void itemClick(ConsiderMeUser.ConsiderMeUserBean considerMeUserBean) {

                KeelLog.e("跳转到关注用户主页");
                ENavigate.startRelationHomeActivityForOrganization(getActivity(), considerMeUserBean.getUserId() + "", true, 1, true);
            }

            @Override
            public void allUserClick() {

                //全部用户
                type = 0;
                refreshData();
            }

            @Override
            public void newUserClick() {

                //新增用户
                type = 1;
                refreshData();
            }

            @Override
            public void functionClick() {

                // Empty grid data means the function list has not arrived or its request failed,
                // so the dialog would have nothing to offer.
                if (gridTabView.getData().size() == 0) {

                    showToast("请稍后再试");
                    return;
                }

                //功能方向
                dialog.show();
            }

            @Override
            public void timeSortClick() {

                //切换时间排序
                sort = sort == 0 ? 1 : 0;
                if (sort == 1) {
                    adapter.setTimeSort("时间倒序排序");
                } else {
                    adapter.setTimeSort("时间正序排序");
                }
                refreshData();
            }

            @Override
            public void sendMessage(ConsiderMeUser.ConsiderMeUserBean considerMeUserBean) {

                ChatDetail item = new ChatDetail();
                item.setThatID(considerMeUserBean.getUserId() + "");
                item.setThatImage(considerMeUserBean.getPicPath());
                item.setThatName(considerMeUserBean.getUserName());
                ENavigate.startIMActivity(getActivity(), item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initPopWindow() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.function_selecte_popup_window, null);

        gridTabView = (GridTabView) view.findViewById(R.id.tabView);
        gridTabView.setSmaller(true);

        builder.setView(view);
        dialog = builder.create();
        //单选
        gridTabView.setSingleSelect(true);
        gridTabView.setListener(new Listener() {
            @Override
            public void selectedItem(ArrayList<TabItem> tabItems) {

                // An empty selection is treated like picking "全部": the filter becomes an empty
                // string and the adapter shows "全部".
                if (tabItems.size() == 0) {

                    adapter.setFunctionType("全部");
                    function = "";
                } else {

                    // The adapter label shows the tapped name, but the request parameter is
                    // emptied for "全部" so the server gets no filter.
                    function = tabItems.get(0).getName().equals("全部") ? "" : tabItems.get(0).getName();
                    adapter.setFunctionType(tabItems.get(0).getName());
                }

                refreshData();
                dialog.dismiss();
            }
        });
    }

    private void getData() {

        // The page number is captured so onError can tell whether index has moved on since this
        // request started.
        final int requestIndex = index;
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("size", size);
        params.put("sort", sort);
        params.put("type", type);
        params.put("function", function);
        params.put("organId", organId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getConsiderMeUser(params)
                .compose(RxUtil.<ConsiderMeUser>rxSchedulerHelper())
                .compose(RxUtil.<ConsiderMeUser>handleResult())
                .subscribe(new BaseSubscriber<ConsiderMeUser>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        endRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Steps back only a failed load-more that is still the latest: if page 2
                        // fails while index is still 2, index returns to 1 and the next load-more
                        // asks for 2 again; if a refresh has already reset index to 0, nothing
                        // changes.
                        if (requestIndex > 0 && index == requestIndex) {
                            index = requestIndex - 1;
                        }
                        endRefresh();
                    }

                    @Override
                    public void onNext(ConsiderMeUser considerMeUser) {

                        if (considerMeUser.isSuccess()) {
                            // This checks the current index, not requestIndex; on page 0 the old
                            // rows are cleared first so a refresh replaces the list instead of
                            // appending.
                            if (index == 0) {

                                adapter.clearData();
                            }
                            adapter.addData(considerMeUser.getList());
                            adapter.setTotal(considerMeUser.getAllCount());
                            adapter.setNewlyIncreased(considerMeUser.getNewCount());
                        } else {
                            // A response without success leaves the list as it was and does not
                            // step index back.
                            showToast("获取数据失败");
                        }
                    }
                });

        addSubscribe(subscription);
    }

    private void refreshData() {

        index = 0;
        // Size is put back to the same 20 the field starts with.
        size = 20;
        getData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

        // The layout is only known from its first callback, and until then endRefresh does
        // nothing.
        if (refreshLayout == null) {

            refreshLayout = bgaRefreshLayout;
        }

        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        if (refreshLayout == null) {

            refreshLayout = bgaRefreshLayout;
        }

        // The next page is requested at the new index; onError undoes this step if that request
        // fails.
        index++;
        getData();

        // Returning true tells the layout that loading has started, so it stays in its load-more
        // state until endRefresh.
        return true;
    }

    private void endRefresh() {

        // Both states are ended because the same getData serves refresh and load-more, and this
        // code does not record which one started it.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }
}
