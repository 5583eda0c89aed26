/*
 * Shows a paged list of recommended projects that can be filtered by industry or by area, and
 * opens a project's details when a row is tapped. Every load goes through getData, which sends the
 * current page, area and industry ids under tag 9061; the answer arrives in bindData, which either
 * replaces the list (first page) or appends to it. Checking the industry or area radio button
 * opens a popup with up to three cascading lists read from the local database. Picking a leaf, or
 * the leading "全部" row, ends in setSelectData, which stores the chosen id, resets to page 1 and
 * reloads.
 */
package com.tr.ui.tongren.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.db.DemandDBManager;
import com.tr.model.demand.Metadata;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.adapter.ProjectAdapter;
import com.tr.ui.tongren.model.project.PageNumber;
import com.tr.ui.tongren.model.project.RecommendPageProject;
import com.tr.ui.tongren.model.project.RecommendPageProjectResult;
import com.utils.http.IBindData;

import java.util.List;

/**
 * 推荐项目列表
 * 
 */
@SuppressWarnings("deprecation")
public class TongRenRecommendProjectFragment extends JBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, IBindData {

    /** 界面控件 */
    private MyXListView list_view;
    /**
     * List adapter; bindData replaces its rows for the first page and appends rows for later
     * pages.
     */
    private TongRenRecommendProjectAdapter adapter;
    private RadioGroup radio_group;
    private RadioButton industry_RB, area_RB, checkedRB;
    /**
     * The three cascading filter levels inside the popup; levels 2 and 3 are shown only when the
     * chosen parent has children.
     */
    private ListView filter_list_lv1, filter_list_lv2, filter_list_lv3;
    private TongRenRecommendProjectfilterAdapter filterAdapter1, filterAdapter2, filterAdapter3;
    private LayoutInflater inflater;
    /**
     * Container of the three filter lists; the filter lists and this view exist only after the
     * first showPropWindow call builds the popup.
     */
    private View filter_select_list;
    private PopupWindow popWindow;

    /** 参数 */
    private int areaId = 0;
    private int industryId = 0;
    /**
     * Which dimension the popup is filtering: 0 for industry, 1 for area, set by showPropWindow
     * and read by getFilterAdapter and setSelectData.
     */
    private int filterIndex;
    /**
     * One-based page requested by getData; refresh and filter changes reset it to 1, load-more
     * increments it and a failed load rolls it back.
     */
    private int pageNumberIndex = 1;
    private int screenWidth = 0, screenHeight = 0;
    /**
     * Item chosen at each popup level, used when a lower level's "全部" row means "use the parent's
     * choice".
     */
    private Metadata metaData01, metaData02, metaData03;
    private DemandDBManager dbManager;
    /**
     * Rows of each popup level, each with a "全部" entry inserted at index 0, so list positions
     * match these indexes.
     */
    private List<Metadata> itemList1, itemList2, itemList3;

