/*
 * Hosts four NewRelatedResourceFragment pages (people, organizations, knowledge, affairs) in a
 * ViewPager kept in step with a RadioGroup, and saves the related resources picked on them.
 * initVars reads intent extras to seed each page's starting node and, for PEOPLE and ORG source
 * modules, starts loading the object's existing associations into personAsso or clientRelevance.
 * The Save menu item collects each page's node. With no source module it hands the nodes back to
 * the caller as an activity result. Otherwise it posts them to the server: demand and knowledge
 * sources send them as they are, while people and org sources first merge them with the loaded
 * associations, which therefore must have arrived (oldDataLoadOk) before saving.
 */
package com.tr.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.common.constvalue.EnumConst;
import com.tr.App;
import com.tr.R;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.demand.AssoNewData;
import com.tr.model.demand.DemandASSO;
import com.tr.model.demand.DemandASSOData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyRelationsBean;
import com.tr.model.upgrade.bean.request.CustomerAssoRequestBean;
import com.tr.model.upgrade.bean.request.PersonAssoRequestBean;
import com.tr.model.upgrade.bean.response.PersonAssonResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.relevance.ClientRelevance;
import com.tr.ui.people.home.RelateRemoveSort;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.widgets.MessageDialog;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Every method indexes mListFragment by fixed position (0 people, 1 organization, 2 knowledge, 3
 * affair), matching the order initVars adds the pages and the tab order in initControls.
 */
public class NewRelatedResourceActivity extends JBaseFragmentActivity {

	private ViewPager resourceVp;
	private RadioGroup tabRgp;
	private List<NewRelatedResourceFragment> mListFragment;
	private ResourceAdapter mAdapter;
	private JointResourceFragment.ResourceType mResType;
	private ConnectionNode mSelectPeopleNode;
	private ConnectionNode mSelectOrganizationNode;
	private KnowledgeNode mSelectKnowledgeNode;
	private AffairNode mSelectAffairNode;
	/**
	 * Stays -1 unless the intent carries "communityId"; the save path with no source module tests
	 * its text form for "-1".
	 */
	private long communityId = -1;// 圈子
	/**
	 * Read from "relations_ModuleType"; when null, saving only returns the nodes to the caller
	 * instead of calling the server.
	 */
	EnumConst.ModuleType sourceType;//当前模块
	long sourceId;//当前object id
	Subscription rxSubscription;
	/**
	 * Set to 7 for DEMAND or 8 for KNOWLEDGE just before the update request; the response callback
	 * reads it to choose which cache keys to write.
	 */
	int resType;
	/**
	 * Existing associations of the person, filled by getPersonAsso only when the response reports
	 * success, and left null otherwise.
	 */
	private ASSORPOK personAsso;
	/**
	 * Existing associations of the customer, filled by getClientRelevance only when the response
	 * reports success, and left null otherwise.
	 */
	private ASSORPOK clientRelevance;
	/**
	 * Becomes true in the first onNext of either association load, even when that response reports
	 * failure; it stays false on a network error or if no response has come yet, and both
	 * merge-save methods refuse to run while it is false.
	 */
	private boolean oldDataLoadOk;

