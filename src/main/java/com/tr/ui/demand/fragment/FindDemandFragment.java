/*
 * Shows a paged list of demands loaded from the server and lets the user filter it by area, type,
 * industry and price through one shared selection popup. getData sends the current offset and all
 * filter fields through DemandReqUtil; onReceive parses the JSON reply, appends the rows to mList
 * and lets checkHasMore turn paging on or off. A tab click highlights that tab and opens the
 * popup, whose callbacks write the filter fields. When the popup is dismissed, the list is emptied
 * and requested again from offset 0. Pull-to-refresh also clears every filter before reloading.
 */
package com.tr.ui.demand.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tr.R;
import com.tr.api.DemandReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.model.demand.AmountData;
import com.tr.model.demand.NewDemandListData;
import com.tr.model.demand.NewDemandListItem;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.MyDemandAllAdapter;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.demand.FindDemandActivity;
import com.tr.ui.widgets.DemandSelectPopWindow;
import com.utils.log.KeelLog;

import java.util.ArrayList;
import java.util.List;

public class FindDemandFragment extends JBaseFragment implements View.OnClickListener, MyReceiveDataListener, AdapterView.OnItemClickListener {
    /**
     * Action code sent with every list request; onReceive handles each reply the same way and does
     * not branch on it.
     */
    private final static int find_demand_action = 2109;
    private LinearLayout ll_tab;
    private TextView areaTv;
    private TextView typeTv;
    private TextView priceTv;
    private TextView industryTv;
    private FindDemandActivity activity;
    private MyXListView infoLv;
    /**
     * Tab toggle flags: after each onClick at most one of the four is true, and restClickStatus
     * sets all of them to false.
     */
    private boolean typeChecked;
    private boolean areaChecked;
    private boolean industyChecked;
    private boolean priceChecked;
    private Drawable yellowDrawable;
    private Drawable grayDrawable;
    /**
     * Offset sent with each request. It is 0 after a reset and grows by 20 on each load-more, so
     * the third page asks for offset 40.
     */
    private int index = 0;
    private MyDemandAllAdapter adapter;
    /**
     * True only while a pull gesture calls getData, which is synchronous, so pull-to-refresh and
     * load-more skip the loading dialog.
     */
    private boolean manualRefresh;
    /**
     * Number of rows received since the last reset; checkHasMore compares it with the server's
     * total count.
     */
    private int currentSize = 0;
    /**
     * The same list object is handed to the adapter, so appends, removals and clears here are what
     * the list view shows after notifyDataSetChanged or setData.
     */
    private List<NewDemandListItem> mList = new ArrayList<NewDemandListItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FindDemandActivity, otherwise this cast throws ClassCastException.
        activity = (FindDemandActivity) getActivity();
    }

    /**
     * Read only when the popup is first built, because the popup is created once and reused.
     */
    public int getDemandServicePid() {
        return activity.getDemandAndServiceType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_demand_and_service_layout, container, false);
        this.initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First request at offset 0, with all filters still empty.
        getData();
        yellowDrawable = getResources().getDrawable(R.drawable.related_res_arrow_up);
        grayDrawable = getResources().getDrawable(R.drawable.related_res_arrow_down);
        // setCompoundDrawables draws with each drawable's bounds, so both arrows need bounds; the
        // down arrow gets the up arrow's size.
        yellowDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
        grayDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
    }

    private void getData() {
        // Pull gestures show their own list animation, so the dialog is only shown for other
        // reloads.
        if (!manualRefresh) {
            showLoadingDialog();
        }
        // Sends the offset and all nine filter fields; the reply comes back in onReceive, and
        // onFile only clears the loading indicators.
        DemandReqUtil.getDemandAllList(this.activity, this, find_demand_action, index, 249, childType, classfication, industry, area, beginAmount, endAmount, unit, rouble, endRouble);
    }

    private void initView(View view) {
        adapter = new MyDemandAllAdapter(getActivity(), mList);
        infoLv = (MyXListView) view.findViewById(R.id.comments_listview);
        // Paging and pull-to-refresh stay off until checkHasMore turns them on from the first
        // reply.
        infoLv.showFooterView(false);
        infoLv.setPullLoadEnable(false);
        infoLv.setPullRefreshEnable(false);
        infoLv.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                manualRefresh = true;
                // Refresh empties the rows and filters, then reloads from offset 0.
                resetParameters();
                clearConditions();
                getData();
                manualRefresh = false;
            }

            @Override
            public void onLoadMore() {
                manualRefresh = true;
                // When hasMore is false, the gesture sends no request.
                if (hasMore) {
                    index += 20;
                    getData();
                }
                manualRefresh = false;
            }
        });
        infoLv.setOnItemClickListener(this);
        infoLv.setAdapter(adapter);

        ll_tab = (LinearLayout) view.findViewById(R.id.ll_title);
        areaTv = (TextView) view.findViewById(R.id.areaRb);
        typeTv = (TextView) view.findViewById(R.id.typeRb);
        industryTv = (TextView) view.findViewById(R.id.vocationRb);
        priceTv = (TextView) view.findViewById(R.id.priceRb);
        industryTv.setSingleLine(true);
        areaTv.setSingleLine(true);
        typeTv.setSingleLine(true);
        priceTv.setSingleLine(true);
        areaTv.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        industryTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
    }

    /**
     * Clears the nine filter fields to empty strings; the tab labels keep their last text.
     */
    protected void clearConditions() {
        childType = "";
        classfication = "";
        industry = "";
        area = "";
        beginAmount = "";
        endAmount = "";
        unit = "";
        rouble = "";
        endRouble = "";
    }

    /**
     * Built on the first tab click and reused afterwards; its listener writes the chosen values
     * into the filter fields.
     */
    private DemandSelectPopWindow pop;

    private void showPopWindow(DemandSelectPopWindow.TypeTitle typeTitle) {
        if (pop == null) {
            pop = new DemandSelectPopWindow(getActivity(),
                    getDemandServicePid(), new DemandSelectPopWindow.ConditionSelectListener() {
                @Override
                public void getProvinceId(String level, String province, String levelName) {
                    // The filter stores levelName, while the tab shows the province text.
                    area = levelName;
                    Log.e("MM", "receiver_area--->" + levelName);
                    areaTv.setText(province);
                }

                @Override
                public void getTypeId(String childType, String classfication, String trTypeName) {
                    FindDemandFragment.this.childType = childType;
                    FindDemandFragment.this.classfication = classfication;
                    typeTv.setText(trTypeName);
                }

                @Override
                public void getIndustryId(String levelID, String industryName, String levelindustryName) {
                    industry = levelindustryName;
                    industryTv.setText(industryName);
                }

                @Override
                public void getAmount(AmountData amount, String moneyName) {
                    if (amount != null) {
                        // The cast drops any fraction, and values of zero or less become empty
                        // strings: beginAmount 0.0 and endAmount 50.7 give "" and "50".
                        int beginAmount = (int) amount.beginAmount;
                        int endAmount = (int) amount.endAmount;
                        rouble = amount.money_unit;
                        endRouble = amount.endMoney_unit;
                        FindDemandFragment.this.beginAmount = beginAmount <= 0 ? "" : beginAmount + "";
                        FindDemandFragment.this.endAmount = endAmount <= 0 ? "" : endAmount + "";
                        unit = amount.unit;
                    } else {
                        beginAmount = "";
                        endAmount = "";
                        unit = "";
                    }
                    priceTv.setText(moneyName);
                }
            });
        }
        // Each opening selects the section and resets the popup to its first item.
        pop.setTypeTitle(typeTitle);
        pop.setTypeItem(DemandSelectPopWindow.TypeItem.item1);
        // The dismiss listener is set and option data is loaded only when show reports the popup
        // as open.
        boolean isOpen = pop.show(ll_tab);
        if (isOpen) {
            // Any dismissal empties the list, un-highlights the tabs and requests offset 0 again
            // with whatever filters were chosen.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetParameters();
                    restClickStatus();
                    getData();
                }
            });
            // Loads the options for the section that was opened.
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

    }

    /**
     * Sets offset and count back to 0 and empties the shared list, so the next reply starts a
     * fresh page sequence.
     */
    private void resetParameters() {
        index = 0;
        currentSize = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        KeelLog.e("msg::" + msg);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        dismissLoadingDialog();
        infoLv.stopLoadMore();
        infoLv.stopRefresh();
        // The data is cast to String, so the listener must deliver the raw JSON text.
        String result = (String) data;
        parseData(result);
        Log.i("DemoUser", result);
    }

    private void parseData(String result) {
        Gson gson = new Gson();
        NewDemandListData data = gson.fromJson(result, NewDemandListData.class);
        // When Gson yields null, the list and the paging flags keep their previous state.
        if (data != null) {
            // Rows are appended, not replaced, so pages build up until resetParameters clears
            // them.
            mList.addAll(data.getList());
            adapter.setData(mList);
            checkHasMore(data);
        }
    }

    private boolean hasMore = false;

    private void checkHasMore(NewDemandListData data) {
        // Pull-to-refresh is switched on only by the first non-empty page after a reset, while
        // currentSize is still 0.
        if (data.getList().size() > 0 && currentSize == 0) {
            infoLv.setPullRefreshEnable(true);
        }
        currentSize += data.getList().size();
        int totalSize = data.getTotalCount();
        // With a total of 45 and pages of 20, 20 and 5, currentSize goes 20, 40, 45, so hasMore is
        // true, true, then false; an empty first page leaves it false.
        if (currentSize < totalSize && currentSize > 0) {
            hasMore = true;
            infoLv.setPullLoadEnable(true);
        } else {
            hasMore = false;
            infoLv.setPullLoadEnable(false);
        }
    }

    @Override
    public void onFile(int action, Object data) {
        // Same cleanup as onReceive, but nothing is parsed, so the list and the paging state stay
        // unchanged.
        dismissLoadingDialog();
        infoLv.stopLoadMore();
        infoLv.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one so the list view's position maps to an index in mList; the view's first
        // position is not treated as a data row.
        int pos = position - 1;
        String demandType = mList.get(pos).getDemandType();
        String demandId = mList.get(pos).getId();
        ENavigate.startNewDemandDetailActivity(activity, demandType, demandId);
    }

    public void deleteItem(String id) {
        // Null or empty ids are ignored.
        if (id == null || TextUtils.isEmpty(id)) {
            return;
        }
        // Only the first row with a matching id is removed.
        int position = getPosition(id);
        if (position > -1) {
            mList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    private int getPosition(String id) {
        int p = -1;
        for (NewDemandListItem item : mList) {
            // Rows that are null or have a null id are skipped, not compared.
            if (item != null && item.id != null) {
                if (item.id.equals(id)) {
                    // indexOf returns the first element equal to the matched item.
                    p = mList.indexOf(item);
                    break;
                }
            }
        }
        return p;
    }

    @Override
    public void onClick(View v) {
        // Every tab is first reset to black text with a down arrow, so only the tab that ends up
        // checked is highlighted afterwards.
        areaTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        industryTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        priceTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        typeTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        typeTv.setCompoundDrawables(null, null, grayDrawable, null);
        priceTv.setCompoundDrawables(null, null, grayDrawable, null);
        industryTv.setCompoundDrawables(null, null, grayDrawable, null);
        areaTv.setCompoundDrawables(null, null, grayDrawable, null);
        // The clicked tab toggles and the other three are cleared, so clicking the same tab twice
        // turns it off.
        switch (v.getId()) {
            case R.id.areaRb:
                areaChecked = !areaChecked;
                industyChecked = false;
                typeChecked = false;
                priceChecked = false;
                break;
            case R.id.typeRb:
                typeChecked = !typeChecked;
                areaChecked = false;
                industyChecked = false;
                priceChecked = false;
                break;
            case R.id.vocationRb:
                industyChecked = !industyChecked;
                areaChecked = false;
                typeChecked = false;
                priceChecked = false;
                break;
            case R.id.priceRb:
                priceChecked = !priceChecked;
                areaChecked = false;
                industyChecked = false;
                typeChecked = false;
                break;
        }
        // The one checked tab gets highlight colour, an up arrow and its popup section.
        if (priceChecked) {
            priceTv.setTextColor(getResources().getColor(R.color.actionbar_color));
            priceTv.setCompoundDrawables(null, null, yellowDrawable, null);
            showPopWindow(DemandSelectPopWindow.TypeTitle.price);
        }
        if (typeChecked) {
            typeTv.setTextColor(getResources().getColor(R.color.actionbar_color));
            typeTv.setCompoundDrawables(null, null, yellowDrawable, null);
            showPopWindow(DemandSelectPopWindow.TypeTitle.type);
        }
        if (industyChecked) {
            industryTv.setTextColor(getResources().getColor(R.color.actionbar_color));
            industryTv.setCompoundDrawables(null, null, yellowDrawable, null);
            showPopWindow(DemandSelectPopWindow.TypeTitle.industry);
        }
        if (areaChecked) {
            areaTv.setTextColor(getResources().getColor(R.color.actionbar_color));
            areaTv.setCompoundDrawables(null, null, yellowDrawable, null);
            showPopWindow(DemandSelectPopWindow.TypeTitle.area);
        }
        // When no tab is checked, the open tab was clicked again; dismissing the popup runs its
        // dismiss listener, which reloads the list.
        if (!(areaChecked || typeChecked
                || priceChecked || industyChecked)) {
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        }

    }

    /**
     * Runs from the popup's dismiss listener, so the tabs drop their highlight and the next click
     * starts from all flags false.
     */
    private void restClickStatus() {
        areaChecked = false;
        industyChecked = false;
        typeChecked = false;
        priceChecked = false;
        areaTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        industryTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        priceTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        typeTv.setTextColor(getResources().getColor(R.color.report_message_btn_black));
        typeTv.setCompoundDrawables(null, null, grayDrawable, null);
        priceTv.setCompoundDrawables(null, null, grayDrawable, null);
        industryTv.setCompoundDrawables(null, null, grayDrawable, null);
        areaTv.setCompoundDrawables(null, null, grayDrawable, null);
    }

    /**
     * 子类型
     */
    public String childType = "";
    /**
     * 分类
     */
    public String classfication = "";
    /**
     * 行业
     */
    public String industry = "";
    /**
     * 地域
     */
    public String area = "";
    /**
     * 起始金额
     */
    public String beginAmount = "";
    /**
     * 结束金额
     */
    public String endAmount = "";
    /**
     * 金额单位
     */
    public String unit = "";
    /**
     * 起始本位币
     */
    private String rouble = "";
    /**
     * 结束本位币
     */
    private String endRouble = "";
}
