/*
 * Shows a paged list of nearby clients that is driven by the device location and a district
 * filter. onLazyLoadOnce builds the adapter and the filter popup, then starts a delayed
 * pull-to-refresh that calls onRefresh. onRefresh either starts the Baidu location client or
 * fetches data directly. A usable fix stores district, city and coordinates, then calls getData
 * for the list and getArea for the popup's district grid. The fields index, areaStr, city, lat and
 * lon are shared by getData, the popup and the paging callbacks. Row buttons come back through the
 * NearbyClientAdapter.Listener methods, and collect results come back through bindData, which
 * reloads page 0.
 */
package com.tr.ui.organization.orgfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.company.model.ApproveAndBrowserResponse;
import com.tr.ui.company.model.Area;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization.activity.BrowserClientActivity;
import com.tr.ui.organization.adapter.NearbyClientAdapter;
import com.tr.ui.organization.model.Collect;
import com.tr.ui.organization.model.NearByClient;
import com.tr.ui.organization.model.Org_de_id;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.widgets.gridTabView.GridTabView;
import com.tr.ui.widgets.gridTabView.Listener;
import com.tr.ui.widgets.gridTabView.TabItem;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Lists clients near the device location, 20 per page, with a district filter in a drop-down
 * popup. The first load starts the location client, and later refreshes reuse the last known
 * coordinates, or start it again when the last fix failed.
 */
public class NearByClientFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, NearbyClientAdapter.Listener, IBindData {

    /**
     * Not bound by ButterKnife: it lives in the popup and is looked up in initPopWindow, so it
     * stays null until initView has run.
     */
    TextView tvArea;
    /**
     * lat and lon keep their default 0 until a location fix with a non-empty district arrives.
     */
    double lat;
    double lon;
    /**
     * The district filter, written both by the location fix and by the grid selection; when it is
     * empty, getData sends no "area" parameter.
     */
    String areaStr;
    /**
     * Always sent to the server, and null until the first location callback.
     */
    String city;
    /**
     * Shows the district, the city or the failure text; onViewClicked compares its text to decide
     * whether to offer the permission dialog.
     */
    @BindView(R.id.county)
    TextView county;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private NearbyClientAdapter adapter;
    private Unbinder unbinder;
    /**
     * Root view kept across onCreateView calls so the list and its state survive view recreation.
     */
    private View view;
    private PopupWindow popupWindow;
    private GridTabView gridTabView;
    /**
     * Each of these two fields holds only the latest request of its kind; onDestroy unsubscribes
     * them.
     */
    private Subscription areaSubscription;
    private Subscription clientSubscription;
    /**
     * Zero-based page number. onMoreShow raises it and a failed request lowers it again. For
     * example, index 1, then more shown gives 2, then an error gives 1, so the next footer retries
     * page 2.
     */
    private int index;
    /**
     * Collect state of the row whose menu was last opened; bindData reads it to pick the toast
     * text.
     */
    private boolean isCollect;


    /**
     * Returns the cached view when one exists and rebinds ButterKnife to it. The cached view is
     * first detached from its old parent, because a View can belong to only one parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            // Inflated without a parent; the fragment framework attaches it to the container.
            view = inflater.inflate(R.layout.fragment_nearby_client, null);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
    }

    /**
     * Requests one page of 20 clients for the current city, coordinates and optional district.
     * Page 0 replaces the list and later pages are appended. For example, a refresh clears and
     * adds up to 20 rows, and the next footer display appends page 1.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty district, such as after the grid selection is cleared, drops the filter so the
        // search covers the whole city.
        if (!TextUtils.isEmpty(areaStr)) {
            params.put("area", areaStr);
        }
        params.put("city", city);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("index", index);
        params.put("size", 20);
        clientSubscription = RetrofitHelper.getEnterpriseApi().getNearbyClient(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<NearByClient>() {
                    @Override
                    public void onCompleted() {
                        if (recyclerView != null) {
                            recyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Rolls the page counter back, never below 0, so the next more-show asks
                        // for the same page again.
                        if (index > 0) {
                            index--;
                        }
                        if (recyclerView != null) {
                            recyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(NearByClient nearByClient) {
                        // An unsuccessful response leaves the adapter untouched; on page 0 the old
                        // rows stay on screen.
                        if (nearByClient.isSuccess()) {
                            if (index == 0) {
                                adapter.clear();
                            }
                            adapter.addAll(nearByClient.getPage().getListResults());
                        }
                    }
                });
    }

    @Override
    public void onLazyLoadOnce() {
        initView();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The view may be unbound before the 358 ms delay ends.
                if (recyclerView != null) {
                    recyclerView.setRefreshing(true, true);
                }
            }
        }, 358);
    }

    /**
     * Replaced by a new client on each getLocation call.
     */
    LocationClient mLocationClient = null;
    /**
     * Makes sure only one LocationClient runs. After the first usable fix, refreshes call getData
     * with the stored coordinates; a failed fix lets the next refresh locate again.
     */
    private boolean hasGetLoaction = false;

