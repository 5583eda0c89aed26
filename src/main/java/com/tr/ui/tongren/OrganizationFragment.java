/*
 * Shows one list of organisations filled by two separate requests, with the created ones first and
 * the joined ones after, and a create button above it. loadData fires both requests. Each reply
 * reaches bindData under its own tag, replaces only its own half in created or joined, and
 * refreshes the shared adapter, whose positions span both lists. Tapping a row opens that
 * organisation's home page. Returning from any activity started by this fragment reloads both
 * halves.
 */
package com.tr.ui.tongren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.TongRenReqUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.widgets.HintListView;
import com.tr.ui.tongren.home.TongRenUpdateOrganizationActivity;
import com.tr.ui.tongren.model.project.OrganizationPublist;
import com.tr.ui.tongren.model.project.RecommendPageOrgPublish;
import com.utils.http.IBindData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桐人首页的“组织”页：我创建的组织在前，我加入的组织在后；点组织进入组织详情，可创建组织。
 * 推荐页或详情页返回后刷新
 */
public class OrganizationFragment extends JBaseFragment implements IBindData {

    /**
     * These tags route each reply in bindData to the list it replaces. Replies with any other tag
     * are ignored without touching the dialog-free list state.
     */
    private static final int TAG_MY_CREATE = 9017;
    private static final int TAG_MY_JOIN = 9018;
    private static final int REQUEST_CODE_CREATE = 1001;

    private final List<OrganizationPublist> created = new ArrayList<OrganizationPublist>();
    private final List<OrganizationPublist> joined = new ArrayList<OrganizationPublist>();
    private OrganizationAdapter adapter;
    private HintListView emptyHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Button btnCreate = new Button(getActivity());
        btnCreate.setText("创建组织");
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is not checked on return, so any result that comes back reloads
                // both lists.
                startActivityForResult(new Intent(getActivity(), TongRenUpdateOrganizationActivity.class), REQUEST_CODE_CREATE);
            }
        });
        root.addView(btnCreate);
        emptyHint = new HintListView(getActivity(), "还没有创建或加入组织");
        ListView listView = emptyHint.listView;
        root.addView(emptyHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new OrganizationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrganizationPublist org = adapter.getItem(position);
                ENavigate.startOrganizationHomePageActivity(getActivity(), org.getId(), org.getName(), 0);
            }
        });
        // Loading starts inside onCreateView, after the adapter and empty hint exist, so bindData
        // always has them to update.
        loadData();
        return root;
    }

    private void loadData() {
        // One loading dialog covers both requests, and whichever reply arrives first dismisses it.
        showLoadingDialog();
        TongRenReqUtils.doRequestOrg(getActivity(), this, new JSONObject(), null, TAG_MY_CREATE);
        TongRenReqUtils.doRequestOrg(getActivity(), this, new JSONObject(), null, TAG_MY_JOIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // adapter stays null until onCreateView has run, so a result that arrives before the view
        // exists starts no reload.
        if (adapter != null) {
            loadData();
        }
    }

    /**
     * Accepts either a paged wrapper, whose result list is taken, or a bare list. Any other reply,
     * including null, yields null, which bindData treats as an empty half.
     */
    private List<OrganizationPublist> toList(Object object) {
        if (object instanceof RecommendPageOrgPublish) {
            return ((RecommendPageOrgPublish) object).result;
        }
        if (object instanceof List) {
            return (List<OrganizationPublist>) object;
        }
        return null;
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        List<OrganizationPublist> list = toList(object);
        if (tag == TAG_MY_CREATE) {
            created.clear();
            if (list != null) created.addAll(list);
        } else if (tag == TAG_MY_JOIN) {
            joined.clear();
            if (list != null) joined.addAll(list);
        } else {
            return;
        }
        // The hint shows only when both halves are empty, so a failed request for one half never
        // hides the other half's rows.
        adapter.notifyDataSetChanged();
        emptyHint.showHint(adapter.getCount() == 0);
    }

    private class OrganizationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return created.size() + joined.size();
        }

        @Override
        public OrganizationPublist getItem(int position) {
            // Positions below created.size() index into created, and the rest index into joined.
            // With 2 created and 3 joined, position 3 maps to joined.get(1).
            return position < created.size() ? created.get(position) : joined.get(position - created.size());
        }

        @Override
        public long getItemId(int position) {
            // The row id is the organisation's id, not its position.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            OrganizationPublist org = getItem(position);
            TextView name = (TextView) convertView.findViewById(android.R.id.text1);
            TextView info = (TextView) convertView.findViewById(android.R.id.text2);
            // The label uses the same created.size() boundary as getItem, so it always matches the
            // list the row came from.
            name.setText((position < created.size() ? "[创建] " : "[加入] ") + org.getName());
            StringBuilder sb = new StringBuilder();
            // The second line reads like "12成员 - area - industry", with the area or industry part
            // left out when it is empty.
            sb.append(org.getMemberSize()).append("成员");
            if (!TextUtils.isEmpty(org.getAreaName())) sb.append(" - ").append(org.getAreaName());
            if (!TextUtils.isEmpty(org.getIndustryName())) sb.append(" - ").append(org.getIndustryName());
            info.setText(sb.toString());
            return convertView;
        }
    }
}
