/*
 * Lets the user choose resources of one kind (affairs, people, organizations or knowledge, set by
 * the arguments) to relate, plus a short memo tag. onCreate reads the arguments, splits
 * already-selected items into platform and user lists, and sends two requests: a page of
 * recommended resources and a list of recommended tag words. Both replies return through
 * onReceive, keyed by action code, and replace or extend the lists according to the shared paging
 * and search state. ResourceAdapter draws the lists as two groups; checkbox clicks edit the
 * selection inside mResNode, which getResourceNode hands back.
 */
package com.tr.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tr.App;
import com.tr.R;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.home.RecommendRelationBean;
import com.tr.model.home.RecommendRelationReponse;
import com.tr.model.home.ResponseData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.joint.ResourceNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.obj.ResourceBase;
import com.tr.model.obj.ResourceBase.ResourceAttribute;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.JointResourceFragment.ResourceType;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import com.tr.ui.people.home.CreatePeopleActivity;
import com.tr.ui.widgets.KnoTagGroupView;
import com.tr.ui.widgets.MaxLengthWatcher;
import com.tr.ui.widgets.pulltorefreshExpandableListView.PullToRefreshLayout;
import com.utils.common.EUtil;
import com.utils.common.Util;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyReceiveDataListener so that every request sent with `this` reports back through
 * onReceive on success and onFile on failure, carrying the action code passed when it was sent.
 */
