/*
 * Loads paged knowledge lists for one tab of the organization resources pager and shows them in a
 * pull-to-refresh list. The resource type picks the source: type 1 asks KnowledgeReqUtil for a
 * 0-based page, and any other type sends a JSON body through TongRenReqUtils with tag 9109 and a
 * 1-based page. Becoming visible, refreshing and loading more all move the shared index field and
 * then fire one of the two requests. bindData receives the reply, stops the list's refresh and
 * load-more indicators, and then either replaces or appends the adapter rows.
 */
package com.tr.ui.tongren.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tr.App;
import com.tr.R;
import com.tr.api.KnowledgeReqUtil;
import com.tr.api.TongRenReqUtils;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.model.organization.TongRenOrganizationKnowledgePageModel;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TongRenOrganizationResourceKnowledgeFragment extends JBaseFragment implements AdapterView.OnItemClickListener, IBindData, MyXListView.IXListViewListener {
	
	/**
	 * Restored from the arguments in onCreate and sent as organizationId by getOrgData.
	 */
	private String oid;
	
	/**
	 * 1-based page counter. It is reset to 1 on refresh and when the page becomes visible again,
	 * and incremented on load-more.
	 */
	private int index = 1;
	
	/**
	 * A value of 1 selects getMyData and any other value selects getOrgData.
	 */
	private int resource_Type = 1;
	
	private TongRenOrganizationResourceKnowledgeAdapter adapter;
	
	private MyXListView list_view;
	
	private LinearLayout root_ll;
	
	/**
	 * The framework re-creates fragments through this public no-argument constructor, so their
	 * state has to come from the arguments bundle.
	 */
	public TongRenOrganizationResourceKnowledgeFragment() {
	}
	
	/**
	 * Both values are assigned and also packed into the arguments, so onCreate can read them again
	 * after the fragment is re-created through the empty constructor.
	 */
	TongRenOrganizationResourceKnowledgeFragment(String oid, int resource_Type) {
		this.oid = oid;
		this.resource_Type = resource_Type;
		Bundle args = new Bundle();
		args.putString("organizationId", oid);
		args.putInt("resourceType", resource_Type);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getArguments().getString("organizationId");
		// A missing resourceType falls back to 1, which is the getMyData path.
		resource_Type = getArguments().getInt("resourceType", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View box_view = inflater.inflate(R.layout.tongren_organization_my_resource_box, null);
		root_ll = (LinearLayout) box_view.findViewById(R.id.org_my_resource_box_ll);
		list_view = (MyXListView) box_view.findViewById(R.id.org_my_resource_box_lv);
		list_view.setPullLoadEnable(true);
		list_view.setPullRefreshEnable(true);
		list_view.setXListViewListener(this);
		// The adapter is built after onCreate has restored resource_Type from the arguments, so it
		// receives the restored value.
		this.adapter = new TongRenOrganizationResourceKnowledgeAdapter(getActivity(), resource_Type);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(this);
		return box_view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This reloads from the first page every time the tab becomes visible.
		if (isVisibleToUser) {
			index = 1;
			if (resource_Type == 1) {
				getMyData();
			} else {
				getOrgData();
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onRefresh() {
		index = 1;
		if (resource_Type == 1) {
			getMyData();
		} else {
			getOrgData();
		}
	}

	@Override
	public void onLoadMore() {
		index ++;
		if (resource_Type == 1) {
			getMyData();
		} else {
			getOrgData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	private void getMyData() {
		// The KnowledgeReqUtil call takes a 0-based page while index is 1-based, so index 1 asks
		// for page 0 and index 3 asks for page 2. The clamp keeps the page at 0 if index ever
		// drops below 1, and each page holds 20 items.
		int pageIndex = index - 1;
		if ( pageIndex < 0 ) {
			pageIndex = 0;
		}
		KnowledgeReqUtil.doGetKnowledgeByTypeAndKeyword(getActivity(), this, App.getUserID(), 3, "", pageIndex, 20, null);
	}
	
	private void getOrgData() {
		// This path shows the loading dialog, and bindData dismisses it.
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("organizationId", oid);
			jsonObj.put("paramStr", "");
			// Index and size go into the body as strings, and the index stays 1-based here.
			jsonObj.put("index", "" + index);
			jsonObj.put("size", "20");
			// The tag 9109 comes back in bindData, where it selects the organization branch.
			TongRenReqUtils.doRequestOrg(getActivity(), this, jsonObj, null, 9109);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		// The dialog and both list indicators are cleared before any branch runs, so they stop on
		// failures and on unmatched tags too.
		dismissLoadingDialog();
		list_view.stopRefresh();
		list_view.stopLoadMore();
		if (object == null) {
			// 出错啦。。。
			root_ll.setBackgroundResource(R.drawable.empty);
			// A failed page is handed back: if load-more moved index from 2 to 3 and the reply is
			// null, index returns to 2, so the next load-more asks for page 3 again. The first
			// page is never pushed below 1.
			if (index > 1) {
				index--;
			}
		} else {
			switch (tag) {
				case 3313:
					 {
							Map<String, Object> hm = (Map<String, Object>) object;
							ArrayList<KnowledgeMini2> data = (ArrayList<KnowledgeMini2>) hm
									.get("listKnowledgeMini");
							if (data != null) {
								int total = (Integer) hm.get("total");
								// This local variable shadows the field. The 0-based index echoed
								// by the server decides whether the page replaces the list (index 0)
								// or is appended to it.
								int index = (Integer) hm.get("index");
								int size = (Integer) hm.get("size");
								if (index <= 0) {
									adapter.setMyDataList(data);
								} else {
									adapter.addMyDataList(data);
								}
								if (adapter.isEmpty()) {
									root_ll.setBackgroundResource(R.drawable.empty);
								} else {
									root_ll.setBackgroundResource(R.color.project_bg);
								}
								adapter.notifyDataSetChanged();
							}
						}
						break;
					case 9109: {
						TongRenOrganizationKnowledgePageModel model = (TongRenOrganizationKnowledgePageModel) object;
						// This branch counts pages from 1, so page 1 replaces the rows and higher
						// pages are appended.
						if (model.getIndex() <= 1) {
							adapter.setOrgDataList(model.getResult());
						} else {
							adapter.addOrgDataList(model.getResult());
						}
						// The background switches to the empty drawable whenever the adapter has
						// no rows after the update.
						if (adapter.isEmpty()){
							root_ll.setBackgroundResource(R.drawable.empty);
						} else {
							root_ll.setBackgroundResource(R.color.project_bg);
						}
						adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	}

}
