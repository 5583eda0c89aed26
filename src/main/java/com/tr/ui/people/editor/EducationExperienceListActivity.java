/*
 * Shows a person's education entries as an editable list and keeps it in step with the
 * PeopleDetails object passed in by the caller. Adding or editing an entry opens
 * EducationExperienceDetailsActivity for a result. The returned change is applied to the adapter,
 * and the adapter's list is written back into PeopleDetails. Depending on autoSave, the whole
 * record is then sent to the server under tag 7001 or the screen closes at once. Leaving by the
 * back key or the home button returns the adapter's list to the caller as "dataList".
 */
package com.tr.ui.people.editor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.ui.adapter.EducationExperienceAdapter;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.BaseResult;
import com.tr.ui.people.model.PeopleDetailParams;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.details.EducationExperience;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EducationExperienceListActivity extends JBaseActivity implements View.OnClickListener,EducationExperienceAdapter.OnExperienceEditListener,IBindData{
	@ViewInject(R.id.people_add_something_ll)
	private LinearLayout people_add_something_ll;
	@ViewInject(R.id.people_add_something_tv)
	private TextView people_add_something_tv;
	@ViewInject(R.id.people_common_something_lv)
	private ListView people_common_something_lv;
	/**
	 * Each request code is also sent as the "type" extra, so the details screen can tell adding
	 * from editing.
	 */
	private static final int REQUEST_CODE_ADD = 8801;
	private static final int REQUEST_CODE_EDIT = 8802;
	/**
	 * Defaults to true when the extra is absent. If true, each change is saved to the server and
	 * the screen stays open; if false, the first change closes the screen and returns the list.
	 */
	private boolean autoSave = true;
	private PeopleDetails peopleDetails;
	private List<EducationExperience> educationList;
	private EducationExperienceAdapter adapter;
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "教育经历", false,
				null, false,true);
		setContentView(R.layout.activity_edit_experience);
		ViewUtils.inject(this);
		getBundle();
		initView();
	}
	private void getBundle(){
		autoSave = getIntent().getBooleanExtra("autoSave",true);
		// The intent must carry "peopleDetails" holding a person, because the next line reads from
		// it without a check.
		peopleDetails = (PeopleDetails) getIntent().getSerializableExtra("peopleDetails");
		educationList = peopleDetails.getPeople().getEducationList();
		// A missing list becomes an empty one so the adapter always has data. It is stored back
		// into PeopleDetails only once a change comes in.
		if(educationList == null){
			educationList = new ArrayList<EducationExperience>();
		}
	}
	private void initView(){
		people_add_something_tv.setText("添加教育经历");
		people_add_something_ll.setOnClickListener(this);
		adapter = new EducationExperienceAdapter(this);
		adapter.setDataList(educationList);
		adapter.setShowEdit(true);
		adapter.setOnEditExperience(this);
		people_common_something_lv.setAdapter(adapter);
	}
	@Override
	public void onClickEdit(int position) {
		EducationExperience item = (EducationExperience) adapter.getItem(position);
		Intent intent = new Intent(this,EducationExperienceDetailsActivity.class);
		intent.putExtra("itemData", item);
		// The position goes out as "itemIndex", and the details screen is expected to send it back
		// so the result hits the same row.
		intent.putExtra("itemIndex", position);
		intent.putExtra("type", REQUEST_CODE_EDIT);
		startActivityForResult(intent, REQUEST_CODE_EDIT);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.people_add_something_ll:
			Intent intent = new Intent(this,EducationExperienceDetailsActivity.class);
			intent.putExtra("type", REQUEST_CODE_ADD);
			startActivityForResult(intent, REQUEST_CODE_ADD);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A result without data is ignored, and resultCode is not checked.
		if(data != null){
			int index;
			boolean isDelete;
			EducationExperience item;
			switch (requestCode) {
			case REQUEST_CODE_ADD:
				item = (EducationExperience) data.getSerializableExtra("itemData");
				adapter.addEducationExperience(item);
				break;
			case REQUEST_CODE_EDIT:
				isDelete = data.getBooleanExtra("delete", false);
				// Falls back to row 0 if the index extra is missing.
				index = data.getIntExtra("itemIndex", 0);
				if(isDelete){
					adapter.deleteEducationExperience(index);
				}else{
					item = (EducationExperience) data.getSerializableExtra("itemData");
					adapter.editEducationExperience(index,item);
				}
				break;
			}
			// Writes the adapter's current list back so doSave sends it and doFinish returns the
			// same data.
			peopleDetails.getPeople().setEducationList(adapter.getDataList());
			if(autoSave){
				doSave();
			}else{
				doFinish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		switch (tag) {
		// The tag set by doSave. On success the list is only redrawn; on failure a toast appears
		// and the local changes stay.
		case 7001:
			if(object!=null){
				BaseResult result=(BaseResult)object;
				if(result.success){
					adapter.notifyDataSetChanged();
				}else{
					ToastUtil.showToast(this, "保存失败");
				}
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first key event is handled, so holding the key does not call doFinish again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			doFinish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getItemId() == android.R.id.home) {
			doFinish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	private void doSave() {
		showLoadingDialog();
		PeopleDetailParams params = new PeopleDetailParams(peopleDetails);
		PeopleReqUtil.doRequestWebAPI(this, this, params,
				null, 7001);
	}
	private void doFinish(){
		Intent intent = new Intent();
		// The list is cast to Serializable so it can go into the result intent.
		intent.putExtra("dataList", (Serializable)adapter.getDataList());
		setResult(RESULT_OK,intent);
		finish();
	}
}
