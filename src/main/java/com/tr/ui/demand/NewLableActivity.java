/*
 * Runs a tag-picking screen with three tag groups: selected, "my tags" and recommended, each
 * backed by its own list and redrawn from that list after every change. onCreate reads the intent
 * (preset tags, module type, source id, labeling mode), then asks the server for the source's
 * current tags when labeling and for the user's own tags. Results arrive through Rx subscribers,
 * bindData or onReceive, and each merges into the lists through addSelected/addMe before
 * redrawing. Clicking a tag toggles it, a dialog adds new tags, and Save either returns the
 * selection as the activity result or posts it per module and finishes on success.
 */
package com.tr.ui.demand;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.LabelData;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyLablelBean;
import com.tr.model.upgrade.bean.request.LabelBean;
import com.tr.model.upgrade.bean.request.PersonTagRequestBean;
import com.tr.model.upgrade.bean.request.SaveCustomLabelBean;
import com.tr.model.upgrade.bean.request.SaveCustomLabelRequest;
import com.tr.model.upgrade.bean.request.SavePersonTagBean;
import com.tr.model.upgrade.bean.response.CustomerLabelResponse;
import com.tr.model.upgrade.bean.response.PersonTagBean;
import com.tr.model.upgrade.bean.response.PersonTagsResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.widgets.DoubleTextViewTagLayout;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.KnoTagGroupView;
import com.tr.ui.widgets.WatcherText;
import com.utils.common.EUtil;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class NewLableActivity extends JBaseActivity implements OnClickListener,IBindData,MyReceiveDataListener{
	
	/**
	 * Click handlers shared by every tag view built in addLable; one per group, so a click knows
	 * which group it came from.
	 */
	private MyOnClickItem onClick;
	private TagMeOnClickItem meOnClick;
	private TagDefaultOnClickItem defaultOnClick;
	private KnoTagGroupView selectedCv,myLabelCv,defaultLabelCv;
	private EditText labelEt;
	private Dialog dialog;
	public enum ModulesType{KnowledgeModules,OrgAndCustomModules,PeopleModules,DemandModules};//跳转到此界面的模块 例如：某某知识
	private ModulesType mModulesType;//跳转时，传给本Activity的值
	/**
	 * Null means picker mode: Save just returns the selection to the caller; otherwise Save writes
	 * tags to the server for source id.
	 */
	ModulesType mModulesTypeLabel;//跳转到此页面的功能，例如 标签
	/**
	 * Source id from the "lable_id" extra, 0 when absent; used both to load and to save the
	 * source's tags.
	 */
	long id;
	/**
	 * Only written during Save; copied into the request body for demand and knowledge saves.
	 */
	int sourceType;
	String sourceTitle;
	/**
	 * Sent as columnType only when saving knowledge tags.
	 */
	int columnId;
	/**
	 * Last name confirmed in the add dialog; bindData action 3306 selects only the returned tag
	 * whose name equals it.
	 */
	private String newTagName;
	/**
	 * Picks which group view and click handler addLable uses.
	 */
	private enum TypeCv{select,me,defaule};

	/**
	 * Action ids passed to NetWorkUtils and matched again in onReceive to tell list results from
	 * create results.
	 */
	private static final int DEMAND_ADD_MY_TAG_ACTION = 1126;
	private static final int DEMAND_MY_TAG_LIST_ACTION = 1125;
	/**
	 * Passed as the tag type argument to the tag list, create and save calls of the demand and
	 * knowledge modules.
	 */
	private static final int TAG_TYPE_DEMAND = 7;
	private static final int TAG_TYPE_KNOWLEDGE = 8;
	/**
	 * Holds whichever Rx request started last; every request is also handed to addSubscribe.
	 */
	Subscription rxSubscription;
	/**
	 * The "my tags" list; addSelected also appends here, and nothing removes from it, so selected
	 * tags stay listed here after being deselected.
	 */
	ArrayList<LabelData> meData = new ArrayList<LabelData>();
	/**
	 * Recommended tags, filled only from bindData's recommendation results and appended without
	 * duplicate checks.
	 */
	ArrayList<LabelData> defauleData= new ArrayList<LabelData>();
	/**
	 * Newest tags sit at index 0; created in getParam, which must run before anything calls
	 * addSelected.
	 */
	ArrayList<LabelData> selectData;//选择的标签
	private ArrayList<String> listTag = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_label_check_create);
		onClick = new MyOnClickItem();
		meOnClick = new TagMeOnClickItem();
		defaultOnClick = new TagDefaultOnClickItem();
		selectedCv = (KnoTagGroupView) findViewById(R.id.selectedCv);
		myLabelCv = (KnoTagGroupView) findViewById(R.id.myLabelCv);
		defaultLabelCv = (KnoTagGroupView) findViewById(R.id.defaultLabelCv);
		// Must precede the requests below, which switch on the module types read here.
		getParam();
		if(mModulesTypeLabel != null){
			getMyLabel();
		}
		getMeLabel();

		// First redraw shows the preset tags at once; the network callbacks redraw again when
		// their data arrives.
		updateMyLabel();//更新 我的标签
		updateDefault();//更新 推荐标签
		updateSelect();//更新 已选择标签
		
	}
	
	/**标签 功能的调用*/
	private void getMyLabel(){
		// Loads the tags already on the source so they start out selected; each module has its own
		// endpoint.
		switch (mModulesTypeLabel){
			case KnowledgeModules:
				requestKnowledageOrDemandTag(TAG_TYPE_KNOWLEDGE);
				break;
			case OrgAndCustomModules:
				getCustomerLabel(id);
				break;
			case DemandModules:
				requestKnowledageOrDemandTag(TAG_TYPE_DEMAND);
				break;
			case PeopleModules:
				getPersonTagLists(id);
				break;
			default:
				break;
		}
	}

	/**根据人名ID获取标签列表*/
	private void getPersonTagLists(long id) {
		showLoadingDialog();
		PersonTagRequestBean personTagRequestBean = new PersonTagRequestBean();
		personTagRequestBean.personId = id;
		// Converts the person tags to LabelData and copies tagName into tag, since isExist and
		// deleteItem match only on tag.
		rxSubscription = RetrofitHelper.getPersonApi().getPersonTagList(personTagRequestBean)
				.compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.<PersonTagsResponse>handleResult())
				.subscribe(new Subscriber<PersonTagsResponse>() {

					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						// If the existing tags cannot be loaded the screen closes instead of
						// letting the user overwrite them blindly.
						finish();
					}

					@Override
					public void onNext(PersonTagsResponse personTagsResponse) {
						ArrayList<PersonTagBean> personTagBeenList = personTagsResponse.personTags;
						ArrayList<LabelData> tagsResponse = new ArrayList<>();
						for (PersonTagBean bean : personTagBeenList) {
							LabelData labelData = new LabelData();
							labelData.tagId = bean.tagId;
							labelData.tagName = bean.tagName;
							labelData.num = (int) bean.num;
							labelData.userId = bean.userId + "";
							tagsResponse.add(labelData);
						}
						for (int i = 0; i < tagsResponse.size(); i++) {
							tagsResponse.get(i).tag = tagsResponse.get(i).tagName;
						}
						for (LabelData labelData : tagsResponse) {
							addSelected(labelData);
						}
						updateDefault();
						updateMyLabel();
						updateSelect();
					}
				});
		addSubscribe(rxSubscription);
	}

	/**获取项目源标签列表*/
	private void requestKnowledageOrDemandTag(int tagType) {
		// The response is already LabelData, but tag is still filled from tagName before merging
		// so matching by tag works.
		rxSubscription = RetrofitHelper.getTagsApiNoCross().getSourceTagList(id, tagType)
				.compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.<ArrayList<LabelData>>handleResult())
				.subscribe(new Subscriber<ArrayList<LabelData>>() {

					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						finish();
					}

					@Override
					public void onNext(ArrayList<LabelData> tagsResponse) {
						for (int i = 0; i < tagsResponse.size(); i++) {
							tagsResponse.get(i).tag = tagsResponse.get(i).tagName;
						}
						for (LabelData labelData : tagsResponse) {
							addSelected(labelData);
						}
						updateDefault();
						updateMyLabel();
						updateSelect();
					}
				});
		addSubscribe(rxSubscription);

	}

