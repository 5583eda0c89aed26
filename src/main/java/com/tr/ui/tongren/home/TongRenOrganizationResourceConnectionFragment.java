/*
 * Shows a pull-to-refresh, pageable list of either the user's connections (type 1) or an
 * organization's connections (type 2), and opens a person's home page on tap. The organization id
 * and type are carried in the fragment arguments and read back in onCreate. Becoming visible,
 * refreshing and loading more all set the page counter and call getMyData or getOrgData. These
 * send a request tagged 9112 or 9110, with this fragment as the callback. bindData then replaces
 * or appends adapter rows by the reply's page number, switches the empty background and, for type
 * 1, records whether every connection has been loaded.
 */
package com.tr.ui.tongren.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.model.obj.Connections;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.tongren.model.organization.TongRenOrganizationConnectionModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationConnectionPageModel;
import com.utils.http.IBindData;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同人组织 我的人脉资源 组织人脉资源
 */
public class TongRenOrganizationResourceConnectionFragment extends JBaseFragment implements IBindData,
        AdapterView.OnItemClickListener,
        MyXListView.IXListViewListener {
    
    
    private LinearLayout root_ll;
    private MyXListView list_view;
    private TongRenOrganizationResourceConnectionAdapter adapter;
    private String oid;
    private ConnectionsCacheData cnsCacheData;
    private ConnectionsDBManager connectionsDBManager;
    
    /**
     * One-based page number sent with the next request. It is reset to 1 on refresh and
     * visibility, raised by onLoadMore, and lowered again when a reply is null.
     */
    private int index = 1;
    
    /**
     * 1 我的人脉 2 组织人脉
     */
    private int resource_Type = 1;
    
    /**
     * Set only from tag 9112 replies; once true, load more ends without sending a request.
     */
    private boolean myDataFull = false;
    
    
    public TongRenOrganizationResourceConnectionFragment() {
    }
    
    TongRenOrganizationResourceConnectionFragment(String oid, int type) {

		// The values are also written into the arguments, so a fragment recreated through the
		// no-argument constructor gets them back in onCreate.
		this.oid = oid;
		
		this.resource_Type = type;
		Bundle args = new Bundle();
		args.putString("organizationId", oid);
		args.putInt("resourceType", type);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getArguments().getString("organizationId");
		// Defaults to 1, the user's own connections, when the argument is absent.
		resource_Type = getArguments().getInt("resourceType", 1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.tongren_organization_my_resource_box, null);
		
		root_ll = (LinearLayout) view.findViewById(R.id.org_my_resource_box_ll);
		list_view = (MyXListView) view.findViewById(R.id.org_my_resource_box_lv);
		
		
		list_view.setPullLoadEnable(true);
		
		list_view.setPullRefreshEnable(true);
		
		list_view.setXListViewListener(this);
		
		adapter = new TongRenOrganizationResourceConnectionAdapter(getActivity(), resource_Type);
		
		list_view.setAdapter(adapter);
		
		list_view.setOnItemClickListener(this);
		
		
		
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, the list is requested again from the first page.
		if (isVisibleToUser) {
			index = 1;
			if (1 == resource_Type) {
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
		
		if (1 == resource_Type) {
			getMyData();
		} else {
			getOrgData();
		}
		
		
	}
	
	@Override
	public void onLoadMore() {
		
		// Only type 1 replies change this flag, so for type 2 every load more asks for the next
		// page.
		if (myDataFull) {
			list_view.stopLoadMore();
		} else {
			index++;
			
			if (1 == resource_Type) {
				getMyData();
			} else {
				getOrgData();
			}
		}
		
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		
		
		// Position 0 is not a data row, and row n reads adapter item n - 1. For example, tapping
		// position 3 opens the third item.
		if (position != 0) {
			
			try {
				if (resource_Type == 1) {
					Connections cnnModel = (Connections) adapter.getItem(position - 1);
					// Online and offline connections open the same home page, but with different
					// flag and mode arguments.
					if (cnnModel.isOnline()) {
						ENavigate.startRelationHomeActivityForOrganization(getActivity(), "" +
								cnnModel.getId(), true, 1, true);
					} else {
						ENavigate.startRelationHomeActivityForOrganization(getActivity(), "" +
								cnnModel.getId(), false, 2, true);
					}
				} else {
					TongRenOrganizationConnectionModel model = (TongRenOrganizationConnectionModel) adapter.getItem(position - 1);
					ENavigate.startRelationHomeActivity(getActivity(), model.getUserId() + "");
				}
			} catch (Exception e) {
				// Any exception while reading the item or starting the page is logged, and the tap
				// has no further effect.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 *
	 * 获取组织下的人脉列表
	 */
	private void getOrgData() {
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("organizationId", oid);
			jsonObj.put("paramStr", "");
			// Index and size are sent as strings here, while getMyData sends numbers. The page
			// size is 20 in both.
			jsonObj.put("index", index + "");
			jsonObj.put("size", "20");
			
			// The reply comes back through bindData with tag 9110 as a
			// TongRenOrganizationConnectionPageModel.
			TongRenReqUtils.doRequestOrg(getActivity(), this, jsonObj, null, 9110);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 *
	 * 获取我的人脉列表
	 */
	private void getMyData() {
		showLoadingDialog();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("keyword", "");
			jsonObj.put("type", 0);
			jsonObj.put("page", index);//页码，从1开始
			jsonObj.put("size", 20);
			
			// The reply comes back through bindData with tag 9112 as a HashMap holding page, total
			// and connections.
			TongRenReqUtils.doRequestOrg(getActivity(), this, jsonObj, null, 9112);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		
		// Both stop calls run on every reply, including a null one, so the refresh header and
		// load-more footer always end.
		list_view.stopRefresh();
		
		list_view.stopLoadMore();
		
		if (object == null) {
			root_ll.setBackgroundResource(R.drawable.empty);
			// Undoes the increment from onLoadMore so the same page is asked for again. For
			// example, a failed page 3 sets index back to 2, and the next load more requests 3
			// again.
			if (index > 1) {
				index--;
			}
			return;
		}
		switch (tag) {
			case 9110: {//组织资源
				TongRenOrganizationConnectionPageModel model = (TongRenOrganizationConnectionPageModel) object;
				// The replace-or-append choice follows the page number in the reply, not the local
				// index. Page 1 or lower replaces the rows.
				if (model.getIndex() <= 1) {
					adapter.setOrgDataList(model.getResult());
				} else {
					adapter.addOrgDataList(model.getResult());
				}
				
				if (adapter.isEmpty())
					root_ll.setBackgroundResource(R.drawable.empty);
				else
					root_ll.setBackgroundResource(R.color.project_bg);
				
				adapter.notifyDataSetChanged();
				
			}
			break;
			case 9112: {//我的人脉
				
				HashMap<String, Object> map = (HashMap<String, Object>) object;
				int page = 0;
				int total = 0;
				List<Connections> list = null;
				
				// A missing key leaves page and total at 0. Page 0 is then handled like the first
				// page, so the rows are replaced.
				if (map.containsKey("page")) {
					String str = map.get("page").toString();
					page = Integer.parseInt(str);
				}
				
				if (map.containsKey("total")) {
					
					String str = map.get("total").toString();
					total = Integer.parseInt(str);
					
				}
				
				
				if (map.containsKey("connections")) {
					
					list = (List<Connections>) map.get("connections");
					
				}
				
				
				// A null connections list is ignored by both adapter calls, so the rows stay as
				// they were.
				if (page <= 1) {
					adapter.setMyDataList(list);
				} else {
					adapter.addMyDataList(list);
				}
				
				if (adapter.isEmpty())
					root_ll.setBackgroundResource(R.drawable.empty);
				else
					root_ll.setBackgroundResource(R.color.project_bg);
				
				// With a total of 45 and pages of 20, the adapter holds 20, then 40, then 45 rows.
				// The flag turns true only after the third page, so the next load more just stops.
				myDataFull = (total == adapter.getCount());
				
				adapter.notifyDataSetChanged();
				
			}
			break;
		}
		
		
	}
	
	
}
