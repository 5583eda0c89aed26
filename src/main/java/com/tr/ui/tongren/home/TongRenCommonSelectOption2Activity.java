/*
 * Second page of a drill-down picker: it shows the child list handed over by the first page, and
 * on a tap either returns the choice at once or fetches that item's children. A non-empty child
 * list opens the third page for a result; an empty or null reply returns the tapped item. The
 * chosen item is kept in metaData, a single reused object, and returnData sends it back to the
 * caller under "selectData" and finishes.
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

public class TongRenCommonSelectOption2Activity extends JBaseActivity implements IBindData {

	public static final int REQUEST_CODE_NEXT = 1025;
	private Context mContext;
	private ListView list_view;
	private TongRenCommonSelectOption2Adapter adapter;
	
	/**
	 * One of the first page's TYPE_ constants; it chooses the title, the request tag and the
	 * request key.
	 */
	private int selectType = TongRenCommonSelectOptionActivity.TYPE_TYPE;
	
	/**
	 * metaData is what gets returned; tempData remembers the item tapped here so it can be
	 * returned if the next page answers with its "all" entry.
	 */
	private TongRenMetaDataModel metaData;
	private TongRenMetaDataModel tempData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.tongren_common_select_option);
		selectType = this.getIntent().getIntExtra("selectType", TongRenCommonSelectOptionActivity.TYPE_TYPE);
		final TongRenMetaDataListModel model = (TongRenMetaDataListModel) this.getIntent().getSerializableExtra("dataList");
		list_view = (ListView) this.findViewById(R.id.org_common_select_list_lv);
		adapter = new TongRenCommonSelectOption2Adapter(mContext);
		adapter.updateList(model.getData());
		// Only the industry and area pickers get the adapter's extra first item; the type picker
		// shows the list as received.
		if(selectType == TongRenCommonSelectOptionActivity.TYPE_INDUSTRY || selectType == TongRenCommonSelectOptionActivity.TYPE_AREA){
			adapter.addFirstItem();
		}
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(listener );
		setActionBar();
	}
	
	private void setActionBar(){
		String viewTitle="";
		switch (selectType) {
		case TongRenCommonSelectOptionActivity.TYPE_TYPE:
			viewTitle = "类型";
			break;
		case TongRenCommonSelectOptionActivity.TYPE_AREA:
			viewTitle = "选择城市";
			break;
		case TongRenCommonSelectOptionActivity.TYPE_INDUSTRY:
			viewTitle = "行业细分";
			break;
		}
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle, false,null,
				true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void initJabActionBar() {		
	}
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			tempData = (TongRenMetaDataModel) adapter.getItem(position);
			setMetaData(tempData);
			// An item whose idStr is "all" ends the picker here without a request; any other item
			// asks the server for its children.
			if(tempData.getIdStr().equals("all")){
				returnData();
			}else{
				getDataByType(tempData.getId());
			}		
		}
	};
	
	/**
	 * Area lookups send the parent id under "pid" with tag 9105; type and industry send it under
	 * "id" with tag 9104.
	 */
	private void getDataByType(String id){
		JSONObject jsonObj = new JSONObject();
		try {
			switch(selectType){
			case TongRenCommonSelectOptionActivity.TYPE_TYPE:
				jsonObj.put("id", id);
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9104);
				break;
			case TongRenCommonSelectOptionActivity.TYPE_AREA:
				jsonObj.put("pid", id);
				TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, 9105);
				break;
			case TongRenCommonSelectOptionActivity.TYPE_INDUSTRY:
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
		// Both tags share handling: no children means the tapped item is final and is returned,
		// otherwise the third page lists them.
		switch (tag) {
		case 9104:
		case 9105:
			if(object == null){
				returnData();
				return;
			}else{
				TongRenMetaDataListModel model = (TongRenMetaDataListModel) object;
				if(model == null || model.getData().size() == 0){
					returnData();
				}else{
					openNextPage(model);
				}
			}
			break;
		}
	}
	
	private void returnData(){
		Intent intent = new Intent();
		intent.putExtra("selectData", metaData);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	
	private void openNextPage(TongRenMetaDataListModel model){
		Intent intent = new Intent(this, TongRenCommonSelectOption3Activity.class);
		intent.putExtra("selectType", selectType);
		intent.putExtra("dataList", model);
		this.startActivityForResult(intent, REQUEST_CODE_NEXT);
		this.overridePendingTransition(R.anim.demand_in_from_right, R.anim.demand_out_from_left);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; only a returned intent matters, so leaving the third page
		// without a result keeps this page open.
		if(data != null){
			switch(requestCode){
				case REQUEST_CODE_NEXT:
					TongRenMetaDataModel item = (TongRenMetaDataModel) data.getSerializableExtra("selectData");
					// Picking the third page's "all" entry returns the item tapped on this page
					// instead of that entry.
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

	/**
	 * Copies only id, pid and name into the one metaData object, so each call overwrites the
	 * previous selection and the returned extra holds just these three fields.
	 */
	private void setMetaData(TongRenMetaDataModel data){
		if(metaData == null){
			metaData = new TongRenMetaDataModel();
		}	
		metaData.setId(data.getId());
		metaData.setPid(data.getPid());
		metaData.setName(data.getName());
	}
	
}
