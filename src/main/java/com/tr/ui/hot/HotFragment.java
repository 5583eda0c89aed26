/*
 * Shows a pull-to-refresh screen of five "hot" lists (users, organizations, customers, knowledge,
 * demands), all filled from one network call in getHotData, with each section hidden when its list
 * comes back empty or null. getHotData takes a section code: 0, or any value not listed, reloads
 * every section, while 2, 4, 3, 8 and 7 reload only the user, organization, customer, knowledge or
 * demand section. Row taps and "more" links open other screens and store the section's code in
 * updatePosition, so onResume reloads just that section when the user returns. Add-friend, follow
 * and collect actions go out through request helpers. Their results come back through follow's
 * subscriber or through iBindData, which then reload the affected section.
 */
package com.tr.ui.hot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.model.HotBean;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.PullDownElasticImp;
import com.tr.ui.common.view.PullDownScrollView;
import com.tr.ui.hot.adapter.HotCustomerAdapter;
import com.tr.ui.hot.adapter.HotDemandAdapter;
import com.tr.ui.hot.adapter.HotKnowledgeAdapter;
import com.tr.ui.hot.adapter.HotOrganizationAdapter;
import com.tr.ui.hot.adapter.HotUserAdapter;
import com.tr.ui.hot.bean.HotCustomer;
import com.tr.ui.hot.bean.HotDemand;
import com.tr.ui.hot.bean.HotKnowledge;
import com.tr.ui.hot.bean.HotOrganization;
import com.tr.ui.hot.bean.HotUser;
import com.tr.ui.organization.model.Collect;
import com.tr.ui.organization2.bean.FollowResponse;
import com.utils.http.IBindData;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Acts as the item-click listener for all five ListViews and as the refresh listener for the
 * pull-down container, telling the sources apart by the id of the view passed in.
 */
public class HotFragment extends JBaseFragment implements AdapterView.OnItemClickListener, PullDownScrollView.RefreshListener {
	@BindView(R.id.refresh_root)
	PullDownScrollView mPullDownScrollView;
	private Unbinder unbinder;

	@BindView(R.id.user_ll)
	LinearLayout user_ll;
	@BindView(R.id.user_lv)
	ListView user_lv;
	@BindView(R.id.user_more_tv)
	TextView user_more_tv;
	/**
	 * Each section keeps an adapter and the list last handed to it. Every load replaces the list
	 * field with the response's list and passes the new reference on with setDataList, so the
	 * field and the adapter stay in step.
	 */
	private HotUserAdapter mUserAdapter;
	private ArrayList<HotUser> mUserList;

	@BindView(R.id.organization_ll)
	LinearLayout organization_ll;
	@BindView(R.id.organization_lv)
	ListView organization_lv;
	@BindView(R.id.organization_more_tv)
	TextView organization_more_tv;
	private HotOrganizationAdapter mOrganizationAdapter;
	private ArrayList<HotOrganization> mOrganizationList;

	@BindView(R.id.customer_ll)
	LinearLayout customer_ll;
	@BindView(R.id.customer_lv)
	ListView customer_lv;
	@BindView(R.id.customer_more_tv)
	TextView customer_more_tv;
	private HotCustomerAdapter mCustomerAdapter;
	private ArrayList<HotCustomer> mCustomerList;

	@BindView(R.id.knowledge_ll)
	LinearLayout knowledge_ll;
	@BindView(R.id.knowledge_lv)
	ListView knowledge_lv;
	@BindView(R.id.knowledge_more_tv)
	TextView knowledge_more_tv;
	private HotKnowledgeAdapter mKnowledgeAdapter;
	private ArrayList<HotKnowledge> mKnowledgeyList;

