/*
 * Last page of the drill-down picker: it lists the items passed in "dataList" and returns the
 * tapped one at once. Nothing is fetched here, so bindData has nothing to handle. The choice is
 * copied into metaData and sent back under "selectData" to the second page's onActivityResult.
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
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.TongRenMetaDataListModel;
import com.tr.ui.tongren.model.TongRenMetaDataModel;
import com.utils.http.IBindData;

public class TongRenCommonSelectOption3Activity extends JBaseActivity implements IBindData {

	private Context mContext;
	private ListView list_view;
	private TongRenCommonSelectOption3Adapter adapter;
	/**
	 * Defaults to TYPE_TYPE when the extra is absent, which also selects the plain list and the
	 * type title.
	 */
	private int selectType = TongRenCommonSelectOptionActivity.TYPE_TYPE;
	
	private TongRenMetaDataModel metaData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.tongren_common_select_option);
		list_view = (ListView) this.findViewById(R.id.org_common_select_list_lv);
		selectType = this.getIntent().getIntExtra("selectType", TongRenCommonSelectOptionActivity.TYPE_TYPE);
		TongRenMetaDataListModel list = (TongRenMetaDataListModel) this.getIntent().getSerializableExtra("dataList");
		adapter = new TongRenCommonSelectOption3Adapter(mContext);
		adapter.updateList(list.getData());
		// As on the second page, only industry and area lists get the adapter's extra first item;
		// the type list is shown as received.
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
			viewTitle = "选择地区";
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
			// Any position, including the extra first item, is returned; the second page then
			// decides whether an idStr of "all" means its own tapped item.
			TongRenMetaDataModel item = (TongRenMetaDataModel) adapter.getItem(position);
			setMetaData(item);
			returnData();
		}
	};

	@Override
	public void bindData(int tag, Object object) {
		
	}
	
	private void returnData(){
		Intent intent = new Intent();
		intent.putExtra("selectData", metaData);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	
	/**
	 * Copies id, name and pid into one reused object, so other fields of the tapped item are not
	 * returned.
	 */
	private void setMetaData(TongRenMetaDataModel data){
		if(metaData == null){
			metaData = new TongRenMetaDataModel();
		}	
		metaData.setId(data.getId());
		metaData.setName(data.getName());
		metaData.setPid(data.getPid());
	}
}