/**判断跳转到此界面的模块，使用对应接口获取标标签*/
	private void getMeLabel() {
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// Demand and knowledge results come back through onReceive with DEMAND_MY_TAG_LIST_ACTION;
		// org and people results come through bindData.
		switch (mModulesType){
		case DemandModules:
			netWorkUtils.getDemandMyTagList(TAG_TYPE_DEMAND,this,DEMAND_MY_TAG_LIST_ACTION);
			break;
		case KnowledgeModules:
			netWorkUtils.getDemandMyTagList(TAG_TYPE_KNOWLEDGE,this,DEMAND_MY_TAG_LIST_ACTION);
			break;
		case OrgAndCustomModules:
			OrganizationReqUtil.getOrgAndCustTag(this,this,null);
			break;
		case PeopleModules:
			PeopleReqUtil.queryMyTag(this,this,0,0,null);
			break;
			default:break;
			
		}
		
	}

	/**获取客户标签列表*/
	private void getCustomerLabel(Long customerId) {
		showLoadingDialog();
		Map<String, Long> params = new HashMap<>();
		params.put("customerId", customerId);
		Subscription subscription = RetrofitHelper.getCustomerApi().getLabel(params)
				.compose(RxUtil.<CustomerLabelResponse>rxSchedulerHelper())
				.compose(RxUtil.<CustomerLabelResponse>handleResult())
				.subscribe(new Subscriber<CustomerLabelResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						finish();
					}

					@Override
					public void onNext(CustomerLabelResponse customerLabelResponse) {
						// An unsuccessful response leaves the selection untouched and the loading
						// dialog is closed by onCompleted.
						if (customerLabelResponse.isSuccess()) {
							ArrayList<LabelData> labels = customerLabelResponse.getLableList();
							for (LabelData labelData : labels) {
								labelData.tag = labelData.tagName;
								addSelected(labelData);
							}
							updateDefault();
							updateMyLabel();
							updateSelect();
						}
					}
				});
		addSubscribe(subscription);
	}

	/**添加标签*/
	private boolean addLable(TypeCv typeCv,LabelData ld){
		// isExist decides the highlighted state of the view: a tag shown in "my tags" or
		// recommended is drawn selected if an equal tag is in selectData. Always returns true.
		boolean isExist = isExist(selectData,ld);
		switch(typeCv){
		case me:
			myLabelCv.addTagView(ld, meOnClick,null,false,isExist);
			break;
		case defaule:
			defaultLabelCv.addTagView(ld,defaultOnClick,null,false,isExist);
			break;
		case select:
			selectedCv.addTagView(ld,onClick,null,false,isExist);
			break;
		default:
			break;
		}
		return true;
	}
	