	@BindView(R.id.demand_ll)
	LinearLayout demand_ll;
	@BindView(R.id.demand_lv)
	ListView demand_lv;
	@BindView(R.id.demand_more_tv)
	TextView demand_more_tv;
	private HotDemandAdapter mDemandAdapter;
	private ArrayList<HotDemand> mDemandBeanList;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are bound first because every later step uses the bound fields. The lists and
		// adapters must exist before getHotData runs, because its callbacks call setDataList on
		// them.
		View view = inflater.inflate(R.layout.hot_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		mPullDownScrollView.setRefreshListener(this);
		// The elastic header needs a Context, so it is installed only when the fragment is
		// attached to an activity.
		if (getActivity() != null) {
			mPullDownScrollView.setPullDownElastic(new PullDownElasticImp(getActivity()));
		}
		mUserList = new ArrayList<>();
		mOrganizationList = new ArrayList<>();
		mCustomerList = new ArrayList<>();
		mKnowledgeyList = new ArrayList<>();
		mDemandBeanList = new ArrayList<>();

		mUserAdapter = new HotUserAdapter(getActivity(), mUserList);
		mUserAdapter.operateUserListener(new HotUserAdapter.UserListener() {
			@Override
			public void operateUser(String userId, View view, String picPath, String name) {
				// The adapter reports which child view was tapped. The add-friend view sends a
				// friend request whose result arrives later in iBindData; any other view opens a
				// chat with that user.
				if (view.getId() == R.id.rl_add_friend) {
					JSONObject jb = ConnectionsReqUtil.getReqNewFriend(String.valueOf(userId), FriendRequest.type_persion);
					ConnectionsReqUtil.doReqNewFriend(getActivity(), iBindData, jb, null);
					showLoadingDialog();
				} else {
					ChatDetail chatDetail = new ChatDetail();
					chatDetail.setThatID(userId);
					chatDetail.setThatImage(picPath);
					chatDetail.setThatName(name);
					ENavigate.startIMActivity(getActivity(), chatDetail);
				}
			}
		});

		mOrganizationAdapter = new HotOrganizationAdapter(getActivity(), mOrganizationList);
		mOrganizationAdapter.operateOrgListener(new HotOrganizationAdapter.OrgListener() {
			@Override
			public void operateOrg(String userId, View view, String picPath, String name) {
				// For organizations the same view id starts a follow instead of a friend request.
				// The chat branch differs from the user one only by setting type 1 on ChatDetail.
				if (view.getId() == R.id.rl_add_friend) {
					follow(Long.parseLong(userId));
				} else {
					ChatDetail chatDetail = new ChatDetail();
					chatDetail.setThatID(userId);
					chatDetail.setThatImage(picPath);
					chatDetail.setThatName(name);
					chatDetail.setType(1);
					ENavigate.startIMActivity(getActivity(), chatDetail);
				}
			}
		});

		mCustomerAdapter = new HotCustomerAdapter(getActivity(), mCustomerList);
		mCustomerAdapter.operateCustomListener(new HotCustomerAdapter.CustomListener() {
			@Override
			public void operateCustom(String userId, View view) {
				// Only the collect view does anything here. The request carries a single customer
				// id and the tag 6077, which is the tag iBindData matches to reload the customer
				// section.
				if (view.getId() == R.id.rl_add_collection) {
					Collect collect = new Collect();
					collect.type = "1";
					ArrayList<Long> ids = new ArrayList<>();
					ids.add(Long.parseLong(userId));
					collect.customerIds = ids;
					OrganizationReqUtil.doRequestWebAPI(getActivity(), iBindData, collect, null, 6077);
				}
			}
		});

		mKnowledgeAdapter = new HotKnowledgeAdapter(getActivity(), mKnowledgeyList);
		mDemandAdapter = new HotDemandAdapter(getActivity(), mDemandBeanList);

		user_lv.setAdapter(mUserAdapter);
		organization_lv.setAdapter(mOrganizationAdapter);
		customer_lv.setAdapter(mCustomerAdapter);
		knowledge_lv.setAdapter(mKnowledgeAdapter);
		demand_lv.setAdapter(mDemandAdapter);
		// Set just before the first load so that getHotData skips the loading dialog for it;
		// pull-downs and all later reloads show the dialog.
		isFirstLoad = true;
		getHotData(0);

		user_lv.setOnItemClickListener(this);
		organization_lv.setOnItemClickListener(this);
		customer_lv.setOnItemClickListener(this);
		knowledge_lv.setOnItemClickListener(this);
		demand_lv.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Code of the section to reload on the next resume, where 0 means nothing is pending. It is
	 * set when leaving for a detail or "more" screen and cleared only in the load's onNext, so
	 * after a failed reload the next resume tries again. For example, tapping a knowledge row sets
	 * 8, and on return onResume calls getHotData(8), which refreshes only the knowledge list.
	 */
	private int updatePosition = 0;

	@Override
	public void onResume() {
		super.onResume();
		if (updatePosition != 0) {
			getHotData(updatePosition);
		}
	}

	/**
	 * Each "more" link opens the detail screen with that section's code and the same second value
	 * 1. It also stores the code so the section refreshes when the user comes back. Clicks that
	 * TimeUtil reports as fast repeats are ignored.
	 */
	@OnClick({R.id.user_more_tv, R.id.organization_more_tv, R.id.customer_more_tv, R.id.knowledge_more_tv, R.id.demand_more_tv})
	public void onClick(View view) {
		if (!TimeUtil.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.user_more_tv:
					ENavigate.startHotDetailActivity(getActivity(), 2, 1);
					updatePosition = 2;
					break;
				case R.id.organization_more_tv:
					ENavigate.startHotDetailActivity(getActivity(), 4, 1);
					updatePosition = 4;
					break;
				case R.id.customer_more_tv:
					ENavigate.startHotDetailActivity(getActivity(), 3, 1);
					updatePosition = 3;
					break;
				case R.id.knowledge_more_tv:
					ENavigate.startHotDetailActivity(getActivity(), 8, 1);
					updatePosition = 8;
					break;
				case R.id.demand_more_tv:
					ENavigate.startHotDetailActivity(getActivity(), 7, 1);
					updatePosition = 7;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Rows are looked up through the adapter of the list that was tapped. A null item opens
	 * nothing and leaves updatePosition unchanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!TimeUtil.isFastDoubleClick()) {
			switch (parent.getId()) {
				case R.id.user_lv:
					HotUser user = (HotUser) mUserAdapter.getItem(position);
					if (user != null) {
						ENavigate.startRelationHomeActivity(getActivity(), String.valueOf(user.getSourceId()));
						updatePosition = 2;
					}
					break;
				case R.id.organization_lv:
					HotOrganization organization = (HotOrganization) mOrganizationAdapter.getItem(position);
					if (organization != null) {
						long organizationId = organization.getSourceId();
						long createUid = organization.getSourceTypeId();
						ENavigate.startOrgMyHomePageActivity(getActivity(), organizationId, createUid, true, 2);
						updatePosition = 4;
					}
					break;
				case R.id.customer_lv:
					HotCustomer customer = (HotCustomer) mCustomerAdapter.getItem(position);
					if (customer != null) {
						// Customers whose virtual value equals 2 open the company home screen; all
						// others open client details.
						if (customer.getVirtual() == 2L) {
							// 虚拟客户详情
							ENavigate.startCompanyHomeActivity(getActivity(), customer.getSourceId());
						} else {
							ENavigate.startClientDetailsActivity(getActivity(), customer.getSourceId(), 2);
						}
						updatePosition = 3;
					}
					break;
				case R.id.knowledge_lv:
					HotKnowledge knowledge = (HotKnowledge) mKnowledgeAdapter.getItem(position);
					if (knowledge != null) {
						ENavigate.startKnowledgeOfDetailActivity(getActivity(), knowledge.getSourceId(), (int)knowledge.getColumnType());
						updatePosition = 8;
					}
					break;
				case R.id.demand_lv:
					HotDemand demand = (HotDemand) mDemandAdapter.getItem(position);
					if (demand != null) {
						ENavigate.startNewDemandDetailActivity(getActivity(), "1", String.valueOf(demand.getSourceId()));
						updatePosition = 7;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A pull-down reloads every section, whatever updatePosition holds.
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		getHotData(0);
	}

	/**
	 * Releases the ButterKnife bindings made in onCreateView once the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	private boolean isFirstLoad;

	/**
	 * Requests the full hot data every time, with the fixed typeId parameter 4, and uses type only
	 * to decide which parts of the response to apply; the other parts are ignored. The
	 * subscription is registered through addSubscribe.
	 */
	private void getHotData(int type) {
		if (!isFirstLoad) {
			showLoadingDialog();
		}
		isFirstLoad = false;
		Map<String, Object> params = new HashMap<>();
		params.put("typeId", 4);
		Subscription subscription = RetrofitHelper.getHotApi().getHot(params)
				.compose(RxUtil.rxSchedulerHelper())
				.compose(RxUtil.<HotBean>handleResult())
				.subscribe(new Subscriber<HotBean>() {
					// Both terminal callbacks dismiss the dialog and stop the refresh animation,
					// so the screen does not stay in a loading state when no onNext arrives, as on
					// error.
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
						mPullDownScrollView.finishRefresh("");
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						mPullDownScrollView.finishRefresh("");
					}

					@Override
					public void onNext(HotBean response) {
						if (response != null) {
							// type is the method argument captured by this subscriber. A reload
							// started for one section therefore touches only that section, even if
							// updatePosition changes in the meantime.
							switch (type) {
								case 2:
									mUserList = (ArrayList<HotUser>) response.getHotuser();
									if (mUserList != null && mUserList.size() > 0) {
										user_ll.setVisibility(View.VISIBLE);
									} else {
										user_ll.setVisibility(View.GONE);
									}
									mUserAdapter.setDataList(mUserList);
									break;
								case 4:
									mOrganizationList = (ArrayList<HotOrganization>) response.getHotOrganization();
									if (mOrganizationList != null && mOrganizationList.size() > 0) {
										organization_ll.setVisibility(View.VISIBLE);
									} else {
										organization_ll.setVisibility(View.GONE);
									}
									mOrganizationAdapter.setDataList(mOrganizationList);
									break;
								case 3:
									mCustomerList = (ArrayList<HotCustomer>) response.getHotCustomer();
									if (mCustomerList != null && mCustomerList.size() > 0) {
										customer_ll.setVisibility(View.VISIBLE);
									} else {
										customer_ll.setVisibility(View.GONE);
									}
									mCustomerAdapter.setDataList(mCustomerList);
									break;
								case 8:
									mKnowledgeyList = (ArrayList<HotKnowledge>) response.getHotKnowledge();
									if (mKnowledgeyList != null && mKnowledgeyList.size() > 0) {
										knowledge_ll.setVisibility(View.VISIBLE);
									} else {
										knowledge_ll.setVisibility(View.GONE);
									}
									mKnowledgeAdapter.setDataList(mKnowledgeyList);
									break;
								case 7:
									mDemandBeanList = (ArrayList<HotDemand>) response.getHotDemand();
									if (mDemandBeanList != null && mDemandBeanList.size() > 0) {
										demand_ll.setVisibility(View.VISIBLE);
									} else {
										demand_ll.setVisibility(View.GONE);
									}
									mDemandAdapter.setDataList(mDemandBeanList);
									break;
								// Covers 0 and any code not listed above. Every section's list is
								// replaced and its container shown or hidden, and then all five
								// adapters receive their new lists.
								default:
									mUserList = (ArrayList<HotUser>) response.getHotuser();
									mOrganizationList = (ArrayList<HotOrganization>) response.getHotOrganization();
									mCustomerList = (ArrayList<HotCustomer>) response.getHotCustomer();
									mKnowledgeyList = (ArrayList<HotKnowledge>) response.getHotKnowledge();
									mDemandBeanList = (ArrayList<HotDemand>) response.getHotDemand();
									if (mUserList != null && mUserList.size() > 0) {
										user_ll.setVisibility(View.VISIBLE);
									} else {
										user_ll.setVisibility(View.GONE);
									}
									if (mOrganizationList != null && mOrganizationList.size() > 0) {
										organization_ll.setVisibility(View.VISIBLE);
									} else {
										organization_ll.setVisibility(View.GONE);
									}
									if (mCustomerList != null && mCustomerList.size() > 0) {
										customer_ll.setVisibility(View.VISIBLE);
									} else {
										customer_ll.setVisibility(View.GONE);
									}
									if (mKnowledgeyList != null && mKnowledgeyList.size() > 0) {
										knowledge_ll.setVisibility(View.VISIBLE);
									} else {
										knowledge_ll.setVisibility(View.GONE);
									}
									if (mDemandBeanList != null && mDemandBeanList.size() > 0) {
										demand_ll.setVisibility(View.VISIBLE);
									} else {
										demand_ll.setVisibility(View.GONE);
									}
									mUserAdapter.setDataList(mUserList);
									mOrganizationAdapter.setDataList(mOrganizationList);
									mCustomerAdapter.setDataList(mCustomerList);
									mKnowledgeAdapter.setDataList(mKnowledgeyList);
									mDemandAdapter.setDataList(mDemandBeanList);
									break;
							}
						}
						// Clearing the code after a response stops onResume from reloading again.
						// A null response also clears it.
						updatePosition = 0;
						dismissLoadingDialog();
						mPullDownScrollView.finishRefresh("");
					}
				});
		addSubscribe(subscription);
	}

	/**
	 * Follows the organization with the given id. On success it shows a toast and reloads only the
	 * organization section (code 4); otherwise it shows the server's notification text.
	 */
	private void follow(long organizationId) {
		showLoadingDialog();
		Map<String, Long> params = new HashMap<>();
		params.put("orgId", organizationId);
		Subscription subscription = RetrofitHelper.getOrganizationApi().followMe(params)
				.compose(RxUtil.rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse<FollowResponse>>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
					}

					@Override
					public void onNext(BaseResponse<FollowResponse> result) {
						FollowResponse response = result.getResponseData();
						if (response.isSuccess()) {
							showToast("关注成功");
							getHotData(4);
						} else {
							showToast(result.getNotification().getNotifInfo());
						}
						dismissLoadingDialog();
					}
				});
		addSubscribe(subscription);
	}

	/**
	 * Receives the results of the friend-request and collect calls made from the adapters. Results
	 * that arrive while the fragment is not resumed are dropped.
	 */
	IBindData iBindData = new IBindData() {
		@Override
		public void bindData(int tag, Object object) {
			if (isResumed()) {
				switch (tag) {
					case 3205:
						dismissLoadingDialog();
						// The friend-request result counts as success only when it is the String
						// "true". Success reloads the user section (code 2).
						if (object != null && ((String) object).equals("true")) {
							getHotData(2);
							showToast("请求对方为好友，发送成功");
						} else {
							showToast("请求对方为好友，发送失败");
						}
						break;
					case 6077:
						dismissLoadingDialog();
						if (object != null) {
							// The collect result is a Boolean. Only true reloads the customer
							// section (code 3) and shows a toast; false shows nothing.
							Boolean hasReq = (Boolean) object;
							if (hasReq) {
								getHotData(3);
								showToast("收藏成功");
							}
						}
						break;
				}
			}
		}
	};
}
