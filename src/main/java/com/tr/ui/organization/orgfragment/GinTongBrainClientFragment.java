/*
 * Shows a paged list of organization and customer entries, loaded through
 * OrganizationReqUtil.doOrganizationPage, with drop-down filters for area and industry. Replies
 * from the request utility come back through bindData: tag 6007 carries a list page and tag 6092
 * carries industry codes. onLazyLoadOnce wires the list and sends the first request. Opening a
 * filter runs showPopWindow, which fills up to three cascading ListViews. onItemClick then walks
 * those levels through showData. When a level is final, selectData stores the choice in areaId or
 * a button label, and chooseData asks again for page 0. typeTitle, typeItem, the item lists,
 * metadata01-03 and curMetadata are shared state across these steps.
 */
package com.tr.ui.organization.orgfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.App;
import com.tr.AppData;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.demand.Metadata;
import com.tr.model.obj.JTFile;
import com.tr.model.obj.MoneyType;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.company.model.ApproveAndBrowserResponse;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.organization.db.OrgDBManager;
import com.tr.ui.organization.firstpage.FindProjectAdapterOrg;
import com.tr.ui.organization.model.Org_de_id;
import com.tr.ui.organization.model.firstpage.Item;
import com.tr.ui.organization.model.firstpage.Page;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.utils.display.DisplayUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 客户列表页面
 */
