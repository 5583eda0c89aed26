/*
 * First page of a three-level picker for type, area or industry. onCreate requests the top level
 * from the server, and bindData fills the list with it. A tap then requests that item's children,
 * which are shown on the second page or, if there are none, make the tapped item the result.
 * typeTier tells bindData which of the two requests answered, and requestBack blocks taps while
 * one is pending; the final choice returns to the caller as "selectData".
 */
package com.tr.ui.tongren.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.TongRenMetaDataListModel;
import com.tr.ui.tongren.model.TongRenMetaDataModel;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

public class TongRenCommonSelectOptionActivity extends JBaseActivity implements IBindData {

	/**
	 * Passed on as "selectType" to the second and third pages, which read these constants to pick
	 * titles and requests.
	 */
	public static final int TYPE_TYPE = 1;
	public static final int TYPE_AREA = 2;
	public static final int TYPE_INDUSTRY = 3;
	private int selectType = TYPE_TYPE;

	public static final int REQUEST_CODE_NEXT = 1025;

	private Context mContext;
	private ListView list_view;
	private TongRenCommonSelectOptionAdapter adapter;

	private TongRenMetaDataModel metaData;
	private TongRenMetaDataModel tempData;

	/** 当前获取的是哪一层的数据 */
	private int typeTier;
	/**
	 * Starts true, but getDataByType clears it at once in onCreate, so taps are ignored until the
	 * first reply arrives.
	 */
	private boolean requestBack = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.tongren_common_select_option);
		selectType = this.getIntent().getIntExtra("selectType", TYPE_TYPE);
		list_view = (ListView) this.findViewById(R.id.org_common_select_list_lv);
		adapter = new TongRenCommonSelectOptionAdapter(mContext);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(listener );
		setActionBar();
		getDataByType(1, getParamByType());
	}
	
	private void setActionBar(){
		String viewTitle="";
		switch (selectType) {
		case TYPE_TYPE:
			viewTitle = "类型";
			break;
		case TYPE_AREA:
			viewTitle = "区域";
			break;
		case TYPE_INDUSTRY:
			viewTitle = "行业";
			break;
		}
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle, false,null,
				true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}
	

	@Override
	public void initJabActionBar() {
		
	}
	
	/**
	 * Root id for the top-level request: 15 for industry, 1 for type and area; an unknown
	 * selectType also gets 1.
	 */
	private String getParamByType(){
		int id = 1;
		switch (selectType) {
		case TYPE_TYPE:
			id = 1;
			break;
		case TYPE_AREA:
			id = 1;
			break;
		case TYPE_INDUSTRY:
			id = 15;
			break;
		}
		return String.valueOf(id);
	}

	/**
	 * Records the tier before sending so bindData can tell a top-level load (1) from a child
	 * lookup (2); area requests use key "pid" and tag 9105, the others "id" and 9104.
	 */
	private void getDataByType(int tier, String id) {
		requestBack = false;
		typeTier = tier;
		JSONObject jsonObj = new JSONObject();
		try {
			switch(selectType){
			case TYPE_TYPE:
				jsonObj.put("id", id);
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9104);//目前用行业接口
				break;
			case TYPE_AREA:
				jsonObj.put("pid", id);
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9105);
				break;
			case TYPE_INDUSTRY:
				jsonObj.put("id", id);
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9104);
				break;
					
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Any reply, even one with another tag, re-enables taps.
		requestBack = true;
		switch (tag) {
		case 9104:
		case 9105:
			// A null reply finishes the page with the current metaData, which is still null if the
			// first load fails.
			if (object == null) {
				returnData();
				return;
			} else {
				TongRenMetaDataListModel model = (TongRenMetaDataListModel) object;
				// Tier 2 example: a tapped industry with no children is returned at once, and one
				// with children opens the second page; tier 1 only refreshes the list.
				if(typeTier > 1){
					if (model == null || model.getData().size() == 0) {
						returnData();
					} else {
						openNextPage(model);
					}
				}else{
					adapter.updateList(model.getData());
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	private void returnData() {
		Intent intent = new Intent();
		intent.putExtra("selectData", metaData);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	private void openNextPage(TongRenMetaDataListModel model) {
		Intent intent = new Intent(this, TongRenCommonSelectOption2Activity.class);
		intent.putExtra("selectType", selectType);
		intent.putExtra("dataList", model);
		startActivityForResult(intent, REQUEST_CODE_NEXT);
		this.overridePendingTransition(R.anim.demand_in_from_right, R.anim.demand_out_from_left);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps are ignored while a request is pending, so quick double taps send a single
			// child lookup.
			if(requestBack){
				tempData = (TongRenMetaDataModel) adapter.getItem(position);
				setMetaData(tempData);
				getDataByType(2, tempData.getId());
			}
		
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, and backing out of the second page returns no intent, which
		// leaves this page open for another choice.
		if(data != null){
			switch(requestCode){
				case REQUEST_CODE_NEXT:
					TongRenMetaDataModel item = (TongRenMetaDataModel) data.getSerializableExtra("selectData");
					// An "all" pick on the next page returns the item tapped here.
					if(item.getIdStr().equals("all")){
						setMetaData(tempData);
					}else{
						setMetaData(item);
					}
					returnData();
					break;
					
				default:
					break;
			}
		}
	}

	private void setMetaData(TongRenMetaDataModel data) {
		if (metaData == null) {
			metaData = new TongRenMetaDataModel();
		}
		metaData.setId(data.getId());
		metaData.setPid(data.getPid());
		metaData.setName(data.getName());
	}

}
