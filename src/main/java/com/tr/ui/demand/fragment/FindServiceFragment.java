/*
 * Shows a paged list of demands loaded through DemandReqUtil, filtered by area, type, industry and
 * amount conditions picked in a popup that each of four tab radio buttons opens. Once the host
 * activity exists, the first page is requested; the reply arrives in onReceive as a JSON string,
 * which Gson parses and appends to mList, and then checkHasMore turns pull-to-load on or off.
 * Closing the popup unchecks its tab, empties the list and paging, and requests again with the
 * filter fields the popup callbacks filled in. Pull-to-refresh does the same but also clears the
 * filters, so it reloads unfiltered. Tapping a row opens its detail screen, and deleteItem drops a
 * row by id.
 */
package com.tr.ui.demand.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tr.R;
import com.tr.api.DemandReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.model.demand.AmountData;
import com.tr.model.demand.Metadata;
import com.tr.model.demand.NewDemandListData;
import com.tr.model.demand.NewDemandListItem;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.MyDemandAllAdapter;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.XListView;
import com.tr.ui.demand.FindDemandActivity;
import com.tr.ui.widgets.DemandSelectPopWindow;

import java.util.ArrayList;
import java.util.List;

public class FindServiceFragment extends JBaseFragment implements CompoundButton.OnCheckedChangeListener, MyReceiveDataListener, AdapterView.OnItemClickListener {

    /**
     * Action code sent with every list request and handed back to onReceive and onFile, which do
     * not branch on it.
     */
    private static final int find_demand_action = 2109;

    public enum TypeEnum {
        invest, financing
    }

    private RadioButton areaRb;
    private RadioButton typeRb;
    private RadioButton vocationRb;
    private RadioButton priceRb;
    private List<Metadata> mList1 = new ArrayList<Metadata>();
    private List<Metadata> mList2 = new ArrayList<Metadata>();
    private List<Metadata> mList3 = new ArrayList<Metadata>();

