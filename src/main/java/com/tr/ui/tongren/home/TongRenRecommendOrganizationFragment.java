/*
 * Shows a paged, pull-to-refresh list of recommended organizations with two sort tabs. Every load
 * goes through getData, which sends the current page index and sort code as request 9041. The
 * answer arrives in bindData, which replaces the list for a first page and appends later pages.
 * Refresh and tab taps reset the index to 1, load-more increments it, and a null response undoes
 * that increment. Tapping a row opens the organization's details screen.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.model.project.OrganizationPublist;
import com.tr.ui.tongren.model.project.PageNumber;
import com.tr.ui.tongren.model.project.RecommendPageOrgPublish;
import com.utils.http.IBindData;

public class TongRenRecommendOrganizationFragment extends JBaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, IBindData {

    private static final int SORT_TYPE_NEW = 1;
    private static final int SORT_TYPE_MUCH = 2;
    private static final int REQUEST_CODE_ORG_DETAILS = 1001;
    /**
     * Sort code sent with each request: 0 while the new tab is chosen, 1 while the much tab is.
     */
    private int sortType = 0;
    /**
     * Page index the next request asks for, starting at 1; bindData steps it back when a later
     * page returns nothing.
     */
    private int pageNumberIndex = 1;
    private LinearLayout tv_group;
    private TextView new_tv;
    private TextView much_tv;
    private int selectColor;
    private int defaultColor;
    private LayoutInflater inflater;
    private MyXListView list_view;
    private TongRenRecommendOrganizationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater _inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater = _inflater;
        View box_view = inflater.inflate(R.layout.tongren_recommend_organization_box, null);
        tv_group = (LinearLayout) box_view.findViewById(R.id.tongren_recommend_org_ll);
        new_tv = (TextView) box_view.findViewById(R.id.tongren_recommend_org_new_tv);
        much_tv = (TextView) box_view.findViewById(R.id.tongren_recommend_org_much_tv);
        list_view = (MyXListView) box_view.findViewById(R.id.tongren_recommend_org_lv);
        getTitleColors();
        new_tv.setOnClickListener(this);
        much_tv.setOnClickListener(this);
        list_view.setPullLoadEnable(true);
        list_view.setPullRefreshEnable(true);
        list_view.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for index 1. bindData treats any returned index up to 1 as a first
                // page, so the list is replaced.
                pageNumberIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the request, and a null response makes bindData
                // decrement it, so the next load-more asks for the same page again. Example: if
                // page 3 fails, the index returns to 2 and the next pull requests 3 again.
                pageNumberIndex++;
                getData();
            }
        });
        adapter = new TongRenRecommendOrganizationAdapter(getActivity());
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header
                OrganizationPublist org = (OrganizationPublist) adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), TongRenOrganizationDetailsActivity.class);
                // The id is passed as a string under "oid", along with a flag that marks the
                // details screen as opened from this list.
                intent.putExtra("oid", "" + org.getId());
                intent.putExtra("fromRecommend", true);
                startActivityForResult(intent, REQUEST_CODE_ORG_DETAILS);
            }
        });
        setDefaultSortType();
        getData();
        return box_view;
    }

    private void getData() {
        showLoadingDialog();
        PageNumber pageNumber = new PageNumber();
        pageNumber.index = pageNumberIndex;
        pageNumber.type = sortType;
        // 9041 is the tag that bindData switches on to recognize this response.
        TongRenReqUtils.doRequestWebAPI(getActivity(), this, pageNumber, null, 9041);
    }

    @Override
    public void bindData(int tag, Object object) {
        // The dialog and both pull indicators are stopped on every response, whichever gesture
        // started the load.
        dismissLoadingDialog();
        list_view.stopLoadMore();
        list_view.stopRefresh();
        if (object == null && pageNumberIndex > 1) {
            pageNumberIndex--;
        }
        if (object != null) {
            switch (tag) {
                case 9041:
                    RecommendPageOrgPublish data = (RecommendPageOrgPublish) object;
                    // The page index echoed in the response decides between replacing and
                    // appending, not pageNumberIndex, so a reset to page 1 both replaces the old
                    // rows and scrolls back to the top.
                    if (data.index <= 1) {
                        list_view.setSelection(0);
                        adapter.setDataList(data.result);
                    } else {
                        adapter.addDataList(data.result);
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sets the initial state to match the new tab: it is highlighted and the sort code is 0.
     */
    private void setDefaultSortType() {
        new_tv.setTextColor(selectColor);
        much_tv.setTextColor(defaultColor);
        sortType = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tongren_recommend_org_new_tv:
                new_tv.setTextColor(selectColor);
                much_tv.setTextColor(defaultColor);
                sortType = 0;
                // Switching the sort restarts at page 1, so the result replaces the list instead
                // of being appended to rows in the other order.
                pageNumberIndex = 1;
                getData();
                break;
            case R.id.tongren_recommend_org_much_tv:
                much_tv.setTextColor(selectColor);
                new_tv.setTextColor(defaultColor);
                sortType = 1;
                pageNumberIndex = 1;
                getData();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void getTitleColors() {
        selectColor = App.getApp().getResources().getColor(R.color.actionbar_title_textcolor);
        defaultColor = App.getApp().getResources().getColor(R.color.homepage_title_bg_color);
    }
}