    @Override
    public View onCreateView(LayoutInflater _inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater = _inflater;
        View box_view = inflater.inflate(R.layout.tongren_recommend_project_box, null);
        radio_group = (RadioGroup)box_view.findViewById(R.id.tongren_recommend_project_rg);
        industry_RB = (RadioButton)box_view.findViewById(R.id.tongren_recommend_project_vocation_rb);
        area_RB = (RadioButton)box_view.findViewById(R.id.tongren_recommend_project_area_rb);
        list_view = (MyXListView)box_view.findViewById(R.id.tongren_recommend_project_lv);
        // Must run before any popup opens, since it creates the database manager that
        // showPropWindow and getFilterAdapter query.
        setPopWindowParam();
        industry_RB.setOnCheckedChangeListener(this);
        area_RB.setOnCheckedChangeListener(this);
        list_view.setPullLoadEnable(true);
        list_view.setPullRefreshEnable(true);
        list_view.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNumberIndex = 1;
                getData();
            }
            @Override
            public void onLoadMore() {
                pageNumberIndex++;
                getData();
            }
        });
        adapter = new TongRenRecommendProjectAdapter(getActivity());
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the list are one higher than adapter indexes, so the row
                // at position 1 is adapter item 0.
                RecommendPageProjectResult item = adapter.getItem(position - 1);
                ENavigate.startProjectDetailsActivityForResult(getActivity(), "" + item.getId(), "0", "", "", ProjectAdapter.ProjectType.RECOMMEND, -1, "" + item.getCreaterId(), 0L, "0", 0, true, 99); // 跳转至项目详情
            }
        });
        // Initial load of page 1 with no area or industry filter.
        getData();
        return box_view;
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        // A null result means the request failed: both loading indicators are stopped and a
        // load-more increment is undone, so pulling again asks for the same page (e.g. failed page
        // 3 drops back to 2, and the next load-more requests 3 again).
        if(object == null) {
            list_view.stopLoadMore();
            list_view.stopRefresh();
            if(pageNumberIndex > 1) {
                pageNumberIndex--;
            }
        }
        if(object != null) {
            switch(tag) {
            case 9061:
                RecommendPageProject data = (RecommendPageProject)object;
                list_view.stopLoadMore();
                list_view.stopRefresh();
                // Index 1 or less is a fresh first page, so the list scrolls to the top and its
                // rows are replaced; any higher page is appended below the existing rows.
                if(data.getIndex() <= 1) {
                    list_view.setSelection(0);
                    adapter.setDataList(data.getResult());
                } else {
                    adapter.addDataList(data.getResult());
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the request from the current page and filter fields; the result comes back
     * asynchronously through bindData with the same tag.
     */
    private void getData() {
        showLoadingDialog();
        PageNumber model = new PageNumber();
        model.pageNumber = "" + pageNumberIndex;
        model.area = areaId;
        model.industry = industryId;
        TongRenReqUtils.doRequestWebAPI(getActivity(), this, model, null, 9061);
    }

    /** 设置弹出窗口的参数  */
    private void setPopWindowParam() {
        // Screen width is stored for the slide-in offsets of the lower filter levels.
        WindowManager wm = getActivity().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        dbManager = new DemandDBManager(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked transition opens the popup; the dismiss listener unchecks the button,
        // so tapping the same button again produces a fresh checked event and reopens it.
        if (isChecked) {
            checkedRB = (RadioButton)buttonView;
            checkedRB.setSelected(isChecked);
            switch (buttonView.getId()) {
            case R.id.tongren_recommend_project_vocation_rb:
                showPropWindow(0);
                break;

            case R.id.tongren_recommend_project_area_rb:
                showPropWindow(1);
                break;
            }
        }
    }

    /** 打开选择列表  */
    public void showPropWindow(int index) {
        // Every opening starts from a clean cascade: earlier level choices and lists are dropped
        // and only level 1 is shown.
        this.filterIndex = index;
        metaData01 = null;
        metaData02 = null;
        metaData03 = null;
        itemList1 = null;
        itemList2 = null;
        itemList3 = null;
        // The popup and its lists are inflated once and reused for both filter dimensions.
        if (popWindow == null) {
            View v = inflater.inflate(R.layout.tongren_recommend_filter_select_list, null);
            filter_select_list = v.findViewById(R.id.tongren_recommend_filter_list_content);
            filter_list_lv1 = (ListView)v.findViewById(R.id.tongren_recommend_filter_list1);
            filter_list_lv2 = (ListView)v.findViewById(R.id.tongren_recommend_filter_list2);
            filter_list_lv3 = (ListView)v.findViewById(R.id.tongren_recommend_filter_list3);
            popWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside the popup or the back key dismiss it.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
        }
        filter_select_list.setVisibility(View.VISIBLE);
        filter_list_lv1.setVisibility(View.VISIBLE);
        filter_list_lv2.setVisibility(View.GONE);
        filter_list_lv3.setVisibility(View.GONE);
        popWindow.update();
        popWindow.showAsDropDown(radio_group, 0, 2);
        // Dismissal, whether from a pick or an outside tap, clears the radio button's checked and
        // selected state.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkedRB.setChecked(false);
                checkedRB.setSelected(false);
            }
        });
        if (index == 0) {
            itemList1 = getIndustryData("15");
        } else {
            itemList1 = getAreaData();
        }
        // No row is highlighted initially; selection is marked only after a tap.
        filterAdapter1 = new TongRenRecommendProjectfilterAdapter(0, itemList1, getActivity());
        filterAdapter1.setSelectItem(-1);
        filter_list_lv1.setAdapter(filterAdapter1);
        filter_list_lv1.setOnItemClickListener(this);
        filter_list_lv2.setOnItemClickListener(this);
        filter_list_lv3.setOnItemClickListener(this);
    }

    /** 获取行业数据 **/
    private List<Metadata> getIndustryData(String id) {
        // Prepends a "全部" row with id "0" so position 0 of level 1 always means clearing this
        // filter.
        List<Metadata> itemList = dbManager.queryInvestType(id);
        itemList.add(0, new Metadata("0", "全部"));
        return itemList;
    }

    /** 获取地区数据 **/
    private List<Metadata> getAreaData() {
        List<Metadata> itemList = dbManager.queryArea();
        itemList.add(0, new Metadata("0", "全部"));
        return itemList;
    }

    /**
     * Position 0 at any level is the "全部" row: at level 1 it clears the filter, at levels 2 and 3
     * it applies the parent level's choice. Otherwise the tapped item's children are looked up;
     * with no children the item itself is applied, with children the next level slides in.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(parent.getId()) {
        case R.id.tongren_recommend_filter_list1:
            if(itemList2 != null) {
                // Empties the previous level-2 rows before the tapped item's children are loaded.
                itemList2.clear();
            }
            if(position == 0) {
                setSelectData(null, 1);
                popWindow.dismiss();
            } else {
                metaData01 = itemList1.get(position);
                filterAdapter1.setSelectItem(position);
                filterAdapter2 = getFilterAdapter(2, itemList1.get(position));
                // getFilterAdapter has just replaced itemList2 with the tapped item's children, so
                // an empty or null list means this item is a leaf.
                if(itemList2 == null || itemList2.size() <= 0) {
                    filter_list_lv2.setVisibility(View.GONE);
                    setSelectData(metaData01, 1);
                    popWindow.dismiss();
                } else {
                    filter_list_lv2.setVisibility(View.VISIBLE);
                    filter_list_lv3.setVisibility(View.GONE);
                    filter_list_lv2.setAdapter(filterAdapter2);
                    // Slides level 2 in from half the screen width; on a 1080-pixel-wide screen it
                    // starts 540 pixels to the right and reaches its place after 200 ms.
                    createAnimation(filter_list_lv2, screenWidth / 2, 0f, 0f, 0f, 200);
                }
            }
            break;
        case R.id.tongren_recommend_filter_list2:
            if(itemList3 != null) {
                itemList3.clear();
            }
            if(position == 0) {
                setSelectData(metaData01, 1);
                popWindow.dismiss();
            } else {
                metaData02 = itemList2.get(position);
                filterAdapter2.setSelectItem(position);
                filterAdapter3 = getFilterAdapter(3, itemList2.get(position));
                if(itemList3 == null || itemList3.size() <= 0) {
                    filter_list_lv3.setVisibility(View.GONE);
                    setSelectData(metaData02, 2);
                    popWindow.dismiss();
                } else {
                    filter_list_lv3.setVisibility(View.VISIBLE);
                    filter_list_lv3.setAdapter(filterAdapter3);
                    // Level 3 starts a third of the screen width away, 360 pixels on a 1080-pixel
                    // screen.
                    createAnimation(filter_list_lv3, screenWidth / 3, 0f, 0f, 0f, 200);
                }
            }
            break;
        case R.id.tongren_recommend_filter_list3:
            if(position == 0) {
                setSelectData(metaData02, 2);
                popWindow.dismiss();
            } else {
                metaData03 = itemList3.get(position);
                filterAdapter3.setSelectItem(position);
                setSelectData(metaData03, 3);
                popWindow.dismiss();
            }
            break;

        default:
            break;
        }
    }

    /**
     * A null item resets the active dimension to its default label and id 0; otherwise the button
     * shows the item's name and the id is parsed as an int. The "全部" rows of levels 2 and 3 carry
     * the text id "全部", which would fail to parse, so position 0 must keep being handled before
     * reaching here.
     */
    private void setSelectData(Metadata metaData, int rating) {
        if(metaData == null) {
            if(filterIndex == 1) {
                area_RB.setText("地区");
                areaId = 0;
            } else {
                industry_RB.setText("行业");
                industryId = 0;
            }
        } else {
            if(filterIndex == 1) {
                area_RB.setText(metaData.name);
                areaId = Integer.parseInt(metaData.id);
            } else {
                industry_RB.setText(metaData.name);
                industryId = Integer.parseInt(metaData.id);
            }
        }
        // Any filter change restarts paging from the first page.
        pageNumberIndex = 1;
        getData();
    }

    /** 根据级别获取选项值 **/
    private TongRenRecommendProjectfilterAdapter getFilterAdapter(int rating, Metadata metadata) {
        Metadata data = new Metadata();
        data.id = "全部";
        data.name = "全部";
        TongRenRecommendProjectfilterAdapter adapter = null;
        switch(rating) {
        case 2:
            if(filterIndex == 1) {
                itemList2 = dbManager.queryArea(metadata.id);
            } else {
                itemList2 = dbManager.queryInvestType(metadata.id);
            }
            if(itemList2 != null && itemList2.size() > 0) {
                itemList2.add(0, data);
                adapter = new TongRenRecommendProjectfilterAdapter(1, itemList2, getActivity());
            }
            break;
        case 3:
            if(filterIndex == 1) {
                itemList3 = dbManager.queryArea(metadata.id);
            } else {
                itemList3 = dbManager.queryInvestType(metadata.id);
            }
            if(itemList3 != null && itemList3.size() > 0) {
                itemList3.add(0, data);
                adapter = new TongRenRecommendProjectfilterAdapter(2, itemList3, getActivity());
            }
            break;

        default:
            break;
        }
        return adapter;
    }

    /**
     * Translates the view from the given offsets to the end offsets over the given number of
     * milliseconds.
     */
    private TranslateAnimation createAnimation(View v, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, int leng) {
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        ta.setDuration(leng);
        v.setAnimation(ta);
        ta.start();
        return ta;
    }

}