public class NewRelatedResourceFragment extends JBaseFragment implements
		MyReceiveDataListener {
	private final String TAG = getClass().getSimpleName();
	
	/**
	 * Page size sent with every recommendation and search request, so each reply adds at most this
	 * many items per group.
	 */
	private final int MAX_COUNT = 10;
	
	/**
	 * Set to 1 in initVars, to 2 before the add button opens a create screen (for every type
	 * except Organization), and to 3 when a list row is tapped.
	 */
	private int mInitType;
	/**
	 * Mirrors whether the memo edit area is expanded; setVisible sets it to true and setGone to
	 * false, and the arrow button reads it to choose which one to call.
	 */
	private boolean mIsVisible = true;
	/**
	 * Page number for requests made outside a search. It starts at 1, the footer and pull-up
	 * increment it, and refresh, clearing the search box or a returned create result reset it to
	 * 1. Platform lists are only replaced while it equals 1.
	 */
	private int page = 1;
	private String mKeyword = "";
	/**
	 * 0 before any user action, STATE_REFRESH after a pull-down or reset, STATE_LOADMORE after the
	 * footer or pull-up. Outside a search, user lists are replaced for 0 and STATE_REFRESH and
	 * appended to for STATE_LOADMORE.
	 */
	private int mState = 0;

	private static final int STATE_REFRESH = 1;
	private static final int STATE_LOADMORE = 2;
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * Each cancel flag becomes true when the user unchecks the item whose id equals the id just
	 * returned by a create screen, so that ChildViewHolder.build stops re-selecting it when the
	 * row is redrawn; a new create result of that kind sets it back to false.
	 */
	private boolean mIsPeopleCancel = false;
	private boolean mIsOrganizeCancel = false;
	private boolean mIsKnowledgeCancel = false;
	private boolean mIsAffairCancel = false;
	TextView footerTextView;
	private View moreView;
	/**
	 * 资源类型
	 */
	private ResourceType mResType;
	/**
	 * 关联类型
	 */
	private int mType;
	
	/**
	 * 资源节点
	 */
	private ResourceNode mResNode;
	/**
	 * Memo input, limited to 20 characters by MaxLengthWatcher; its text becomes the node's memo
	 * in getResourceNode and in the editor-action handler.
	 */
	private EditText mTagEt;
	/**
	 * Each resource kind keeps a platform list (drawn in group 0) and a user list (drawn in group
	 * 1). onReceive and its helpers either swap in a new list object or append to the current one,
	 * so code holding an old reference may not see later data.
	 */
	private List<AffairsMini> mPlatformAffair;
	private List<AffairsMini> mUserAffair;
	private List<Connections> mPlatformPeople;
	private List<Connections> mUserPeople;
	private List<Connections> mPlatformOrganization;
	private List<Connections> mUserOrganization;
	private List<KnowledgeMini2> mPlatformKnowledge;
	private List<KnowledgeMini2> mUserKnowledge;
	private ResourceAdapter mResourceAdapter;
	/**
	 * Two group titles; index 0 is the platform group and index 1 the user group. Index 0 switches
	 * between a recommend title and a shorter search title, which getGroupView tests by prefix and
	 * by equality.
	 */
	private List<String> mGroupData;
	DisplayImageOptions options;
	private ExpandableListView mResourceElv;
	private ConnectionsDBManager mConnsDBManager;
	private ConnectionsCacheData cnsCacheData;
	// 网络请求分页
	private int mPResIndex, mPResSize, mPResTotal, mPResTotalPage;
	private long mKnowledgeId;
	private long mAffairId;
	private long mOrganizeId;
	private long mPeopleId;
	/**
	 * True while group 0 is expanded; kept in step by the expand and collapse listeners and read
	 * by getGroupView when deciding whether to show the more label.
	 */
	private boolean mIsFirstExpand;
	// 网络请求分页
	private int mUResIndex, mUResSize, mUResTotal, mUResTotalPage;
	private ImageView mControlIv;
	private LinearLayout mEditLl;
	private LinearLayout mRelationAddLl;
	private LinearLayout mRelationRecommendLl;
	private KnoTagGroupView mRecently_added_LabelCv;
	private KnoTagGroupView mRecommend_relate_LabelCv;
	private LinearLayout mRelation_Ll;
	/**
	 * Set through setRemoveId; in the People user group, a row whose id equals this value is not
	 * passed to build.
	 */
	private String removeId;
	/**
	 * Recommended tag words, one list per source type: P for 1, O for 2, K for 3, R for 4, filled
	 * in onReceive. They are only ever appended to.
	 */
	private List<String> recommendRelationBeanPList;
	private List<String> recommendRelationBeanOList;
	private List<String> recommendRelationBeanKList;
	private List<String> recommendRelationBeanRList;
	/**
	 * Action code of the recommended-tag request, used by onReceive to tell that reply apart from
	 * the resource replies (3424 to 3427).
	 */
	private final static int RECOMMEND_RELATE_ACTION = 1010;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * initVars must run before the two requests because getRelatedResource picks its category from
	 * mResType and onReceive fills the lists it creates. page and mState are reset so the first
	 * reply replaces the lists rather than appending.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVars();
		if(mResType == ResourceType.People){
			Log.d(TAG, "onCreate");
		}
		page  = 1;
		mState = 0;
		getRelatedResource(mKeyword, page);
		getRecommendRelateList();
	}
	
	//获取联系人列表的广播接受者
	private BroadcastReceiver getConnectionsListBroadcastReceiver = new BroadcastReceiver() {
		
		// On a successful finish broadcast, points the connection cache at the table named in the
		// intent, stores that name in SharedPreferences, and rebuilds both user lists from the
		// cache. Every cached row whose type is not a person goes to the organization list.
		@Override
		public void onReceive(Context context, Intent intent) {
			String MSG = "onReceive()";
			// Runs for every broadcast this receiver gets, before the action is checked, so any
			// pending loading dialog is closed even for an unexpected action.
			dismissLoadingDialog();
			String action = intent.getAction();
			Log.i(TAG, MSG + " action = " + action);
			
			if("com.tr.action.GET_CONNECTIONS_LIST_FINISH".equals(action)) {
				boolean success = intent.getBooleanExtra("success", false);
				
				if(success) {
					String tableName = intent.getStringExtra("table_name");
					Log.i(TAG, MSG + " tableName = " + tableName);
					
				    if(tableName != null) {
				    	cnsCacheData.setTableName(tableName);
				    }
				    
				    //判断用户第一次登录获取联系人的标志
				    SharedPreferences sp = context.getSharedPreferences("firstLoginGetConnections",
				    		Context.MODE_PRIVATE);
				    // The name is written to preferences even when it is null; only the cache
				    // update above is guarded.
				    SharedPreferences.Editor editor = sp.edit();
				    editor.putString("share_itemUserTableName", tableName);
				    editor.commit();
				    
				    // Both user lists are cleared before the reload, so anything paged in earlier
				    // is replaced by the cached rows.
				    mUserPeople.clear();
				    mUserOrganization.clear();
					ArrayList<Connections> connections = cnsCacheData.getDate(0, 20000);
					//重新添加数据并刷新列表
					for(Connections node : connections) {
						if(node.type == Connections.type_persion) {	//人脉
							mUserPeople.add(node);
						} else {	//组织
							mUserOrganization.add(node);
						}
					}
					
					// The adapter reads the lists directly, so it must be notified after they
					// change, and the unfold call re-expands the user group.
					mResourceAdapter.notifyDataSetChanged();
					unfoldExpandableListView(mResourceElv);
				}
			}
		}
	};
	
	/**
	 * Registers the receiver on the host activity for the connections-finished action; each
	 * registration has to be matched by unregisterGetConnectionsListBroadcastReceiver on the same
	 * activity.
	 */
	private void registerGetConnectionsListBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tr.action.GET_CONNECTIONS_LIST_FINISH");
		getActivity().registerReceiver(getConnectionsListBroadcastReceiver, filter);
	}

	/**
	 * Inflates the layout, wires the memo field, footer view, arrow button, recent-tag and refresh
	 * views, and decides whether to open the edit area at once. mResNode must already be set by
	 * initVars, because its memo and type are read here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if(mResType == ResourceType.People){
			Log.i("张三", "onCreateView");
		}
		View view = inflater.inflate(R.layout.frg_related_resource, container,
				false);
		mControlIv = (ImageView) view.findViewById(R.id.control_Iv);
		mRelation_Ll = (LinearLayout) view.findViewById(R.id.relation_Ll);
		mEditLl = (LinearLayout) view.findViewById(R.id.edit_Ll);
		mRelationAddLl = (LinearLayout) view.findViewById(R.id.relation_add_Ll);
		mRelationRecommendLl = (LinearLayout) view
				.findViewById(R.id.relation_recommend_Ll);
		mRecently_added_LabelCv = (KnoTagGroupView) view
				.findViewById(R.id.recently_added_LabelCv);
		mRecommend_relate_LabelCv = (KnoTagGroupView) view
				.findViewById(R.id.recommend_relate_LabelCv);
		pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		// getDatacomplete passes true once a reply brings no user items and false when it does, so
		// false is the starting state in which more user items may follow.
		pullToRefreshLayout.hintLoadMoreLayout(false);
		pullToRefreshLayout.setOnRefreshListener(new MyListener());

		mTagEt = (EditText) view.findViewById(R.id.tagEt);
		mTagEt.addTextChangedListener(new MaxLengthWatcher(getActivity(), 20,
				"字符数长度不能超过20", mTagEt));
		// Prefills the memo from the node, so reopening an existing relation shows its earlier
		// text.
		mTagEt.setText(mResNode.getMemo());
		// When the input method reports active, a touch collapses the edit area; otherwise it asks
		// for the keyboard. Returning false lets the EditText still handle the touch for focus and
		// cursor placement.
		mTagEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					setGone();
				} else {
					openSoftInput();
				}
				return false;
			}
		});
		mTagEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_UNSPECIFIED:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_DONE:
					// Passes only when at least one item is selected; a toast appears only for
					// Organization. On success the memo is copied into the node before the
					// keyboard is hidden.
					if(infoIntegrityCheck(true))
					{
						Intent intent = new Intent();
						mResNode.setMemo(mTagEt.getText().toString());
						switch (mResType) {
						case Affair:
							intent.putExtra("related_affair_node", mResNode);
							break;
						case People:
							intent.putExtra("related_people_node", mResNode);
							break;
						case Organization:
							intent.putExtra("related_organization_node",
									mResNode);
							break;
						case Knowledge:
							intent.putExtra("related_knowledge_node", mResNode);
							break;
						}
						hideSoftInput();
					}
					break;
				}
				// Returns true for every action id, so the IME event is always consumed, even for
				// actions the switch ignores.
				return true;
			}
		});
		// 设置图片在下载期间显示的图片
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_avatar)
				.showImageForEmptyUri(R.drawable.ic_default_avatar)
				.showImageOnFail(R.drawable.ic_default_avatar).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false).build();
		// Footer view; clicking it loads the next non-search page. It stays hidden until a reply
		// carries user items, as decided in getDatacomplete and the data setters.
		moreView = inflater.inflate(R.layout.pulldown_footer, null);
		footerTextView = (TextView) moreView
				.findViewById(R.id.pulldown_footer_text);
		// mvTextView and footerTextView are bound to the same TextView.
		mvTextView = (TextView) moreView
				.findViewById(R.id.pulldown_footer_text);
		mvProgressBar = moreView
				.findViewById(R.id.pulldown_footer_loading);
		moreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// STATE_LOADMORE makes the next reply append to the user list instead of replacing
				// it; page is raised before the request so the server gets the next page.
				showLoadingDialog();
				mState = STATE_LOADMORE;
				page++;
				getRelatedResource(mKeyword, page);
			}
		});
		moreView.setVisibility(View.GONE);
		//展开或收起关联编辑区域
		mControlIv.setOnClickListener(new View.OnClickListener() {
			// Toggles the edit area: collapses it when expanded and expands it otherwise, with
			// mIsVisible deciding which.
			@Override
			public void onClick(View view) {

				if(mIsVisible) {
					setGone();

				} else {
					setVisible();

				}
			}
		});
		// Recent tags are stored per user, per resource kind and per relation type: the
		// preferences file and keys are the user id, a kind prefix and mType, with a count under
		// the size key and one tag per index key.
		List<String> recentlyAddedList = new ArrayList<String>();
		SharedPreferences mySharedPreferences;
		int size;
		switch (mResType) {
		case Affair:
			
			mySharedPreferences = getContext().getSharedPreferences(App.getUserID() + "glr"+ mType, Context.MODE_PRIVATE);
			size = mySharedPreferences.getInt(App.getUserID() + "glr"+ mType+"size", 0);
			if(size > 0){
				// Reads newest first and stops after index size-5, so at most five tags. With size
				// 8 it reads indices 7, 6, 5, 4, 3 and breaks at 3; with size 3 it reads 2, 1, 0
				// and ends normally. A missing key yields an empty string.
				for(int i = size - 1 ; i >= 0 ; i--){
					recentlyAddedList.add(mySharedPreferences.getString(App.getUserID() + "glr"+ mType+i,""));
					if(i == size-5){
						break;
					}
				}
			}
			break;
		case People:
			mySharedPreferences = getContext().getSharedPreferences(App.getUserID() + "glp"+ mType, Context.MODE_PRIVATE);
			size = mySharedPreferences.getInt(App.getUserID() + "glp"+ mType+"size", 0);
			if(size > 0){
				for(int i = size - 1 ; i >= 0 ; i--){
					recentlyAddedList.add(mySharedPreferences.getString(App.getUserID() + "glp"+ mType+i,""));
					if(i == size-5){
						break;
					}
				}
			}
			break;
		case Organization:
			mySharedPreferences = getContext().getSharedPreferences(App.getUserID() + "glo"+ mType, Context.MODE_PRIVATE);
			size = mySharedPreferences.getInt(App.getUserID() + "glo"+ mType+"size", 0);
			if(size > 0){
				for(int i = size - 1 ; i >= 0 ; i--){
					recentlyAddedList.add(mySharedPreferences.getString(App.getUserID() + "glo"+ mType+i,""));
					if(i == size-5){
						break;
					}
				}
			}
			break;
		case Knowledge:

			mySharedPreferences = getContext().getSharedPreferences(App.getUserID() + "glk"+ mType, Context.MODE_PRIVATE);
			size = mySharedPreferences.getInt(App.getUserID() + "glk"+ mType+"size", 0);
			if(size > 0){
				for(int i = size-1 ; i>=0 ; i--){
					recentlyAddedList.add(mySharedPreferences.getString(App.getUserID() + "glk"+ mType+i,""));
					if(i == size-5){
						break;
					}
				}
			}
		    break;
		}
		// The recent-tag row is shown only when at least one tag was read; tapping a tag copies
		// its text into the memo field, and long presses return false so they are not consumed.
		if(recentlyAddedList.size()>0){
			mRelationAddLl.setVisibility(View.VISIBLE);
			mRecently_added_LabelCv.addTagViews(recentlyAddedList,
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							String tag = ((String) view.getTag());
							mTagEt.setText(tag);
						}
					}, new OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							return false;
						}
					}, false, false);
		}else{
			mRelationAddLl.setVisibility(View.GONE);
		}
		
		
		// A fresh node (no memo and no type) changes nothing here; the edit area is revealed later
		// by the first selection. A node with either value set opens the edit area and list margin
		// at once.
		if(null == mResNode.getMemo() && null == mResNode.getType()){
			
		}else{
			mEditLl.setVisibility(View.VISIBLE);
			setMax();
			setVisible();
		}
		return view;
	}

	/**
	 * Shows the recommended-tag row only for a non-empty list; a tap copies the tag into the memo
	 * field, like the recent-tag row. onReceive calls it with the list matching mResType.
	 */
	private void addRecommendRelateList(List<String> recommendRelationBeanList) {
		if(recommendRelationBeanList.size()>0){
			mRelationRecommendLl.setVisibility(View.VISIBLE);
			mRecommend_relate_LabelCv.addTagViews(recommendRelationBeanList,
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						String tag = ((String) view.getTag());
						mTagEt.setText(tag);
					}
				}, new OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						return false;
					}
				}, false, false);
		}else{
			mRelationRecommendLl.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Uses the application context, and the reply arrives in onReceive under
	 * RECOMMEND_RELATE_ACTION.
	 */
	private void getRecommendRelateList() {
		NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity()
				.getApplication());
		netWorkUtils.getRecommendRelateList(this,
				RECOMMEND_RELATE_ACTION);
	}

	/**
	 * Expands the edit area to 210dp, shows the relation section, switches the arrow icon and
	 * moves focus into the memo field, so the keyboard helpers find it focused.
	 */
	private void setVisible() {
		mRelation_Ll.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = mEditLl.getLayoutParams();
		params.height = EUtil.convertDpToPx(210);
		mEditLl.setLayoutParams(params);
		mControlIv.setImageResource(R.drawable.related_open);
		mIsVisible = true;

		if(mTagEt != null) {
			mTagEt.setFocusable(true);
			mTagEt.setFocusableInTouchMode(true);
			mTagEt.requestFocus();
		}
	}

	/**
	 * Collapses the edit area to 50dp and hides the relation section; focus and keyboard are left
	 * as they are, and callers hide the keyboard themselves when needed.
	 */
	private void setGone() {
		mRelation_Ll.setVisibility(View.GONE);
		ViewGroup.LayoutParams params = mEditLl.getLayoutParams();
		params.height = EUtil.convertDpToPx(50);
		mEditLl.setLayoutParams(params);
		mControlIv.setImageResource(R.drawable.related_pack_up);
		mIsVisible = false;

	}
	/**
	 * Gives the list a 40dp bottom margin while the edit bar is shown; setMin sets it back to 0
	 * when the selection empties. The cast requires the refresh layout's parent to be a
	 * RelativeLayout.
	 */
	private void setMax(){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullToRefreshLayout.getLayoutParams();
		layoutParams.bottomMargin = EUtil.convertDpToPx(40);
		pullToRefreshLayout.setLayoutParams(layoutParams);
	}
	private void setMin(){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullToRefreshLayout
				.getLayoutParams();
		layoutParams.bottomMargin = EUtil.convertDpToPx(0);
		pullToRefreshLayout.setLayoutParams(layoutParams);
	}
	/**
	 * initControls needs the view tree inflated in onCreateView, so search box, add button and
	 * list wiring happens here rather than in onCreate.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(mResType == ResourceType.People){
			Log.d(TAG, "onViewCreated");
		}
		
		initControls(view);
		doInit();
	}

	/**
	 * Casts mResNode to the node class that matches mResType; a node of another class throws
	 * ClassCastException here.
	 */
	private void doInit() {
		switch (mResType) {
		case Affair:
			if (((AffairNode) mResNode).getListAffairMini().size() > 0) {
			}

			break;
		case People:
		case Organization:
			if (((ConnectionNode) mResNode).getListConnections().size() > 0) {
			}
			break;
		case Knowledge:
			if (((KnowledgeNode) mResNode).getListKnowledgeMini2().size() > 0) {
			}
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Maps the kind to the type code stored on the node: Affair 1, People 2, Organization 3,
	 * Knowledge 4. This differs from the category numbers in getRelatedResource and the source
	 * types in onReceive, where People is 1 and Affair is 4.
	 */
	private int convertResourceType2Int(ResourceType resType) {
		int type = 0;
		switch (resType) {
		case Affair:
			type = 1;
			break;
		case People:
			type = 2;
			break;
		case Organization:
			type = 3;
			break;
		case Knowledge:
			type = 4;
			break;
		}
		return type;
	}

	/**
	 * Reads the kind, the relation type and the node from the arguments, so getArguments must
	 * return a bundle. A missing node is replaced with an empty one of the class matching the
	 * kind.
	 */
	private void initVars() {
		Bundle bundle = getArguments();

		mResType = (ResourceType) bundle.getSerializable("related_resource_type");
		mType = bundle.getInt("related_type");
		mResNode = (ResourceNode) bundle.getSerializable("related_resource_node");

		// All lists are created before the switch because the selected items are sorted into them
		// straight away.
		mPlatformPeople = new ArrayList<Connections>();
		mUserPeople = new ArrayList<Connections>();
		mPlatformOrganization = new ArrayList<Connections>();
		mUserOrganization = new ArrayList<Connections>();
		mPlatformKnowledge = new ArrayList<KnowledgeMini2>();
		mUserKnowledge = new ArrayList<KnowledgeMini2>();
		mPlatformAffair = new ArrayList<AffairsMini>();
		mUserAffair = new ArrayList<AffairsMini>();
		recommendRelationBeanPList = new ArrayList<String>();
		recommendRelationBeanOList = new ArrayList<String>();
		recommendRelationBeanKList = new ArrayList<String>();
		recommendRelationBeanRList = new ArrayList<String>();
		
		mState = 0;
		
		
		// Items whose attribute is My go to the user list and all others to the platform list; for
		// example a node holding two My affairs and one Platform affair gives sizes 2 and 1.
		switch (mResType) {
		case Affair:
			if (mResNode == null) {
				mResNode = new AffairNode();
			} else {
				for (AffairsMini affair : ((AffairNode) mResNode)
						.getListAffairMini()) {
					if (affair.getAttribute() == ResourceAttribute.My) {
						mUserAffair.add(affair);
					} else {
						mPlatformAffair.add(affair);
					}
				}
			}
			break;
		case People:
		case Organization:
			if (mResNode == null) {
				mResNode = new ConnectionNode();
			} else {
				for (Connections conns : ((ConnectionNode) mResNode)
						.getListConnections()) {
					// People and Organization share ConnectionNode, so the ternary sends each
					// entry to the list pair for mResType.
					if (conns.getAttribute() == ResourceAttribute.My) {
						(mResType == ResourceType.Organization ? mUserOrganization : mUserPeople).add(conns);
					} else {
						(mResType == ResourceType.Organization ? mPlatformOrganization : mPlatformPeople).add(conns);
					}
				}
			}
			break;
		case Knowledge:
			if (mResNode == null) {
				mResNode = new KnowledgeNode();
			} else {
				for (KnowledgeMini2 knowledge : ((KnowledgeNode) mResNode)
						.getListKnowledgeMini2()) {
					if (knowledge.getAttribute() == ResourceAttribute.My) {
						mUserKnowledge.add(knowledge);
					} else {
						mPlatformKnowledge.add(knowledge);
					}
				}
			}
			break;
		}
		// Group order matters: the adapter, the row-click handler and unfoldExpandableListView all
		// treat index 0 as platform and index 1 as user.
		mGroupData = new ArrayList<String>();
		mGroupData.add("星河脑推荐");
		mGroupData.add("我的");
		mResourceAdapter = new ResourceAdapter(getActivity());
		// 默认的加载条数
		mPResIndex = 0;
		// Paging defaults; getChildrenCount compares mUResIndex with mUResTotalPage, and with both
		// at 0 the test 0 >= 0 holds, so no extra row is added to the user group.
		mPResSize = 20;
		mPResTotal = 0;
		mPResTotalPage = 0;

		mUResIndex = 0;
		mUResSize = 20;
		mUResTotal = 0;
		mUResTotalPage = 0;

		// Cache of the user's connections, read by the broadcast receiver when a connection list
		// finishes loading.
		mConnsDBManager = EUtil.getConnectionsDBManager(getActivity());
		cnsCacheData = new ConnectionsCacheData(mConnsDBManager);
		
		mInitType = 1;
	}
/*
 * 搜索框组件
 */
	private void initControls(View view) {
		
		// Search box. The IME search action starts a keyword search from page 1 of both groups,
		// and emptying the box during a search returns to the first page of plain recommendations.
		keywordEt = (EditText)view.findViewById(R.id.keywordEt);
		
		keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						// The keyword is taken untrimmed here, while the pull-down refresh trims
						// it. Both page counters are reset so the reply replaces both lists.
						mKeyword = keywordEt.getText().toString();
						mIsSearch = true ;
						mSearchGinTongPage = 1;
						mSearchMyPage = 1;
						mIsSearchMore = false ;
						mGroupData.set(0, "星河脑");
						searchRelatedResourceBuyKeyword(mKeyword,1);
						ret = true;
						break;
						
				}
				
				return ret;
			}
		});
		keywordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Fires only while a search is active, so typing into an empty box or clearing it
				// outside a search sends nothing.
				if(TextUtils.isEmpty(s) && mIsSearch){
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mState = STATE_REFRESH;
					page = 1;
					mKeyword ="";
					mIsSearch = false ;
					mGroupData.set(0, "星河脑推荐");
					getRelatedResource(mKeyword, page);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		// Add button: opens the create screen for the current kind with request code 2013
		// (affair), 2007 (people), 2011 (organization) or 2009 (knowledge), matched in
		// onActivityResult.
		addIv = (ImageView)view.findViewById(R.id.addIv);
		addIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Organization leaves mInitType unchanged; all other kinds set it to 2.
				if (mResType != ResourceType.Organization) {
					mInitType = 2;
				}

				// The activity-level startActivityForResult call delivers the result to the
				// activity, so this fragment's onActivityResult sees it only if the host forwards
				// it.
				switch (mResType) {
				case Affair:

					ENavigate.startDemandActivityForResult(getActivity(),
							2013, true);
					break;
				case People:

					Intent intent = new Intent(getActivity(),CreatePeopleActivity.class);
					intent.putExtra("operateType",CreatePeopleActivity.OPERATE_CREATE);
					intent.putExtra("guanlian",true);
					getActivity().startActivityForResult(intent,2007);
					break;
				case Organization:
					ENavigate.startCreateClienteleActivity(getActivity(), null, 1, 0L,
							null, true, 2011);
					break;
				case Knowledge:
					ENavigate.startNewCreateKnowledgeActivity(getActivity(), 2009, null, CreateKnowledgeActivity.OperateType.Create,
							null, null, true);
					break;
				}
			}
		});
		mResourceElv = (ExpandableListView) view.findViewById(R.id.resourceElv);
		mResourceElv.setGroupIndicator(null);
		mResourceElv.setAdapter(mResourceAdapter);
		// Opens the detail screen for a tapped row. Group 0 reads the platform list and any other
		// group the user list. Returning false leaves default child-click handling in place.
		mResourceElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				mInitType = 3;
				switch (mResType) {
				case Affair:
					if (groupPosition == 0) {
						ENavigate.startNewDemandDetailActivity(getActivity()
								,"2",""+mPlatformAffair.get(childPosition).id,2);
					} else {
						ENavigate.startNewDemandDetailActivity(getActivity(),
								mUserAffair.get(childPosition).demandType,""+ mUserAffair
										.get(childPosition).id,2);

					}
					break;
				case People:

					// An empty person id becomes 0. Online people open the relation home page and
					// others the contact details. A non-numeric id makes Long.valueOf throw
					// NumberFormatException.
					if (groupPosition == 0
							&& mPlatformPeople != null
							&& mPlatformPeople.get(childPosition) != null) {

						long UID;

						if (EUtil.isEmpty(mPlatformPeople.get(childPosition)
								.getId())) {
							UID = 0;
						} else {
							UID = Long.valueOf(mPlatformPeople.get(childPosition)
									.getId());

						}

						if (mPlatformPeople.get(childPosition).isOnline()) {

							ENavigate.startRelationHomeActivity(getActivity(),
									String.valueOf(UID), 
									false, 
									1,2);
						} else {
							ENavigate.startContactsDetailsActivity(getActivity(), 2,
									UID,2,true);
						}
					} else {
						// The bound check comes first so that positions past the user list, such
						// as a footer row, are skipped before get is called.
						if (childPosition<mUserPeople.size()
								&& mUserPeople != null
								&& mUserPeople.get(childPosition) != null) {
							long UID;

							if (EUtil.isEmpty(mUserPeople.get(childPosition)
									.getId())) {
								UID = 0;
							} else {
								UID = Long.valueOf(mUserPeople.get(childPosition)
										.getId());
							}
							if (mUserPeople.get(childPosition).isOnline()) {
								ENavigate.startRelationHomeActivity(2,getActivity(),
										UID+"", true, 1);
							} else {
								ENavigate.startContactsDetailsActivity(getActivity(), 2,
										UID,2);
							}
						}
					}
					break;
				case Organization:
					long orgId = 0;
					long creaetById = 0;

					// Organizations open the organization home page when online, with the owner id
					// (0 when empty); otherwise virtual == 0 opens client details and any other
					// value opens the company home page.
					if (groupPosition == 0) {
						if (mPlatformOrganization != null
								&& mPlatformOrganization.size() > 0) {

							orgId = Long.valueOf(mPlatformOrganization
									.get(childPosition).getOrganizationMini().id);
							if (EUtil
									.isEmpty(mPlatformOrganization.get(childPosition)
											.getOrganizationMini().ownerid)) {
								creaetById = 0;
							} else {
								creaetById = Long
										.valueOf(mPlatformOrganization
												.get(childPosition)
												.getOrganizationMini().ownerid);
							}

						}
						if (mPlatformOrganization.get(childPosition)
								.getOrganizationMini().isOnline) {
							ENavigate.startOrgMyHomePageActivity(getActivity(),
									orgId, creaetById, true, 2);

						} else {
							if (mPlatformOrganization.get(childPosition)
									.getOrganizationMini().virtual == 0) {
								ENavigate.startClientDetailsActivity(2,getActivity(),orgId);
							} else {
								ENavigate.startCompanyHomeActivity(getActivity(),
										orgId);
							}
						}
					} else {
						if (mUserOrganization != null && childPosition<mUserOrganization.size()) {
							orgId = Long.valueOf(mUserOrganization
									.get(childPosition).getOrganizationMini().id);
							if (EUtil.isEmpty(mUserOrganization.get(childPosition)
									.getOrganizationMini().getOwnerid())) {
								creaetById = 0;
							} else {
								creaetById = Long
										.valueOf(mUserOrganization
												.get(childPosition)
												.getOrganizationMini().getOwnerid());
							}
							if (mUserOrganization.get(childPosition)
									.getOrganizationMini().isOnline) {
								ENavigate.startOrgMyHomePageActivity(getActivity(),
										orgId, creaetById, true, 2);
							} else {
								if (mUserOrganization.get(childPosition)
										.getOrganizationMini().virtual == 0) {
									ENavigate.startClientDetailsActivity(2,getActivity(),
											orgId);
								} else {
									ENavigate.startCompanyHomeActivity(getActivity(),
											orgId);
								}
							}
						}
						
					}
					break;
				case Knowledge:
					// Knowledge uses a different navigation method per group; the user group
					// passes an extra false flag.
					if (groupPosition == 0) {
						ENavigate.startKnowledgeOfDetailActivity(
								getActivity(),
								mPlatformKnowledge.get(childPosition).id,
								mPlatformKnowledge.get(childPosition).type,2);
					} else {
						ENavigate.startKnowledgeOfDetailActivitys(
								getActivity(),
								mUserKnowledge.get(childPosition).id,
								mUserKnowledge.get(childPosition).type,
								false,2);
					}
					break;
				}
				return false;
			}
		});
		//伸展收缩回调方法
		mResourceElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Tracks only group 0; getGroupView reads the flag to decide whether the search more
			// label can show.
			@Override
			public void onGroupExpand(int groupPosition) {
				if(groupPosition == 0) {
					mIsFirstExpand = true ;
				}

			}
		});
		mResourceElv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				if(groupPosition == 0) {
					mIsFirstExpand = false ;
				}

			}
		});

      //分组点击回调方法
		//true：不让收缩和扩张
		mResourceElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning false keeps the default expand and collapse behaviour on group clicks.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return false;
			}
		});
		

		// Expands every group except 0, so the platform group starts collapsed and the user group
		// open.
		unfoldExpandableListView(mResourceElv);
	}


	/**
	 * Sends a recommendation request for the current kind: People uses person, category 1, code
	 * 3424; Organization organ, 2, 3425; Knowledge 3, 3426; Affair demand, 4, 3427. The loading
	 * dialog shown here is closed in onReceive or onFile.
	 */
	private void getRelatedResource(String keyWord, int page) {
		NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
		showLoadingDialog();
		if (mResType == ResourceType.People) {
			netWorkUtils.getRecommendList("person", 1, page, MAX_COUNT, keyWord,
					this, 3424);
		} else if(mResType == ResourceType.Organization){
			netWorkUtils.getRecommendList("organ", 2, page, MAX_COUNT, keyWord,
					this, 3425);
		}else if(mResType == ResourceType.Knowledge){
			netWorkUtils.getRecommendList("knowledge", 3, page, MAX_COUNT, keyWord,
					this, 3426);
		}else if(mResType == ResourceType.Affair){
			netWorkUtils.getRecommendList("demand", 4, page, MAX_COUNT, keyWord,
					this, 3427);
		}
	}

	/**
	 * Sends the same request as getRelatedResource; search and non-search differ only in the flags
	 * and counters set by callers, which onReceive reads to decide between replacing and
	 * appending.
	 */
	private void searchRelatedResourceBuyKeyword(String keyWord ,int page) {
		NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
		showLoadingDialog();
		if (mResType == ResourceType.People) {
			netWorkUtils.getRecommendList("person", 1, page, MAX_COUNT, keyWord,
					this, 3424);
		} else if(mResType == ResourceType.Organization){
			netWorkUtils.getRecommendList("organ", 2, page, MAX_COUNT, keyWord,
					this, 3425);
		}else if(mResType == ResourceType.Knowledge){
			netWorkUtils.getRecommendList("knowledge", 3, page, MAX_COUNT, keyWord,
					this, 3426);
		}else if(mResType == ResourceType.Affair){
			netWorkUtils.getRecommendList("demand", 4, page, MAX_COUNT, keyWord,
					this, 3427);
		}
		
	}

	/**
	 * On RESULT_OK reads the new item's id (default 0). A non-zero id clears that kind's cancel
	 * flag so build auto-selects the row with this id, then reloads the first non-search page.
	 * data must be non-null for a RESULT_OK result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2007://（添加联系人）
				mPeopleId = data.getLongExtra("peopleId", 0);
	            
				if (mPeopleId != 0) {
					mIsPeopleCancel = false;
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mState = STATE_REFRESH;
					page = 1;
					mKeyword ="";
					mIsSearch = false ;
					mGroupData.set(0, "星河脑推荐");
					getRelatedResource(mKeyword, page);
				}
				break;
			case 2009://（添加知识）
				mKnowledgeId = data.getLongExtra(
						"knowledgeId", 0);
				if (mKnowledgeId != 0) {
					mIsKnowledgeCancel = false;
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mState = STATE_REFRESH;
					page = 1;
					mKeyword ="";
					mIsSearch = false ;
					mGroupData.set(0, "星河脑推荐");
					getRelatedResource(mKeyword, page);
				}
				break;
			case 2011://（添加组织）
				mOrganizeId = data.getLongExtra(
						"organizeId", 0);
				if (mOrganizeId != 0) {
					mIsOrganizeCancel = false;
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mState = STATE_REFRESH;
					page = 1;
					mKeyword ="";
					mIsSearch = false ;
					mGroupData.set(0, "星河脑推荐");
					getRelatedResource(mKeyword, page);
				}
				break;
			case 2013://（添加需求）
				mAffairId = data.getLongExtra(
						"requirementId", 0);
				
				if (mAffairId != 0) {
					mIsAffairCancel = false;
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mState = STATE_REFRESH;
					page = 1;
					mKeyword ="";
					mIsSearch = false ;
					mGroupData.set(0, "星河脑推荐");
					getRelatedResource(mKeyword, page);
				}
				break;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		if(mResType == ResourceType.People){
			Log.d(TAG, "onStart");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if(mResType == ResourceType.People){
			Log.d(TAG, "onPause");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(mResType == ResourceType.People){
			Log.d(TAG, "onStop");
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		if(mResType == ResourceType.People){
			Log.d(TAG, "onViewStateRestored");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mResType == ResourceType.People){
			Log.d(TAG, "onDestroyView");
		}
	}
	
	/**
	 * Must match an earlier registerGetConnectionsListBroadcastReceiver on the same activity;
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered.
	 */
	private void unregisterGetConnectionsListBroadcastReceiver() {
		getActivity().unregisterReceiver(getConnectionsListBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mResType == ResourceType.People){
			Log.d(TAG, "onDestroy");
		}
	}	

	@Override
	public void onDetach() {
		super.onDetach();
		if(mResType == ResourceType.People){
			Log.d(TAG, "onDetach");
		}
	}
	// 展开除第一组以外的所有分组
	private void unfoldExpandableListView(ExpandableListView elv) {
		// Starts at 0 but only acts for i > 0, so with the two groups only the user group is
		// expanded.
		for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
			if (i > 0) {
				elv.expandGroup(i);
			}
		}
	}
	private EditText keywordEt;
	private ImageView addIv;
	/**
	 * Platform page during a search; the group header's more label raises it. While it is above 1,
	 * platform replies are appended instead of replacing the list.
	 */
	private int mSearchGinTongPage = 1;
	/**
	 * User page during a search; pull-up raises it, and while it is above 1 user replies are
	 * appended.
	 */
	private int mSearchMyPage = 1;
	private boolean mIsSearch;
	/**
	 * True when the last search request came from the platform more label; getDatacomplete then
	 * only reports an empty platform page and leaves the footer alone.
	 */
	private boolean mIsSearchMore;
	private View mvProgressBar;
	private TextView mvTextView;
	private int lastItem;
	/**
	 * Set by a reply when the first page of a search returns no platform items, and reset at the
	 * start of every reply; getGroupView hides the more label while it is true.
	 */
	private boolean mIsFirstSearchNothing;
		/**
		 * Hides the keyboard for whichever of the memo field or search box has focus, checking the
		 * memo first; with neither focused it does nothing.
		 */
		private void hideSoftInput(){
			View view = null;
			
			if (mTagEt.hasFocus()) {
				view = mTagEt;
			} else if(keywordEt != null && keywordEt.hasFocus()){
				view = keywordEt;
			}
			
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		/**
		 * Shows the keyboard with SHOW_IMPLICIT for the focused field, using the same focus order
		 * as hideSoftInput.
		 */
		private void openSoftInput(){
			View view = null;
			
			if (mTagEt.hasFocus()) {
				view = mTagEt;
			} else if(keywordEt != null && keywordEt.hasFocus()){
				view = keywordEt;
			}
			
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}
		
		/**
		 * Returns true when at least one item of the current kind is selected; with showTip a
		 * toast appears only for Organization.
		 */
		public boolean infoIntegrityCheck(boolean showTip) {
			boolean integral = true;
			
			integral = checkResNode(showTip, integral);
			
			return integral;
		}
		

		public boolean infoEditCheck(boolean showTip) {
			boolean integral = true;
			
			integral = checkResNode(showTip, integral);
			
			return integral;
		}
		
		/**
		 * Gives the host direct access to the memo field.
		 */
		public View getEditTextView() {
			return mTagEt;
		}
		
		/**
		 * The incoming integral value is overwritten in every branch, so the result depends only
		 * on the size of the selection list for the current kind.
		 */
		private boolean checkResNode(boolean showTip, boolean integral) {
			switch (mResType) {
			case Affair:
				if (((AffairNode) mResNode).getListAffairMini().size() > 0) {
					integral = true;
				} else {
					integral = false;
				}
				
				break;
			case People:
				if (((ConnectionNode) mResNode).getListConnections().size() > 0) {
					integral = true;
				} else {
					integral = false;
				}
				break;
			case Organization:
				if (((ConnectionNode) mResNode).getListConnections().size() > 0) {
					integral = true;
				} else {
					integral = false;
				}
				
				if(!integral && showTip) {
					showToast("请选择关联组织");
				}
				break;
			case Knowledge:
				if (((KnowledgeNode) mResNode).getListKnowledgeMini2().size() > 0) {
					integral = true;
				} else {
					integral = false;
				}
				break;
			}
			
			return integral;
		}
		
		/**
		 * Fails when the memo field is missing or empty, showing a toast when showTip is true.
		 */
		private boolean checkTagET(boolean showTip, boolean integral) {
			if (mTagEt == null || TextUtils.isEmpty(mTagEt.getText().toString())) {
				integral = false;
				
				if(showTip) {
					showToast("标签不能为空");
				}
			}
			
			return integral;
		}
		
		/**
		 * Returns null when nothing is selected. Otherwise it writes the type code (Knowledge
		 * gives "4") and the memo, or an empty string when blank, onto mResNode and returns that
		 * same object, so later edits in this fragment change it too.
		 */
		public ResourceNode getResourceNode() {	//检查信息完整性
			ResourceNode node = null;
			if(!infoIntegrityCheck(false)) {
				return null;
			}
			
			mResNode.setType(convertResourceType2Int(mResType)+"");
			if (!TextUtils.isEmpty(mTagEt.getText().toString())) {
				mResNode.setMemo(mTagEt.getText().toString());
			} else {
				mResNode.setMemo("");
			}
			
			node = mResNode;
			
			return node;
		}
		
		/**
		 * Only a person entry with contact data can match; it matches a selected entry that also
		 * has contact data and an equal id string.
		 */
		private boolean isPeopleSelect(Connections targetConns) {
			boolean select = false;
			
			if(targetConns.type == Connections.type_persion && targetConns.jtContactMini != null) {
				for(Connections conns : ((ConnectionNode)mResNode).getListConnections()) {
						if(conns.jtContactMini != null && targetConns.getId() != null && conns.getId().equals(targetConns.getId())) {
							select = true;
							break;
						}
					}
			} 
			
			return select;
		}
		
		/**
		 * Adds the person when checked and not yet selected, and removes the first match when
		 * unchecked. The first addition reveals the edit bar; emptying the list hides it, drops
		 * the margin and keyboard, and collapses.
		 */
		private void editSelectedPeople(Connections targetConns, boolean select) {
			if(targetConns.type == Connections.type_persion && targetConns.jtContactMini != null) {
				if(select && !isPeopleSelect(targetConns)) {
					((ConnectionNode)mResNode).getListConnections().add(targetConns);
					if (((ConnectionNode) mResNode).getListConnections().size() == 1) {
						mEditLl.setVisibility(View.VISIBLE);
						setMax();
						setVisible();
					}
				} else if(!select && isPeopleSelect(targetConns)) {
					// The loop breaks right after remove, because continuing a for-each over a
					// list changed inside it throws ConcurrentModificationException.
					for (Connections conns : ((ConnectionNode) mResNode)
							.getListConnections()) {
						if (conns.jtContactMini != null
								&& conns.getId().equals(
										targetConns.getId())) {
							((ConnectionNode) mResNode).getListConnections()
									.remove(conns);
							
							// Compares with the created id as text, so an id of 5 matches the
							// string "5"; unchecking the newly created person stops build from
							// re-adding it.
							if(targetConns.getId().equals(mPeopleId+"")) {
								mIsPeopleCancel = true;
							}
							
							break;
						}
					}
					
					if (((ConnectionNode) mResNode).getListConnections().size() == 0) {
						mEditLl.setVisibility(View.GONE);
						setMin();
						hideSoftInput();
						setGone();
					}
				}
			}
		}
		
		/**
		 * Same matching as isPeopleSelect, but for organization entries, identified by type_org
		 * and non-null organization data.
		 */
		private boolean isOrganizationSelect(Connections targetConns) {
			boolean select = false;
			
			if(targetConns.type == Connections.type_org && targetConns.organizationMini != null) {
				for(Connections conns : ((ConnectionNode)mResNode).getListConnections()) {
						if(conns.organizationMini != null && targetConns.getId() != null && conns.getId().equals(targetConns.getId())) {
							select = true;
							break;
						}
					}
			} 
			
			return select;
		}
		
		/**
		 * Same add and remove flow as editSelectedPeople for organizations, setting
		 * mIsOrganizeCancel when the removed id equals the created organization id.
		 */
		private void editSelectedOrganization(Connections targetConns, boolean select) {
			if(targetConns.type == Connections.type_org && targetConns.organizationMini != null) {
				if(select && !isOrganizationSelect(targetConns)) {
					((ConnectionNode)mResNode).getListConnections().add(targetConns);
					if (((ConnectionNode) mResNode).getListConnections().size() == 1) {
						mEditLl.setVisibility(View.VISIBLE);
						setMax();
						setVisible();
					}
				} else if(!select && isOrganizationSelect(targetConns)){
					for (Connections conns : ((ConnectionNode) mResNode)
							.getListConnections()) {
						if (conns.organizationMini != null
								&& conns.getId().equals(
										targetConns.getId())) {
							((ConnectionNode) mResNode).getListConnections()
									.remove(conns);
							
							if(targetConns.getId().equals(mOrganizeId+"")) {
								mIsOrganizeCancel = true;
							}
							
							break;
						}
					}
					
					if (((ConnectionNode) mResNode).getListConnections().size() == 0) {
						mEditLl.setVisibility(View.GONE);
						setMin();
						hideSoftInput();
						setGone();
					}
				}
			}
		}
		
		/**
		 * Knowledge items match by numeric id alone; a null target returns false.
		 */
		private boolean isKnowledgeSelect(KnowledgeMini2 targetKno) {
			boolean select = false;
			
			if(targetKno != null) {
				for(KnowledgeMini2 kno : ((KnowledgeNode)mResNode).getListKnowledgeMini2()) {
						if(kno.id == targetKno.id) {
							select = true;
							break;
						}
					}
			} 
			
			return select;
		}
		
		/**
		 * Same flow as editSelectedPeople for knowledge, comparing ids as longs and setting
		 * mIsKnowledgeCancel for the created item.
		 */
		private void editSelectedKnowledge(KnowledgeMini2 targetKno, boolean select) {
			if(targetKno != null) {
				if(select && !isKnowledgeSelect(targetKno)) {
					((KnowledgeNode)mResNode).getListKnowledgeMini2().add(targetKno);
					if (((KnowledgeNode) mResNode).getListKnowledgeMini2()
							.size() == 1) {
						mEditLl.setVisibility(View.VISIBLE);
						setMax();
						setVisible();
					}
				} else if(!select && isKnowledgeSelect(targetKno)){
					for (KnowledgeMini2 kno : ((KnowledgeNode) mResNode)
							.getListKnowledgeMini2()) {
						if (kno.id == targetKno.id) {
							((KnowledgeNode) mResNode)
									.getListKnowledgeMini2().remove(kno);
							
							if(targetKno.id == mKnowledgeId) {
								mIsKnowledgeCancel = true;
							}
							
							break;
						}
					}
					
					if (((KnowledgeNode) mResNode).getListKnowledgeMini2()
							.size() == 0) {
						mEditLl.setVisibility(View.GONE);
						setMin();
						hideSoftInput();
						setGone();
					}
				}
			}
		}
		
		/**
		 * Affairs match by numeric id alone; a null target returns false.
		 */
		private boolean isAffairSelect(AffairsMini targetAff) {
			boolean select = false;
			
			if(targetAff != null) {
				for(AffairsMini aff : ((AffairNode)mResNode).getListAffairMini()) {
						if(aff.id == targetAff.id) {
							select = true;
							break;
						}
					}
			} 
			
			return select;
		}
		
		/**
		 * Same flow as editSelectedPeople for affairs, setting mIsAffairCancel when the removed id
		 * equals mAffairId.
		 */
		private void editSelectedAffair(AffairsMini targetAff, boolean select) {
			if(targetAff != null) {
				if(select && !isAffairSelect(targetAff)) {
					((AffairNode)mResNode).getListAffairMini().add(targetAff);
					if (((AffairNode) mResNode).getListAffairMini().size() == 1) {
						mEditLl.setVisibility(View.VISIBLE);
						setMax();
						setVisible();
					}
				} else if(!select && isAffairSelect(targetAff)){
					for (AffairsMini aff : ((AffairNode) mResNode)
							.getListAffairMini()) {
						if (aff.id == targetAff.id) {
							((AffairNode) mResNode).getListAffairMini()
									.remove(aff);
							
							if(targetAff.id == mAffairId) {
								mIsAffairCancel = true;
							}
							
							break;
						}
					}
					
					if (((AffairNode) mResNode).getListAffairMini().size() == 0) {
						mEditLl.setVisibility(View.GONE);
						setMin();
						hideSoftInput();
						setGone();
					}
				}
			}
		}
		
			public void setRemoveId(String removeId){
				this.removeId = removeId;
			}
			/**
			 * Every reply closes the dialog, clears mIsFirstSearchNothing and ends both pull
			 * animations before parsing. After parsing, the adapter is notified and groups
			 * unfolded even when data is null or parsing failed.
			 */
			@Override
			public void onReceive(int action, String code, String msg, Object data) {
				dismissLoadingDialog();
				mIsFirstSearchNothing = false ;
				pullToRefreshLayout.refreshFinish(0);
				pullToRefreshLayout.loadmoreFinish(0);
				if (data != null) {
					JSONArray platformArray;
					JSONArray userArray;

					JSONObject jsonObject;
					// The reply body is JSON text; each branch reads its arrays from the
					// responseData object.
					String result = (String) data;
					if (action == 3424) {//人脉
						try {
							JSONObject resultobject = new JSONObject(result);
							jsonObject = resultobject.getJSONObject("responseData");
							// A missing key makes get throw JSONException; the catch then skips
							// both the list updates and getDatacomplete for this reply.
							platformArray = (JSONArray) jsonObject.get("listPlatformPeople");
							userArray = (JSONArray) jsonObject.get("listUserPeople");			

							if (platformArray != null && platformArray.length() > 0) {
								List<Connections> listPlatformPeople = new Gson()
										.fromJson(
												platformArray.toString(),
												new TypeToken<List<Connections>>() {
												}.getType());
								if (listPlatformPeople != null) {
									for (Connections connections : listPlatformPeople) {
										// doCompatible runs on each entry before it is marked as
										// platform and its checkbox state is copied from the
										// current selection.
										connections.doCompatible();
									}
									for (Connections people : listPlatformPeople) {
										people.setAttribute(ResourceAttribute.Platform);
										people.setSelected(isPeopleSelect(people));
									}
									
									// Outside a search only page 1 replaces the platform list;
									// later pages leave it as it is. In a search both counters at
									// 1 replace it, and a raised platform counter appends; with
									// counters 2 and 1 the reply is appended.
									if (!mIsSearch) {
										if (page == 1) {
											mPlatformPeople = listPlatformPeople;
										}
									}else{
										if(mSearchGinTongPage == 1 && mSearchMyPage == 1){
											mPlatformPeople = listPlatformPeople ;
										}else if(mSearchGinTongPage != 1){
											mPlatformPeople.addAll(listPlatformPeople);
										}
									}
								}
							}else{
								// An empty platform array clears the list only on the first page
								// of a search, also setting mIsFirstSearchNothing; in other cases
								// the current list stays.
								if (mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1) {
									mIsFirstSearchNothing = true ;
									if(mPlatformPeople != null){
										mPlatformPeople.clear();
									}
								}
								
							}
							if (userArray != null && userArray.length() > 0) {
								List<Connections> listUserPeople = new Gson()
										.fromJson(
												userArray.toString(),
												new TypeToken<List<Connections>>() {
												}.getType());
								if (listUserPeople != null) {
									for (Connections connections : listUserPeople) {
										connections.doCompatible();
									}
									for (Connections people : listUserPeople) {
										people.setAttribute(ResourceAttribute.My);
										people.setSelected(isPeopleSelect(people));
									}
									// Outside a search the user list is replaced for mState 0 or
									// refresh and extended on load more: 10 items plus a second
									// page of 10 gives 20. In a search, a raised user counter
									// appends.
									if (!mIsSearch) {
										if (mState == STATE_REFRESH || mState == 0) {
											mUserPeople = listUserPeople;
										}else{
											mUserPeople.addAll(listUserPeople);
										}
									}else{
										if(mSearchMyPage == 1 && mSearchGinTongPage == 1){
											mUserPeople = listUserPeople ;
										}else if(mSearchMyPage != 1){
											mUserPeople.addAll(listUserPeople);
										}
									}
								}
							}else{ 
								// An empty user array clears the list only on the first page of a
								// search; outside a search the current list is kept.
								if (mIsSearch) {
									if (mSearchMyPage == 1 && mSearchGinTongPage == 1 && mUserPeople != null) {
										mUserPeople.clear();
									}
									
								}
								
							}
							// Decides footer visibility and no-more or no-result toasts from the
							// raw arrays.
							getDatacomplete(platformArray, userArray);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						

					} else if(action == 3425){//组织
						try {
							JSONObject resultobject = new JSONObject(result);
							jsonObject = resultobject.getJSONObject("responseData");
							platformArray = (JSONArray) jsonObject.get("listPlatformOrganization");
							userArray = (JSONArray) jsonObject.get("listUserOrganization");
							if (platformArray != null && platformArray.length() > 0) {
								List<Connections> listPlatformOrganization = new Gson()
										.fromJson(
												platformArray.toString(),
												new TypeToken<List<Connections>>() {
												}.getType());
								if (listPlatformOrganization != null) {
									for (Connections connections : listPlatformOrganization) {
										connections.doCompatible();
									}
									for (Connections organization : listPlatformOrganization) {
										organization.setAttribute(ResourceAttribute.Platform);
										organization.setSelected(isOrganizationSelect(organization));
									}
									if (!mIsSearch) {
										if (page == 1) {
											mPlatformOrganization = listPlatformOrganization;
										}
									}else{
										if(mSearchGinTongPage == 1 && mSearchMyPage == 1){
											mPlatformOrganization = listPlatformOrganization ;
										}else if(mSearchGinTongPage != 1){
											mPlatformOrganization.addAll(listPlatformOrganization);
										}
									}
								}
							}else{
								
								if(mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1){
									mIsFirstSearchNothing = true ;
									if(mPlatformOrganization != null){
										mPlatformOrganization.clear();
									}
								}
								
							}
							if (userArray != null && userArray.length() > 0) {
								List<Connections> listUserOrganization = new Gson()
										.fromJson(
												userArray.toString(),
												new TypeToken<List<Connections>>() {
												}.getType());
								if (listUserOrganization != null) {
									for (Connections connections : listUserOrganization) {
										connections.doCompatible();
									}
									for (Connections organization : listUserOrganization) {
										organization.setAttribute(ResourceAttribute.My);
										organization.setSelected(isOrganizationSelect(organization));
									}
						
									if (!mIsSearch) {
										if (mState == STATE_REFRESH || mState == 0) {
											mUserOrganization = listUserOrganization;
										}else{
											mUserOrganization.addAll(listUserOrganization);
										}
									}else{
										if(mSearchMyPage == 1 && mSearchGinTongPage == 1){
											mUserOrganization = listUserOrganization ;
										}else if(mSearchMyPage != 1){
											mUserOrganization.addAll(listUserOrganization);
										}
									}
								}
							}else{
								
								if (mIsSearch) {
									if(mSearchMyPage == 1 && mSearchGinTongPage == 1 && mUserOrganization != null){
										
										mUserOrganization.clear();
									}
								}
							}
							getDatacomplete(platformArray, userArray);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (action == 3427) {//	事件
						try {
							JSONObject object = new JSONObject(result);
							jsonObject = object.getJSONObject("responseData");
							platformArray = (JSONArray) jsonObject
									.get("listPlatformAffair");
										userArray = (JSONArray) jsonObject
									.get("listUserAffair");	
										// Affair replies are parsed field by field in
										// setDemandEventDataList rather than through Gson.
										setDemandEventDataList(platformArray, userArray);
								
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if (action == 3426) {//知识
						try {
							JSONObject object = new JSONObject(result);
							jsonObject = object.getJSONObject("responseData");
							platformArray = (JSONArray) jsonObject.get("listPlatformKnowledge");
							// getJSONArray throws when the key is missing or not an array, so the
							// null check below is always true when reached.
							userArray = jsonObject.getJSONArray("listUserKnowledge");
							if (userArray != null) {
								Log.i("张三", "userArray.length = " + userArray.length());
								setKnowledgeDataList(platformArray, userArray);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else if (action == RECOMMEND_RELATE_ACTION) {//获取推荐关联
						// Reads the tag list from the Gson-mapped response. A null list shows a
						// toast; any other failure, such as a missing responseData, is caught and
						// printed.
						try {
							Gson gson = new Gson();
							
								RecommendRelationReponse recommendRelationReponse = gson.fromJson(result, RecommendRelationReponse.class);
								ResponseData responseData = recommendRelationReponse.responseData;
								List<RecommendRelationBean> recommendRelationBeanList = responseData.listAssociate;
								if (recommendRelationBeanList!=null) {
									// Walks from the last entry to the first, so tags appear in
									// reverse reply order: A, B, C become C, B, A. Only entries
									// whose type equals mType are kept, and source types other
									// than 1 to 4 are dropped.
									for (int i = recommendRelationBeanList.size()-1;i>=0; i--) {
										String recommendRelationBeanName = recommendRelationBeanList
												.get(i).getSourceName();
										int sourceType = recommendRelationBeanList
												.get(i).getSourceType();
										int type = recommendRelationBeanList
												.get(i).getType();
										
										if (type==mType) {
											switch (sourceType) {
											case 1:
												recommendRelationBeanPList
														.add(recommendRelationBeanName);
												break;

											case 2:
												recommendRelationBeanOList
														.add(recommendRelationBeanName);
												break;

											case 3:
												recommendRelationBeanKList
														.add(recommendRelationBeanName);
												break;

											case 4:
												recommendRelationBeanRList
														.add(recommendRelationBeanName);
												break;
											}
										}
										
									}
									
								// Only the list for the current kind is displayed, though all four
								// are filled.
								switch (mResType) {
									case Affair:
										addRecommendRelateList(recommendRelationBeanRList);
										break;
									case People:
										addRecommendRelateList(recommendRelationBeanPList);
										break;
									case Organization:
										addRecommendRelateList(recommendRelationBeanOList);
										break;
									case Knowledge:
										addRecommendRelateList(recommendRelationBeanKList);
										break;
							} 
						
						}else{
							ToastUtil.showToast(getContext(), "获取推荐关联为空");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				}
				// Runs for every reply, including the tag reply, so the groups are redrawn and the
				// user group re-expanded each time.
				mResourceAdapter.notifyDataSetChanged();
				unfoldExpandableListView(mResourceElv);
			}
			
			/**
			 * Builds knowledge items from each object's id, title, time, userName and type. An
			 * object missing any of these throws inside the per-item try and is skipped.
			 * Replacement rules match the people branch of onReceive.
			 */
			private void setKnowledgeDataList(JSONArray platformArray,
					JSONArray userArray) {
				
				if (platformArray != null && platformArray.length() > 0) {
					List<KnowledgeMini2> listPlatformAffair = new ArrayList<KnowledgeMini2>();
					for (int i = 0; i < platformArray.length(); i++) {
						try {
							KnowledgeMini2 knoMini2 = new KnowledgeMini2();
							JSONObject object = new JSONObject();
							object = (JSONObject) platformArray.get(i);
							knoMini2.id = object.getLong("id");
							knoMini2.title = object.getString("title");
							knoMini2.modifytime = object.getString("time");
							knoMini2.username = object.getString("userName");
							knoMini2.type = object.getInt("type");							
							listPlatformAffair.add(knoMini2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					for (KnowledgeMini2 knoMini2 : listPlatformAffair) {
						knoMini2.setAttribute(ResourceAttribute.Platform);
						knoMini2.setSelected(isKnowledgeSelect(knoMini2));
					}
					if (!mIsSearch) {
						if (page == 1) {
							mPlatformKnowledge = listPlatformAffair ;
						}
					}else{
						if(mSearchGinTongPage == 1 && mSearchMyPage == 1){
							mPlatformKnowledge = listPlatformAffair ;
						}else if(mSearchGinTongPage != 1){
							mPlatformKnowledge.addAll(listPlatformAffair);
						}
					}
				}else{
					if(mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1 ){
						mIsFirstSearchNothing = true ;
						if(mPlatformKnowledge != null){
							mPlatformKnowledge.clear();
						}
					}
				}
				if (userArray != null && userArray.length() > 0) {
					// A non-empty user array shows the footer here, before getDatacomplete applies
					// the same check.
					moreView.setVisibility(View.VISIBLE);
					pullToRefreshLayout.hintLoadMoreLayout(false);
					List<KnowledgeMini2> listUserKnowledge = new ArrayList<KnowledgeMini2>();
					for (int i = 0; i < userArray.length(); i++) {
						try {
							KnowledgeMini2 knoMini2 = new KnowledgeMini2();
							JSONObject object = new JSONObject();
							object = (JSONObject) userArray.get(i);
							knoMini2.id = object.getLong("id");
							knoMini2.title = object.getString("title");
							knoMini2.modifytime = object
									.getString("time");
							knoMini2.username = object
									.getString("userName");
							knoMini2.type = object.getInt("type");							
							listUserKnowledge.add(knoMini2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					for (KnowledgeMini2 knowledge : listUserKnowledge) {
						knowledge.setAttribute(ResourceAttribute.My);
						knowledge.setSelected(isKnowledgeSelect(knowledge));
					}
					if (!mIsSearch) {
						if (mState == STATE_REFRESH || mState == 0) {
							mUserKnowledge = listUserKnowledge;
						}else{
							mUserKnowledge.addAll(listUserKnowledge);
						}
					}else{
						if(mSearchMyPage == 1 && mSearchGinTongPage == 1){
							mUserKnowledge = listUserKnowledge;
						}else if(mSearchMyPage != 1){
							mUserKnowledge.addAll(listUserKnowledge);
						}
					}
				}else{
					if(mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1 && mUserKnowledge != null){
						mUserKnowledge.clear();
					}
				}
				getDatacomplete(platformArray, userArray);
			}
			
			/**
			 * Builds affairs from demandId, demandTitle and demandTypeId. A non-numeric demandId
			 * throws NumberFormatException inside the per-item try, so that item is skipped.
			 * Replacement rules match the people branch of onReceive.
			 */
			private void setDemandEventDataList(JSONArray platformArray,
					JSONArray userArray) {
				if (platformArray != null && platformArray.length() > 0) {
					List<AffairsMini> listPlatformAffair = new ArrayList<AffairsMini>();
					for (int i = 0; i < platformArray.length(); i++) {
						try {
							AffairsMini affair = new AffairsMini();
							JSONObject object = new JSONObject();
							object = (JSONObject) platformArray.get(i);
							affair.id = Long.parseLong(object.getString("demandId"));
							affair.title = object.getString("demandTitle");
							affair.demandType = object.getString("demandTypeId");
							listPlatformAffair.add(affair);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					for (AffairsMini affair : listPlatformAffair) {
						affair.setAttribute(ResourceAttribute.Platform);
						affair.setSelected(isAffairSelect(affair));
					}
					if (!mIsSearch) {
						if (page == 1) {
							mPlatformAffair = listPlatformAffair;
						}
					}else{
						if(mSearchGinTongPage == 1 && mSearchMyPage == 1){
							mPlatformAffair = listPlatformAffair ;
						}else if(mSearchGinTongPage != 1){
							mPlatformAffair.addAll(listPlatformAffair);
						}
					}
				}else{
					if(mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1 ){
						mIsFirstSearchNothing = true ;
						if(mPlatformAffair != null){
							mPlatformAffair.clear();
							
						}
					}
				}
				if (userArray != null && userArray.length() > 0) {
					moreView.setVisibility(View.VISIBLE);
					pullToRefreshLayout.hintLoadMoreLayout(false);
					List<AffairsMini> listUserAffair = new ArrayList<AffairsMini>();
					for (int i = 0; i < userArray.length(); i++) {
						try {
							AffairsMini affair = new AffairsMini();
							JSONObject object = new JSONObject();
							object = (JSONObject) userArray.get(i);
							affair.id = Long.parseLong(object.getString("demandId"));
							affair.title = object.getString("demandTitle");
							affair.demandType = object
									.getString("demandTypeId");
							listUserAffair.add(affair);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			
					for (AffairsMini affair : listUserAffair) {
						affair.setAttribute(ResourceAttribute.My);
						affair.setSelected(isAffairSelect(affair));
					}
					
					if (!mIsSearch) {
						if (mState == STATE_REFRESH || mState == 0) {
							mUserAffair = listUserAffair;
						}else{
							mUserAffair.addAll(listUserAffair);
						}
					}else{
						if(mSearchMyPage == 1 && mSearchGinTongPage == 1){
							mUserAffair = listUserAffair;
						}else if(mSearchMyPage != 1){
							mUserAffair.addAll(listUserAffair);
						}
					}
				}else{
					if(mIsSearch && mSearchMyPage == 1 && mSearchGinTongPage == 1 && mUserAffair != null){
						mUserAffair.clear();
					}
				}
				getDatacomplete(platformArray, userArray);
			}
			
			/**
			 * Sets footer visibility and messages after a resource reply has been applied to the
			 * lists.
			 */
			private void getDatacomplete(JSONArray platformArray,
					JSONArray userArray) {
				// Outside a search, user items keep the footer visible; an empty user page hides
				// it, marks the end of data and, after page 1, shows a no-more toast.
				if (!mIsSearch) {//没有搜索
					
					if (userArray != null && userArray.length() > 0) {
						
						moreView.setVisibility(View.VISIBLE);
						pullToRefreshLayout.hintLoadMoreLayout(false);
					}else{
				
						if (page != 1) {
							ToastUtil.showToast(getActivity(), "没有更多数据了");
						}
						pullToRefreshLayout.hintLoadMoreLayout(true);
						moreView.setVisibility(View.GONE);
					}
				}else{
					
					// For a platform more request only an empty platform page gives a no-more
					// toast; the footer is not touched.
					if (mIsSearchMore) {
						
						if(platformArray != null && platformArray.length() == 0){
							
							ToastUtil.showToast(getActivity() , "没有更多数据了");
						}
					
					}else{
						// For a first search or user load-more, user items show the footer and an
						// empty page hides it, with the no-more toast only once the user counter
						// is above 1.
						if (userArray != null && userArray.length() > 0) {
							
							moreView.setVisibility(View.VISIBLE);
							pullToRefreshLayout.hintLoadMoreLayout(false);
						}else {
							if (mSearchMyPage != 1) {
								ToastUtil.showToast(getActivity(), "没有更多数据了");
								
								pullToRefreshLayout.hintLoadMoreLayout(true);
								moreView.setVisibility(View.GONE);
							}else{
								pullToRefreshLayout.hintLoadMoreLayout(true);
								moreView.setVisibility(View.GONE);
							}
							
						}
					}
					// A first search page that returns empty platform and user arrays adds a
					// no-result toast.
					if(mSearchMyPage == 1 && mSearchGinTongPage == 1 && platformArray != null && platformArray.length() == 0 && userArray != null && userArray.length() == 0 ){
						
						ToastUtil.showToast(getActivity(), "无搜索结果");
					}
					
				}
			}
			
			/**
			 * Failure path: closes the dialog and ends both pull animations, but leaves the lists
			 * and the adapter unchanged.
			 */
			@Override
			public void onFile(int action, Object data) {
				dismissLoadingDialog();
				pullToRefreshLayout.refreshFinish(0);
				pullToRefreshLayout.loadmoreFinish(0);
			}
    
			/**
			 * Fades an image in over 500ms the first time its URI finishes loading. The static
			 * synchronized list is shared by all instances, so each URI fades only once per
			 * process.
			 */
			private static class AnimateFirstDisplayListener extends
												SimpleImageLoadingListener {

					static final List<String> displayedImages = Collections
							.synchronizedList(new LinkedList<String>());

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							boolean firstDisplay = !displayedImages
									.contains(imageUri);
							if (firstDisplay) {
								FadeInBitmapDisplayer.animate(imageView, 500);
								displayedImages.add(imageUri);
							}
						}
					}
			}

			/**
			 * ResourceAdapter
			 * 
			 */
			class ResourceAdapter extends BaseExpandableListAdapter {
				private Context mContext;
				/**
				 * View types for getChildType: a normal resource row, or the extra load-more row
				 * at the end of the People or Organization user group.
				 */
				private final int ITEM_TYPE_NORMAL = 0;
				private final int ITEM_TYPE_MORE = 1;

				public ResourceAdapter(Context context) {
					mContext = context;
				}

				private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

				@Override
				public int getGroupCount() {
					return mGroupData.size();
				}

				/**
				 * Group 0 counts the platform list and group 1 the user list; People and
				 * Organization add one extra row while mUResIndex is below mUResTotalPage.
				 */
				@Override
				public int getChildrenCount(int groupPosition) {
					int count = 0;
					switch (mResType) {
					case Affair:
						if (groupPosition == 0) {
							count = mPlatformAffair.size();
						} else {
							count = mUserAffair.size();
						}
						break;
					case People:
						if (groupPosition == 0) {
							count = mPlatformPeople.size();
						} else {
							if (mUResIndex >= mUResTotalPage) {
								count = mUserPeople.size();
							} else {
								count = mUserPeople.size() + 1;
							}
						}
						break;
					case Organization:
						if (groupPosition == 0) {
							count = mPlatformOrganization.size();
						} else {
							if (mUResIndex >= mUResTotalPage) {
								count = mUserOrganization.size();
							} else {
								count = mUserOrganization.size() + 1;
							}
						}
						break;
					case Knowledge:
						if (groupPosition == 0) {
							count = mPlatformKnowledge.size();
						} else {
							count = mUserKnowledge.size();
						}
						break;
					}
					return count;
				}

				@Override
				public Object getGroup(int groupPosition) {
					return mGroupData.get(groupPosition);
				}

				/**
				 * getChildView reads the lists directly, so no child object is returned here.
				 */
				@Override
				public Object getChild(int groupPosition, int childPosition) {
					return null;
				}

				@Override
				public long getGroupId(int groupPosition) {
					return groupPosition;
				}

				@Override
				public long getChildId(int groupPosition, int childPosition) {
					return childPosition;
				}

				@Override
				public boolean hasStableIds() {
					return false;
				}
				
				/**
				 * Two types keep recycled footer views separate from resource rows, so a
				 * convertView always has the layout its type expects.
				 */
				@Override
				public int getChildTypeCount() {
					return 2;
				}
				
				/**
				 * Only rows outside group 0, for People or Organization, can be the extra row, at
				 * position equal to the user list size: with 10 users, position 10 is the more
				 * row.
				 */
				@Override
				public int getChildType(int groupPosition, int childPosition) {
					int type = ITEM_TYPE_NORMAL;
					
					switch(groupPosition) {
					case 0:
						break;
					default:
						switch (mResType) {
						case People:
							if(childPosition == mUserPeople.size()) {
								type = ITEM_TYPE_MORE;
							}
							break;
						case Organization:
							if(childPosition == mUserOrganization.size()) {
								type = ITEM_TYPE_MORE;
							}
							break;
						}
						break;
					}
					
					return type;
				}
				
				/**
				 * Binds a group header with a cached holder. The more label shows only for a title
				 * without the platform prefix (expanded) or not equal to the search title
				 * (collapsed), while group 0 is expanded, a search is active and its first page
				 * was not empty.
				 */
				@Override
				public View getGroupView(int groupPosition, boolean isExpanded,
						View convertView, ViewGroup parent) {
					GroupViewHolder holder;
					if (convertView == null) {
						convertView = LayoutInflater.from(mContext).inflate(
								R.layout.list_item_related_resource_title,
								parent, false);
						holder = new GroupViewHolder();
						holder.titleTv = (TextView) convertView
								.findViewById(R.id.titleTv);
						holder.moreTv = (TextView) convertView
								.findViewById(R.id.moreTv);
						holder.arrowIv = (ImageView) convertView
								.findViewById(R.id.arrowIv);
						holder.divider_lines = convertView.findViewById(R.id.divider_lines);
						convertView.setTag(holder);
					} else {
						holder = (GroupViewHolder) convertView.getTag();
					}
					holder.titleTv.setText(mGroupData.get(groupPosition));
					if (isExpanded) {
						holder.arrowIv
								.setImageResource(R.drawable.related_res_arrow_down);
						if(mGroupData.get(groupPosition).startsWith("星河脑")){//带有搜索属性组件控制
							
							holder.moreTv.setVisibility(View.GONE);
							holder.divider_lines.setVisibility(View.GONE);
						}else if(mIsFirstExpand && mIsSearch && !mIsFirstSearchNothing){
							
							holder.moreTv.setVisibility(View.VISIBLE);
							holder.divider_lines.setVisibility(View.VISIBLE);
						}else{
							holder.moreTv.setVisibility(View.GONE);
							holder.divider_lines.setVisibility(View.GONE);
						}
					} else {
						holder.arrowIv.setImageResource(R.drawable.related_res_arrow_up);
						if(mGroupData.get(groupPosition).equals("星河脑")){
							
							holder.moreTv.setVisibility(View.GONE);
							holder.divider_lines.setVisibility(View.GONE);
						}else if(mIsFirstExpand && mIsSearch&& !mIsFirstSearchNothing){
							
							holder.moreTv.setVisibility(View.VISIBLE);
							holder.divider_lines.setVisibility(View.VISIBLE);
						}else{
							
							holder.moreTv.setVisibility(View.GONE);
							holder.divider_lines.setVisibility(View.GONE);
						}
					}
					// setOnClickListener replaces any earlier listener, so rebinding a recycled
					// header leaves a single one.
					if(holder.moreTv!=null){
						
						holder.moreTv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Raising the platform counter makes the reply append to the
								// platform list, and mIsSearchMore switches getDatacomplete to
								// platform-only messages.
								mSearchGinTongPage++;
								mIsSearchMore = true ;
								searchRelatedResourceBuyKeyword(mKeyword, mSearchGinTongPage);
							}
						});
					}
					return convertView;
				}

				/**
				 * Footer rows inflate the footer layout; resource rows inflate the layout for the
				 * current kind once per view and reuse its holder. Binding is guarded by list
				 * bounds, and a People user row whose id equals removeId is not passed to build.
				 */
				@Override
				public View getChildView(int groupPosition, int childPosition,
						boolean isLastChild, View convertView, ViewGroup parent) {
					if (getChildType(groupPosition, childPosition) == ITEM_TYPE_MORE) {
						if (convertView == null) {
							ChildViewHolder holder = new ChildViewHolder();
							convertView = LayoutInflater.from(mContext).inflate(
									R.layout.list_item_footer, parent, false);
							holder.init(convertView);
							convertView.setTag(holder);
						} else{
							ChildViewHolder tag = (ChildViewHolder)convertView.getTag();
						}
					} else{
						ChildViewHolder holder;
						if (convertView == null) {
							holder = new ChildViewHolder();
							
							switch (mResType) {
							case Affair:
								convertView = LayoutInflater.from(mContext).inflate(
										R.layout.list_item_related_resource_affair,
										parent, false);
								holder.init(convertView);
								break;
							case People:
								convertView = LayoutInflater.from(mContext).inflate(
										R.layout.list_item_related_resource_people,
										parent, false);
								holder.init(convertView);
								break;
							case Organization:
								convertView = LayoutInflater
										.from(mContext)
										.inflate(
												R.layout.list_item_related_resource_organization,
												parent, false);
								holder.init(convertView);
								break;
							case Knowledge:
								convertView = LayoutInflater
										.from(mContext)
										.inflate(
												R.layout.list_item_related_resource_knowledge,
												parent, false);
										holder.init(convertView);
										break;
									}
									convertView.setTag(holder);
								} else {
									holder = (ChildViewHolder) convertView.getTag();
								}
		
								// Group 0 binds from the platform list and any other group from
								// the user list, passing the group index as source so build can
								// vary labels.
								if (groupPosition == 0) {
									switch (mResType) {
									case Affair:
										if (childPosition < mPlatformAffair.size()) {
											holder.build(mResType,mPlatformAffair.get(childPosition),groupPosition);
										}
										break;
									case People:
										if (childPosition < mPlatformPeople.size()) {
											holder.build(mResType,mPlatformPeople.get(childPosition),groupPosition);
										}
										break;
									case Organization:
										if (childPosition < mPlatformOrganization.size()) {
											holder.build(mResType,mPlatformOrganization.get(childPosition),groupPosition);
										}
										break;
									case Knowledge:
										if (childPosition < mPlatformKnowledge.size()) {
											holder.build(mResType,mPlatformKnowledge.get(childPosition),groupPosition);
										}
										break;
									}
								} else {
								switch (mResType) {
								case Affair:
									if (childPosition < mUserAffair.size()) {
										holder.build(mResType,mUserAffair.get(childPosition),groupPosition);
									}
									break;
								case People:
									
									if (childPosition < mUserPeople.size() && !(mUserPeople.get(childPosition) != null && mUserPeople.get(childPosition).getId().equals(removeId))) {
										holder.build(mResType,mUserPeople.get(childPosition),groupPosition);
									}
									break;
								case Organization:
									if (childPosition < mUserOrganization.size()) {
										holder.build(mResType,mUserOrganization.get(childPosition),groupPosition);
									}
									break;
								case Knowledge:
									if (childPosition < mUserKnowledge.size()) {
										holder.build(mResType,mUserKnowledge.get(childPosition),groupPosition);
									}
									break;
								}
							}
				}
				return convertView;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
			
			class GroupViewHolder {
				TextView titleTv;
				TextView moreTv;
				ImageView arrowIv;
				View divider_lines;

			}

			/**
			 * ChildViewHolder
			 *
			 */
			class ChildViewHolder implements View.OnClickListener {
				/**
				 * Holds a row's views; init sets whichever ids the inflated layout contains, so
				 * fields absent from a layout stay null. The holder is also the checkbox click
				 * listener and finds its item through the checkbox tag.
				 */
				LinearLayout linearLayout;
				CheckBox selectCb;
				ImageView avatarIv;
				TextView titleTv;
				TextView tagTv;
				ImageView tagIv;
				TextView timeTv;
				TextView authorTv;
				TextView nameTv;
				ProgressBar loadingPb;

				public ChildViewHolder() {
				}

				/**
				 * The click listener is attached only when the layout has a checkbox.
				 */
				public void init(View container) {
					linearLayout = (LinearLayout) container.findViewById(R.id.linearLayout);
					selectCb = (CheckBox) container.findViewById(R.id.selectCb);
					if(selectCb != null) {
						selectCb.setOnClickListener(this);
					}
					avatarIv = (ImageView) container.findViewById(R.id.avatarIv);
					titleTv = (TextView) container.findViewById(R.id.titleTv);
					tagTv = (TextView) container.findViewById(R.id.tagTv);
					timeTv = (TextView) container.findViewById(R.id.timeTv);
					authorTv = (TextView) container.findViewById(R.id.authorTv);
					nameTv = (TextView) container.findViewById(R.id.nameTv);
					loadingPb = (ProgressBar) container.findViewById(R.id.loadingPb);
					tagIv = (ImageView)container.findViewById(R.id.tagIv);
				}

				/**
				 * Binds one item and may also change the selection: a row whose id equals the id
				 * returned by a create screen, not cancelled and not yet selected, is added to
				 * mResNode when first drawn, revealing the edit bar if it becomes the only
				 * selection.
				 */
				public void build(ResourceType resType, ResourceBase res, int source) {
					switch (resType) {
					case Affair: {
						AffairsMini affair = (AffairsMini) res;
						titleTv.setText(affair.title.trim());
						// The affair tag line shows the name in the platform group (source 0) and
						// the content in the user group.
						if (source == 0) {
							tagTv.setText(affair.name);
						} else {
							tagTv.setText(affair.content);
						}
						timeTv.setText(affair.time);
						
						// Items with id 0 keep whatever checkbox state and background the recycled
						// view had; only non-zero ids are re-evaluated.
						if(affair.id != 0) {
							if(affair.id == mAffairId && !mIsAffairCancel && !isAffairSelect(affair)) {
								((AffairNode)mResNode).getListAffairMini().add(affair);
								if (((AffairNode) mResNode).getListAffairMini().size() == 1) {
									mEditLl.setVisibility(View.VISIBLE);
									setMax();
									setVisible();
								}
							}
									
							selectCb.setChecked(isAffairSelect(affair));
							if (isAffairSelect(affair)) {
								linearLayout.setBackgroundResource(R.color.relate_bg);
							}else {
								linearLayout.setBackgroundResource(R.drawable.common_bg);
							}
						}
						
						// The tag lets onClick get back the item behind the checkbox.
						selectCb.setTag(affair);
					}
						break;
					case People: {
						// Person rows are bound only when the layout has both avatar and title
						// views.
						if(avatarIv != null && titleTv != null) {
							Connections people = (Connections) res;
							titleTv.setText(people.getName());
							if(!TextUtils.isEmpty(people.getImage())) {
								Util.initAvatarImage(mContext, avatarIv, titleTv.getText().toString(), people.getImage(), 1, 1);
							} else {
								avatarIv.setImageResource(R.drawable.ic_default_avatar);
							}
							
							// Online people get one icon in the platform group and another in the
							// user group; offline people get a third. Only the user group shows a
							// text label, chosen by isOnline.
							if(people.getJtContactMini().isOnline) {
								if(source == 0){
									tagIv.setImageResource(R.drawable.contactusertag);
								}else {
									tagIv.setImageResource(R.drawable.contactfriendtag);
								}
							}else {
								tagIv.setImageResource(R.drawable.contactpeopletag);
							}
							
							if(source == 0){
								tagTv.setText("");
								tagTv.setVisibility(View.GONE);
							}else {
								tagTv.setVisibility(View.VISIBLE);
								tagTv.setText(people.isOnline() ? "我的好友" : "我的人脉");
							}
							
							// The id must parse as a long; a non-numeric id throws
							// NumberFormatException here.
							if(!TextUtils.isEmpty(people.getId()) && Long.parseLong(people.getId()) != 0) {
								if(Long.parseLong(people.getId()) == mPeopleId && !mIsPeopleCancel && !(isPeopleSelect(people))) {
									((ConnectionNode)mResNode).getListConnections().add(people);
										if (((ConnectionNode) mResNode).getListConnections()
												.size() == 1) {
											mEditLl.setVisibility(View.VISIBLE);
											setMax();
											setVisible();
										}
								}
								
								selectCb.setChecked(isPeopleSelect(people));
								if (isPeopleSelect(people)) {
									linearLayout.setBackgroundResource(R.color.relate_bg);
								} else {
									linearLayout.setBackgroundResource(R.drawable.common_bg);
								}
							}
							
							selectCb.setTag(people);
						}
					}
						
						break;
					case Organization: {
						Connections organization = (Connections) res;
						
						// The title falls back to the full name when the short name is empty. The
						// image test uses getImage but the logo is loaded from the organization
						// data.
						titleTv.setText(!TextUtils.isEmpty(organization.organizationMini.shortName) ?
										organization.organizationMini.shortName :
										organization.organizationMini.fullName);
						if(!TextUtils.isEmpty(organization.getImage())) {
							Util.initAvatarImage(mContext, avatarIv, titleTv.getText().toString(), organization.organizationMini.getLogo(), 1, 1);
						} else {
							avatarIv.setImageResource(R.drawable.default_portrait116);
						}
						if(organization.getOrganizationMini().isOnline) {
							tagIv.setImageResource(R.drawable.contactorganizationtag);
						}else {
							tagIv.setImageResource(R.drawable.contactclienttag);
						}
						
						tagTv.setText("");
						
						if(!TextUtils.isEmpty(organization.getId()) && Long.parseLong(organization.getId()) != 0) {	
							if(Long.parseLong(organization.getId()) == mOrganizeId && !mIsOrganizeCancel && !(isOrganizationSelect(organization))) {
								((ConnectionNode)mResNode).getListConnections().add(organization);
								if (((ConnectionNode) mResNode).getListConnections()
										.size() == 1) {
									mEditLl.setVisibility(View.VISIBLE);
									setMax();
									setVisible();
								}
							}
							
							selectCb.setChecked(isOrganizationSelect(organization));
							if (isOrganizationSelect(organization)) {
								linearLayout.setBackgroundResource(R.color.relate_bg);
							}else {
								linearLayout.setBackgroundResource(R.drawable.common_bg);
							}
						}
						
						selectCb.setTag(organization);	
					}
						
						break;
					case Knowledge: {
						KnowledgeMini2 knowledge = (KnowledgeMini2) res;
						titleTv.setText(knowledge.title.trim());
						// Both branches show the description; the author name is set but hidden.
						if (source == 0) {
							tagTv.setText(knowledge.desc);
						} else {
							tagTv.setText(knowledge.desc);
						}
						timeTv.setText(knowledge.modifytime);
						nameTv.setText(knowledge.username);
						nameTv.setVisibility(View.GONE);
						
						if(knowledge.id != 0) {
							if(knowledge.id == mKnowledgeId && !mIsKnowledgeCancel && !(isKnowledgeSelect(knowledge))) {
								((KnowledgeNode)mResNode).getListKnowledgeMini2().add(knowledge);
								if (((KnowledgeNode) mResNode).getListKnowledgeMini2()
										.size() == 1) {
									mEditLl.setVisibility(View.VISIBLE);
									setMax();
									setVisible();
								}
							}
							
							selectCb.setChecked(isKnowledgeSelect(knowledge));
							if (isKnowledgeSelect(knowledge)) {
								linearLayout.setBackgroundResource(R.color.relate_bg);
							}else {
								linearLayout.setBackgroundResource(R.drawable.common_bg);
							}
						}
						
						selectCb.setTag(knowledge);
					}
						
						break;
					}
				}

				/**
				 * Android toggles a CheckBox before calling its click listener, so isChecked
				 * already holds the new state. The parent is cast to LinearLayout and its
				 * background updated at once, without waiting for the next bind.
				 */
				@Override
				public void onClick(View v) {
					if(v.getId() == R.id.selectCb) {
						switch (mResType) {
						case Affair:
							editSelectedAffair((AffairsMini)v.getTag(), ((CheckBox)v).isChecked());
							LinearLayout linearLayout = (LinearLayout) (((CheckBox) v).getParent());
							linearLayout.setBackgroundResource(((CheckBox) v).isChecked() ? R.color.relate_bg
									: R.drawable.common_bg);
							break;
						case People:
							editSelectedPeople((Connections)v.getTag(), ((CheckBox)v).isChecked());
							LinearLayout linearLayout3 = (LinearLayout) (((CheckBox) v)
									.getParent());
							linearLayout3.setBackgroundResource(((CheckBox) v).isChecked() ? R.color.relate_bg
									: R.drawable.common_bg);
							break;
						case Organization:
							editSelectedOrganization((Connections)v.getTag(), ((CheckBox)v).isChecked());
							LinearLayout linearLayout2 = (LinearLayout) (((CheckBox) v)
									.getParent());
							linearLayout2.setBackgroundResource(((CheckBox) v).isChecked() ? R.color.relate_bg
									: R.drawable.common_bg);
							break;
						case Knowledge:
							editSelectedKnowledge((KnowledgeMini2)v.getTag(), ((CheckBox)v).isChecked());
							LinearLayout linearLayout4 = (LinearLayout) (((CheckBox) v)
									.getParent());
							linearLayout4.setBackgroundResource(((CheckBox) v).isChecked() ? R.color.relate_bg
									: R.drawable.common_bg);
							break;
						}
					}
				}
			}
		}

		// 重新加载

		class MyListener implements PullToRefreshLayout.OnRefreshListener {
			/**
			 * Pull-down with an empty trimmed keyword reloads the first non-search page; with a
			 * keyword it restarts the search from page 1 of both groups and switches group 0 to
			 * the search title.
			 */
			@Override
			public void onRefresh(final PullToRefreshLayout
										pullToRefreshLayout) {
				mKeyword = keywordEt.getText().toString().trim();
				if (TextUtils.isEmpty(mKeyword)) {
					mIsSearch = false ;
					mState = STATE_REFRESH;
					page = 1;
					getRelatedResource(mKeyword, page);
				}else{
					mIsSearch = true ;
					mSearchGinTongPage = 1;
					mSearchMyPage = 1;
					mIsSearchMore = false ;
					mGroupData.set(0, "星河脑");
					searchRelatedResourceBuyKeyword(mKeyword,1);
				}
			}

			/**
			 * Pull-up during a search raises the user search counter and clears mIsSearchMore so
			 * the reply appends to the user list; otherwise it loads the next non-search page with
			 * STATE_LOADMORE.
			 */
			@Override
			public void onLoadMore(final PullToRefreshLayout
										   pullToRefreshLayout) {
				if (mIsSearch) {
					mSearchMyPage++;
					mIsSearchMore = false;
					searchRelatedResourceBuyKeyword(mKeyword, mSearchMyPage);
				}else{
					mState = STATE_LOADMORE;
					page++;
					getRelatedResource(mKeyword, page);
				}
			}

		}

	}
