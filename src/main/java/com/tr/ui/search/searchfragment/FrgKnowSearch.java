/*
 * Shows paged search results for the shared keyword mCurKeyword, with a list header of toggles and
 * pickers whose label text is read back to build the request parameters. Refresh and loadMoreData
 * set page and mState and then call startGetData, which chooses parameters by mType and sends the
 * request through HomeReqUtil with this fragment as the IBindData callback. bindData clears the
 * list on a refresh, appends the returned rows, updates the count header and redraws the adapter.
 * EventBus messages can start a first-page search or hide the header after a delay. Picker dialogs
 * are built from SearchHistory lists: area names from DemandDBManager, fixed category arrays, and
 * industry directions loaded by a request whose answer also arrives in bindData.
 */
package com.tr.ui.search.searchfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tr.R;
import com.tr.api.CommonReqUtil;
import com.tr.api.HomeReqUtil;
import com.tr.db.DemandDBManager;
import com.tr.model.demand.Metadata;
import com.tr.model.home.MGetSearchList;
import com.tr.model.home.PeopleIndustry;
import com.tr.model.home.PeopleIndustrys;
import com.tr.model.obj.SearchResult;
import com.tr.model.page.JTPage;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.ui.widgets.KnoTagGroupView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that lists search results by type, answers its own requests through bindData and
 * handles clicks on the header filter labels.
 */
public class FrgKnowSearch extends JBaseFragment implements IBindData ,View.OnClickListener{

	private static final String mRecordID = "imrecord";

	private MyXListView mListView;// 显示搜索数据的列表
	/**
	 * The same list instance is handed to the adapter, so the clear and add calls in bindData
	 * reach the adapter once notifyDataSetChanged runs.
	 */
	private List<SearchResult> list = new ArrayList<SearchResult>();
	private SearchResultAdapter adapter;
	private View moreView;
	private JTPage mPage;// 服务端返回的数据
	private TextView mvTextView;
	private View mvProgressBar;
	private int lastItem;
	/**
	 * Chooses the filters shown, the request parameters, the row layout and the click target; each
	 * startGetData call overwrites it with its type argument.
	 */
	private int mType = TYPE_REQUIREMENT_OUT;//搜索类型
	/**
	 * Search types passed to startGetData. startGetData sends a request only for KNOWLEDGE,
	 * DEMAND, MEMBER and ORGANDCUSTOMER; for any other value it updates the header and mState but
	 * sends nothing.
	 */
	public static final int TYPE_REQUIREMENT_OUT = 1;
	public static final int TYPE_REQUIREMENT_IN = 2;
	public static final int TYPE_FRIEND = 5;
	public static final int TYPE_MEMBER = 4;
	public static final int TYPE_DEMAND = 5;      //需求
	public static final int TYPE_ORGANDCUSTOMER = 6;
	public static final int TYPE_KNOWLEDGE = 8;
	public static final int TYPE_METTING = 9;
	
	/**
	 * 2 marks a first-page load, so bindData clears the rows before appending; 1 marks a
	 * load-more, so a paused fragment steps page back; 0 is the value before any request.
	 */
	private int mState = 0;
	private boolean isSearch = true;
	/**
	 * 要搜索的关键词
	 */
	public static String mCurKeyword = "";
	/**
	 * Sets the type used by the first Refresh in onCreateView; startGetData later replaces it with
	 * its own argument.
	 */
	public void setType(int type){
		mType = type;
	}
	