    /**
     * Creates, configures and starts a location client. Its callback records the district and
     * city, updates both labels on the UI thread, and either stops on failure or stores the
     * coordinates. On success it loads the list and fetches the district grid.
     */
    private void getLocation() {
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stored before the check, so a failed fix leaves areaStr empty and getData would
                // omit the area.
                areaStr = bdLocation.getDistrict();
                city = bdLocation.getCity();
                if (getActivity() != null) {
                    // The label writes and the dialog are posted to the UI thread, so they run
                    // after this callback's own checks.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(areaStr)) {
                                county.setText("定位失败");
                                tvArea.setText("定位失败");
                                showMissingPermissionDialog();
                            } else {
                                county.setText(areaStr);
                                tvArea.setText(areaStr);
                            }
                        }
                    });
                }
                // Checked again outside the runnable, because the runnable runs later on the UI
                // thread.
                if (TextUtils.isEmpty(areaStr)) {
                    // The client stops, and the next refresh locates again.
                    mLocationClient.stop();
                    hasGetLoaction = false;
                    recyclerView.setRefreshing(false);
                    return;
                }
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();
                // Runs with the index that onRefresh reset to 0, so the first page replaces the
                // list.
                getData();
                // The grid request key joins city and district with an underscore; for example,
                // city A and district B give "A_B".
                getArea(city + "_" + areaStr);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Address data must be requested, or getDistrict and getCity in the callback have nothing
        // to return.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Wires the adapter, passing this fragment as the row-button listener, and adds the load-more
     * and no-more footers. Showing the load-more footer calls onMoreShow. Item clicks open a page
     * chosen by the row's virtual value. The filter popup is built here, which gives tvArea its
     * value.
     */
    private void initView() {
        adapter = new NearbyClientAdapter(getActivity(), this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NearByClient.PageBean.ListResultsBean item = adapter.getItem(position);
                // The virtual values 1, 2 and 0 each open a different page; any other value opens
                // nothing.
                if (item.getVirtual() == 1) {//商机
                    ENavigate.startOrgMyHomePageActivity(getActivity(), item.getCustomerId(), item.getCustomerId(), true, 2);
                } else if (item.getVirtual() == 2) {//企业
                    ENavigate.startCompanyHomeActivity(getActivity(), item.getCustomerId(), item.isWetherUpvote());
                } else if (item.getVirtual() == 0) {//客户
                    long customerId = item.getCustomerId();
                    ENavigate.startClientDetailsActivity(getActivity(), customerId, 1);
                }
                // The browse report is sent for every click, whichever branch ran.
                browserClient(item.getCustomerId());
            }
        });
        initPopWindow();
    }

    /**
     * Not cancelable, so the user must choose between quit, which only closes the dialog, and the
     * settings page.
     */
    private void showMissingPermissionDialog() {
        if (getActivity() != null) {
            // The host screen has no AppCompat theme, so the dialog brings its own.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setTitle(R.string.help);
            builder.setMessage(R.string.string_help_text);

            builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startAppSettings();
                }
            });

            builder.setCancelable(false);

            builder.show();
        }
    }

    /*
    * 启动应用的设置
    * */
    private void startAppSettings() {
        if (getActivity() != null) {
            // The "package:" URI points the settings screen at this app's own details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Built only once. Confirm reloads from page 0 with the current areaStr, and Cancel keeps the
     * selection already made.
     */
    private void initPopWindow() {
        if (popupWindow == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.area_select_pop_window, null);
            tvArea = view.findViewById(R.id.tv_area);
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets to page 0 so the filtered result replaces the list instead of being
                    // appended.
                    index = 0;
                    getData();
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            gridTabView = view.findViewById(R.id.tabView);
            gridTabView.setSingleSelect(true);
            gridTabView.setListener(new Listener() {
                @Override
                public void selectedItem(ArrayList<TabItem> selectItem) {
                    // The grid is single-select, so at most the first item matters. An empty
                    // selection clears the filter and shows the city name instead.
                    if (selectItem.size() > 0) {
                        areaStr = selectItem.get(0).getName();
                        tvArea.setText(areaStr);
                        county.setText(areaStr);
                    } else {
                        areaStr = "";
                        tvArea.setText(city);
                        county.setText(city);
                    }
                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is needed for outside touches to dismiss the popup; together
            // with focusable and outside-touchable, tapping elsewhere closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the full brightness that onViewClicked dims to 0.5 when it opens
                    // the popup.
                    Util.darkenWindow(getActivity(), 1.0f);
                }
            });
        }
    }

    /**
     * Loads the districts for the "city_district" key into the grid and preselects the one named
     * like the current areaStr. Errors are ignored, so the grid stays empty and the filter button
     * then shows a retry toast.
     */
    private void getArea(String area) {
        Map<String, Object> params = new HashMap<>();
        params.put("area", area);
        areaSubscription = RetrofitHelper.getEnterpriseApi().getArea(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<Area>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Area area) {
                        if (area.isSuccess()) {
                            ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
                            for (Area.ListRegionBean item : area.getListRegion()) {
                                if (item.getCname().equals(areaStr)) {
                                    tabItems.add(new TabItem(item.getCname(), item.getId(), true));
                                } else {
                                    tabItems.add(new TabItem(item.getCname(), item.getId(), false));
                                }
                            }
                            if (gridTabView != null) {
                                gridTabView.setData(tabItems);
                            }
                        }
                    }
                });
    }

    /**
     * 上报一次点击浏览（activeType 2）
     *
     * @param cid 被点击客户的id
     */
    private void browserClient(long cid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeType", 2);
        params.put("cid", cid);
        params.put("type", 3);
        // The response is ignored; the subscription is handed to the base class through
        // addSubscribe rather than kept in a field.
        Subscription approveAndBrowser = RetrofitHelper.getEnterpriseApi().approveAndBrowse(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ApproveAndBrowserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ApproveAndBrowserResponse approveAndBrowserResponse) {

                    }
                });
        addSubscribe(approveAndBrowser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMoreShow() {
        // Called whenever the load-more footer is shown; together with the rollback in onError, a
        // failed page is asked for again.
        index++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Reset first, so both branches load page 0.
        index = 0;
        // The flag is set as soon as the client starts, before any fix arrives. Repeated pulls in
        // the meantime therefore reuse the stored coordinates instead of creating another client.
        // The callback clears the flag on failure.
        if (!hasGetLoaction) {
            getLocation();
            hasGetLoaction = true;
        } else {
            getData();
        }
    }

    @OnClick(R.id.iv_filter)
    public void onViewClicked(View v) {
        if (county.getText().equals("定位失败")) {
            showMissingPermissionDialog();
            return;
        }

        if (gridTabView.getData() == null || gridTabView.getData().size() == 0) {
            showToast("请稍后再试");
        } else {
            if (popupWindow != null) {
                PopupWindowCompat.showAsDropDown(popupWindow, v, 0, v.getHeight(), 0);
            }
            Util.darkenWindow(getActivity(), 0.5f);
        }
    }

    @Override
    public void approve(NearByClient.PageBean.ListResultsBean data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeType", 1);
        params.put("cid", data.getCustomerId());
        if (data.isWetherUpvote()) {
            params.put("feedback", false);
        } else {
            params.put("feedback", true);
        }
        params.put("type", 3);
        RetrofitHelper.getEnterpriseApi().approveAndBrowse(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ApproveAndBrowserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("操作失败");
                    }

                    @Override
                    public void onNext(ApproveAndBrowserResponse approveAndBrowserResponse) {
                        if (approveAndBrowserResponse != null && approveAndBrowserResponse.isSuccess()) {
                            data.setUpvoteCount(approveAndBrowserResponse.getCount());
                            data.setWetherUpvote(approveAndBrowserResponse.isIsUpvote());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void share(NearByClient.PageBean.ListResultsBean data) {
        JTFile jtFile = new JTFile();
        jtFile.mTaskId = data.getCustomerId() + "";
        jtFile.fileName = data.getName();
        jtFile.setmUrl(data.getPicPath());
        jtFile.setmSuffixName(data.getAddress());
        jtFile.virtual = data.getVirtual() + "";
        jtFile.mModuleType = 23;
        jtFile.mFileSize = 0;

        switch (data.getVirtual()) {
            case 0:
                jtFile.setmType(17);
                break;
            case 1:
                jtFile.setmType(16);
                break;
            case 2:
                jtFile.setmType(23);
                break;
        }
        FrameWorkUtils.showSharePopupWindow2(getActivity(), jtFile);
    }

    /**
     * 对接：以该客户的名称和图片发起对接
     */
    @Override
    public void docking(NearByClient.PageBean.ListResultsBean data) {
        Org_de_id de_id = new Org_de_id();
        de_id.id = data.getCustomerId();

        String picLogo = data.getPicPath();
        String name = data.getName();

        PeopleDetails details = new PeopleDetails();
        details.people = new Person();
        details.people.portrait = picLogo;
        details.people.id = data.getCustomerId();
        PersonName personName = new PersonName();
        personName.lastname = name;
        details.people.getPeopleNameList().add(personName);

        ENavigate.startJointResourceActivity(getActivity(), null, 3, details);
    }

    @Override
    public void comment(NearByClient.PageBean.ListResultsBean data) {
        ENavigate.startCompanyHomeActivity(getActivity(), data.getCustomerId(), data.isWetherUpvote(),true);
    }

    @Override
    public void browser(NearByClient.PageBean.ListResultsBean data) {
        Intent intent = new Intent(getActivity(), BrowserClientActivity.class);
        intent.putExtra("cid", data.getCustomerId());
        intent.putExtra("cName", data.getName());
        startActivity(intent);
    }

    @Override
    public void moreOperation(NearByClient.PageBean.ListResultsBean data) {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(getActivity()).create();
        // Snapshot read later by bindData, since the collect result arrives asynchronously.
        isCollect = data.isCollect();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.company_list_more_operation, null);
        dlg.setContentView(view);
        TextView tvCollection = view.findViewById(R.id.tv_collection);
        if (data.isCollect()) {
            tvCollection.setText("取消收藏");
        } else {
            tvCollection.setText("收藏");
        }
        TextView tvReport = view.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ENavigate.startOrgReportActivity(getContext(), data.getCustomerId());
                } catch (Exception e) {
                    showToast("企业id错误");
                }
                dlg.dismiss();
            }
        });
        tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Collect collect = new Collect();
                    // Type "2" removes the row from the collection and "1" adds it, so the request
                    // always flips the current state.
                    if (data.isCollect()) {
                        collect.type = "2";
                    } else {
                        collect.type = "1";
                    }
                    ArrayList<Long> customerIds = new ArrayList<>();
                    collect.customerIds = customerIds;
                    customerIds.add(data.getCustomerId());
                    // The result arrives later in bindData under tag 6077.
                    OrganizationReqUtil.doRequestWebAPI(getContext(), NearByClientFragment.this, collect, null, 6077);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("企业id错误");
                }
                dlg.dismiss();
            }
        });

    }

    /**
     * The binding, the two tracked requests and the location client are released only here.
     * onDestroyView keeps them, matching the cached view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (areaSubscription != null && !areaSubscription.isUnsubscribed()) {
            areaSubscription.unsubscribe();
        }
        if (clientSubscription != null && !clientSubscription.isUnsubscribed()) {
            clientSubscription.unsubscribe();
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        if (getActivity() == null) return;
        switch (tag) {
            case 6077: {
                if (object != null) {
                    Boolean success = (Boolean) object;
                    if (!isCollect) {
                        if (success) {
                            ToastUtil.showToast(getActivity(), "收藏成功");
                        } else {
                            ToastUtil.showToast(getActivity(), "收藏失败");
                        }
                    } else {
                        if (success) {
                            ToastUtil.showToast(getActivity(), "取消收藏成功");
                        } else {
                            ToastUtil.showToast(getActivity(), "取消收藏失败");
                        }
                    }
                    index = 0;
                    getData();
                }
            }
            break;
        }
    }
}