/**判断是否已选择此标签*/
	private boolean isExist(ArrayList<LabelData> d,LabelData ld){
		if(d != null){
			for(LabelData lableDate:d){
				// Equality is by tag text only: two entries with tag "Java" match even with
				// different ids; null entries or null tags never match.
				if(lableDate != null && ld != null && lableDate.tag != null && ld.tag != null && lableDate.tag.equals(ld.tag))
					return true;
			}
		}
		return false;
	}
	
	/**添加到已选择标签*/
	private void addSelected(LabelData lableDate){
		// Duplicates by tag are ignored; new ones go to the front and are mirrored into "my tags".
		if(!isExist(selectData,lableDate)){
			selectData.add(0, lableDate);
			addMe(lableDate);
		}
	}
	
	private void addMe(LabelData lableDate){
		// Appended at the end, unlike the selection, so "my tags" keeps arrival order.
		if(!isExist(meData,lableDate)){
			meData.add(lableDate);
		}
	}

	/**点击了 推荐标签 或 我的标签 ,增加或者删除*/
	@SuppressWarnings("unchecked")
	private void addOrDelete(TypeCv typeCv,View v){//点击事件
		NetWorkUtils netWorkUtils = new NetWorkUtils(this);
		// Each tag view carries its LabelData as the view tag, set by addTagView.
		DoubleTextViewTagLayout textView = (DoubleTextViewTagLayout)v;
		LabelData ld = (LabelData)textView.getTag();
		// Deselecting removes the tag from the selection only; it stays in "my tags".
		if(isExist(selectData,ld)){//如果想要去除选择，就去除
			textView.changeBackground(false);
			deleteItem(selectData,ld);
		}else{//添加
			// Refuses an eleventh tag; deselection above is still allowed at the limit.
			if(selectData.size() >= 10){
				Toast.makeText(context, "最多10个", Toast.LENGTH_SHORT).show();
				return;
			}
			if(typeCv != TypeCv.defaule){//点击的 我的标签
				textView.setSelected(true);
				addSelected(ld);
			}else{//点击的 推荐标签
				// Recommended tags are matched by displayed text against defauleData, not by the
				// attached LabelData.
				for(LabelData labelData:defauleData){
					if(labelData.tag != null && labelData.tag.equals(textView.getContentText())){
						if(isExist(selectData,labelData)){//已存在于已选择的则 仅去除
							textView.changeBackground(false);
							deleteItem(selectData,labelData);
						}else{
							textView.changeBackground(true);//否则即添加
							addSelected(labelData);
						}
						updateSelect();
						updateMyLabel();
						return;
					}
				}
				//如果 推荐标签中不存在这个 标签，则 创建新标签
				switch(mModulesType){
				case DemandModules:
					netWorkUtils.createNewDemandTag(textView.getContentText(),TAG_TYPE_DEMAND,this,DEMAND_ADD_MY_TAG_ACTION);
					break;
				case KnowledgeModules:
					netWorkUtils.createNewDemandTag(textView.getContentText(),TAG_TYPE_KNOWLEDGE,this,DEMAND_ADD_MY_TAG_ACTION);
					break;
				case OrgAndCustomModules:
					OrganizationReqUtil.addTag(this, this, textView.getContentText(),null);
					break;
				case PeopleModules:
					PeopleReqUtil.addTag(this,this,textView.getContentText(),null);
					break;
				default:break;

				}
				// Returns without redrawing because the create callback redraws when the new tag
				// arrives.
				return;
			}
		}
		// Redraws all three groups so highlight states follow the new selection.
		updateSelect();
		updateMyLabel();
		updateDefault();
	}
	
	/**
	 * Removes the first entry whose tag equals the given one and reports whether anything was
	 * removed.
	 */
	private boolean deleteItem(ArrayList<LabelData> labelDataL,LabelData labelData){
		boolean isDelete = false;
		for(LabelData ld:labelDataL){
			if(ld.tag.equals(labelData.tag)){
				labelDataL.remove(ld);
				isDelete = true;
				// Leaving the loop right after remove keeps the for-each iterator from advancing
				// over a modified list, which would throw ConcurrentModificationException.
				break;
			}
		}
		return isDelete;
	}
	
	/**
	 * Clicking a chip in the selected group removes it.
	 */
	class MyOnClickItem implements OnClickListener{
		@Override
		public void onClick(View v) {
			deleteSelected(v);
		}
	}
	
	class TagMeOnClickItem implements OnClickListener{
		@Override
		public void onClick(View v) {
			addOrDelete(TypeCv.me,v);
		}
	}
	
	class TagDefaultOnClickItem implements OnClickListener{
		@Override
		public void onClick(View v) {
			addOrDelete(TypeCv.defaule,v);
		}
	}
	
	/**更新已选择标签 列表*/
	private void updateSelect(){
		// Rebuilds the selected group and appends an add button as its last child.
		selectedCv.removeAllViews();
		for(LabelData dv:selectData)
			addLable(TypeCv.select, dv);
		View v = View.inflate(this, R.layout.demand_create_label_tv, null);
		v.findViewById(R.id.labelTv).setVisibility(View.GONE);
		final View vTv = v.findViewById(R.id.addLabelTv);
		vTv.setVisibility(View.VISIBLE);
		// One listener serves the add button and the dialog's cancel and confirm buttons, told
		// apart by view id; any other id means the add button, which opens the dialog.
		vTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NetWorkUtils netWorkUtils = new NetWorkUtils(NewLableActivity.this);
				if(v.getId() == R.id.cancelTv){
					dialog.dismiss();
				}else if(v.getId() == R.id.confirmTv){
					// Same ten-tag limit as addOrDelete; the dialog stays open so the user can
					// cancel.
					if(selectData.size() >= 10){
						Toast.makeText(context, "最多10个", Toast.LENGTH_SHORT).show();
						return;
					}

					if(labelEt != null){
						newTagName = labelEt.getText().toString().trim();
						if (EUtil.isEmpty(newTagName)) {
							Toast.makeText(NewLableActivity.this, "请输入标签名", Toast.LENGTH_SHORT).show();
						} else {
							switch (mModulesType){
								case DemandModules:
									// A name already known in any list is selected locally instead
									// of creating a duplicate on the server.
									if (isTagNameExist(newTagName) != null){
										addSelected(isTagNameExist(newTagName));
										updateDefault();
										updateMyLabel();
										updateSelect();
										KnoCategoryAlertDialog.closeInputMethod(labelEt, NewLableActivity.this);
									} else	netWorkUtils.createNewDemandTag(newTagName,TAG_TYPE_DEMAND,NewLableActivity.this,DEMAND_ADD_MY_TAG_ACTION);
									break;

								case KnowledgeModules:
									if (isTagNameExist(newTagName) != null){
										addSelected(isTagNameExist(newTagName));
										updateDefault();
										updateMyLabel();
										updateSelect();
										KnoCategoryAlertDialog.closeInputMethod(labelEt, NewLableActivity.this);
									} else netWorkUtils.createNewDemandTag(newTagName,TAG_TYPE_KNOWLEDGE,NewLableActivity.this,DEMAND_ADD_MY_TAG_ACTION);
									break;

								case PeopleModules:
									if (isTagNameExist(newTagName) != null){
										addSelected(isTagNameExist(newTagName));
										updateDefault();
										updateMyLabel();
										updateSelect();
										// People and org modules also tell the user the tag
										// already existed; demand and knowledge do not.
										showToast("该标签已存在");
										KnoCategoryAlertDialog.closeInputMethod(labelEt, NewLableActivity.this);
									}else PeopleReqUtil.addTag(NewLableActivity.this, NewLableActivity.this, newTagName,null);
									break;

								case OrgAndCustomModules:
									if (isTagNameExist(newTagName) != null){
										addSelected(isTagNameExist(newTagName));
										updateDefault();
										updateMyLabel();
										updateSelect();
										showToast("该标签已存在");
										KnoCategoryAlertDialog.closeInputMethod(labelEt, NewLableActivity.this);
									}else OrganizationReqUtil.addTag(NewLableActivity.this, NewLableActivity.this, newTagName,null);
									break;

								default:
									break;
							}


							// The dialog closes as soon as the request is sent; the new tag
							// appears later when its callback redraws.
							dialog.dismiss();
						}
					}
				}else{
					View view = View.inflate(NewLableActivity.this, R.layout.demand_label_create_dialog, null);
					view.findViewById(R.id.cancelTv).setOnClickListener(this);
					view.findViewById(R.id.confirmTv).setOnClickListener(this);
					labelEt = (EditText)view.findViewById(R.id.labelEt);
					// WatcherText gets 40 and the "limit reached" message for this field.
					labelEt.addTextChangedListener(new WatcherText(NewLableActivity.this,40,labelEt,"标签名称已达到上限"));
					showDialog(view);
				}
			}
		});
		selectedCv.addView(v);
	}

	/**标签名是否已经存在*/
	protected LabelData isTagNameExist(String tag) {
		// Searches "my tags", then recommended, then selected, returning the first entry whose tag
		// equals the name exactly (case and spaces count).
		for(LabelData data : meData) {
			if(data.tag.equals(tag))
				return data;
		}
		for(LabelData data : defauleData) {
			if(data.tag.equals(tag))
				return data;
		}
		for(LabelData data : selectData) {
			if(data.tag.equals(tag))
				return data;
		}
		return null;
	}

	private void deleteSelected(View v){//去除已选择标签
		// Uses the LabelData attached to the chip, then redraws every group so the other groups
		// drop its highlight.
		LabelData ld = (LabelData)v.getTag();
		deleteItem(selectData,ld);
		updateMyLabel();
		updateDefault();
		updateSelect();
	}
	
	private void updateMyLabel(){
		myLabelCv.removeAllViews();
		for(LabelData lableDate:meData)
			addLable(TypeCv.me, lableDate);
	}
	
	private void updateDefault(){
		defaultLabelCv.removeAllViews();
		for(LabelData lableDate:defauleData)
			addLable(TypeCv.defaule, lableDate);
	}
	
	private void showDialog(View v){
		// Each call builds a new Dialog and stores it in the field, which the cancel and confirm
		// branches dismiss.
		dialog = new Dialog(this,R.style.MyDialog);
		dialog.addContentView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private void getParam(){
		Intent intent = getIntent();
		// Created here because getParam's own addSelected calls need the list.
		if(selectData == null)
			selectData = new ArrayList<LabelData>();
		if(intent != null){
			@SuppressWarnings("unchecked")
			ArrayList<LabelData> param = (ArrayList<LabelData>)intent.getSerializableExtra("demand_lable_data");
			if(param != null){
				// Walks backwards because addSelected inserts at index 0: for [A,B,C] it inserts
				// C, then B, then A, leaving [A,B,C] in the original order.
				for(int i = param.size() - 1;i >= 0;i--)
					addSelected(param.get(i));
			}
			mModulesType = (ModulesType)intent.getSerializableExtra("modules_type");
			id = intent.getLongExtra("lable_id",0);
			sourceTitle = intent.getStringExtra("sourceTitle");
			columnId = intent.getIntExtra("columnId",0);
			mModulesTypeLabel = (ModulesType)intent.getSerializableExtra("is_labeling");
		}
	}
	
	/**
	 * Required by the implemented interface; tag clicks go to the inner listeners instead.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int actionId, Object data) {
		// Receives results of OrganizationReqUtil and PeopleReqUtil requests, keyed by actionId;
		// null data only closes the loading dialog.
		dismissLoadingDialog();
		if(data != null){
			// Recommendation results are appended as-is, so repeated results duplicate entries.
			if(actionId == 5010 || actionId == 6075 || actionId == 7028){//获取推荐标签
				ArrayList<LabelData> recommend = (ArrayList<LabelData>)data;
				for(LabelData ld:recommend)
					defauleData.add(ld);
			}else if(actionId == 5013 || actionId == 7029){//获取我的标签
				ArrayList<LabelData> meLable = (ArrayList<LabelData>)data;
				for(LabelData ld:meLable)
					addMe(ld);
			}else if(actionId == 6071){
				ArrayList<LabelData> meLable = (ArrayList<LabelData>)data;
				// This result is merged in reverse order through addMe, which appends.
				for(int i = meLable.size()-1;i >= 0;i--)
					addMe(meLable.get(i));
			}else if(actionId == 5008){//获取 新创建标签
				// A String result is shown as a message; only a LabelData is selected.
				if(data instanceof String)
					showToast((String)data);
				if(data instanceof LabelData){
					LabelData addLable = (LabelData)data;
					addSelected(addLable);
				}
			}else if(actionId == 6073){//添加标签
				// The result map carries "success" and the created tag under "obj"; the tag is
				// selected only when both are present.
				HashMap<String, Object> param = (HashMap<String, Object>) data;
				boolean isSuccess = (boolean) param.get("success");
				LabelData ld = (LabelData) param.get("obj");
				if(isSuccess && ld != null) {
					addSelected(ld);
				} else {
					Toast.makeText(this,"添加失败", Toast.LENGTH_SHORT).show();
				}
			}else if(actionId == 7027){
				ArrayList<LabelData> list = new ArrayList<LabelData>();
				HashMap<String, Object> param = (HashMap<String, Object>) data;
				boolean isSuccess = (boolean) param.get("success");
				list = (ArrayList<LabelData>) param.get("obj");
				for(LabelData ld:list) {
					if(isSuccess && ld != null) {
						addSelected(ld);
					} else {
						Toast.makeText(this,"添加失败", Toast.LENGTH_SHORT).show();
					}
				}	
			} else if (actionId == 3305) {
				Map<String, Object> resultMap = (Map<String, Object>) data;
				ArrayList<Integer> listCount = (ArrayList<Integer>) resultMap.get("listCount");
				ArrayList<String> listTag = (ArrayList<String>) resultMap.get("listTag");
				ArrayList<LabelData> userTagList = new ArrayList<>();
				for (int i = 0; i < listCount.size(); i++) {
					String tag = listTag.get(i);
					LabelData labelData = new LabelData();
					labelData.id = listCount.get(i);
					labelData.tag = tag;
					userTagList.add(labelData);
					this.listTag.add(tag);
				}
				for (LabelData labelData : userTagList) {
					addMe(labelData);
				}

			} else if (actionId == 3306) {
				Map<String, Object> resultMap = (Map<String, Object>) data;
				boolean status = (boolean) resultMap.get("success");
				if(status){
					ArrayList<Integer> listCount = (ArrayList<Integer>) resultMap.
							get("listCount");
					ArrayList<String> listTag = (ArrayList<String>) resultMap.get("listTag");
					ArrayList<LabelData> userTagList = new ArrayList<LabelData>();
					for (int i = 0; i < listCount.size(); i++) {
						LabelData labelData = new LabelData();
						labelData.tag = listTag.get(i) + "";
						labelData.id = listCount.get(i);
						userTagList.add(labelData);
					}
					for (LabelData labelData : userTagList) {

						if (labelData != null) {
							if(newTagName.equals(labelData.tag))
							addSelected(labelData);
						} else {
							Toast.makeText(this,"添加失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			// Every non-null result redraws all three groups.
			updateDefault();
			updateMyLabel();
			updateSelect();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.demand_create_label_ok, menu);
		MenuItem mi = menu.findItem(R.id.save_ok);
		// The save item's title is set in code rather than taken from the menu resource.
		mi.setTitle("保存");
		return true;
	}
	//点击保存
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.save_ok:
			// Both branches below do the same steps, so an empty selection is also returned or
			// sent to the server as an empty tag list.
			if(selectData != null && selectData.size() > 0){//保存
				// Picker mode: the selection goes back in the "demand_lable_data" extra, the key
				// getParam reads.
				if (mModulesTypeLabel == null){
					Intent i = new Intent();
					i.putExtra("demand_lable_data", selectData);
					setResult(RESULT_OK, i);
					finish();
					break;
				}
				// Org and people save through their own methods; demand and knowledge continue to
				// the shared request below.
				switch (mModulesTypeLabel) {
				case KnowledgeModules:
					sourceType = TAG_TYPE_KNOWLEDGE;
					break;
				case OrgAndCustomModules:
					saveCustomTag();
					break;
				case DemandModules:
					sourceType = TAG_TYPE_DEMAND;
					break;
				case PeopleModules:
					savePeopleTag();
					break;
				default:
					break;
				}
				if ((mModulesTypeLabel == ModulesType.DemandModules) || (mModulesTypeLabel == ModulesType.KnowledgeModules)){
					showLoadingDialog();
					BodyLablelBean bodyLablelBean = new BodyLablelBean();
					if (mModulesTypeLabel == ModulesType.DemandModules) {
						sourceType = TAG_TYPE_DEMAND;
					} else {
						sourceType = TAG_TYPE_KNOWLEDGE;
						// Only knowledge saves carry the column id.
						bodyLablelBean.columnType = columnId;
					}
					bodyLablelBean.sourceId = id + "";
					bodyLablelBean.sourceType = sourceType;
					bodyLablelBean.sourceTitle = sourceTitle;
					for (int i = 0; i < selectData.size(); i++) {
						LabelBean lable = new LabelBean();
						// Tags from some sources lack tagId or tagName, so they are filled from id
						// and tag; this changes the selected items themselves.
						if (selectData.get(i).tagId == null) {
							selectData.get(i).tagId = selectData.get(i).id;
						}
						if (selectData.get(i).tagName == null || selectData.get(i).tagName.equals("")) {
							selectData.get(i).tagName = selectData.get(i).tag;
						}

						lable.setId(selectData.get(i).tagId + "");
						lable.setName(selectData.get(i).tagName);
						bodyLablelBean.tags.add(lable);

					}
					rxSubscription = RetrofitHelper.getTagsApiNoCross().updateSourceTagList(bodyLablelBean)
							.compose(RxUtil.rxSchedulerHelper())
							.subscribe(new Subscriber<BaseResponse>() {
								@Override
								public void onCompleted() {
									dismissLoadingDialog();

								}

								@Override
								public void onError(Throwable e) {
									dismissLoadingDialog();
									showToast("保存失败");
								}

								@Override
								public void onNext(BaseResponse baseResponse) {
									// Finishes only when the notification info is "success";
									// otherwise the screen stays open and onCompleted closes the
									// loading dialog.
									if (baseResponse.getNotification().getNotifInfo().equals("success")) {
										showToast("保存成功");
										finish();
									}
								}
							});
					addSubscribe(rxSubscription);
				}
				break;
			}else{//跳转过去界面 没有选择标签
				if (mModulesTypeLabel == null){
					Intent i = new Intent();
					i.putExtra("demand_lable_data", selectData);
					setResult(RESULT_OK, i);
					finish();
					break;
				}
				switch (mModulesTypeLabel) {
				case KnowledgeModules:
					sourceType = TAG_TYPE_KNOWLEDGE;
					break;
				case OrgAndCustomModules:
					saveCustomTag();
					break;
				case DemandModules:
					sourceType = TAG_TYPE_DEMAND;
					break;
				case PeopleModules:
					savePeopleTag();
					break;
				default:
					break;
				}
				if ((mModulesTypeLabel == ModulesType.DemandModules) || (mModulesTypeLabel == ModulesType.KnowledgeModules)){
					showLoadingDialog();
					BodyLablelBean bodyLablelBean = new BodyLablelBean();
					if (mModulesTypeLabel == ModulesType.DemandModules) {
						sourceType = TAG_TYPE_DEMAND;
					} else {
						sourceType = TAG_TYPE_KNOWLEDGE;
						bodyLablelBean.columnType = columnId;
					}
					bodyLablelBean.sourceId = id + "";
					bodyLablelBean.sourceType = sourceType;
					bodyLablelBean.sourceTitle = sourceTitle;
					for (int i = 0; i < selectData.size(); i++) {
						LabelBean lable = new LabelBean();
						if (selectData.get(i).tagId == null) {
							selectData.get(i).tagId = selectData.get(i).id;
						}
						if (selectData.get(i).tagName == null || selectData.get(i).tagName.equals("")) {
							selectData.get(i).tagName = selectData.get(i).tag;
						}

						lable.setId(selectData.get(i).tagId + "");
						lable.setName(selectData.get(i).tagName);
						bodyLablelBean.tags.add(lable);

					}
					rxSubscription = RetrofitHelper.getTagsApiNoCross().updateSourceTagList(bodyLablelBean)
							.compose(RxUtil.rxSchedulerHelper())
							.subscribe(new Subscriber<BaseResponse>() {
								@Override
								public void onCompleted() {
									dismissLoadingDialog();

								}

								@Override
								public void onError(Throwable e) {
									dismissLoadingDialog();
									showToast("保存失败");
								}

								@Override
								public void onNext(BaseResponse baseResponse) {
									if (baseResponse.getNotification().getNotifInfo().equals("success")) {
										showToast("保存成功");
										finish();
									}
								}
							});
					addSubscribe(rxSubscription);
				}
			}
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**保存客户标签*/
	private void saveCustomTag() {
		// Sends every selected tag's id and name; missing fields are filled from id and tag first,
		// as in the demand and knowledge save.
		showLoadingDialog();
		SaveCustomLabelRequest request = new SaveCustomLabelRequest();
		request.setCustomerId(id+"");
		ArrayList<SaveCustomLabelBean> labels = new ArrayList<SaveCustomLabelBean>();
		for (LabelData label : selectData) {
			if (label.tagId == null) {
				label.tagId = label.id;
			}
			if (label.tagName == null || label.tagName.equals("")) {
				label.tagName = label.tag;
			}
			labels.add(new SaveCustomLabelBean(label.tagId+"", label.tagName));
		}
		request.setLableList(labels);
		Subscription subscription = RetrofitHelper.getCustomerApi().saveLabel(request)
				.compose(RxUtil.<SaveResponse>rxSchedulerHelper())
				.compose(RxUtil.<SaveResponse>handleResult())
				.subscribe(new Subscriber<SaveResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
					}

					@Override
					public void onNext(SaveResponse response) {
						// Closes the screen only on a successful response; errors just close the
						// loading dialog and show nothing.
						if (response.isSuccess()) {
							showToast("保存成功");
							finish();
						}
					}
				});
		addSubscribe(subscription);
	}

	/**保存人标签*/
	private void savePeopleTag() {
		showLoadingDialog();
		SavePersonTagBean bodyLablelBean = new SavePersonTagBean();
		bodyLablelBean.personId = id;
		bodyLablelBean.tid = new ArrayList<>();
		for (int i = 0; i < selectData.size(); i++) {
			// Prefers tagId, falling back to id for tags that came from lists carrying only id.
			if (selectData.get(i).tagId != null) {
				bodyLablelBean.tid.add(selectData.get(i).tagId);
			} else {
				bodyLablelBean.tid.add(Long.valueOf(selectData.get(i).id));
			}

		}
		rxSubscription = RetrofitHelper.getPersonApi().savePersonTag(bodyLablelBean)
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();

					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						showToast("保存失败");
					}

					@Override
					public void onNext(BaseResponse baseResponse) {
						// Accepts either "success" or "succeed" as the success notification.
						if (baseResponse.getNotification().getNotifInfo().equals("success")
								|| baseResponse.getNotification().getNotifInfo().equals("succeed")) {
							dismissLoadingDialog();
							showToast("保存成功");
							finish();
						}
					}
				});
		addSubscribe(rxSubscription);
	}

	@Override
	public void initJabActionBar() {
		ActionBar mActionBar = jabGetActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);// 显示自定义布局
        mActionBar.setDisplayShowHomeEnabled(false);// 不显示logo
        mActionBar.setDisplayShowTitleEnabled(true);// 显示title
        View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar_title, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        // The view is set once to obtain its layout params, then set again with centered gravity.
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        mP.gravity = Gravity.CENTER;
        mActionBar.setCustomView(mCustomView, mP);
        mActionBar.setTitle(" ");
		TextView TitleTV = (TextView) mCustomView.findViewById(R.id.titleTv);
		TitleTV.setText("标签");
		mCustomView.findViewById(R.id.titleIv).setVisibility(View.GONE);
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(int actionType, String requestCode, String failMessage, Object data) {
		dismissLoadingDialog();
		// "My tags" for demand and knowledge arrive here and are merged in reverse order through
		// addMe.
		if (actionType == DEMAND_MY_TAG_LIST_ACTION) {
			List<LabelData> labels = (List<LabelData>) data;
			if (labels != null && labels.size() > 0) {
				for (int i = labels.size() - 1; i >= 0; i--) {
					addMe(labels.get(i));
				}
			}
		} else if (actionType == DEMAND_ADD_MY_TAG_ACTION) {
			// A tag created by addOrDelete or the dialog is selected as soon as it returns.
			LabelData addedLabel = (LabelData) data;
				Log.i("tester", "添加标签：id = " + addedLabel.id + " tag = " + addedLabel.tag);
			addSelected(addedLabel);
		}
		// Redraws after every callback, including unknown action types.
		updateDefault();
		updateMyLabel();
		updateSelect();
	}

	@Override
	public void onFile(int actionType, Object data) {
		// Failed requests only close the loading dialog; no message is shown.
		dismissLoadingDialog();
	}


}