	private List<Metadata> listData = new ArrayList<>();
	LinearLayout search_result_layout;
	TextView search_result,search_first,search_second,search_third,search_four,search_five;
	/**
	 * Entry lists for the picker dialogs. functionLists stays null until the tag 3419 response
	 * arrives, and until then a click on the fifth label opens nothing.
	 */
	ArrayList<SearchHistory> categoryLists;
	ArrayList<SearchHistory> areLists;
	ArrayList<SearchHistory> functionLists;
	ArrayList<SearchHistory> orgCategoryLists;
	ArrayList<SearchHistory> orgTwoCategoryLists;
	AlertDialog dialog;
	/**
	 * Values for searchType that tell DialogItemClick which header label to update; areType is
	 * also used when the fourth label picks an organization type.
	 */
	int categoryType = 1;
	int areType = 2;
	int functionType = 3;
	private int searchType;
	/**
	 * One listener shared by every tag view in every picker dialog.
	 */
	DialogItemClick dialogOnClick;
	private SearchHistory searchItem;
	private int total;
	DemandDBManager manager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Current page number, starting at 1. Refresh resets it, loadMoreData raises it, and bindData
	 * lowers it again when a load-more answer arrives while the fragment is paused.
	 */
	int page = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_frg, container, false);
		
		// Area entries are read from the local database each time the view is created, copying
		// each name and id into a SearchHistory.
		manager = new DemandDBManager(getActivity());
		listData = manager.queryArea();
		areLists = new ArrayList<>();
		for(int i=0;i<listData.size();i++){
			SearchHistory his = new SearchHistory();
			his.name = listData.get(i).getName();
			his.id = listData.get(i).getId();
			areLists.add(his);
		}
		
		categoryLists = new ArrayList<>();
		// Each entry's id is its array index as a string, so the third label gets id "2";
		// startGetData maps these labels to ptype by their text instead.
		String[] categorys = {"不限类别","用户","人脉"};
	    for(int i=0;i<3;i++){
	    	SearchHistory his = new SearchHistory();
			his.name = categorys[i];
			his.id = i+"";
			categoryLists.add(his);
	    }
	    
	    orgCategoryLists = new ArrayList<>();
		// Ids are array positions, so the first label gets "0"; startGetData sends this id as
		// ocategory once the label is chosen.
		String[] orgCategorys = {"客户","组织","不限类别"};
	    for(int i=0;i<3;i++){
	    	SearchHistory his = new SearchHistory();
			his.name = orgCategorys[i];
			his.id = i+"";
			orgCategoryLists.add(his);
	    }
	    orgTwoCategoryLists = new ArrayList<>();
		// Five types with ids "0" to "4"; the matching id goes out as otype.
		String[] orgTwoCategorys = {"其他组织","政府或事业单位","媒体","企业","不限类型"};
	    for(int i=0;i<5;i++){
	    	SearchHistory his = new SearchHistory();
			his.name = orgTwoCategorys[i];
			his.id = i+"";
			orgTwoCategoryLists.add(his);
	    }
		
		moreView = inflater.inflate(R.layout.pulldown_footer, null);
		mvTextView = (TextView) moreView.findViewById(R.id.pulldown_footer_text);
		mvProgressBar = moreView.findViewById(R.id.pulldown_footer_loading);
		mListView = (MyXListView) view.findViewById(R.id.search_frg_requirement_listview);
		adapter = new SearchResultAdapter(getActivity());
		
		// The filter header is inflated against the list for layout parameters but is not
		// attached, because addHeaderView adds it as the list's header row.
		View views = getActivity().getLayoutInflater().inflate(R.layout.activity_search_title_layout, mListView, false);
		search_result_layout = (LinearLayout) views.findViewById(R.id.search_result_layout);
		
		search_result = (TextView) views.findViewById(R.id.search_result);
		search_first = (TextView) views.findViewById(R.id.search_first);
		search_second = (TextView) views.findViewById(R.id.search_second);
		search_third = (TextView) views.findViewById(R.id.search_third);
		search_four = (TextView) views.findViewById(R.id.search_four);
		search_five = (TextView) views.findViewById(R.id.search_five);
		search_first.setOnClickListener(this);
		search_second.setOnClickListener(this);
		search_third.setOnClickListener(this);
		search_four.setOnClickListener(this);
		search_five.setOnClickListener(this);
		
		mListView.addHeaderView(views);
		
		mListView.showFooterView(false);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// Pulling down reloads page 1 through Refresh; pulling up asks for the next page through
		// loadMoreData.
		mListView.setXListViewListener(new MyXListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				Refresh();
			}
			
			@Override
			public void onLoadMore() {
				loadMoreData();
			}
		});
		// Returning false leaves every touch to the list's own scrolling and pull handling.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		// Image options use the same placeholder while loading, for an empty URI and on failure,
		// with memory and disk caching.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.hy_home_tile_meeting_default)
		.showImageForEmptyUri(R.drawable.hy_home_tile_meeting_default)
		.showImageOnFail(R.drawable.hy_home_tile_meeting_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(false)
		.build();
		// The adapter shares the fragment's list, and the first page is requested at once with the
		// current mType.
		adapter.setData(list);
		mListView.setAdapter(adapter);
		Refresh();
		dialogOnClick = new DialogItemClick();
		// Asks for industry directions; the answer comes back through bindData with tag 3419 and
		// fills functionLists.
		CommonReqUtil.doPeopleInterestIndustry(getActivity(), this, 0, 0, 0, null);
		return view;
	}
	/**
	 * Starts over at page 1 with mState 2, so the next search answer replaces the rows instead of
	 * appending.
	 */
	public void Refresh(){
		mState = 2;
		page = 1;
		startGetData(page,false,mType);
	}
	/**
	 * page is raised before the request. If the fragment is paused when the answer arrives,
	 * bindData lowers it again, so page 3 becomes 4 and then returns to 3, and the next pull asks
	 * for page 4 again.
	 */
	private void loadMoreData() {
		mState = 1;
		page ++;
		startGetData(page,false,mType);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Both pull indicators are stopped for every response, whatever its tag, before the result is
	 * handled.
	 */
	@Override
	public void bindData(int tag, Object object) {
		mListView.stopLoadMore();
		mListView.stopRefresh();
		if (isHasPause()) {
			// Only a paused load-more is rolled back; the industry answer (3419) never changes
			// page.
			if (mState == 1 && tag != 3419) {
				page--;
			}
			stopLoading();
		} else {
			// A null result leaves the rows, page and load-more state unchanged.
			if (object == null) {
				stopLoading();
			} else {
				// Every tag in this set carries an MGetSearchList and is handled the same way.
				if (tag == 3106
						|| tag == 3131
						|| tag == 3132
						|| tag == 3133
						|| tag == 3134
						|| tag == 3135
						|| tag == 3107) {
					MGetSearchList searchList = (MGetSearchList) object;
					mPage = searchList.getJtPage();
					if (mPage != null) {
						// The list is cleared only when a page object arrived, so an answer
						// without one keeps the old rows on screen.
						if (mState == 2) {
							list.clear();
						}
						// An empty page shows a toast and turns off pull-to-load, so scrolling
						// past the last results stops asking for more; a non-empty page turns it
						// back on.
						if (mPage.getLists() == null
								|| mPage.getLists().size() <= 0) {
							ToastUtil.showToast(getActivity(),
									"暂无搜索结果");
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
					}
					if (mPage != null && mPage.getLists() != null) {
						for (int i = 0; i < mPage.getLists().size(); i++) {
							list.add((SearchResult) mPage.getLists().get(i));
						}
						// The count line formats the string resource with the quoted keyword and
						// the total, then colours mCurKeyword.length() characters red starting at
						// offset 5; for keyword "abc" that covers offsets 5 to 7, so the resource
						// text must place the keyword there.
						total = mPage.getTotal();
						String searchTotal = getResources().getString(R.string.search_result_num);
						SpannableString ss = new SpannableString(String.format(searchTotal,"\""+mCurKeyword+"\"",total));
						ss.setSpan(new ForegroundColorSpan(Color.RED), 5, 5+mCurKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						search_result.setText(ss);
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}else if (tag == 3419) {
					// Each 3419 answer rebuilds functionLists from scratch, turning numeric ids
					// into strings for the dialog tags.
					PeopleIndustrys mProfessions = (PeopleIndustrys) object;
					List<PeopleIndustry> data = mProfessions.getIndustryDirections();
					functionLists = new ArrayList<>();
					for(int i=0;i<data.size();i++){
						SearchHistory his = new SearchHistory();
						his.name = data.get(i).getName();
						his.id= data.get(i).getId()+"";
						functionLists.add(his);
					}
				}
				stopLoading();
			}
		}
	}
	
	/**
	 * Draws a placeholder avatar: type 2 uses one background drawable and any other type the
	 * other, with Util adding the given name as text on top.
	 */
	private void initMyimage(ImageView avatarIv,String name,int type){
		int resid;
		if(type == 2){
			resid = R.drawable.no_avatar_but_gender;
		}else {
			resid = R.drawable.no_avatar_client_organization;
		}
		Bitmap bm = Util.createBGBItmap(getActivity(), resid, R.color.avatar_text_color,
				R.dimen.avatar_text_size, name);
		avatarIv.setImageBitmap(bm);
	}
	public void stopLoading(){
	}

	/**
	 * Delivered on the main thread. SEARCH_FRAGMENT3 starts a first-page search, passing the
	 * message type as the search type; SEARCH_FRAGMENT3_VISIBLE hides the header two seconds
	 * later.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnEvenBusMessage(EvenBusMessage msg) {
		if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT3) {
			page = 1;
			startGetData(1,true,msg.msgType);
		}else if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT3_VISIBLE) {
			// The Handler is created on the main thread, so the delayed hide runs on the UI
			// looper.
			Handler handler = new Handler();
			Runnable run = new Runnable() {
				
				@Override
				public void run() {
					search_result_layout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(run, 2000);
		}
	}
	/**
	 * Refreshes the header, records the type and mState, turns the header labels into request
	 * parameters and sends one request of 10 rows per page; it returns true in every case.
	 */
	public boolean startGetData(int page, boolean search,int type) {
		// A hidden header is shown and set to hide again after 2000 ms; a header that is already
		// visible gets no new hide scheduled.
		if(search_result_layout.getVisibility() == View.GONE){
			search_result_layout.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			Runnable run = new Runnable() {
				
				@Override
				public void run() {
					search_result_layout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(run, 2000);
		}
		mType =type;
		// Knowledge and demand searches hide the third to fifth filters; member searches leave
		// them as they are.
		if(mType == TYPE_KNOWLEDGE){
			search_third.setVisibility(View.GONE);
			search_four.setVisibility(View.GONE);
			search_five.setVisibility(View.GONE);
		}else if(mType == TYPE_DEMAND){
			search_third.setVisibility(View.GONE);
			search_four.setVisibility(View.GONE);
			search_five.setVisibility(View.GONE);
		}else if(mType == TYPE_MEMBER){
			
		}else if(mType == TYPE_ORGANDCUSTOMER){
			// The labels may still hold member-filter text; a name not found in the organization
			// lists (idOfName returns null) is reset to the unlimited label, so the parameter
			// below comes out empty.
			if(SearchHistory.idOfName(orgCategoryLists, search_third.getText().toString()) == null){
				search_third.setText("不限类别");
			}
			if(SearchHistory.idOfName(orgTwoCategoryLists, search_four.getText().toString()) == null){
				search_four.setText("不限类型");
			}
			search_five.setVisibility(View.GONE);
		}
		// The page number alone decides mState here, so a page-1 call from the event bus also
		// clears the rows.
		if(page == 1){
			mState = 2;
		}else {
			mState = 1;
		}
		isSearch = search;
	  	String title;
	  	String sort;
	  	// The title mode is "1" when the first label shows its full-text text and "2" otherwise;
	  	// the sort is "2" for the relevance label and "1" otherwise. onClick switches these labels
	  	// between their two texts.
	  	if(search_first.getText().toString().equals("全文检索")){
	  		title = "1";
	  	}else {
	  		title = "2";
		}
	  	if(search_second.getText().toString().equals("按相关度排序")){
	  		sort = "2";
	  	}else {
	  		sort = "1";
		}
		if(mType == TYPE_KNOWLEDGE){
			HomeReqUtil.getSearchHomePageList(getActivity(), this,null, title, sort,mType, "","","","","", mCurKeyword, page,
					10);
		}else if(mType == TYPE_DEMAND){
			HomeReqUtil.getSearchHomePageList(getActivity(), this,null, title, sort,mType, "","","","","", mCurKeyword, page,
					10);
		}else if(mType == TYPE_MEMBER){
			// The third label's text maps to ptype: the unlimited label gives "", the user label
			// gives "1", and anything else gives "2".
			String ptype;
			if(search_third.getText().toString().equals("不限类别")){
				ptype = "";
			}else if(search_third.getText().toString().equals("用户")){
		  		ptype = "1";
		  	}else {
		  		ptype = "2";
			}
			// The area goes out as the chosen name itself, not its database id; the unlimited
			// label sends "".
			String area;
			if(search_four.getText().toString().equals("不限地区")){
				area = "";
			}else{
				area = search_four.getText().toString();
			}
			String positionId = "";
			if(!search_five.getText().toString().equals("不限职能")){
				// The id comes from the function tag named by the label.
				positionId = SearchHistory.idOfName(functionLists, search_five.getText().toString());
			}
			HomeReqUtil.getSearchHomePageList(getActivity(), this,null, title, sort,mType, ptype,area,positionId,"","", mCurKeyword, page,
					10);
		}else if(mType == TYPE_ORGANDCUSTOMER){
			// Organization filters go in the ocategory and otype slots, and the person filter
			// slots are left empty.
			String ocategory;
			if(search_third.getText().toString().equals("不限类别")){
				ocategory = "";
			}else {
		  		// ocategory and otype below each take the id of the tag named by their own label.
		  		ocategory = SearchHistory.idOfName(orgCategoryLists, search_third.getText().toString());
			}
			String otype;
			if(search_four.getText().toString().equals("不限类型")){
				otype = "";
			}else {
		  		otype = SearchHistory.idOfName(orgTwoCategoryLists, search_four.getText().toString());
			}
			HomeReqUtil.getSearchHomePageList(getActivity(), this,null, title, sort,mType, "","","",ocategory,otype, mCurKeyword, page,
					10);
			
		}
		
		return true;
	}
	/**
	 * The first two labels switch between two texts and reload page 1. The other three set
	 * searchType before opening a picker, so DialogItemClick knows which label to update.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_first:
			if(search_first.getText().equals("全文检索")){
				search_first.setText("标题检索");
				search_first.setTextColor(getResources().getColor(R.color.white));
				search_first.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
			}else {
				search_first.setText("全文检索");
				search_first.setTextColor(getResources().getColor(R.color.work_title));
				search_first.setBackground(null);
			}
			Refresh();
			break;
		case R.id.search_second:
			if(search_second.getText().equals("按相关度排序")){
				search_second.setText("按时间排序");
				search_second.setTextColor(getResources().getColor(R.color.white));
				search_second.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
			}else {
				search_second.setText("按相关度排序");
				search_second.setTextColor(getResources().getColor(R.color.work_title));
				search_second.setBackground(null);
			}
			Refresh();
			break;
		case R.id.search_third:

			// The third label uses categoryType for both the person category list and the
			// organization category list.
			searchType = categoryType;
			if(mType == TYPE_ORGANDCUSTOMER){
				showAlterDialog(orgCategoryLists,search_third.getText().toString());
			}else {
				showAlterDialog(categoryLists,search_third.getText().toString());
			}
			break;
		case R.id.search_four:
			searchType = areType;
			if(mType == TYPE_ORGANDCUSTOMER){
				showAlterDialog(orgTwoCategoryLists,search_four.getText().toString());
			}else {
				showAlterDialog(areLists,search_four.getText().toString());
			}
			break;
		case R.id.search_five:
			searchType = functionType;
			if(functionLists!=null)
				showAlterDialog(functionLists, search_five.getText().toString());
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a dialog with one tag per entry, marking as selected the entry whose name equals the
	 * current label text. The dialog is kept in a field so the item listener can dismiss it.
	 */
	public void showAlterDialog(ArrayList<SearchHistory> lists,String name){
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity()); 
		View dialogView=getActivity().getLayoutInflater().inflate(R.layout.activity_search_dialog, null);
		KnoTagGroupView viewgroup = (KnoTagGroupView)dialogView.findViewById(R.id.add_new_dialo_gv_gv);
		viewgroup.removeAllViews();
		for(int i=0;i<lists.size();i++){
			if(!lists.get(i).name.equals(name)){
				viewgroup.addTagView(lists.get(i), dialogOnClick,null, false, false);
			}else {
				viewgroup.addTagView(lists.get(i), dialogOnClick,null, false, true);
			}
		}
		builder.setView(dialogView);
		dialog = builder.create();
		dialog.show();
	}
	/**
	 * Reads the clicked tag's SearchHistory from the view tag, writes its name into the label
	 * chosen by searchType, highlights that label, reloads page 1 and closes the dialog.
	 */
	class DialogItemClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			searchItem = (SearchHistory) v.getTag();
			if(searchType == categoryType){
				search_third.setText(searchItem.name);
				search_third.setTextColor(getResources().getColor(R.color.white));
				search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
				Refresh();
			}else if(searchType == areType){
				search_four.setText(searchItem.name);
				search_four.setTextColor(getResources().getColor(R.color.white));
				search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
				Refresh();
			}else if(searchType == functionType){
				search_five.setText(searchItem.name);
				search_five.setTextColor(getResources().getColor(R.color.white));
				search_five.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
				Refresh();
			}
			dialog.dismiss();
		}
		
	}
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The URI list is
	 * static and synchronized, so it is shared by all instances and keeps growing for the life of
	 * the process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	/**
	 * 搜索列表适配器
	 */
	public class SearchResultAdapter  extends BaseAdapter
	{
		/**
		 * Starts with its own empty list until setData replaces it with the caller's list
		 * reference.
		 */
		private Context mContext;
		private List<SearchResult> mData;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		public SearchResultAdapter(Context context)
		{
			mContext = context;
			mData = new ArrayList<SearchResult>();
		}
		public void setData(List<SearchResult> data)
		{
			mData = data;
		}
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int i) {
			return mData.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ItemHolder holder;
			final SearchResult dataHolder = mData.get(i);
			final String imageUrl = dataHolder.getImage();
			if(convertView == null)
			{
				holder = new ItemHolder();
				// Member and organization rows and meeting and demand rows use the same layout.
				// The first pair binds its second text view as mTime, the second pair as
				// contentTv, and the holder fields a layout does not use stay null.
				if(mType == TYPE_MEMBER || mType == TYPE_ORGANDCUSTOMER){
					convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
					holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
					holder.mTime = (TextView) convertView.findViewById(R.id.contactTimeTv);
					holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
					
					
				}else if(mType == TYPE_METTING || mType == TYPE_DEMAND){
					convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
					holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
					holder.contentTv = (TextView) convertView.findViewById(R.id.contactTimeTv);
					holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
				}else {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.search_frg_listview_item,viewGroup,false);
					holder.mTitle = (TextView) convertView.findViewById(R.id.txtsearch_listitem_title);
					holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
					holder.mTime = (TextView) convertView.findViewById(R.id.txtsearchPublishTime);
				}
				
				convertView.setTag(holder);
			}
			else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The title is blanked when it is empty or contains the text "null".
			if(TextUtils.isEmpty(dataHolder
					.getTitle())
					||dataHolder
					.getTitle()
					.contains("null")){
				holder.mTitle.setText("");
			}else {
				holder.mTitle.setText(dataHolder
						.getTitle());
			}

			// Member rows put a tag icon left of the title, one for type 1 and another for any
			// other type, and show the company under it.
			if(mType == TYPE_MEMBER){
				Drawable drawable = null;
		        if (dataHolder != null && dataHolder.getType() == 1) {
		        	drawable = getResources().getDrawable(R.drawable.contactusertag);
				}else{
		        	drawable = getResources().getDrawable(R.drawable.contactpeopletag);
				}
				if(drawable!=null){
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					if(holder.mTitle!=null){
						holder.mTitle.setCompoundDrawables(drawable, null, null, null);
						holder.mTitle.setCompoundDrawablePadding(10);
					}
				}
			    Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0, 1);
				holder.mTime.setText(dataHolder.getCompany());
			}else if(mType == TYPE_ORGANDCUSTOMER){
				Drawable drawable = null;
		        if (dataHolder != null && dataHolder.getType() == 0) {
		        	drawable = getResources().getDrawable(R.drawable.contactclienttag);
				}else{
		        	drawable = getResources().getDrawable(R.drawable.contactorganizationtag);
				}
				if(drawable!=null){
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					if(holder.mTitle!=null){
						holder.mTitle.setCompoundDrawables(drawable, null, null, null);
						holder.mTitle.setCompoundDrawablePadding(10);
					}
				}
			    Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0, 2);
				holder.mTime.setText(dataHolder.getIndustrys());
			}else if(TYPE_METTING == mType){
				holder.mTitle.setCompoundDrawables(null, null, null, null);
				holder.imageIv.setImageResource(R.drawable.meeting_logo_a);
				holder.contentTv.setVisibility(View.VISIBLE);
				holder.contentTv.setText(dataHolder.getContent());

			}else if(TYPE_KNOWLEDGE == mType){
				if (StringUtils.isEmpty(dataHolder.getContent())) {
					holder.contentTv.setVisibility(View.GONE);
				} else {
					holder.contentTv.setVisibility(View.VISIBLE);
					holder.contentTv.setText(dataHolder.getContent());
				}
				holder.mTime.setText(dataHolder.getTime());
				EUtil.matchTextView(mContext, holder.mTitle, mCurKeyword);
				EUtil.matchTextView(mContext, holder.contentTv, mCurKeyword);
			}else if(mType == TYPE_DEMAND){
				if(dataHolder.getType()==2){
					initMyimage(holder.imageIv,"融资",2);
				}else{
					initMyimage(holder.imageIv,"投资", 0);
				}
				holder.mTitle.setCompoundDrawables(null, null, null, null);
				if(TextUtils.isEmpty(dataHolder
						.getIndustrys())
						||dataHolder
						.getIndustrys().contains("null")){
					holder.contentTv.setText("");
				}else {
					holder.contentTv.setText(dataHolder
							.getIndustrys());
				}
			}
			
			// A new listener is attached on every bind, holding this position's row so a recycled
			// view opens the row it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Long idLong = (long) 0;
					switch (mType) {
					// An empty id stays 0; Long.valueOf throws NumberFormatException if the id
					// text is not a number.
					case TYPE_MEMBER:
						if(!TextUtils.isEmpty(dataHolder.getId())){
							idLong=Long.valueOf(dataHolder.getId());
						}
						if(2== dataHolder.getType()){
							ENavigate.startRelationHomeActivity(mContext, String.valueOf(idLong),false,2);
						}else {
							ENavigate.startRelationHomeActivity(mContext, String.valueOf(idLong),true,1);
						}
						break;
					case TYPE_ORGANDCUSTOMER:
						long itemid = 0;
						if(!TextUtils.isEmpty(dataHolder.getId())){
							itemid=Long.valueOf(dataHolder.getId());
						}
						// Organization type 1 opens the organization home page with the id as both
						// arguments, 2 opens the company page, 0 opens client details, and any
						// other type does nothing.
						if(dataHolder.getType() == 1){
							ENavigate.startOrgMyHomePageActivity(mContext, itemid, itemid, true, 2);
						}else if(dataHolder.getType() == 2){
							ENavigate.startCompanyHomeActivity(mContext, itemid);
						}else if(dataHolder.getType() == 0){
							ENavigate.startClientDetailsActivity(getActivity(), itemid);
						}
						break;
					case TYPE_KNOWLEDGE:
						ENavigate.startKnowledgeOfDetailActivitys(getActivity(), Long.valueOf(
								dataHolder.getId()).longValue(), dataHolder.getType(), false);
						break;
					case TYPE_METTING:
						ENavigate.startSquareActivity(mContext, Long.valueOf(
								dataHolder.getId()).longValue(), 0, null, false);
						break;
						
					// Every type without its own case, demand included, opens demand details with
					// "1" and the row's id.
					default:
						ENavigate.startNewDemandDetailActivity(mContext, "1",
								dataHolder.getId());
						break;
					}

				}
			});
			
			return convertView;
		}

		private class ItemHolder{
			public ImageView imageIv;
			public TextView mTitle;
			public TextView mTime;
			public TextView contentTv;

		}
	}
	/**
	 * Image display options built in onCreateView.
	 */
	DisplayImageOptions options;
}