public class GinTongBrainClientFragment extends LazyFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IBindData, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Screen size is read once in onLazyLoadOnce. screenWidth is used as the starting X offset
     * when the second and third filter columns slide in.
     */
    int screenWidth;
    int screenHeight;

    /**
     * The row click handler reads adapter.lists at position - 1, so list positions run one row
     * ahead of the data indexes.
     */
    @BindView(R.id.comments_listview)
    public MyXListView infoLv;
    private MyAdapter adapter;

    /**
     * 类型选择
     */
    private enum TypeTitle {
        area,

        type,

        industry,

        price
    }


    /**
     * Which popup column the current pick came from. showData branches on it to decide whether to
     * fill the second or the third column, and it is also passed to each column adapter.
     */
    public enum TypeItem {
        item1, item2, item3
    }

    /**
     * Created in onLazyLoadOnce. It supplies the area tree and investment-type lists that fill the
     * filter columns.
     */
    private OrgDBManager manager;
    @BindView(R.id.vocationRb)
    public RadioButton vocationRb;

    @BindView(R.id.areaRb)
    public RadioButton areaRb;

    @BindView(R.id.ll_title)
    public View ll_title;


    /**
     * The last page received under tag 6007. onLoadMore compares index with total / size to decide
     * whether to warn that there is no more data.
     */
    private Page page;
    /**
     * Passed unchanged to every page request. Nothing in this class changes it from 0.
     */
    private int type = 0;// 类型
    /**
     * Industry filter text, taken from vocationRb by getIndustry. It stays empty while the button
     * still shows its default label.
     */
    private String industry = "";
    /**
     * Area filter sent with every page request. selectData builds it from the chosen names joined
     * with "_", and it becomes null when "全部" is picked at the top level.
     */
    private String areaId = "";

    public View customLl;
    /**
     * metadata01 to metadata03 hold the entry picked in each column. selectData reads metadata01
     * and metadata02 to build multi-level area paths, so these must be set before a deeper level
     * is chosen.
     */
    private Metadata metadata01;
    private Metadata metadata02;
    private Metadata metadata03;
    /**
     * Which filter popup is open. It is set by showPopWindow and read by selectData, showData and
     * the 6092 branch of bindData.
     */
    private TypeTitle typeTitle;
    private TypeItem typeItem;
    private FindProjectAdapterOrg findProjectAdapter;
    private AppData appData;
    /**
     * The three lists back the three columns. showPopWindow replaces them with fresh empty lists
     * each time a popup opens.
     */
    private List<Metadata> itemList;
    private List<Metadata> itemList2;
    private List<Metadata> itemList3;
    private FindProjectAdapterOrg findProjectAdapter2;
    private FindProjectAdapterOrg findProjectAdapter3;
    public ListView itemLv1;
    public ListView itemLv2;
    public ListView itemLv3;
    private List<String> listMoneyRange;

    /**
     * Built on the first showPopWindow call and reused after that. Its column ListViews and panels
     * are cached in the public fields around it.
     */
    public PopupWindow popW;
    private View view;
    private Unbinder unbinder;
    /**
     * Next page number for load-more. Refresh and a new filter both set it to 1 while requesting
     * page 0 directly, so the first load-more then asks for page 1.
     */
    private int index = 1;
    public View selectContentLL;
    private ProgressDialog dialog;
    /**
     * Entry whose child list has been requested and not yet received. Null means no child request
     * is pending, and the 6092 branch of bindData uses this to route the reply.
     */
    private Metadata curMetadata;

    /**
     * The filter button that opened the current popup. The dismiss listener unchecks it so the
     * same button can open the popup again.
     */
    public RadioButton checkRB;// 选中的


    /**
     * 标签类型
     */
    private int label = 1;

    /**
     * The inflated view is kept in a field and returned again on later calls. A reused view is
     * rebound and detached from its old parent first, because a View can only have one parent.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);

            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_find_customer, null);
            unbinder = ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs once when the fragment first becomes visible. The manager, adapter and listeners are
     * set up before startGetData(0) sends the first page request. If AppData has no industry list
     * yet, codes are requested with a null id. Since curMetadata is still null, that reply is
     * stored as the top-level industry list.
     */
    @Override
    public void onLazyLoadOnce() {
        // 获取屏幕的宽高
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        manager = new OrgDBManager(getActivity());
        vocationRb.setSingleLine(true);
        areaRb.setSingleLine(true);

        areaRb.setOnCheckedChangeListener(this);
        vocationRb.setOnCheckedChangeListener(this);
        adapter = new MyAdapter(getContext());

        infoLv.setAdapter(adapter);
        initDate();
        startGetData(0);

        if (App.getApp().getAppData().orgInstruryList == null || App.getApp().getAppData().orgInstruryList.size() == 0) {

            OrganizationReqUtil.getCode(getActivity(), this, null, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Refreshing here is driven by the MyXListView listener set in initDate. These
     * BGARefreshLayout callbacks do nothing, and load-more reports false.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Releases the ButterKnife binding. onCreateView makes a new binding whenever the kept view is
     * reused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Only page 0 shows the blocking dialog. Load-more pages rely on the list footer instead.
     * bindData dismisses the dialog when any reply arrives.
     */
    public void startGetData(int index) {
        if (index == 0) {
            showLoadingDialog("  ");
        }
        searchEnterprise(index);
    }


    /**
     * 分享
     *
     * @param item
     */
    public void share(Item item) {
        // Copies the item's id, name, logo, address and virtual flag into a JTFile for the share
        // popup. The file type follows the virtual value: 0 gives 17, 1 gives 16 and 2 gives 23.
        // Any other value leaves the type unset.
        JTFile jtFile = new JTFile();

        jtFile.mTaskId = item.getCustomerId() + "";
        jtFile.fileName = item.getName();
        jtFile.setmUrl(item.getPicLogo());
        jtFile.setmSuffixName(item.getAddress());
        jtFile.virtual = item.getVirtual() + "";

        jtFile.mModuleType = 23;
        jtFile.mFileSize = 0L;

        switch (item.getVirtual()) {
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
     * Sets up row navigation and the pull-to-refresh and load-more callbacks. It is called from
     * onLazyLoadOnce after the adapter exists.
     */
    public void initDate() {
        /**
         * 跳转到详情页
         */
        infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The virtual value picks the target screen: 1 opens the organization home page, 2
                // opens the company home page with the item's upvote state, and 0 opens client
                // details with the current label.
                Item item = adapter.lists.get(position - 1);
                if (item.getVirtual() == 1) {
                    ENavigate.startOrgMyHomePageActivity(getActivity(), item.getCustomerId(), item.getCustomerId(), true, 2);
                } else if (item.getVirtual() == 2) {
                    ENavigate.startCompanyHomeActivity(getActivity(), item.getCustomerId(), item.isWetherUpvote());
                } else if (item.getVirtual() == 0) {
                    long cid = item.getCustomerId();
                    ENavigate.startClientDetailsActivity(getActivity(), cid, label);


                }

            }
        });
        infoLv.showFooterView(false);
        infoLv.setPullLoadEnable(true);
        infoLv.setPullRefreshEnable(true);
        infoLv.setXListViewListener(new MyXListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh resets paging and reloads page 0 with the current filters, without
                // showing the loading dialog.
                index = 1;
                searchEnterprise(0);
            }

            @Override
            public void onLoadMore() {
                if (page != null) {
                    // Integer division sets the limit. For example, total 45 and size 20 give 45 /
                    // 20 = 2, so the toast appears once index reaches 3. The request is still sent
                    // afterwards and index still advances.
                    if (index > page.total / page.size && getActivity() != null) {
                        Toast.makeText(getActivity(), "没有更多数据显示", Toast.LENGTH_SHORT).show();
                    }
                    startGetData(index);
                    index++;
                }
            }
        });
        infoLv.setAdapter(adapter);
    }

    /**
     * Requests one page of 20 entries using the current areaId, type and industry. Nothing is sent
     * while the fragment has no activity.
     */
    public void searchEnterprise(int index) {
        if (getActivity() != null) {
            OrganizationReqUtil.doOrganizationPage(getActivity(), this, areaId, type, industry, index + "", "20", null);
        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Receives clicks from the three popup columns, which showPopWindow registers here. Position 0
     * in each column is the "全部" entry, which selects the parent level instead of drilling down.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            /* 搜索栏*/
            case R.id.titleIv:

                ENavigate.startSearchActivity(getActivity(), 2);
                break;

            /* 一级目录 */
            case R.id.lv_item1:
                typeItem = TypeItem.item1;

                // itemList here is the first-column list that showPopWindow built, so position
                // indexes it directly.
                metadata01 = itemList.get(position);

                // itemList2 starts as a new empty list because the price branch fills it in place.
                // showData may replace it with another list.
                itemList2 = new ArrayList<Metadata>();
                // "全部" in the first column clears the filter. For area, selectData(null, 0) sets
                // areaId to null and restores the "区域" label.
                if (position == 0) {
                    selectData(null, 0);
                    popW.dismiss();
                    chooseData();
                } else {
                    // Company types have no sub-levels, so a first-column pick is final.
                    if (TypeTitle.type == typeTitle) {
                        selectData(metadata01, position);
                        popW.dismiss();
                        chooseData();
                    } else {
                        findProjectAdapter.setSelectItem(position);
                        // The price filter builds its second column from AppData's money ranges,
                        // plus a final "自定义" entry.
                        if (TypeTitle.price == typeTitle) {
                            listMoneyRange = appData.getListMoneyRange();
                            for (String moneyType : listMoneyRange) {
                                Metadata metadata = new Metadata();
                                metadata.id = moneyType;
                                metadata.name = moneyType;
                                itemList2.add(metadata);
                            }
                            Metadata metadata = new Metadata();
                            metadata.id = "自定义";
                            metadata.name = "自定义";

                            itemList2.add(metadata);
                            findProjectAdapter2 = new FindProjectAdapterOrg(
                                    TypeItem.item2, itemList2, getActivity());
                        } else {
                            findProjectAdapter2 = showData(itemList.get(position));
                            if (findProjectAdapter2 == null && curMetadata == metadata01) {
                                // A null adapter with curMetadata set to this entry means its
                                // children are being fetched. The popup stays open, and
                                // bindData case 6092 fills the second column later.
                                break;
                            }
                        }
                        // An empty second list means the picked entry has no children. It is then
                        // applied as a level-1 selection and the popup closes.
                        if (itemList2 != null && itemList2.size() > 0) {
                            itemLv2.setVisibility(View.VISIBLE);
                            itemLv3.setVisibility(View.GONE);
                            itemLv2.setAdapter(findProjectAdapter2);
                            createAnimation(itemLv2, screenWidth / 2, 0, 0, 0, 200);
                        } else {
                            itemLv2.setVisibility(View.GONE);
                            selectData(metadata01, 1);
                            popW.dismiss();
                            chooseData();
                        }
                    }
                }
                break;

            /* 二级目录 */
            case R.id.lv_item2:
                typeItem = TypeItem.item2;

                // "全部" in the second column applies the first-column entry at level 1.
                if (position == 0) {
                    selectData(metadata01, 1);
                    popW.dismiss();
                    chooseData();
                } else {
                    metadata02 = itemList2.get(position);
                    // showData assigns a new list to itemList3, so the size check below reads the
                    // list it returned.
                    itemList3.clear();

                    findProjectAdapter2.setSelectItem(position);

                    findProjectAdapter3 = showData(itemList2.get(position));

                    if (itemList3 != null && itemList3.size() > 0) {
                        itemLv3.setAdapter(findProjectAdapter3);
                        createAnimation(itemLv3, screenWidth / 3, 0, 0, 0, 200);
                        itemLv3.setVisibility(View.VISIBLE);
                    } else {
                        itemLv3.setVisibility(View.GONE);
                        selectData(metadata02, 2);
                        popW.dismiss();
                        chooseData();
                    }
                }
                break;
            case R.id.lv_item3:
                typeItem = TypeItem.item3;

                // "全部" in the third column falls back to the second-column entry at level 2.
                if (position == 0) {
                    selectData(metadata02, 2);
                    popW.dismiss();
                    chooseData();
                } else {
                    findProjectAdapter3.setSelectItem(position);
                    metadata03 = itemList3.get(position);
                    selectData(metadata03, 3);
                    popW.dismiss();
                    chooseData();

                }

                break;
        }

    }

    /**
     * Only checks open a popup. The uncheck that the dismiss listener performs passes through here
     * and does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkRB = (RadioButton) buttonView;
            checkRB.setSelected(true);
            switch (buttonView.getId()) {
                case R.id.areaRb:
                    showPopWindow(TypeTitle.area);
                    break;
                case R.id.typeRb:
                    showPopWindow(TypeTitle.type);
                    break;
                case R.id.vocationRb:
                    showPopWindow(TypeTitle.industry);
                    break;
                case R.id.priceRb:
                    showPopWindow(TypeTitle.price);
                    break;
            }

        }

    }

    /**
     * 数据回填
     */
    private void selectData(Metadata metadata, int item) {
        switch (typeTitle) {
            case area:    // 区域
                if (metadata == null) {
                    areaId = null;
                    areaRb.setText("区域");
                } else {
                    if (item == 1) {
                        if (!metadata01.id.equals("3418")) {
                            areaId = metadata01.name;
                        } else {
                            areaId = metadata01.name;
                        }
                    } else if (item == 2) {
                        if (!metadata01.id.equals("3418")) {
                            areaId = metadata01.name + "_" + metadata.name;
                        } else {
                            areaId = metadata01.name + "_" + metadata.name;
                        }
                    } else if (item == 3) {
                        if (!metadata01.id.equals("3418")) {
                            areaId = metadata01.name + "_" + metadata02.name + "_" + metadata.name;
                        } else {
                            areaId = metadata01.name + "_" + metadata02.name + "_" + metadata.name;
                        }
                    }
                    areaRb.setText(metadata.name);
                }
                break;

            case industry:	// 行业
                if (metadata == null) {
                    vocationRb.setText("行业");
                } else {
                    vocationRb.setText(metadata.name);
                }
                break;
        }
    }

    /**
     * 创建动画
     *
     * @param v          指定动画产生的View
     * @param fromXDelta X属性初始值为fromXDelta
     * @param toXDelta   X属性改变后的值为toXDelta
     * @param fromYDelta Y属性初始值为fromYDelta
     * @param toYDelta   Y属性改变后的值为toYDelta
     * @param leng       动画时长
     * @return 已启动的动画
     */
    private TranslateAnimation createAnimation(View v,
                                               float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int leng) {
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        ta.setDuration(leng);
        v.setAnimation(ta);
        ta.start();
        return ta;
    }

    /**
     * 简单下拉框
     *
     */
    public void showPopWindow(TypeTitle typeTitle) {
        this.typeTitle = typeTitle;
        typeItem = TypeItem.item1;
        metadata02 = null;
        metadata03 = null;
        // 一级
        itemList = new ArrayList<Metadata>();
        // 二级
        itemList2 = new ArrayList<Metadata>();
        // 三级
        itemList3 = new ArrayList<Metadata>();
        appData = App.getApp().getAppData();

        if (popW == null) {
            View v = View.inflate(getActivity(), R.layout.demand_find_project_listview_item, null); // 自定义控件布局
            customLl = v.findViewById(R.id.customLl);
            selectContentLL = v.findViewById(R.id.selectContentLL);
            popW = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建popupWindow对象

            itemLv1 = (ListView) v.findViewById(R.id.lv_item1);
            itemLv2 = (ListView) v.findViewById(R.id.lv_item2);
            itemLv3 = (ListView) v.findViewById(R.id.lv_item3);
            popW.setBackgroundDrawable(new ColorDrawable());

            popW.setFocusable(true);
            popW.setOutsideTouchable(true);
        }
        // The custom-range panel starts hidden. Its cancel and start buttons are routed to
        // onClick, which has no body.
        customLl.setVisibility(View.GONE);
        selectContentLL.setVisibility(View.VISIBLE);
        customLl.findViewById(R.id.cancelTv).setOnClickListener(this);
        customLl.findViewById(R.id.startTv).setOnClickListener(this);

        itemLv2.setVisibility(View.GONE);
        itemLv3.setVisibility(View.GONE);

        popW.update();        // 刷新状态

        // Below Android N the popup is anchored as a drop-down 2px under ll_title. From N on, its
        // Y position is computed as the title's window Y plus its height and passed to
        // showAtLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            popW.showAsDropDown(ll_title, 0, 2);
        } else {
            int[] location = new int[2];
            ll_title.getLocationInWindow(location);
            int y = location[1] + ll_title.getHeight();
            popW.showAtLocation(ll_title, Gravity.NO_GRAVITY, 0, y);
        }

        // Unchecking the button lets the next check on it fire onCheckedChanged and open the popup
        // again.
        popW.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 设置radiobutton的状态
                checkRB.setChecked(false);
                checkRB.setSelected(false);
            }
        });

        switch (typeTitle) {

            case type:
                itemList = showType("1");// 公司类型
                break;

            case area:
                itemList = showArea();// 区域
                break;

            case industry:
                itemList = showType("15");// 行业

                break;

            case price:
                List<MoneyType> listMoneyType = appData.getListMoneyType();
                listMoneyRange = appData.getListMoneyRange();
                for (MoneyType moneyType : listMoneyType) {
                    Metadata metadata = new Metadata();
                    metadata.id = moneyType.tag;
                    metadata.name = moneyType.tag + "-"
                            + moneyType.getName();
                    itemList.add(metadata);
                }
                // The price list gets "全部" with a null id at the front, matching position 0
                // handling in onItemClick.
                itemList.add(0, new Metadata(null, "全部"));
                break;
        }

        // -1 leaves no row marked as selected when the popup opens.
        findProjectAdapter = new FindProjectAdapterOrg(TypeItem.item1, itemList, getContext());
        findProjectAdapter.setSelectItem(-1);
        itemLv1.setAdapter(findProjectAdapter);

        itemLv1.setOnItemClickListener(this);
        itemLv2.setOnItemClickListener(this);
        itemLv3.setOnItemClickListener(this);
    }

    /**
     * Adds "全部" with id "0" at position 0 so onItemClick can treat row 0 as "clear".
     */
    private List<Metadata> showArea() {
        List<Metadata> itemList = manager.queryArea();
        itemList.add(0, new Metadata("0", "全部"));
        return itemList;
    }

    /**
     * Builds the first column for company types or industries. Id "1" returns a fixed five-entry
     * list and discards the database result. Id "15" returns AppData's cached industry list when
     * present. Otherwise it requests the codes, shows the loading dialog and returns just "全部";
     * the 6092 reply then refills the column if the industry popup is still open.
     */
    private List<Metadata> showType(String id) {
        List<Metadata> itemList = manager.queryInvestType(id);
        if (id.equals("1")) {
            itemList = new ArrayList<Metadata>();
            itemList.add(0, new Metadata("0", "全部"));
            itemList.add(1, new Metadata("1", "企业"));
            itemList.add(2, new Metadata("2", "政府"));
            itemList.add(3, new Metadata("3", "媒体"));
            itemList.add(4, new Metadata("4", "其他"));
        } else if (id.equals("15")) {
            if (App.getApp().getAppData().orgInstruryList != null && App.getApp().getAppData().orgInstruryList.size() > 0) {
                return App.getApp().getAppData().orgInstruryList;
            } else {
                OrganizationReqUtil.getCode(getActivity(), this, null, null);
                showLoading();
                itemList.add(0, new Metadata("0", "全部"));
            }
        } else {
            itemList.add(0, new Metadata("0", "全部"));
        }
        return itemList;
    }

    /**
     * 处理选择其他选项
     *
     * @param metadata
     */
    private FindProjectAdapterOrg showData(Metadata metadata) {
        FindProjectAdapterOrg adapter = null;
        Metadata data = new Metadata();
        data.id = "全部";
        data.name = "全部";
        switch (typeItem) {
            case item1:
                if (typeTitle == TypeTitle.area) {
                    itemList2 = manager.queryArea(metadata.id);
                } else {
                    if (metadata.hasChild == 1) {
                        if (metadata.childs == null || metadata.childs.size() <= 0) {
                            curMetadata = metadata;
                            if (getActivity() != null) {
                                showLoading();
                                OrganizationReqUtil.getCode(getActivity(), this, null, metadata.id);
                            }
                            return null;
                        } else {
                            itemList2 = metadata.childs;
                        }
                    }
                }
                if (itemList2 != null && itemList2.size() > 0) {
                    // childs lists are kept on their parent entries and reused, and bindData
                    // already puts "全部" first. Checking the first id keeps a second "全部" from
                    // being added on later openings.
                    if (!itemList2.get(0).id.equals("全部")) {
                        itemList2.add(0, data);
                    }
                    adapter = new FindProjectAdapterOrg(TypeItem.item2, itemList2, getActivity());
                }
                break;
            case item2:
                if (typeTitle == TypeTitle.area) {
                    itemList3 = manager.queryArea(metadata.id);
                } else {
                    itemList3 = manager.queryInvestType(metadata.id);
                }
                if (itemList3 != null && itemList3.size() > 0) {
                    // Database query results are new lists each time, so "全部" is always prepended
                    // here.
                    itemList3.add(0, data);
                    adapter = new FindProjectAdapterOrg(TypeItem.item3, itemList3, getActivity());
                }
                break;
        }

        return adapter;
    }

    /**
     * Every reply first closes the loading dialog and ends the list's refresh and load-more
     * states. A null reply for 6092 also clears curMetadata, so a failed child request does not
     * leave a pending parent behind.
     */
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (infoLv != null) {
            infoLv.stopLoadMore();
            infoLv.stopRefresh();
            infoLv.showFooterView(false);
        }
        if (null == object) {
            if (tag == 6092) {
                hideLoading();
                curMetadata = null;
            }
            return;
        }
        switch (tag) {
            // 组织列表
            case 6007: {
                page = (Page) ((Map) object).get("page");
                if (page != null) {
                    int index = page.index;
                    // Page index 0 marks a fresh query from refresh or a new filter. The old rows
                    // are dropped before the new ones are appended; later pages are added to the
                    // end.
                    if (index == 0) {
                        adapter.lists.clear();
                    }
                    List<Item> list = page.listResults;
                    if (null != list && list.size() > 0) {
                        adapter.lists.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();

                break;
            }

            // 行业数据
            case 6092: {
                hideLoading();
                List<Metadata> dshList = (List<Metadata>) ((Map) object).get("list");
                if (dshList == null) {
                    curMetadata = null;
                    break;
                }
                Metadata data = new Metadata();
                data.id = "全部";
                data.name = "全部";
                // "全部" goes first here, which makes the check in showData skip adding it again for
                // this list.
                dshList.add(0, data);
                // curMetadata is only set by showData when it asks for a parent's children. Null
                // here means no such request is pending, so the reply is stored in AppData as
                // the top-level industry list for later openings.
                if (curMetadata == null) {
                    App.getApp().getAppData().orgInstruryList = dshList;
                    if (popW != null && popW.isShowing() && typeTitle == TypeTitle.industry) {
                        itemList = dshList;
                        findProjectAdapter = new FindProjectAdapterOrg(TypeItem.item1, itemList, getContext());
                        findProjectAdapter.setSelectItem(-1);
                        itemLv1.setAdapter(findProjectAdapter);
                    }

                } else {
                    // The children are cached on the parent, so picking it again uses childs
                    // directly and sends no request. showData then fills the second column that
                    // the click had to leave pending.
                    curMetadata.childs = dshList;
                    findProjectAdapter2 = showData(curMetadata);
                    if (itemList2 != null && itemList2.size() > 0) {
                        itemLv2.setVisibility(View.VISIBLE);
                        itemLv3.setVisibility(View.GONE);
                        itemLv2.setAdapter(findProjectAdapter2);
                        createAnimation(itemLv2, screenWidth / 2, 0, 0, 0, 200);
                    }
                    curMetadata = null;
                }
                break;

            }
            default:
                break;
        }
    }

    /**
     * 弹出加载显示
     */
    protected void showLoading() {
        if (getActivity() != null) {
            dialog = ProgressDialog.show(getActivity(), getString(R.string.app_tip), "正在加载...");
        }
    }

    /**
     * 关闭加载显示
     */
    protected void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /***
     * 发送请求获取数据
     */
    private void chooseData() {
        String location = getLocation();
        industry = getIndustry();
        index = 1;
        this.showLoadingDialog();
        OrganizationReqUtil.doOrganizationPage(getActivity(), this, areaId, type, industry, "0", "20", null);
        System.out.println("请求的数据location==" + location + "type==" + type + "industry===" + industry);
    }

    /**
     * 获取到行业
     *
     * @return
     */
    private String getIndustry() {
        // The default label "行业" means no industry was chosen, so the filter becomes an empty
        // string. Otherwise the label text is the filter value.
        return "行业".equals(vocationRb.getText().toString()) ? "" : vocationRb.getText().toString();
    }

    /**
     * 获取到区域
     *
     * @return
     */
    private String getLocation() {
        // Mirrors getIndustry for the area button: the default "区域" label becomes an empty string.
        return "区域".equals(areaRb.getText().toString()) ? "" : areaRb.getText().toString();
    }

    /**
     * 数据
     *
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        public List<Item> lists;

        public MyAdapter(Context context) {
            this.context = context;
            lists = new ArrayList<Item>();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.listview_item, null);

                holder.tvName = (TextView) convertView.findViewById(R.id.enterprise_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.status);
                holder.tvLegalPerson = (TextView) convertView.findViewById(R.id.legal_person);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.address);

                convertView.setTag(holder);

                holder.tvApprove = (TextView) convertView.findViewById(R.id.tv_approve);
                holder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
                holder.tvDocking = (TextView) convertView.findViewById(R.id.tv_docking);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Item item = lists.get(position);
            if (!TextUtils.isEmpty(item.getName())) {
                holder.tvName.setText(item.getName());
            }
            String status = item.getOperating_state();
            if (!TextUtils.isEmpty(status)) {

                holder.tvStatus.setText(item.getOperating_state());

                // Operating states 在营, 存续 and 在业 are shown in blue. Every other state, including
                // 注销, 吊销 and 迁出, uses the action bar color.
                switch (status) {
                    case "在营":
                    case "存续":
                    case "在业":
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                        break;
                    case "注销":
                    case "吊销":
                    case "迁出":
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.actionbar_color));
                        break;
                    default:
                        holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.actionbar_color));
                }
            }
            if (!TextUtils.isEmpty(item.getLegal_representative())) {
                // Shows the legal representative followed by first and second industry joined with
                // "_", for example "X   A_B".
                holder.tvLegalPerson.setText(item.getLegal_representative() + "   " + item.getFirstIndustry() + "_" + item.getSencondindustry());
            }

            if (!TextUtils.isEmpty(item.getAddress())) {
                holder.tvAddress.setText(item.getAddress());
            }

            // Shows the upvote count when it is above zero, otherwise the word "赞".
            holder.tvApprove.setText((item.getUpvoteCount() > 0 ? item.getUpvoteCount() + "" : "赞"));

            Drawable drawable;
            if (item.isWetherUpvote()) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.feed_liked);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.feed_like);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvApprove.setCompoundDrawables(drawable, null, null, null);
            holder.tvApprove.setCompoundDrawablePadding(DisplayUtil.dip2px(getActivity(), 10));
            // Sends feedback as the opposite of the current upvote state, so a click toggles it.
            // On a successful reply, the count and state from the server replace the item's values
            // and the row is redrawn. Errors leave the row unchanged.
            holder.tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("activeType", 1);
                    params.put("cid", item.getCustomerId());
                    if (item.isWetherUpvote()) {
                        params.put("feedback", false);
                    } else {
                        params.put("feedback", true);
                    }
                    params.put("type", 3);
                    RetrofitHelper.getEnterpriseApi().approveAndBrowse(params)
                            .compose(RxUtil.<ApproveAndBrowserResponse>rxSchedulerHelper())
                            .compose(RxUtil.<ApproveAndBrowserResponse>handleResult()).
                            subscribe(new Subscriber<ApproveAndBrowserResponse>() {


                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(ApproveAndBrowserResponse approveAndBrowserResponse) {
                                    if (approveAndBrowserResponse != null) {
                                        if (approveAndBrowserResponse.isSuccess()) {
                                            item.setUpvoteCount(approveAndBrowserResponse.getCount());
                                            item.setWetherUpvote(approveAndBrowserResponse.isIsUpvote());
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            });
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(item);
                }
            });
            // Builds a minimal PeopleDetails from the entry's customer id, logo and name, with the
            // name stored as a last name, and opens the joint-resource screen with it.
            holder.tvDocking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Org_de_id org_de_id = new Org_de_id();
                    org_de_id.id = item.getCustomerId();

                    String logo = item.getPicLogo();
                    String name = item.getName();

                    PeopleDetails peopleDetails = new PeopleDetails();
                    peopleDetails.people = new Person();
                    peopleDetails.people.portrait = logo;
                    peopleDetails.people.id = item.getCustomerId();

                    PersonName personName = new PersonName();
                    personName.lastname = name;
                    peopleDetails.people.getPeopleNameList().add(personName);

                    ENavigate.startJointResourceActivity(getActivity(), null, 3, peopleDetails);
                }
            });

            return convertView;
        }


    }

    /**
     * Caches the row's text views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvLegalPerson;
        TextView tvAddress;
        TextView tvApprove;
        TextView tvShare;
        TextView tvDocking;

    }
}