	@Override
	public void initJabActionBar() {
		// Sets a custom left-aligned action bar titled "关联资源" through HomeCommonUtils, then
		// enables the home affordance so that android.R.id.home reaches onOptionsItemSelected.
		HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "关联资源", false, null, false, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initVars and initControls, because initControls looks up
		// the pager and tab views in it and attaches the adapter that initVars creates.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_resources);

		initVars();
		initControls();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value onOptionsItemSelected compares against to start a save.
		MenuItem itemSave = menu.add(0, 1, 0, "保存");
		itemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden for all four pages' edit fields. This only works because
		// setOffscreenPageLimit(3) keeps every page's view alive, so each getEditTextView has a
		// window.
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(mListFragment.get(0).getEditTextView().getApplicationWindowToken(), 0);
		m.hideSoftInputFromWindow(mListFragment.get(1).getEditTextView().getApplicationWindowToken(), 0);
		m.hideSoftInputFromWindow(mListFragment.get(2).getEditTextView().getApplicationWindowToken(), 0);
		m.hideSoftInputFromWindow(mListFragment.get(3).getEditTextView().getApplicationWindowToken(), 0);
		// Back or home asks each page infoEditCheck(false); if any page returns true, a dialog
		// asks before the screen closes and finishes only on "确定", otherwise it finishes at once
		// with no result set.
		if(item.getItemId() == android.R.id.home){
			boolean intTag1 = mListFragment.get(0).infoEditCheck(false);
			boolean intTag2 = mListFragment.get(1).infoEditCheck(false);
			boolean intTag3 = mListFragment.get(2).infoEditCheck(false);
			boolean intTag4 = mListFragment.get(3).infoEditCheck(false);
			if(intTag1||intTag2||intTag3||intTag4){
				final MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setContent("是否放弃保存编辑内容？");
				messageDialog.show();
				messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
					@Override
					public void onFinish(String content) {
						if("确定".equals(content)){
							finish();
						}
					}

					@Override
					public void onCancel(String content) {
						messageDialog.cancel();
					}
				});
			}else{
				finish();
			}
		}
		else if(item.getItemId() == 1){
			// The loading dialog is shown here for every save path; each branch below is
			// responsible for dismissing it.
			showLoadingDialog();
			String id = String.valueOf(communityId);
			// No source module: both branches return the four nodes to the caller through
			// doFinish, and they differ only in whether the dialog is dismissed first, which is
			// skipped when communityId's text contains "-1", for example the default -1.
			if (sourceType == null){
				if (id.contains("-1")) {
					doFinish();
				} else {
					dismissLoadingDialog();
					doFinish();
				}
			}else{

				// When none of the four pages returns true from infoIntegrityCheck(false), the
				// final else finishes without any request and without dismissing the dialog.
				boolean intTag1 = mListFragment.get(0).infoIntegrityCheck(false);
				boolean intTag2 = mListFragment.get(1).infoIntegrityCheck(false);
				boolean intTag3 = mListFragment.get(2).infoIntegrityCheck(false);
				boolean intTag4 = mListFragment.get(3).infoIntegrityCheck(false);
				if(intTag1||intTag2||intTag3||intTag4){

			BodyRelationsBean bodyRelationsBean = new BodyRelationsBean();
				ArrayList<AssoNewData> assoDataList = new ArrayList<>();
				// 获取当前添加的
			ConnectionNode connPeopleNode = (ConnectionNode) mListFragment.get(0).getResourceNode();
			ConnectionNode connOrgNode = (ConnectionNode) mListFragment.get(1).getResourceNode();
			KnowledgeNode connKnowNode = (KnowledgeNode) mListFragment.get(2).getResourceNode();
			AffairNode connAffairNode = (AffairNode) mListFragment.get(3).getResourceNode();

			final ArrayList<ConnectionNode> contactsNode = new ArrayList<>();
			final ArrayList<ConnectionNode> organizationNode = new ArrayList<>();
			final ArrayList<KnowledgeNode> knowledgeNode = new ArrayList<>();
			final ArrayList<AffairNode> eventNode = new ArrayList<>();
			if (connPeopleNode != null) contactsNode.add(connPeopleNode);
			if (connOrgNode != null) organizationNode.add(connOrgNode);
			if (connKnowNode != null) knowledgeNode.add(connKnowNode);
			if (connAffairNode != null) eventNode.add(connAffairNode);


			// Only non-empty lists are converted, and their entries are appended in the fixed
			// order people, organizations, knowledge, affairs; a list with no node adds nothing.
			if (contactsNode.size() > 0)
				assoDataList.addAll(StringUtils.createAssoPeople(contactsNode, 2, "1"));
			if (organizationNode.size() > 0)
				assoDataList.addAll(StringUtils.createAssoPeople(organizationNode, 3, "1"));
			if (knowledgeNode.size() > 0)
				assoDataList.addAll(StringUtils.createAssoKnowledge(knowledgeNode, 8, "1"));
			if (eventNode.size() > 0)
				assoDataList.addAll(StringUtils.createAssoDemandEvent(eventNode, 7, "1"));

			// Demand and knowledge sources send only the nodes from this screen through
			// getUpdateRelations, with no merge against earlier associations; people and org
			// sources take the merge path further down.
			if (sourceType == EnumConst.ModuleType.DEMAND || sourceType == EnumConst.ModuleType.KNOWLEDGE) {
				if (sourceType == EnumConst.ModuleType.DEMAND) {
					resType = 7;
				} else {
					resType = 8;
				}
				bodyRelationsBean.asso = assoDataList;
				bodyRelationsBean.sourceId = sourceId;
				bodyRelationsBean.sourceType = resType;

				rxSubscription = RetrofitHelper.getTagsApiCross().getUpdateRelations(bodyRelationsBean)
						.compose(RxUtil.<BaseResponse>rxSchedulerHelper())
						.subscribe(new Action1<BaseResponse>() {
							@Override
							public void call(BaseResponse baseResponse) {
								dismissLoadingDialog();
								// Only the exact notification text "success" counts as saved. The
								// nodes are cached under the user id plus suffix 4 for demand or 3
								// for knowledge; any other text is shown as a toast if it is not
								// empty, and the screen still closes.
								if ("success".equals(baseResponse.getNotification().getNotifInfo())) {
									if (resType == 7) {
										RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glp4", contactsNode);
										RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glo4", organizationNode);
										RelateSharedPreferences.sharedPreferencesKK(NewRelatedResourceActivity.this, App.getUserID() + "glk4", knowledgeNode);
										RelateSharedPreferences.sharedPreferencesKR(NewRelatedResourceActivity.this, App.getUserID() + "glr4", eventNode);
									} else if (resType == 8) {
										RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glp3", contactsNode);
										RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glo3", organizationNode);
										RelateSharedPreferences.sharedPreferencesKK(NewRelatedResourceActivity.this, App.getUserID() + "glk3", knowledgeNode);
										RelateSharedPreferences.sharedPreferencesKR(NewRelatedResourceActivity.this, App.getUserID() + "glr3", eventNode);
									}
									showToast("保存成功");
									finish();
								} else {
									if (!TextUtils.isEmpty(baseResponse.getNotification().getNotifInfo().toString())) {
										showToast(baseResponse.getNotification().getNotifInfo().toString());
									}
									finish();
								}
							}
						}, new Action1<Throwable>() {
							// A network or parse error keeps the screen open, so the user can try
							// again.
							@Override
							public void call(Throwable throwable) {
								dismissLoadingDialog();
								showToast("保存失败");
							}
						});
				// Registered with the base activity through addSubscribe, which holds the
				// subscription along with the others this screen creates.
				addSubscribe(rxSubscription);
			} else {
				if (sourceType == EnumConst.ModuleType.ORG) {
					// Any other non-null module type, apart from ORG and PEOPLE, matches neither
					// branch, so nothing is sent and the loading dialog stays up.
					saveCustomerAsso(contactsNode,organizationNode,knowledgeNode,eventNode,clientRelevance);
				} else if (sourceType == EnumConst.ModuleType.PEOPLE){
					savePersonAsso(contactsNode, organizationNode, knowledgeNode, eventNode, personAsso);
				}
			}
				}else{
					finish();
				}
			}

		}
		return true;
	}




	/**
	 * Builds the full association set for a person. For each of the four categories that has a new
	 * node, the old entries are turned back into nodes, the new node is appended, and
	 * RelateRemoveSort removes duplicates and sorts the result. Categories with no new node keep
	 * their old raw entries unchanged. For example, with two old people entries and one new people
	 * node, p is built from the deduplicated, sorted three-node list; with no new people node, p
	 * is the two old ASSOData entries placed at index 0. The same rules apply in saveCustomerAsso.
	 */
	private void savePersonAsso(final ArrayList<ConnectionNode> contactsNode, final ArrayList<ConnectionNode> organizationNode, final ArrayList<KnowledgeNode> knowledgeNode, final ArrayList<AffairNode> eventNode, ASSORPOK oldAsso) {
		// Saving is refused while the earlier association load has not delivered a response,
		// because merging against missing data would drop the existing associations on the server.
		if (!oldDataLoadOk) {
			dismissLoadingDialog();
			showToast("原有关联数据加载失败");
		} else {
			ArrayList<ConnectionNode>  connectionNodeListp = new ArrayList<>();
			ArrayList<ConnectionNode>  connectionNodeListo = new ArrayList<>();
			ArrayList<KnowledgeNode> connectionNodeListk = new ArrayList<>();
			ArrayList<AffairNode> connectionNodeListr = new ArrayList<>();
			if (contactsNode.size() > 0) {
				// oldAsso is null when the load reported failure; the merge then contains only the
				// new node.
				if (null != oldAsso) {
					List<ASSOData> pASSODataListp = oldAsso.p;
					for (int i = 0; i < pASSODataListp.size(); i++) {
						ASSOData aSSOData = pASSODataListp.get(i);
						ConnectionNode connectionNode = aSSOData.toNewConnectionNode();
						connectionNodeListp.add(connectionNode);
					}
				}
				connectionNodeListp.addAll(contactsNode);
				RelateRemoveSort.removalpo(connectionNodeListp);//删除重复者
				RelateRemoveSort.sortpo(connectionNodeListp);//排序
			} else {
				// This branch only runs when the list is empty, so it adds nothing; the old
				// entries for this category are restored after createNewASSO instead.
				connectionNodeListp.addAll(contactsNode);
			}
			if (organizationNode.size() > 0) {
				if (null != oldAsso) {
					List<ASSOData> pASSODataListo = oldAsso.o;
					for (int i = 0; i < pASSODataListo.size(); i++) {
						ASSOData aSSOData = pASSODataListo.get(i);
						ConnectionNode connectionNode = aSSOData.toNewConnectionNode();
						// Position j is used both in the node's connection list and in
						// aSSOData.conn, so the two must have matching order and at least the same
						// length. Community entries (type 6) get virtual 2 and the contact's id
						// and image copied into organizationMini, so that createNewASSO writes
						// them back as type 6 when the connection is not online.
						for (int j = 0; j < connectionNode.getListConnections().size(); j++) {
							if(aSSOData.conn.get(j).type==6){//6:社群
								connectionNode.getListConnections().get(j).organizationMini.virtual=2;
								connectionNode.getListConnections().get(j).organizationMini.setId(connectionNode.getListConnections().get(j).jtContactMini.getId());
								connectionNode.getListConnections().get(j).organizationMini.setLogo(connectionNode.getListConnections().get(j).jtContactMini.getImage());
							}
						}
						connectionNodeListo.add(connectionNode);
					}
				}
				connectionNodeListo.addAll(organizationNode);
				RelateRemoveSort.removalpo(connectionNodeListo);//删除重复者
				RelateRemoveSort.sortpo(connectionNodeListo);//排序
			} else {
				connectionNodeListo.addAll(organizationNode);
			}
			if (knowledgeNode.size() > 0) {
				if (null != oldAsso) {
					List<ASSOData> pASSODataListk = oldAsso.k;
					for (int i = 0; i < pASSODataListk.size(); i++) {
						ASSOData aSSOData = pASSODataListk.get(i);
						KnowledgeNode connectionNode = aSSOData.toKnowledgeNode();
						for (int j = 0; j < connectionNode.getListKnowledgeMini2().size(); j++) {
							// columntype is parsed back into the knowledge item's type; a
							// non-numeric columntype throws NumberFormatException and aborts the
							// save.
							connectionNode.getListKnowledgeMini2().get(j).setType(Integer.parseInt(aSSOData.conn.get(j).columntype));
						}
						connectionNodeListk.add(connectionNode);
					}
				}
				connectionNodeListk.addAll(knowledgeNode);
				RelateRemoveSort.removalk(connectionNodeListk);//删除重复者
				RelateRemoveSort.sortk(connectionNodeListk);//排序
			} else {
				connectionNodeListk.addAll(knowledgeNode);
			}
			if (eventNode.size() > 0) {
				if (null != oldAsso) {
					List<ASSOData> pASSODataListr = oldAsso.r;
					for (int i = 0; i < pASSODataListr.size(); i++) {
						ASSOData aSSOData = pASSODataListr.get(i);
						AffairNode connectionNode = aSSOData.toAffairNode();
						connectionNodeListr.add(connectionNode);
					}
				}
				connectionNodeListr.addAll(eventNode);
				RelateRemoveSort.removalr(connectionNodeListr);//删除重复者
				RelateRemoveSort.sortr(connectionNodeListr);//排序
			} else {
				connectionNodeListr.addAll(eventNode);
			}
			showLoadingDialog();
			final PersonAssoRequestBean requestBean = new PersonAssoRequestBean();
			// The ASSORPOK built here holds only the merged lists; for untouched categories its
			// lists are empty until the old entries are inserted below.
			requestBean.asso = createNewASSO(connectionNodeListp, connectionNodeListo, connectionNodeListk, connectionNodeListr);
			if (null != oldAsso) {
				if (contactsNode.size() == 0) requestBean.asso.p.addAll(0, oldAsso.p);
				if (organizationNode.size() == 0)
					requestBean.asso.o.addAll(0, oldAsso.o);
				if (knowledgeNode.size() == 0) requestBean.asso.k.addAll(0, oldAsso.k);
				if (eventNode.size() == 0) requestBean.asso.r.addAll(0, oldAsso.r);
			}
			requestBean.personId = sourceId;
			Subscription subscription = RetrofitHelper.getPersonApi().savePersonASSO(requestBean)
					.compose(RxUtil.<BaseResponse>rxSchedulerHelper())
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
							dismissLoadingDialog();
							// Only the exact text "succeed" counts as saved here. On success the
							// cache is written under the user id plus suffix 1, holding only the
							// nodes picked on this screen and not the merged lists; any other
							// reply just dismisses the dialog and leaves the screen open.
							if (baseResponse.notification.getNotifInfo().equals("succeed")) {
								showToast("保存成功");
								//编辑后保存到sharepreference中
								RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glp1", contactsNode);
								RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glo1", organizationNode);
								RelateSharedPreferences.sharedPreferencesKK(NewRelatedResourceActivity.this, App.getUserID() + "glk1", knowledgeNode);
								RelateSharedPreferences.sharedPreferencesKR(NewRelatedResourceActivity.this, App.getUserID() + "glr1", eventNode);
								finish();
							}
						}
					});
			addSubscribe(subscription);
		}
	}

	/**
	 * Same merge and request as savePersonAsso, but for an organization customer. It reads
	 * clientRelevance, sends the result as the request's relevance with customerId, and caches
	 * under suffix 2 after SaveResponse.isSuccess.
	 */
	private void saveCustomerAsso(final ArrayList<ConnectionNode> contactsNode, final ArrayList<ConnectionNode> organizationNode, final ArrayList<KnowledgeNode> knowledgeNode, final ArrayList<AffairNode> eventNode, ASSORPOK clientRelevance) {
		// Refused until getClientRelevance has delivered a response; see oldDataLoadOk.
		if (!oldDataLoadOk) {
			dismissLoadingDialog();
			showToast("原有关联数据加载失败");
		} else {
			ArrayList<ConnectionNode> connectionNodeListp = new ArrayList<>();
			ArrayList<ConnectionNode>  connectionNodeListo = new ArrayList<>();
			ArrayList<KnowledgeNode> connectionNodeListk = new ArrayList<>();
			ArrayList<AffairNode> connectionNodeListr = new ArrayList<>();
			if (contactsNode.size() > 0) {
				if (null != clientRelevance) {
					List<ASSOData> pASSODataListp = clientRelevance.p;
					for (int i = 0; i < pASSODataListp.size(); i++) {
						ASSOData aSSOData = pASSODataListp.get(i);
						ConnectionNode connectionNode = aSSOData.toNewConnectionNode();
						connectionNodeListp.add(connectionNode);
					}
				}
				connectionNodeListp.addAll(contactsNode);
				RelateRemoveSort.removalpo(connectionNodeListp);//删除重复者
				RelateRemoveSort.sortpo(connectionNodeListp);//排序
			} else {
				connectionNodeListp.addAll(contactsNode);
			}
			if (organizationNode.size() > 0) {
				if (null != clientRelevance) {
					List<ASSOData> pASSODataListo = clientRelevance.o;
					for (int i = 0; i < pASSODataListo.size(); i++) {
						ASSOData aSSOData = pASSODataListo.get(i);
						ConnectionNode connectionNode = aSSOData.toNewConnectionNode();
						for (int j = 0; j < connectionNode.getListConnections().size(); j++) {
							// As in savePersonAsso, community entries are restored to virtual 2 so
							// createNewASSO can emit type 6 for them again.
							if(aSSOData.conn.get(j).type==6){//6:社群
								connectionNode.getListConnections().get(j).organizationMini.virtual=2;
								connectionNode.getListConnections().get(j).organizationMini.setId(connectionNode.getListConnections().get(j).jtContactMini.getId());
								connectionNode.getListConnections().get(j).organizationMini.setLogo(connectionNode.getListConnections().get(j).jtContactMini.getImage());
							}
						}
						connectionNodeListo.add(connectionNode);
					}
				}
				connectionNodeListo.addAll(organizationNode);
				RelateRemoveSort.removalpo(connectionNodeListo);//删除重复者
				RelateRemoveSort.sortpo(connectionNodeListo);//排序
			} else {
				connectionNodeListo.addAll(organizationNode);
			}
			if (knowledgeNode.size() > 0) {
				if (null != clientRelevance) {
					List<ASSOData> pASSODataListk = clientRelevance.k;
					for (int i = 0; i < pASSODataListk.size(); i++) {
						ASSOData aSSOData = pASSODataListk.get(i);
						KnowledgeNode connectionNode = aSSOData.toKnowledgeNode();
						for (int j = 0; j < connectionNode.getListKnowledgeMini2().size(); j++) {
							// A non-numeric columntype stops the save here with
							// NumberFormatException.
							connectionNode.getListKnowledgeMini2().get(j).setType(Integer.parseInt(aSSOData.conn.get(j).columntype));
						}
						connectionNodeListk.add(connectionNode);
					}
				}
				connectionNodeListk.addAll(knowledgeNode);
				RelateRemoveSort.removalk(connectionNodeListk);//删除重复者
				RelateRemoveSort.sortk(connectionNodeListk);//排序
			} else {
				connectionNodeListk.addAll(knowledgeNode);
			}
			if (eventNode.size() > 0) {
				if (null != clientRelevance) {
					List<ASSOData> pASSODataListr = clientRelevance.r;
					for (int i = 0; i < pASSODataListr.size(); i++) {
						ASSOData aSSOData = pASSODataListr.get(i);
						AffairNode connectionNode = aSSOData.toAffairNode();
						connectionNodeListr.add(connectionNode);
					}
				}
				connectionNodeListr.addAll(eventNode);
				RelateRemoveSort.removalr(connectionNodeListr);//删除重复者
				RelateRemoveSort.sortr(connectionNodeListr);//排序
			} else {
				connectionNodeListr.addAll(eventNode);
			}
			showLoadingDialog();
			final CustomerAssoRequestBean requestBean = new CustomerAssoRequestBean();
			requestBean.relevance = createNewASSO(connectionNodeListp, connectionNodeListo, connectionNodeListk, connectionNodeListr);

			// When the load succeeded, categories the user did not touch are sent back with their
			// existing entries, so the server keeps them.
			if (null != clientRelevance) {
				if (contactsNode.size() == 0) requestBean.relevance.p.addAll(0, clientRelevance.p);
				if (organizationNode.size() == 0) {
					requestBean.relevance.o.addAll(0, clientRelevance.o);
				}
				if (knowledgeNode.size() == 0) requestBean.relevance.k.addAll(0, clientRelevance.k);
				if (eventNode.size() == 0) {
					requestBean.relevance.r.addAll(0, clientRelevance.r);
				}
			}
			requestBean.customerId = sourceId;
			Subscription subscription = RetrofitHelper.getCustomerApi().saveRelations(requestBean)
					.compose(RxUtil.<SaveResponse>rxSchedulerHelper())
					.compose(RxUtil.handleResult())
					.subscribe(new Subscriber<SaveResponse>() {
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
						public void onNext(SaveResponse saveResponse) {
							dismissLoadingDialog();
							// A response whose isSuccess is false dismisses the dialog but neither
							// closes the screen nor reports anything.
							if (saveResponse.isSuccess()) {
								showToast("保存成功");
								//编辑后保存到sharepreference中
								RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glp2", contactsNode);
								RelateSharedPreferences.sharedPreferencesK(NewRelatedResourceActivity.this, App.getUserID() + "glo2", organizationNode);
								RelateSharedPreferences.sharedPreferencesKK(NewRelatedResourceActivity.this, App.getUserID() + "glk2", knowledgeNode);
								RelateSharedPreferences.sharedPreferencesKR(NewRelatedResourceActivity.this, App.getUserID() + "glr2", eventNode);
								finish();
							}
						}
					});
			addSubscribe(subscription);
		}
	}



	/**
	 * Turns the four node lists into one ASSORPOK. Each non-null node becomes one ASSOData
	 * carrying the node's memo and one DemandASSOData for each non-null entry in it. Null lists
	 * yield empty lists, and the result is passed to the ASSORPOK constructor in the order r, p,
	 * o, k.
	 */
	public ASSORPOK createNewASSO(ArrayList<ConnectionNode>  contactsNode,
								   ArrayList<ConnectionNode> organizationNode,
								   ArrayList<KnowledgeNode> knowledgeNode,
								   ArrayList<AffairNode> eventNode) {
		DemandASSO asso = new DemandASSO();
		List<DemandASSOData> conn;
		//人脉联系人
		List<ASSOData> p = new ArrayList<>();
		if (contactsNode != null) {
			for (ConnectionNode node : contactsNode) {
				// In this loop conn is allocated before the null check, so a null node just leaves
				// an unused list; the later loops allocate it inside the check.
				conn = new ArrayList<>();
				if (node != null) {
					for (Connections obj : node.getListConnections()) {
						if (obj != null) {
							DemandASSOData assoData = new DemandASSOData();
							assoData.id = obj.getId();
							assoData.name = obj.getName();
							// People entries always record the current user as owner, whereas
							// organization entries take their owner from organizationMini.
							assoData.ownerid = App.getUserID();
							assoData.ownername = App.getNick();
							assoData.career = obj.getCareer();
							assoData.company = obj.getCompany();
							// People type: 3 when the connection is online, otherwise 2.
							if (obj.isOnline())
								assoData.type = 3;// 线上人脉联系人
							else
								assoData.type = 2;// 线下人脉联系人
							assoData.picPath = obj.jtContactMini.image;
							conn.add(assoData);
						}
					}
					p.add(new ASSOData(node.getMemo(), conn));
				}
			}
		}
		//组织联系人
		List<ASSOData> o = new ArrayList<>();
		if (organizationNode != null) {
			for (ConnectionNode node : organizationNode) {
				if (node != null) {
					conn = new ArrayList<>();
					for (Connections obj : node.getListConnections()) {
						if (obj != null) {
							DemandASSOData assoData = new DemandASSOData();
							// Organization type: 4 when online, otherwise 5 for virtual 0 and 6
							// for virtual 2. Any other virtual value leaves the type unassigned.
							if (obj.isOnline())
								assoData.type = 4;//线上组织联系人
							else if (obj.getOrganizationMini().virtual == 0)
								assoData.type = 5;// 线下组织联系人
							else if (obj.getOrganizationMini().virtual == 2) {//社群
								assoData.type = 6;
							}
							assoData.id = obj.getOrganizationMini().id;
							assoData.name = obj.getName();
							assoData.ownerid = obj.getOrganizationMini().ownerid;
							assoData.ownername = obj.getOrganizationMini().ownername;
							assoData.picPath = obj.organizationMini.mLogo;
							conn.add(assoData);
						}
					}
					o.add(new ASSOData(node.getMemo(), conn));
				}
			}
		}
		//知识关联
		List<ASSOData> k = new ArrayList<>();
		if (knowledgeNode != null) {
			for (KnowledgeNode node : knowledgeNode) {
				if (node != null) {
					conn = new ArrayList<>();
					for (KnowledgeMini2 obj : node.getListKnowledgeMini2()) {
						if (obj != null) {
							DemandASSOData assoData = new DemandASSOData();
							// Every knowledge entry gets type 6. Its own item type travels as the
							// text in columntype, which the merge loops parse back with
							// Integer.parseInt.
							assoData.type = 6;// 知识
							assoData.id = obj.id + "";
							assoData.title = obj.title;
							assoData.columnpath = obj.columnpath;
							assoData.columntype = obj.type + "";
							conn.add(assoData);
						}
					}
					k.add(new ASSOData(node.getMemo(), conn));
				}
			}
		}
		//需求关联
		List<ASSOData> r = new ArrayList<>();
		if (eventNode != null) {
			for (AffairNode node : eventNode) {
				if (node != null) {
					conn = new ArrayList<>();
					for (AffairsMini obj : node.getListAffairMini()) {
						if (obj != null) {
							DemandASSOData assoData = new DemandASSOData();
							// requirementType "1" maps to type 0 and "2" to type 1; any other
							// value leaves the type unassigned. The entry's reserve field is sent
							// as requirementtype.
							if ("1".equals(obj.requirementType))
								assoData.type = 0;//需求
							else if ("2".equals(obj.requirementType))
								assoData.type = 1;//活动
							assoData.id = obj.id + "";
							assoData.title = obj.title;
							assoData.name = obj.name;
							assoData.ownerid = App.getUserID();
							assoData.ownername = App.getNick();
							assoData.requirementtype = obj.reserve;//需求或活动角色
							conn.add(assoData);
						}
					}
					r.add(new ASSOData(node.getMemo(), conn));
				}
			}
		}
		// The value is stored on a throwaway DemandASSO and then returned; only the ASSORPOK is
		// used by callers.
		asso.value = new ASSORPOK(r, p, o, k);
		return asso.value;
	}

	/**
	 * Returns each page's current node (possibly null) under the four "related_*_node" keys with
	 * RESULT_OK, and closes the screen; it is used only when no source module was given.
	 */
	private void doFinish(){
		Intent intent = new Intent();
		intent.putExtra("related_people_node",
				mListFragment.get(0).getResourceNode());
		intent.putExtra("related_organization_node",
				mListFragment.get(1).getResourceNode());
		intent.putExtra("related_knowledge_node",
				mListFragment.get(2).getResourceNode());
		intent.putExtra("related_affair_node",
				mListFragment.get(3).getResourceNode());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Precedence of the starting nodes: "related_resource_type" sets one node first,
	 * "relations_ModuleType" may then set one and start the matching association load, and
	 * "related_resource_all_node" finally replaces all four. Each step reads
	 * "related_resource_node", so the first two can only set the node that matches their type.
	 */
	private void initVars() {
		mListFragment = new ArrayList<NewRelatedResourceFragment>();
		// The defaults -1 for communityId and 0 for sourceId stand in when the extras are missing.
		communityId = getIntent().getLongExtra("communityId", -1);
		mResType = (JointResourceFragment.ResourceType) getIntent().getSerializableExtra(
				"related_resource_type");
		sourceType = (EnumConst.ModuleType) getIntent().getSerializableExtra(
				"relations_ModuleType");
		sourceId=getIntent().getLongExtra("relations_sourceId",0);
		// mType defaults to -1 and is passed unchanged to all four pages as "related_type".
		int mType = getIntent().getIntExtra("related_type", -1);
		String removeId = getIntent().getStringExtra("relate_remove_id");

		if (mResType !=null){
			switch (mResType) {
				case People:
					mSelectPeopleNode = (ConnectionNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
				case Organization:
					mSelectOrganizationNode = (ConnectionNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
				case Knowledge:
					mSelectKnowledgeNode = (KnowledgeNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
				case Affair:
					mSelectAffairNode = (AffairNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
			}
		}
		if (sourceType !=null){
			switch (sourceType){
				case PEOPLE:
					mSelectPeopleNode = (ConnectionNode) getIntent()
							.getSerializableExtra("related_resource_node");
					// The load starts here, during onCreate, so its result is normally in before
					// the user can press Save.
					getPersonAsso();
					break;
				case ORG:
					mSelectOrganizationNode = (ConnectionNode) getIntent()
							.getSerializableExtra("related_resource_node");
					getClientRelevance();
					break;
				case KNOWLEDGE:
					mSelectKnowledgeNode = (KnowledgeNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
				case DEMAND:
					mSelectAffairNode = (AffairNode) getIntent()
							.getSerializableExtra("related_resource_node");
					break;
			}
		}
		if (getIntent().hasExtra("related_resource_all_node")) {
			// The map's values must match the casts: "p" and "o" ConnectionNode, "k"
			// KnowledgeNode, "r" AffairNode. A missing key sets that node to null even if an
			// earlier step filled it.
			Map<String, Object> node = (Map<String, Object>) getIntent().getSerializableExtra("related_resource_all_node");
			mSelectPeopleNode = (ConnectionNode) node.get("p");
			mSelectOrganizationNode = (ConnectionNode) node.get("o");
			mSelectKnowledgeNode = (KnowledgeNode) node.get("k");
			mSelectAffairNode = (AffairNode) node.get("r");
		}

		NewRelatedResourceFragment peoFrg = new NewRelatedResourceFragment();
		Bundle peoBdl = new Bundle();
		peoBdl.putSerializable("related_resource_type",
				JointResourceFragment.ResourceType.People);
		peoBdl.putSerializable("related_resource_node", mSelectPeopleNode);
		peoBdl.putSerializable("related_type", mType);
		peoFrg.setArguments(peoBdl);
		// Only the people page receives removeId.
		peoFrg.setRemoveId(removeId);
		mListFragment.add(peoFrg);

		NewRelatedResourceFragment orgFrg = new NewRelatedResourceFragment();
		Bundle orgBdl = new Bundle();
		orgBdl.putSerializable("related_resource_type",
				JointResourceFragment.ResourceType.Organization);
		orgBdl.putSerializable("related_resource_node", mSelectOrganizationNode);
		orgBdl.putSerializable("related_type", mType);
		orgFrg.setArguments(orgBdl);
		mListFragment.add(orgFrg);

		NewRelatedResourceFragment knoFrg = new NewRelatedResourceFragment();
		Bundle knoBdl = new Bundle();
		knoBdl.putSerializable("related_resource_type",
				JointResourceFragment.ResourceType.Knowledge);
		knoBdl.putSerializable("related_resource_node", mSelectKnowledgeNode);
		knoBdl.putSerializable("related_type", mType);
		knoFrg.setArguments(knoBdl);
		mListFragment.add(knoFrg);

		NewRelatedResourceFragment affFrg = new NewRelatedResourceFragment();
		Bundle affBdl = new Bundle();
		affBdl.putSerializable("related_resource_type",
				JointResourceFragment.ResourceType.Affair);
		affBdl.putSerializable("related_resource_node", mSelectAffairNode);
		affBdl.putSerializable("related_type", mType);
		affFrg.setArguments(affBdl);
		mListFragment.add(affFrg);

		// The adapter is created after all four fragments are in mListFragment, because getCount
		// reads its size.
		mAdapter = new ResourceAdapter(getSupportFragmentManager());
	}

	/**
	 * Loads the customer's existing associations into clientRelevance. A network error leaves
	 * oldDataLoadOk false, which later blocks saveCustomerAsso.
	 */
	private void getClientRelevance() {
		showLoadingDialog();
		Map<String, Object> params = new HashMap<>();
		params.put("customerId", sourceId);
		Subscription subscription = RetrofitHelper.getOrganizationApi().getRelation(params)
				.compose(RxUtil.<ClientRelevance>rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribe(new Subscriber<ClientRelevance>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
					}

					@Override
					public void onNext(ClientRelevance relevance) {
						oldDataLoadOk = true;
						if (relevance.isSuccess()) {
							clientRelevance = relevance.getCustomerRelevance();
						}
					}
				});
		addSubscribe(subscription);
	}

	/**
	 * Loads the person's existing associations into personAsso. A network error leaves
	 * oldDataLoadOk false, which later blocks savePersonAsso.
	 */
	private void getPersonAsso() {
		showLoadingDialog();
		PersonAssoRequestBean requestBean = new PersonAssoRequestBean();
		requestBean.personId = sourceId;
		Subscription subscription = RetrofitHelper.getPersonApi().getPersonASSO(requestBean)
				.compose(RxUtil.<PersonAssonResponse>rxSchedulerHelper())
				.compose(RxUtil.handleResult())
				.subscribe(new Subscriber<PersonAssonResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
					}

					@Override
					public void onNext(PersonAssonResponse personAssonResponse) {
						oldDataLoadOk = true;
						if (personAssonResponse.success) {
							personAsso = personAssonResponse.asso;
						}
					}
				});
		addSubscribe(subscription);
	}


	private void initControls() {
		resourceVp = (ViewPager) findViewById(R.id.resourceVp);
		resourceVp.setAdapter(mAdapter);
		// A limit of 3 with four pages keeps every page alive, which the keyboard hiding and the
		// direct fragment calls in onOptionsItemSelected and onActivityResult depend on.
		resourceVp.setOffscreenPageLimit(3);
		// The pager and tab group update each other. This does not loop, because setCurrentItem on
		// the page already shown does not fire onPageSelected again. tabRgp is assigned below,
		// before any setCurrentItem call in this method can cause a page change.
		resourceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					tabRgp.check(R.id.peoRbtn);
					break;
				case 1:
					tabRgp.check(R.id.orgRbtn);
					break;
				case 2:
					tabRgp.check(R.id.knoRbtn);
					break;
				case 3:
					tabRgp.check(R.id.affRbtn);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		tabRgp = (RadioGroup) findViewById(R.id.tabRgp);
		tabRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.peoRbtn:
					resourceVp.setCurrentItem(0);
					break;
				case R.id.orgRbtn:
					resourceVp.setCurrentItem(1);
					break;
				case R.id.knoRbtn:
					resourceVp.setCurrentItem(2);
					break;
				case R.id.affRbtn:
					resourceVp.setCurrentItem(3);
					break;
				}
			}
		});
		// Opens on the page matching "related_resource_type". Without it the pager stays on page
		// 0, and the tab shown checked depends on the layout, because onPageSelected does not fire
		// for the page already shown.
		if (mResType != null) {
		switch (mResType) {
		case People:
			resourceVp.setCurrentItem(0);
			break;
		case Organization:
			resourceVp.setCurrentItem(1);
			break;
		case Knowledge:
			resourceVp.setCurrentItem(2);
			break;
		case Affair:
			resourceVp.setCurrentItem(3);
			break;
		}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed to the pages by request code. Code 2 goes to all four pages, while
		// 2007, 2011, 2009 and 2013 each go to one page (people, organization, knowledge and
		// affair in that order). Other codes are dropped.
		switch (requestCode) {
		case 2:
			mListFragment.get(0).onActivityResult(requestCode, resultCode, data);
			mListFragment.get(1).onActivityResult(requestCode, resultCode, data);
			mListFragment.get(2).onActivityResult(requestCode, resultCode, data);
			mListFragment.get(3).onActivityResult(requestCode, resultCode, data);
			break;
		case 2007:
			mListFragment.get(0).onActivityResult(requestCode, resultCode, data);
			break;
		case 2011:
			mListFragment.get(1).onActivityResult(requestCode, resultCode, data);
			break;
		case 2009:
			mListFragment.get(2).onActivityResult(requestCode, resultCode, data);
			break;
		case 2013:
			mListFragment.get(3).onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Serves the four prebuilt fragments straight from mListFragment, so the pager's page count
	 * and order always match that list.
	 */
	class ResourceAdapter extends FragmentPagerAdapter {

		public ResourceAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mListFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mListFragment.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

		}
	}
}