    /**
     * Tab that most recently became checked; the popup's dismiss listener unchecks and deselects
     * it.
     */
    private RadioButton checkRB;
    /**
     * Paging offset sent as the start of each request: retsetParameters sets it to 0 and
     * onLoadMore adds 20.
     */
    private int index = 0;
    /**
     * Size of mList after the last parse; 0 means the list was just reset, which checkHasMore uses
     * to enable pull-to-refresh on the first non-empty page.
     */
    private int currentSize = 0;
    private int totalSize = 0;
    private FindDemandActivity activity;
    private XListView infoLv;
    private MyDemandAllAdapter adapter;
    private List<NewDemandListItem> mList = new ArrayList<NewDemandListItem>();
    /**
     * Filter values sent with each request; an empty string means no condition on that field.
     */
    public String childType = "";
    public String classfication = "";
    public String industry = "";
    public String area = "";
    public String beginAmount = "";
    public String endAmount = "";
    public String unit = "";
    /**
     * Never assigned in this class, so every request sends them as empty strings.
     */
    private String rouble = "";
    private String endRouble = "";
    /**
     * Written by checkHasMore; onLoadMore requests another page only while it is true.
     */
    private boolean hasMore = false;
    private LinearLayout ll_tab;
    private DemandSelectPopWindow pop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires FindDemandActivity as the host, otherwise it throws
        // ClassCastException.
        activity = (FindDemandActivity) getActivity();
    }


    /**
     * Type id from the host activity, passed to each popup so it offers options for the current
     * demand or service mode.
     */
    public int getDemandServicePid() {
        return activity.getDemandAndServiceType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_demand_and_service_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here rather than in onCreateView so that both the activity field and the list
        // view exist before the reply arrives.
        getData();
    }

    private void getData() {
        showLoadingDialog();
        DemandReqUtil.getDemandAllList(activity, this, find_demand_action,
                index, 250, childType, classfication, industry,
                area, beginAmount, endAmount,
                unit, rouble, endRouble);
    }

    private void initView(View view) {
        adapter = new MyDemandAllAdapter(getActivity(), mList);
        infoLv = (XListView) view.findViewById(R.id.comments_listview);

        // The footer and both pull gestures start off; checkHasMore turns them on once data has
        // arrived.
        infoLv.showFooterView(false);
        infoLv.setPullLoadEnable(false);
        infoLv.setPullRefreshEnable(false);
        infoLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Order matters: the list and paging are reset, filters are cleared, then the
                // request goes out, so a refresh shows the unfiltered first page.
                retsetParameters();
                clearConditions();
                getData();
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The next page is appended to mList by parseData, not swapped in.
                    index = index + 20;
                    getData();
                }
            }
        });
        infoLv.setOnItemClickListener(this);
        infoLv.setAdapter(adapter);

        ll_tab = (LinearLayout) view.findViewById(R.id.ll_title);
        areaRb = (RadioButton) view.findViewById(R.id.areaRb);
        typeRb = (RadioButton) view.findViewById(R.id.typeRb);
        vocationRb = (RadioButton) view.findViewById(R.id.vocationRb);
        priceRb = (RadioButton) view.findViewById(R.id.priceRb);
        // Keeps each tab on one line when a popup callback puts a long chosen name into it.
        vocationRb.setSingleLine(true);
        areaRb.setSingleLine(true);
        typeRb.setSingleLine(true);
        priceRb.setSingleLine(true);

        areaRb.setOnCheckedChangeListener(this);
        typeRb.setOnCheckedChangeListener(this);
        vocationRb.setOnCheckedChangeListener(this);
        priceRb.setOnCheckedChangeListener(this);
    }

    /**
     * 清空条件
     */
    protected void clearConditions() {
        // Only the request fields are cleared; tab labels keep the last chosen names, and rouble
        // and endRouble are left unchanged.
        childType = "";
        classfication = "";
        industry = "";
        area = "";
        beginAmount = "";
        endAmount = "";
        unit = "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events, including the setChecked(false) from the dismiss listener, come
        // through here with false and are ignored.
        if (isChecked) {
            checkRB = (RadioButton) buttonView;
            checkRB.setSelected(isChecked);
            switch (buttonView.getId()) {
                case R.id.areaRb:
                    showPropu(DemandSelectPopWindow.TypeTitle.area);
                    break;
                case R.id.typeRb:
                    showPropu(DemandSelectPopWindow.TypeTitle.type);
                    break;
                case R.id.vocationRb:
                    showPropu(DemandSelectPopWindow.TypeTitle.industry);
                    break;
                case R.id.priceRb:
                    showPropu(DemandSelectPopWindow.TypeTitle.price);
                    break;
            }
        }
    }

    /**
     * 显示选择条件弹出框
     */
    private void showPropu(DemandSelectPopWindow.TypeTitle typeTitle) {
        // Each tap builds a new popup whose callbacks only store filter values and relabel a tab;
        // nothing is requested until the popup is dismissed.
        pop = new DemandSelectPopWindow(getActivity(), getDemandServicePid(), new DemandSelectPopWindow.ConditionSelectListener() {
            @Override
            public void getProvinceId(String id, String name, String leveName) {
                // The request uses the level name, while the tab shows the plain name.
                area = leveName;
                areaRb.setText(name);
                Log.i("TestUser", "area = " + area);
            }

            @Override
            public void getTypeId(String classTypeId, String classficationId, String name) {
                childType = classTypeId;
                classfication = classficationId;
                typeRb.setText(name);
                Log.i("TestUser", "childId = " + childType);
                Log.i("TestUser", "classficationId = " + classfication);
            }

            @Override
            public void getIndustryId(String industryId, String industryName, String levelIndustryName) {
                industry = levelIndustryName;
                vocationRb.setText(industryName);
                Log.i("TestUser", "industryId = " + industry);
            }

            @Override
            public void getAmount(AmountData amount, String amountname) {
                // A null amount clears all three fields; otherwise each bound is cast to int and
                // any value of 0 or less becomes empty, e.g. begin 0 and end 100 give beginAmount
                // "" and endAmount "100".
                if (amount != null) {
                    int start = (int) amount.beginAmount;
                    int end = (int) amount.endAmount;
                    beginAmount = start <= 0 ? "" : start + "";
                    endAmount = end <= 0 ? "" : end + "";
                    unit = amount.unit;
                } else {
                    beginAmount = "";
                    endAmount = "";
                    unit = "";
                }
                priceRb.setText(amountname);
                Log.i("TestUser", "beginAmount  = " + beginAmount);
                Log.i("TestUser", "endAmount  = " + endAmount);
                Log.i("TestUser", "unit  = " + unit);
            }
        });
        pop.setTypeTitle(typeTitle);
        pop.setTypeItem(DemandSelectPopWindow.TypeItem.item1);
        pop.show(ll_tab);
        // Every dismissal reloads from offset 0 with the current filters, even when nothing new
        // was chosen.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking the tab lets the same tab fire a checked change again, since a radio
                // button that is already checked raises no event when tapped.
                checkRB.setChecked(false);
                checkRB.setSelected(false);
                retsetParameters();
                getData();
            }
        });
        // Option data for the chosen tab is loaded after show, so the popup is already visible
        // when it fills.
        switch (typeTitle) {
            case area:
                pop.getProvinceData();
                break;
            case type:
                pop.getDemandAndServiceType();
                break;
            case industry:
                pop.getIndustryData();
                break;
            case price:
                pop.getMoneyData();
                break;

        }
    }

    /**
     * Empties the list and notifies the adapter right away, so old rows vanish before the new
     * reply comes in.
     */
    private void retsetParameters() {
        index = 0;
        currentSize = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    protected void searchDemand(int index) {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        // Spinner and pull indicators are stopped first, whatever the reply holds.
        dismissLoadingDialog();
        infoLv.stopLoadMore();
        infoLv.stopRefresh();
        // The payload must be a String; any other type throws ClassCastException here.
        String result = (String) data;
        parseData(result);
        Log.i("TestUser", result);
    }

    private void parseData(String result) {
        Gson gson = new Gson();
        // Gson returns null for null input, in which case the list and paging flags stay
        // unchanged.
        NewDemandListData data = gson.fromJson(result, NewDemandListData.class);

        if (data != null) {
            // Rows are appended, so pages add up; getList() must not return null or addAll throws.
            mList.addAll(data.getList());
            adapter.setData(mList);
            checkHasMore(data);
        }
    }

    private void checkHasMore(NewDemandListData data) {
        // Pull-to-refresh is enabled only when a non-empty page lands on a list that was just
        // reset.
        if (data.getList().size() > 0 && (currentSize == 0)) {
            infoLv.setPullRefreshEnable(true);
        }
        currentSize = mList.size();
        totalSize = data.getTotalCount();

        // With totalCount 45, 20 rows give hasMore true; once 45 are loaded, or if the list is
        // empty, it becomes false and pull-to-load turns off.
        if ((currentSize < totalSize) && (currentSize > 0)) {
            hasMore = true;
            infoLv.setPullLoadEnable(true);
        } else {
            hasMore = false;
            infoLv.setPullLoadEnable(false);
        }
    }

    @Override
    public void onFile(int action, Object data) {
        // Failure path: stops the same indicators as onReceive and shows the payload's text as a
        // toast.
        dismissLoadingDialog();
        infoLv.stopLoadMore();
        infoLv.stopRefresh();
        showToast(data.toString());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有头部，位置需减一
        position = position - 1;

        // The row's demand type and id are handed to the detail screen; the shifted position must
        // fall within mList.
        String demandType = mList.get(position).getDemandType();
        String demandId = mList.get(position).getId();

        ENavigate.startNewDemandDetailActivity(activity, demandType, demandId);

    }


    private void checkdemandType(String demandType, String demandId) {

        int typeId = Integer.parseInt(demandType);

    }


    /**
     * 根据删除的demand是删除列表中删除这个item
     */
    public void deleteItem(String id) {
        // A null or empty id is ignored.
        if ((id != null) && !TextUtils.isEmpty(id)) {
            int postion = getPostion(id);
            // getPostion returns -1 when no row matches, and then nothing is removed.
            if (postion > -1) {
                mList.remove(postion);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据id获取下标
     *
     * @param id
     * @return
     */
    private int getPostion(String id) {
        int index = -1;
        // Matches on the demandId field and stops at the first match; indexOf then returns the
        // position of that same row.
        for (NewDemandListItem item : mList) {
            if (item.demandId.equals(id)) {
                index = mList.indexOf(item);
                break;
            }
        }
        return index;
    }

}
