/*
 * Lets the user review and edit four lists of resources linked to a community: people,
 * organizations, knowledge and demand items, all passed in through the intent's "data" map. Each
 * list feeds its own adapter and list section. Tapping a row records its index and kind in
 * currentRequestEditPosition and currentRequestState, then opens the related-resource picker.
 * onActivityResult uses those two fields to replace, delete or append the returned node, while
 * each row's delete button removes its node directly. Saving writes all four lists to per-user
 * shared preferences, returns them in the result intent and finishes.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.model.demand.AssoNewData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.navigate.ENavigate;
import com.tr.ui.adapter.demand.AffairResourceAdapter;
import com.tr.ui.adapter.demand.ConnectionResourceAdapter;
import com.tr.ui.adapter.demand.KnowledgeResourceAdapter;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.home.RelateRemoveSort;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.widgets.BasicListView2;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityRelevanceEditActivity extends JBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Action bar title, read from the "relationEditeTitle" extra in readParams; it must be set
	 * before initJabActionBar runs.
	 */
	String relationEditeTitle;
	
    /**添加的人脉*/
	public ArrayList<ConnectionNode> contactsNode = new ArrayList<ConnectionNode>();
	/**添加的机构*/
	public ArrayList<ConnectionNode> organizationNode = new ArrayList<ConnectionNode>();
	/**添加的知识*/
	public ArrayList<KnowledgeNode> knowledgeNode = new ArrayList<KnowledgeNode>();
	/**添加的相关需求*/
	public ArrayList<AffairNode> eventNode = new ArrayList<AffairNode>();
    
	/**
	 * Adapters are built in init over the same list objects as the node fields, so changing a list
	 * and then notifying its adapter is what refreshes its section.
	 */
	public AffairResourceAdapter demandAdapter;
	public KnowledgeResourceAdapter knowledgeAdapter;

	public ConnectionResourceAdapter contactsAdapter;
	public ConnectionResourceAdapter organizationAdapter;

	/**
	 * One request code serves every picker launch, for adding and for editing alike;
	 * onActivityResult tells the cases apart by currentRequestState, not by this code.
	 */
	public static final int REQUEST_CODE_RELATED_RESOURCE_ACTIVITY = 5001;
	
	/**
	 * Each is an included section holding an associatedLv list and a view_tv_name title, and it is
	 * hidden again whenever its list becomes empty.
	 */
	public View relevanceContacts;//相关人脉
	public View relevanceOrganization;//相关组织
	public View relevanceKnowledge;//相关知识
	public View relevanceEvent;//相关需求
 	
	/**
	 * Index of the row whose edit was requested; it is read as a list index in onActivityResult
	 * only when the matching edit state is set.
	 */
	private int currentRequestEditPosition = -1;
	/**
	 * STATE_ADD means a returned node is appended; each STATE_EDIT constant names the one list
	 * (people, organization, knowledge, demand) whose stored row the next result replaces or
	 * removes.
	 */
	public static final int STATE_ADD = 0;
	public static final int STATE_EDITP = 1;
	public static final int STATE_EDITO = 2;
	public static final int STATE_EDITK = 3;
	public static final int STATE_EDITR = 4;
	/**
	 * Set by the last row tap or by the add row; a result whose key does not match the current
	 * edit state is appended instead of replacing.
	 */
	public int currentRequestState = STATE_ADD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_relevance);
		// readParams has to run first, because initJabActionBar needs the title and init builds
		// its adapters over the lists it reads.
		readParams();
		initJabActionBar();
		init();
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), relationEditeTitle);

	}
	
    /**
     * 获取传递过来的标题和关联资源
     */
    @SuppressWarnings("unchecked")
	private void readParams() {
		Intent intent = getIntent();
		relationEditeTitle = intent.getStringExtra("relationEditeTitle");
		// The "data" map is keyed by resource kind; each entry replaces the empty list the field
		// started with, so the adapters created later wrap these lists.
		HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");

		contactsNode = (ArrayList<ConnectionNode>) data.get("relevanceContact");
		organizationNode = (ArrayList<ConnectionNode>) data.get("relevanceOrganization");
		knowledgeNode = (ArrayList<KnowledgeNode>) data.get("relevanceKnowledge");
		eventNode = (ArrayList<AffairNode>) data.get("relevanceDemand");
	}

    
	/**
	 * 初始化相关资源
	 */
	private void init() {
		//rl_relevance
		LinearLayout rlRelevance = (LinearLayout) findViewById(R.id.rl_relevance);
		// Tapping this row starts an add; onClick opens the picker with People as the initial type
		// and no node.
		rlRelevance.setOnClickListener(this);

		associatedTv = (TextView) findViewById(R.id.demand_associatedTv);
		associatedTv.setVisibility(View.VISIBLE);

		relevanceContacts = findViewById(R.id.demandContactsIc);
		BasicListView2 contactsListView = (BasicListView2) relevanceContacts.findViewById(R.id.associatedLv);
		contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: tapping the third contact stores position 2 and STATE_EDITP, so a
				// returned people node then replaces contactsNode[2] and a null one removes it.
				currentRequestEditPosition = position;//编辑的位置
				currentRequestState = STATE_EDITP;    //编辑标识为（人脉）
				
				//关联新绑定的人脉资源启动页面方法
				ENavigate.startNewRelatedResourceActivityForResult(CommunityRelevanceEditActivity.this, REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,"" ,JointResourceFragment.ResourceType.People, contactsNode.get(position), 7);
			}

		});
		contactsAdapter = new ConnectionResourceAdapter(this, contactsNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button's tag carries its node; remove(Object) drops that node from
				// the list, and removeOrgNode takes it out of assoDataList with type 2. When the
				// list empties, the whole section hides.
				ConnectionNode peopleNode = (ConnectionNode) v.getTag();
				//删除人脉联系人脉资源中相关人脉
				contactsNode.remove(peopleNode);
				StringUtils.removeOrgNode(peopleNode, assoDataList, 2);
				contactsAdapter.notifyDataSetInvalidated();
				if (contactsNode.size() == 0) {
					relevanceContacts.setVisibility(View.GONE);
				}
			}
		});
		contactsListView.setAdapter(contactsAdapter);
		// A section is made visible here only when its incoming list has entries; otherwise it
		// keeps the visibility set in the layout.
		if (contactsAdapter.getCount() > 0) {
			relevanceContacts.setVisibility(View.VISIBLE);
		} 

		relevanceOrganization = findViewById(R.id.demandOrganizationIc);
		// Organizations reuse ConnectionResourceAdapter, but their deletions pass type 3 to
		// removeOrgNode and their row taps set STATE_EDITO.
		organizationAdapter = new ConnectionResourceAdapter(this, organizationNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectionNode peopleNode = (ConnectionNode) v.getTag();
				//删除组织联系人脉资源中相关组织
				organizationNode.remove(peopleNode);
				StringUtils.removeOrgNode(peopleNode, assoDataList, 3);
				organizationAdapter.notifyDataSetInvalidated();
				if (organizationNode.size() == 0) {
					relevanceOrganization.setVisibility(View.GONE);
				}
			}
		});
		BasicListView2 organizationListView = (BasicListView2) relevanceOrganization.findViewById(R.id.associatedLv);
		organizationListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentRequestEditPosition = position;//编辑的位置
				currentRequestState = STATE_EDITO;    //编辑标识为（组织）
				
				//关联新绑定的组织联系人资源启动页面方法
				ENavigate.startNewRelatedResourceActivityForResult(CommunityRelevanceEditActivity.this, REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,"" ,JointResourceFragment.ResourceType.Organization, organizationNode.get(position), 7);
			}

		});
		organizationListView.setAdapter(organizationAdapter);
		if (organizationAdapter.getCount() > 0) {
			relevanceOrganization.setVisibility(View.VISIBLE);
		} 

		/** 相关知识 */
		relevanceKnowledge = findViewById(R.id.demandKnowledgeIc);
		knowledgeAdapter = new KnowledgeResourceAdapter(this, knowledgeNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Knowledge deletions use removeKnowledgeNode, which takes no type number, unlike
				// the people and organization cases.
				KnowledgeNode node = (KnowledgeNode) v.getTag();
				knowledgeNode.remove(node);
				StringUtils.removeKnowledgeNode(node, assoDataList);
				knowledgeAdapter.notifyDataSetInvalidated();
				if (knowledgeNode.size() == 0) {
					relevanceKnowledge.setVisibility(View.GONE);
				}
			}
		});
		BasicListView2 knowledgeListView = (BasicListView2) relevanceKnowledge.findViewById(R.id.associatedLv);
		knowledgeListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentRequestEditPosition = position;
				currentRequestState = STATE_EDITK;
				
				ENavigate.startNewRelatedResourceActivityForResult(CommunityRelevanceEditActivity.this, REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,"" ,JointResourceFragment.ResourceType.Knowledge, knowledgeNode.get(position), 7);
			}

		});
		knowledgeListView.setAdapter(knowledgeAdapter);
		if (knowledgeAdapter.getCount() > 0) {
			relevanceKnowledge.setVisibility(View.VISIBLE);
		} 


		/** 相关需求 */
		relevanceEvent = findViewById(R.id.demandEventIc);
		demandAdapter = new AffairResourceAdapter(this, eventNode, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AffairNode node = (AffairNode) v.getTag();
				eventNode.remove(node);
				StringUtils.removeEventNode(node, assoDataList);
				demandAdapter.notifyDataSetInvalidated();
				if (eventNode.size() == 0) {
					relevanceEvent.setVisibility(View.GONE);
				}
			}
		});
		BasicListView2 demandListView = (BasicListView2) relevanceEvent.findViewById(R.id.associatedLv);
		demandListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentRequestEditPosition = position;//编辑的位置
				currentRequestState = STATE_EDITR;    //编辑标识为（需求）

				//关联新绑定的需求联系人资源启动页面方法
				ENavigate.startNewRelatedResourceActivityForResult(CommunityRelevanceEditActivity.this, REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,"" ,JointResourceFragment.ResourceType.Affair, eventNode.get(position), 7);
			}

		});	 
		demandListView.setAdapter(demandAdapter);
		if (demandAdapter.getCount() > 0) {
			relevanceEvent.setVisibility(View.VISIBLE);
		} 

		// Titles are set once all four sections exist; each goes into the view_tv_name view inside
		// its own section.
		setItemText(relevanceContacts, "人脉");
		setItemText(relevanceOrganization, "组织");
		setItemText(relevanceKnowledge, "知识");
		setItemText(relevanceEvent, "事件");
	}

	public void setItemText(View view, String itemtitle) {
		setItemText(view, itemtitle, R.id.view_tv_name);
	}

	private void setItemText(View view, String itemTitle, int titleid) {
		TextView title = (TextView) view.findViewById(titleid);
		title.setText(itemTitle);
	}

	
	/**
	 * Required by the interface only; row taps are handled by the per-list listeners attached in
	 * init, so this stays empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.save_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only the save item calls setResult, which finishes the activity; every other item falls
		// through to the base class.
		case R.id.save:
			setResult();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * Collects AssoNewData built from the lists after each picker result, and the delete buttons
	 * remove matching entries; it is not placed in the result intent.
	 */
	public List<AssoNewData> assoDataList = new ArrayList<AssoNewData>();
	/** 添加/移除关联资源 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picker results are ignored, leaving every list unchanged.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case REQUEST_CODE_RELATED_RESOURCE_ACTIVITY:
				ArrayList<ConnectionNode> p_pList ;
				
				ConnectionNode connectionNode = null ;
				//关联人脉信息
				if(data.hasExtra("related_people_node")){
					connectionNode = (ConnectionNode) data.getSerializableExtra("related_people_node");

					if (currentRequestState == STATE_EDITP) {
						//编辑
						if (connectionNode != null) {
							// In people edit mode a non-null node replaces the row at the stored
							// index. A null node clears that row instead, and remove(int) deletes
							// by index, so position 2 removes the third contact.
							contactsNode.set(currentRequestEditPosition, connectionNode);
						} else {
							contactsNode.remove(currentRequestEditPosition);
						}
					} else {
						//添加
						if (connectionNode != null) {
							// Outside people edit mode a non-null node is appended, and a null one
							// changes nothing.
							contactsNode.add(connectionNode);
						}
					}

					p_pList = contactsNode;
					if(p_pList != null){

						// A non-empty list is deduplicated and sorted in place, then people
						// entries of type 2 are added to assoDataList and the section is shown.
						if (p_pList.size()>0) {
							//去重复、排序、封装需求数据操作
							RelateRemoveSort.removalpo(p_pList);
							RelateRemoveSort.sortpo(p_pList);
							assoDataList.addAll(StringUtils.createAssoPeople(p_pList,2,"1"));
							relevanceContacts.setVisibility(View.VISIBLE);
							contactsAdapter.notifyDataSetInvalidated();
						} else {
							// An emptied list hides its section, and the adapter is still notified
							// so no old rows stay drawn.
							relevanceContacts.setVisibility(View.GONE);
							contactsAdapter.notifyDataSetInvalidated();
						}
					}
				}

				//关联组织信息
				if(data.hasExtra("related_organization_node")){
					connectionNode = (ConnectionNode) data.getSerializableExtra("related_organization_node");

					// Follows the same replace, remove and append rules as people, keyed by
					// STATE_EDITO and using type 3 when building assoDataList.
					if (currentRequestState == STATE_EDITO) {
						//编辑
						if (connectionNode != null) {
							organizationNode.set(currentRequestEditPosition, connectionNode);
						} else {
							organizationNode.remove(currentRequestEditPosition);
						}
					} else {
						//添加
						if (connectionNode != null) {
							organizationNode.add(connectionNode);
						}
					}

					p_pList = organizationNode;
					if(p_pList != null){

						if (p_pList.size()>0) {
							//去重复、排序、封装需求数据操作
							RelateRemoveSort.removalpo(p_pList);
							RelateRemoveSort.sortpo(p_pList);
							assoDataList.addAll(StringUtils.createAssoPeople(p_pList,3,"1"));
							relevanceOrganization.setVisibility(View.VISIBLE);
							organizationAdapter.notifyDataSetInvalidated();
						} else {
							relevanceOrganization.setVisibility(View.GONE);
							organizationAdapter.notifyDataSetInvalidated();
						}
					}
				}

				ArrayList<KnowledgeNode> p_kList;
				//关联知识信息
				if(data.hasExtra("related_knowledge_node")){
					KnowledgeNode ResourNode = (KnowledgeNode) data.getSerializableExtra("related_knowledge_node");

					// Knowledge uses the same pattern keyed by STATE_EDITK; its entries are built
					// with createAssoKnowledge and type 8.
					if (currentRequestState == STATE_EDITK) {
						//编辑
						if (ResourNode != null) {
							knowledgeNode.set(currentRequestEditPosition, ResourNode);
						} else {
							knowledgeNode.remove(currentRequestEditPosition);
						}
					} else {
						//添加
						if (ResourNode != null) {
							knowledgeNode.add(ResourNode);
						}
					}

					p_kList = knowledgeNode;
					if(p_kList != null){

						if (p_kList.size()>0) {
							//去重复、排序、封装需求数据操作
							RelateRemoveSort.removalk(p_kList);
							RelateRemoveSort.sortk(p_kList);
							assoDataList.addAll(StringUtils.createAssoKnowledge(p_kList,8,"1"));
							relevanceKnowledge.setVisibility(View.VISIBLE);
							knowledgeAdapter.notifyDataSetInvalidated();
						} else {
							relevanceKnowledge.setVisibility(View.GONE);
							knowledgeAdapter.notifyDataSetInvalidated();
						}
					}
				}
				ArrayList<AffairNode> p_rList;
				//关联需求信息
				if(data.hasExtra("related_affair_node")){
					AffairNode affairNode = (AffairNode) data.getSerializableExtra("related_affair_node");

					// Demand items are keyed by STATE_EDITR, deduplicated and sorted with removalr
					// and sortr, and built with createAssoDemandEvent and type 7.
					if (currentRequestState == STATE_EDITR) {
						//编辑
						if (affairNode != null) {
							eventNode.set(currentRequestEditPosition, affairNode);
						} else {
							eventNode.remove(currentRequestEditPosition);
						}
					} else {
						//添加
						if (affairNode != null) {
							eventNode.add(affairNode);
						}
					}
					p_rList = eventNode;
					if(p_rList != null){

						if (p_rList.size()>0) {
							//去重复、排序、封装发布需求相关资源数据
							RelateRemoveSort.removalr(p_rList);
							RelateRemoveSort.sortr(p_rList);
							assoDataList.addAll(StringUtils.createAssoDemandEvent(p_rList,7,"1"));
							relevanceEvent.setVisibility(View.VISIBLE);
							demandAdapter.notifyDataSetInvalidated();
						} else {
							relevanceEvent.setVisibility(View.GONE);
							demandAdapter.notifyDataSetInvalidated();
						}
					}
				}

				break;
			}
		}
	}
	

	public TextView associatedTv;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.rl_relevance:
            // Resetting to STATE_ADD makes whatever the picker returns be appended rather than
            // overwrite the row edited last.
            currentRequestState = STATE_ADD;
            ENavigate.startNewRelatedResourceActivityForResult(CommunityRelevanceEditActivity.this, REQUEST_CODE_RELATED_RESOURCE_ACTIVITY,"" ,JointResourceFragment.ResourceType.People, null, 7);
            break;

        default:
            break;
        }
	}
	
	private void setResult() {
		// Each list is stored under the user ID plus its own suffix, so different users keep
		// separate saved lists.
		RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glp7", contactsNode);
		RelateSharedPreferences.sharedPreferencesK(this, App.getUserID() + "glo7", organizationNode);
		RelateSharedPreferences.sharedPreferencesKK(this, App.getUserID() + "glk7", knowledgeNode);
		RelateSharedPreferences.sharedPreferencesKR(this, App.getUserID() + "glr7", eventNode);
		
		Intent intent = new Intent();
		// Each list goes in as a Serializable extra under the same key the picker uses for a
		// single node.
		intent.putExtra("related_people_node", contactsNode);
		intent.putExtra("related_organization_node", organizationNode);
		intent.putExtra("related_knowledge_node", knowledgeNode);
		intent.putExtra("related_affair_node", eventNode);
		// RESULT_OK together with the four lists lets the caller read back the edited selection,
		// and finish hands control back to it.
		setResult(RESULT_OK, intent);

		finish();
	}
}
