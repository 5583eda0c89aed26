/*
 * Lists an organization's members so that one can be picked. The pick is either returned to the
 * caller or, after a confirm dialog, the organization is handed over to that member. onCreate
 * reads the intent extras, binds the views and sends the member request. bindData gets the reply,
 * drops members whose user id is in filterUidList, and builds the list adapter over the rest. A
 * row tap goes through checkFinish; in handover mode the dialog buttons reach onClick, and confirm
 * sends a second request whose reply closes the page. The search box filters the loaded members by
 * name without a new request.
 */
package com.tr.ui.tongren.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tr.App;
import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.tongren.view.CustomCenterSerchEditText;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同仁选择成员页
 * 
 */
public class TongRenOrganizationMemberSelectorActivity extends JBaseActivity implements View.OnClickListener,
		IBindData
{

	/**
	 * These defaults apply only until readParams reads the intent extras.
	 */
	private String viewTitle = "";
	private boolean showSearchBar = true;
	private boolean showItemRole = false;
	private boolean handOver = false;
	private boolean filterSelf = false;

	private Context mContext;
	private String oid;
	private LinearLayout org_member_selector_search_ll;
	private RelativeLayout org_member_selector_search_rl;
	private CustomCenterSerchEditText org_member_selector_search_ccset;
	private ListView org_member_selector_lv;
	private TongRenOrganizationMemberSelectorAdapter adapter;
	private List<TongRenOrganizationMemberModel> selectedList;
	private List<TongRenOrganizationMemberModel> memberList;
	/**
	 * A reused buffer for search results; it is cleared on each search and may then be the
	 * adapter's list.
	 */
	private List<TongRenOrganizationMemberModel> tempList;
	/**
	 * User ids left out of the loaded list: the current user when filterSelf is set, plus each
	 * member passed in selectedList.
	 */
	private List<String> filterUidList;
	private String searchKey;
	/**
	 * The member chosen in handover mode, read by handOverOrganization when the dialog is
	 * confirmed.
	 */
	private TongRenOrganizationMemberModel selectItem;
	private Dialog dialog;
	private Button cancelBtn;
	private Button confirmBtn;

	private void initView()
	{
		org_member_selector_search_ll = (LinearLayout) findViewById(R.id.org_member_selector_search_ll);
		org_member_selector_search_rl = (RelativeLayout) findViewById(R.id.org_member_selector_search_rl);
		org_member_selector_search_ccset = (CustomCenterSerchEditText) findViewById(R.id.org_member_selector_search_ccset);
		org_member_selector_lv = (ListView) findViewById(R.id.org_member_selector_lv);
	}
	
	//成员点击
	public class itemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id)
		{
			checkFinish((TongRenOrganizationMemberModel)adapter.getItem(position));
		}
	}
	
	//选完回移交组织---或返回
	private void checkFinish(TongRenOrganizationMemberModel memberItem)
	{
		// Outside handover mode the tapped member is put in the result as memberItem, and the page
		// closes at once.
		if(!handOver)
		{
			Intent intent = new Intent();
			intent.putExtra("memberItem", memberItem);
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			selectItem = memberItem;
			//进行移交弹框
			dialog = new Dialog(this, R.style.upLoading_dialog);
			View v = LayoutInflater.from(this).inflate(
					R.layout.tongren_organization_hondover_dialog, null);
			dialog.setContentView(v);
			dialog.setCanceledOnTouchOutside(false);
			cancelBtn = (Button) v.findViewById(R.id.org_handover_dialog_cancel_b);
			confirmBtn = (Button) v.findViewById(R.id.org_handover_dialog_confirm_b);
			cancelBtn.setOnClickListener(this);
			confirmBtn.setOnClickListener(this);
			dialog.show();

		}
	}

	private void setListener()
	{
		org_member_selector_search_ccset
				.setOnSearchClickListener(new CustomCenterSerchEditText.OnEditTextSearchListener() {

					@Override
					public void onSearch()
					{
						searchMember();
					}
				});
	}
	
	//成员搜索，按字
	private void searchMember()
	{
		searchKey = org_member_selector_search_ccset.getText().toString();
		// Before the member reply arrives there is nothing to filter, so the search is ignored.
		if(adapter == null || memberList == null)
		{
			return;
		}
		if(!TextUtils.isEmpty(searchKey))
		{
			tempList.clear();
			int len = memberList.size();
			for (int i = 0; i < len; i++)
			{
				TongRenOrganizationMemberModel memberModel = memberList.get(i);
				// The match is a case-sensitive substring test on the user name; for example, the
				// key "an" keeps "Zhang" but not "ZHANG".
				if(memberModel.getUserName().contains(searchKey))
				{
					tempList.add(memberModel);
				}
			}
			adapter.setList(tempList);
			adapter.notifyDataSetChanged();
		}
		else
		{
			// An empty key puts back the full filtered member list.
			adapter.setList(memberList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取前一个页面数据
	 */
	private void readParams()
	{
		// Missing extras fall back to the same defaults as the fields, except viewTitle and oid,
		// which become null.
		viewTitle = getIntent().getStringExtra("viewTitle");
		showSearchBar = getIntent().getBooleanExtra("showSearchBar", true);
		showItemRole = getIntent().getBooleanExtra("showItemRole", false);
		handOver = getIntent().getBooleanExtra("handOver", false);
		filterSelf = getIntent().getBooleanExtra("filterSelf", false);
		oid = getIntent().getStringExtra("organizationId");
		selectedList = (List<TongRenOrganizationMemberModel>) getIntent().getSerializableExtra(
				"selectedList");
		filterUidList = new ArrayList<String>();
		if(filterSelf)
		{
			filterUidList.add(App.getUserID());
		}
		if(selectedList != null)
		{
			int len = selectedList.size();
			for (int i = 0; i < len; i++)
			{
				filterUidList.add(selectedList.get(i).getUserId());
			}
		}
	}

	private void setShowSearchBar(boolean show)
	{
		if(show)
		{
			org_member_selector_search_ll.setVisibility(View.VISIBLE);
		}
		else
		{
			org_member_selector_search_ll.setVisibility(View.GONE);
		}
	}

	@Override
	public void initJabActionBar()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.tongren_organization_member_selector);

		tempList = new ArrayList<TongRenOrganizationMemberModel>();
		// readParams must run before the member request, because oid and filterUidList are read
		// when the request is built and when its reply arrives. initView must come before
		// setListener and setShowSearchBar, which use the found views.
		readParams();
		initView();
		setListener();
		setShowSearchBar(showSearchBar);

		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle, false, null,
				true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);

		getMemberList();
	}

	private void getMemberList()
	{
		showLoadingDialog();

		// The request carries oid and type 1, and its reply comes back through bindData under tag
		// 9091.
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("oid", oid);
			jsonObj.put("type", 1);

			TongRenReqUtils.doRequestOrg(TongRenOrganizationMemberSelectorActivity.this,
					TongRenOrganizationMemberSelectorActivity.this, jsonObj, null, 9091);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	//移交组织
	private void handOverOrganization()
	{
		showLoadingDialog();
		
		// Sends organizationId and receiveId, and the reply is routed to bindData under tag 9092.
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("organizationId", oid);
			jsonObj.put("receiveId", selectItem.getUserId());
			
			TongRenReqUtils.doRequestOrg(TongRenOrganizationMemberSelectorActivity.this,
					TongRenOrganizationMemberSelectorActivity.this, jsonObj, null, 9092);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void bindData(int tag, Object object)
	{
		// The loading dialog is closed before the null check, so a failed or empty reply still
		// hides it.
		dismissLoadingDialog();

		if(object == null)
		{
			return;
		}
		switch (tag)
		{
			case 9091:
			{
				// memberList is made anew for each reply and filled by filterData, and a new
				// adapter is set on it, so a repeated reply replaces the earlier rows.
				memberList = new ArrayList<TongRenOrganizationMemberModel>();
				
				filterData((List<TongRenOrganizationMemberModel>) object);
				
				adapter = new TongRenOrganizationMemberSelectorAdapter(
						TongRenOrganizationMemberSelectorActivity.this, showItemRole, memberList);
				org_member_selector_lv.setAdapter(adapter);
				org_member_selector_lv.setOnItemClickListener(new itemClickListener());
			}
				break;
			case 9092:
			{
				// Only the exact reply string 000000 ends the page with RESULT_OK; any other reply
				// leaves the page open with the list still shown.
				if(object.toString().equals("000000"))
				{
					//移交成功
					setResult(RESULT_OK);
					finish();
				}
			}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Keeps the reply's order and copies each member whose user id is not in filterUidList. The
	 * ids are compared with String equality through contains.
	 */
	private void filterData(List<TongRenOrganizationMemberModel> list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			TongRenOrganizationMemberModel org = list.get(i);
			if(!filterUidList.contains(org.getUserId()))
			{
				memberList.add(org);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Both buttons close the dialog, but only confirm sends the handover, using the selectItem
		// that checkFinish stored.
		switch (v.getId())
		{
			case R.id.org_handover_dialog_cancel_b:
			{
				dialog.dismiss();
			}
				break;
			case R.id.org_handover_dialog_confirm_b:
			{
				dialog.dismiss();
				//移交
				handOverOrganization();
			}
				break;
			default:
				break;
		}
	}
}
