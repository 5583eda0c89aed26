/*
 * Runs a paged keyword search for one result category chosen by an int type and shows the results
 * in a pull-to-refresh list with a filter header. Filter chips in the header hold the current
 * choices as their label text. startGetData reads those labels, turns them into request parameters
 * and calls HomeReqUtil. The reply comes back through bindData, which fills the shared list that
 * SearchResultAdapter renders. Refresh restarts at page 1 and clears the list when the reply
 * arrives, while loadMoreData asks for the next page and appends. Chip toggles, dialog picks and a
 * search message on the EventBus each start a new request, and a separate request made at view
 * creation loads the industry options used by the fifth chip.
 */
package com.tr.ui.search.searchfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * 主页搜索页面,fragment2
 */
public class FrgOrgSearch extends JBaseFragment implements IBindData,View.OnClickListener {

    private static final String mRecordID = "imrecord";
    /**
     * Static, so every instance of this fragment reads the same keyword. It is sent with each
     * request and highlighted in the result count and in organization rows.
     */
    public static String mCurKeyword = "";
    /**
     * Rows shown by the adapter. The adapter holds this same list object, so when bindData clears
     * or appends here, the list view shows the change after notifyDataSetChanged.
     */
    private List<SearchResult> list = new ArrayList<SearchResult>();
    public static final int TYPE_REQUIREMENT_OUT = 1;// 对外需求
    public static final int TYPE_REQUIREMENT_IN = 2;// 对内需求
    public static final int TYPE_MEMBER = 4;// 人脉
    /**
     * TYPE_FRIEND and TYPE_DEMAND share the value 5, so a check against either one matches the
     * same search type.
     */
    public static final int TYPE_FRIEND = 5;// 投融报
    public static final int TYPE_ORGANDCUSTOMER = 6;// 组织与客户
    public static final int TYPE_METTING = 9;// 行业圈
    public static final int TYPE_KNOWLEDGE = 8;// 知识
    public static final int TYPE_DEMAND = 5;// 投融报
    /**
     * Current search category. setType sets it before the view is built, and every startGetData
     * call overwrites it. The adapter reads it to pick row layouts and click targets.
     */
    private int mType = TYPE_REQUIREMENT_OUT;
    private TextView mvTextView;
    private View moreView;
    private MyXListView mListView;
    private SearchResultAdapter adapter;
    private JTPage mPage;
    private View mvProgressBar;
    /**
     * Request mode: 0 before any request, 1 while a next page is loading (append), and 2 while
     * page 1 is loading (clear then fill). bindData reads it to decide whether to clear the list
     * and whether to roll back the page number.
     */
    private int mState = 0;
    private boolean isSearch = true;
    private List<Metadata> listData = new ArrayList<Metadata>();
    private SearchHistory searchItem;
	TextView search_first,search_second,search_third,search_four,search_five,search_result;
	LinearLayout search_result_layout;
    /**
     * Option lists for the filter dialogs. Each SearchHistory carries a display name and an id
     * string, and findItemId maps a chosen label back to its id.
     */
    ArrayList<SearchHistory> categoryLists;//分类
    ArrayList<SearchHistory> areLists;
    ArrayList<SearchHistory> orgCategoryLists;//分类
    ArrayList<SearchHistory> orgTwoCategoryLists;
    /**
     * Filled only when the reply with tag 3419 arrives. Until then it is null and the fifth chip
     * opens no dialog.
     */
    ArrayList<SearchHistory> functionLists;
    AlertDialog dialog;
    DialogItemClick dialogOnClick;
    /**
     * Values stored in searchType to remember which chip opened the current dialog.
     * DialogItemClick and the dismiss listener branch on them.
     */
    int categoryType=1;
    int areType=2;
    int functionType=3;
    private int searchType;
    private int lastItem;
    
    DisplayImageOptions options;
    DemandDBManager manager;
    /**
     * Number of the last requested page, starting at 1. Refresh and the EventBus search reset it,
     * and loadMoreData raises it.
     */
    int page=1;
    private int total;
    /**
     * Sets the category used by the first Refresh in onCreateView, so it must be called before the
     * view is created.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so OnEvenBusMessage receives messages
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_frg, container, false);
        manager= new DemandDBManager(getActivity());
        // Area options come from the local database. Each row's name and id are copied into
        // areLists in query order.
        listData=manager.queryArea();
        //地区
        areLists=new ArrayList<SearchHistory>();
        for(int i=0;i<listData.size();i++){
        	SearchHistory item=new SearchHistory();
        	item.name=listData.get(i).getName();
        	item.id=listData.get(i).getId();
        	areLists.add(item);
        }
        // 人脉类别
        categoryLists=new ArrayList<SearchHistory>();
        // Ids are the array index as text, so "不限类别" is "0" and the next two entries are "1" and
        // "2". These match the codes startGetData sends for the member category.
        String []category={"不限类别", "用户", "人脉"};
        for(int i=0;i<3;i++){
        	SearchHistory item=new SearchHistory();
        	item.name=category[i];
        	item.id=i+"";
        	categoryLists.add(item);
        }
        
        //组与客户类别
        orgCategoryLists=new ArrayList<SearchHistory>();
        // Index ids again: for example, findItemId(orgCategoryLists, "客户") returns "2".
        String []organization={"不限类别", "组织", "客户"};
        for(int i=0;i<3;i++){
        	SearchHistory item=new SearchHistory();
        	item.name=organization[i];
        	item.id=i+"";
        	orgCategoryLists.add(item);
        }
        
        //组织类型
        orgTwoCategoryLists=new ArrayList<SearchHistory>();
        // Five entries with ids "0" to "4". In the organization search a chosen label is sent as
        // its id.
        String []orgTwoType={"不限类型", "企业", "媒体","政府或事业单位","其他组织"};
        for(int i=0;i<5;i++){
        	SearchHistory item=new SearchHistory();
        	item.name=orgTwoType[i];
        	item.id=i+"";
        	orgTwoCategoryLists.add(item);
        }
        
        moreView = inflater.inflate(R.layout.pulldown_footer, null);
        mvTextView = (TextView) moreView.findViewById(R.id.pulldown_footer_text);
        mvProgressBar = moreView.findViewById(R.id.pulldown_footer_loading);
        mListView = (MyXListView) view.findViewById(R.id.search_frg_requirement_listview);
        adapter = new SearchResultAdapter(getActivity());

        // listview头部渲染
        View views= getActivity().getLayoutInflater().inflate(R.layout.activity_search_title_layout, mListView,false);
        search_result_layout=(LinearLayout)views.findViewById(R.id.search_result_layout);
        
        search_result=(TextView)views.findViewById(R.id.search_result);
        search_first=(TextView)views.findViewById(R.id.search_first);
        search_second=(TextView)views.findViewById(R.id.search_second);
        search_third=(TextView)views.findViewById(R.id.search_third);
        search_four=(TextView)views.findViewById(R.id.search_four);
        search_five=(TextView)views.findViewById(R.id.search_five);
        
        search_first.setOnClickListener(this);
        search_second.setOnClickListener(this);
        search_third.setOnClickListener(this);
        search_four.setOnClickListener(this);
        search_five.setOnClickListener(this);
        // These default labels double as the no-filter state: startGetData and the dialog code
        // compare against these exact strings.
        search_third.setText("不限类别");//设置默认关键词
        search_four.setText("不限类型");//设置默认关键词
        
        mListView.addHeaderView(views);
        mListView.showFooterView(false);
        // Both pull directions start enabled. bindData turns load-more off after an empty page and
        // back on after a non-empty one.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        // Pull-down restarts from page 1, and pull-up requests the next page.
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
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView _view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        
        // 设置大图
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hy_home_tile_meeting_default)
                .showImageForEmptyUri(R.drawable.hy_home_tile_meeting_default)
                .showImageOnFail(R.drawable.hy_home_tile_meeting_default).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(false)
                .build();
        
        // The adapter gets the fragment's own list object, so later edits to list need only
        // notifyDataSetChanged.
        adapter.setData(list);
        mListView.setAdapter(adapter);
        // The header views must be bound before this call, because startGetData reads the chip
        // labels and the result layout's visibility.
        Refresh(); // refresh data after setting adapter.

        // 获取数据
        dialogOnClick = new DialogItemClick();
        // A separate request. Its reply arrives in bindData with tag 3419 and fills functionLists
        // for the fifth chip.
        CommonReqUtil.doPeopleInterestIndustry(getActivity(), this, 0, 0, 0, null);
        return view;
    }

    /**
     * Starts a fresh search of the current category from page 1. Mode 2 makes bindData clear the
     * list before adding the reply's rows. startGetData also derives mState from the page and
     * arrives at the same value.
     */
    public void Refresh() {
        mState = 2;
        page=1;
        startGetData(page, false, mType);
    }

    /**
     * The page number goes up before the request and does not go back down, even if the response
     * brings no rows, unless the response is dropped while the fragment is paused.
     */
    private void loadMoreData() {
        // Mode 1 makes bindData append the reply's rows instead of clearing the list.
        mState = 1;
        page=page+1;
        startGetData(page, false, mType);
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

    @Override
    public void bindData(int tag, Object object) {
        // Both pull indicators are stopped first, on every path through this method.
        mListView.stopLoadMore();
        mListView.stopRefresh();

        // When isHasPause() reports true, the reply is discarded. For a next-page request the page
        // number is stepped back, so the next load-more asks for the same page again. The industry
        // reply (3419) is excluded from the rollback because it never raised the page.
        if (isHasPause()) {
            if (mState == 1 && tag != 3419) {
                page = page - 1;
            }
            stopLoading();
            return;
        }

        // A null reply leaves the list untouched. After a load-more, the page number stays where
        // loadMoreData put it.
        if (object == null) {
            stopLoading();
            return;
        }

        switch (tag) {
            // Each of these tags is handled the same way, as an MGetSearchList holding one page of
            // results.
            case 3106:
            case 3131:
            case 3132:
            case 3133:
            case 3134:
            case 3135:
            case 3107:
                MGetSearchList searchList = (MGetSearchList) object;
                mPage = searchList.getJtPage();
                if (mPage != null) {
                	 // The list is cleared only here, so a refresh whose reply has no page object
                	 // keeps the old rows.
                	 if (mState == 2)
                         list.clear();
                	// An empty page shows a notice and disables pull-up. A non-empty page
                	// re-enables it, so load-more stays available until a page comes back empty.
                	if (mPage.getLists() != null && mPage.getLists().size() > 0) {
                		mListView.setPullLoadEnable(true);
                	}
                	else {
                		ToastUtil.showToast(getActivity(), "暂无搜索结果");
                		 mListView.setPullLoadEnable(false);
                	}
				}
                
                if (mPage != null && mPage.getLists() != null) {
                     
                    for (int i = 0; i < mPage.getLists().size(); i++) {
                        list.add((SearchResult) mPage.getLists().get(i));
                    }
                    // The total and the quoted keyword fill the count text. The red span starts at
                    // index 5 and is as long as the keyword. For example, the keyword "abc" colors
                    // characters 5 to 7 of the formatted string.
                    total=mPage.getTotal();
                    String searchTotal = getResources().getString(R.string.search_result_num);
                    SpannableString ss = new SpannableString(String.format(searchTotal, "\"" + mCurKeyword + "\"",total));
                    ForegroundColorSpan fColor = new ForegroundColorSpan(Color.RED);
                    ss.setSpan(fColor, 5, 5 + mCurKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    search_result.setText(ss);
                   
                    // This is the same list object as before, so the visible effect comes from
                    // notifyDataSetChanged.
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                   
                } 
                break;
            case 3419:
                // Industry options are rebuilt from scratch on each reply. Each id is the numeric
                // id turned into text, and startGetData sends it as the profession filter.
                PeopleIndustrys mProfessions = (PeopleIndustrys)object;
                List<PeopleIndustry> data=mProfessions.getIndustryDirections();
                functionLists=new ArrayList<SearchHistory>();
                for(int i=0;i<data.size();i++){
                	SearchHistory item=new SearchHistory();
                	item.name=data.get(i).getName();
                	item.id=data.get(i).getId()+"";
                	functionLists.add(item);
                }
                
                break;
        }
        stopLoading();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record of already-faded URIs is shared by all listener
         * instances.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // An image fades in over 500 ms only the first time its URI finishes loading. Later
            // completions for the same URI skip the animation.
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
     * Renders search rows for the fragment's current mType. As an inner class, it reads mType,
     * mCurKeyword and the fragment's resources at bind time.
     */
    public class SearchResultAdapter extends BaseAdapter {
        private List<SearchResult> mData;
        private Context mContext;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public SearchResultAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<SearchResult>();
        }

        /**
         * Keeps the passed list itself rather than a copy, so the caller's later changes show
         * after notifyDataSetChanged.
         */
        public void setData(List<SearchResult> data) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemHolder holder;
            final SearchResult dataHolder = mData.get(position);
            String imageUrl = dataHolder.getImage();

            // The layout and holder fields are chosen by the mType in force when a row is first
            // inflated, and recycled rows keep them. Member and organization rows have no
            // contentTv, meeting and demand rows have no mTime, and other types have no imageIv.
            if (convertView == null) {
                holder = new ItemHolder();

                if (mType == TYPE_MEMBER||mType==TYPE_ORGANDCUSTOMER) {
                    convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
                    holder.mTime = (TextView) convertView.findViewById(R.id.contactTimeTv);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
                } else if (mType == TYPE_METTING ||
                		mType==TYPE_DEMAND) {
                    convertView = View.inflate(mContext, R.layout.home_search_relation_item_new, null);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.contactNameTv);
                    holder.contentTv = (TextView) convertView.findViewById(R.id.contactTimeTv);
                    /** 大头像 */
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.searchAvatarIv);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.search_frg_listview_item,
                            parent, false);
                    holder.mTitle = (TextView) convertView.findViewById(R.id.txtsearch_listitem_title);
                    holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
                    holder.mTime = (TextView) convertView.findViewById(R.id.txtsearchPublishTime);
                }
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            
            // Titles that are empty or contain the text "null" anywhere are shown blank.
            if (TextUtils.isEmpty(dataHolder.getTitle())
                    || dataHolder.getTitle().contains("null")) {
            	holder.mTitle.setText("");
            } else {
            	holder.mTitle.setText(dataHolder.getTitle());
            }

            // Type 1 rows get the user tag icon and every other type the people tag, drawn left of
            // the title with 10 px padding. setBounds is needed because setCompoundDrawables draws
            // with the drawable's own bounds.
            if (mType == TYPE_MEMBER) {
                Drawable drawable = null;
                drawable = dataHolder != null&&dataHolder.getType()==1 ? getResources().getDrawable(R.drawable.contactusertag)
                        : getResources().getDrawable(R.drawable.contactpeopletag);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    if (holder.mTitle != null) {
                        holder.mTitle.setCompoundDrawables(drawable, null, null, null);
                        holder.mTitle.setCompoundDrawablePadding(10);
                    }
                }
                Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0, 1);
                holder.mTime.setText(dataHolder.getCompany());
                
            }  else if (mType == TYPE_ORGANDCUSTOMER) {
					// Here type 0 selects the client tag, and any other type the organization tag.
					Drawable drawable = null;
					drawable = dataHolder != null
							&& dataHolder.getType() == 0 ? getResources()
							.getDrawable(R.drawable.contactclienttag)
							: getResources().getDrawable(
									R.drawable.contactorganizationtag);
					if (drawable != null) {
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						if (holder.mTitle != null) {
							holder.mTitle.setCompoundDrawables(drawable, null,
									null, null);
							holder.mTitle.setCompoundDrawablePadding(10);
						}
					}
					Util.initAvatarImage(mContext, holder.imageIv, "", imageUrl, 0,
							2);
					holder.mTime.setText(dataHolder.getIndustrys());
					// Only organization rows pass the title and industry views, together with the
					// current keyword, to EUtil.matchTextView.
					EUtil.matchTextView(mContext, holder.mTitle,
							mCurKeyword);
					EUtil.matchTextView(mContext, holder.mTime,
							mCurKeyword);
			}else if (TYPE_METTING == mType) {
				// Clears any tag icon left on a recycled title view, then shows a fixed meeting
				// logo and the content text.
				holder.mTitle.setCompoundDrawables(null, null, null, null);
				holder.imageIv.setImageResource(R.drawable.meeting_logo_a);
                holder. contentTv.setVisibility(View.VISIBLE);
					holder.contentTv.setText(dataHolder.getContent());
            
            } else if (TYPE_KNOWLEDGE == mType) {
            	// Content is hidden when empty. Otherwise it is set visible again, because a
            	// recycled row may have hidden it.
            	if (StringUtils.isEmpty(dataHolder.getContent())) {
            		holder.contentTv.setVisibility(View.GONE);
				}else {
					holder.contentTv.setVisibility(View.VISIBLE);
					holder.contentTv.setText(dataHolder.getContent());
                }
             
            }else if (mType == TYPE_DEMAND) {
            	// Type 2 gets a generated avatar labeled "融资", and every other type one labeled
            	// "投资". Industry text that is empty or contains "null" is blanked, like the title.
            	int type=dataHolder.getType();
            	if (type==2) {
            		initMyimage(holder.imageIv, "融资", 2);
            	}else{
            		initMyimage(holder.imageIv, "投资", 0);
            	}
            	
            	holder.mTitle.setCompoundDrawables(null, null, null, null);
            	if (TextUtils.isEmpty(dataHolder.getIndustrys())
                        || dataHolder.getIndustrys().contains("null")) {
            		holder.contentTv.setText("");
            } else {
                holder.contentTv.setText(dataHolder.getIndustrys());
            	}
            	
            }

            // A new listener is made on each bind and captures this row's item, so a recycled view
            // opens the item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (mType) {
                        case TYPE_MEMBER: {
                            // An empty id becomes 0. Type 2 opens the relation home with false and
                            // 2, and all other types with true and 1.
                            Long idLong = 0l;
                            if (!TextUtils.isEmpty(dataHolder.getId())) {
                                idLong = Long.valueOf(dataHolder.getId());
                            }
                            if (2 == dataHolder.getType()) {
								ENavigate.startRelationHomeActivity(
										mContext, String.valueOf(idLong),
										false, 2);
							} else {
								ENavigate.startRelationHomeActivity(mContext,
										String.valueOf(idLong), true, 1);
							}
                            break;
                        }
                        case TYPE_ORGANDCUSTOMER:{
                        	 long itemid = 0l;
                        	 
                             if (!TextUtils.isEmpty(dataHolder.getId())) {
                                 itemid = Long.valueOf(dataHolder.getId());
                             }
                             
                            // Types 1, 2 and 0 each open a different detail screen. Any other type
                            // does nothing on click.
                            if (dataHolder.getType() == 1) {
								ENavigate.startOrgMyHomePageActivity(mContext,
										itemid, itemid, true, 2);
							}else if (dataHolder.getType() == 2) {
								ENavigate.startCompanyHomeActivity(mContext,
										itemid);
							}else if (dataHolder.getType() == 0) {
								ENavigate.startClientDetailsActivity(getActivity(), itemid);
							}
                            break;
                        }
                            
                        case TYPE_METTING: {
                            ENavigate.startSquareActivity(mContext,
                                    Long.valueOf(dataHolder.getId()), 0, null, false);
                            break;
                        }
                        case TYPE_KNOWLEDGE: {
                        	 ENavigate.startKnowledgeOfDetailActivitys(getActivity(),Long.valueOf(dataHolder.getId()), dataHolder.getType(), false);
                        }
                            break;

                        // Every type not matched above ends here, including TYPE_DEMAND and both
                        // requirement types. It opens the demand detail with "1" and the item's
                        // id.
                        default:
                          ENavigate.startNewDemandDetailActivity(mContext, "1", dataHolder.getId());
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's views so that recycled rows skip findViewById. Fields not bound for a
         * given layout stay null.
         */
        private class ItemHolder {
            public TextView mTitle;
            public TextView mTime;
            public ImageView imageIv;
            public TextView contentTv;
        }

    }

    public void stopLoading() {
    }
    
    @Subscribe(threadMode= ThreadMode.MAIN)
	public void OnEvenBusMessage(EvenBusMessage  msg)
	{
		// A search message resets to page 1 and switches the category to the message type itself,
		// passing true into isSearch.
		if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT2) {
			page = 1;
			startGetData(1, true, msg.msgType);
			
		}else if (msg.msgType == EvenBusMessage.SEARCH_FRAGMENT2_VISIBLE) {
			// The Handler is created on the main thread (ThreadMode.MAIN), so the count header is
			// hidden there two seconds after the message, independent of any request.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					search_result_layout.setVisibility(View.GONE);
					
				}
			}, 2000);
		}
	}

    /**
     * 搜索入口
     * 
     * @param page 页码
     * @param isLoadMoreData 赋值给 isSearch
     * @param searchresourceDemandType 搜索类型
     * @return always true
     */
    public boolean startGetData(int page, boolean isLoadMoreData, int searchresourceDemandType) {
    	// If the count header is hidden, each new request shows it and hides it again after two
    	// seconds. If it is already visible, no timer is scheduled here.
    	if (search_result_layout.getVisibility()==View.GONE) {
    		 search_result_layout.setVisibility(View.VISIBLE);
    		 new Handler().postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				search_result_layout.setVisibility(View.GONE);
    				
    			}
    		}, 2000);
		}
       
        // The requested type becomes the fragment's type, so the adapter and chip dialogs follow
        // it. Knowledge and demand hide chips three to five, and organization hides chip five.
        // This method only ever hides chips, so they stay hidden when a later call switches type.
        mType = searchresourceDemandType;
        if (mType==TYPE_KNOWLEDGE) {//知识
        	search_third.setVisibility(View.GONE);
        	search_four.setVisibility(View.GONE);
        	search_five.setVisibility(View.GONE);
		} else if (mType == TYPE_DEMAND) {// 投融报
			search_third.setVisibility(View.GONE);
			search_four.setVisibility(View.GONE);
			search_five.setVisibility(View.GONE);
		}else if (mType == TYPE_ORGANDCUSTOMER) {
			search_five.setVisibility(View.GONE);
		}
        
        // Page 1 means a fresh search that clears the list when the reply arrives, and any other
        // page appends.
        if (page == 1) {
            mState = 2;
        } else {
            mState = 1;
        }

        isSearch = isLoadMoreData;
            
            String mSearchType_Alltext="1";
            // The first chip's label names the active mode: "全文检索" sends "1", and any other label
            // (the other text onClick sets) sends "2".
            if (search_first.getText().toString().equals("全文检索")) {
            	mSearchType_Alltext="1";
			}else {
				mSearchType_Alltext="2";
			}
            
            String mSearchType_SortByTime = "1";//按时间
            // Sort code: "按相关度排序" sends "2", and any other label sends "1".
            if (search_second.getText().toString().equals("按相关度排序")) {
            	mSearchType_SortByTime = "2";//按相关度
            	
			}else {
				mSearchType_SortByTime = "1";//按时间
			}
            if (searchresourceDemandType == TYPE_MEMBER) {
            	// Member category code: the default label sends an empty string, "用户" sends "1",
            	// and every other label sends "2".
            	String mContactType="";
    			if ( search_third.getText().toString().equals("不限类别")) {
    				mContactType="";
    			}else if (search_third.getText().toString().equals("用户")) {
    				mContactType="1";
    			}else {
    				mContactType="2";
    			}
    			
    			String mAddress="";
    			// The area filter sends the label text itself unless it reads "不限地区" or the
    			// default "不限类型".
    			if ( search_four.getText().toString().equals("不限地区") || search_four.getText().toString().equals("不限类型")) {
    				mAddress="";
    			}else {
    				mAddress=search_four.getText().toString();
    			}
    			
    			String mProfession="";
    			// The profession filter is the id of the chosen industry. If functionLists has not
    			// loaded or lacks the label, findItemId returns an empty string.
    			if ( !search_five.getText().toString().equals("不限职能")) {
    				mProfession=findItemId(functionLists, search_five.getText().toString());
    			}
    			// Every branch asks for 10 rows per page with the shared keyword. A type other
    			// than the four checked here sends no request but still returns true.
    			HomeReqUtil.getSearchHomePageList(getActivity(), this, null, mSearchType_Alltext, mSearchType_SortByTime, mType, mContactType, mAddress, mProfession, "", "", mCurKeyword, page, 10);
            	
			}else if (searchresourceDemandType == TYPE_KNOWLEDGE) {
				HomeReqUtil.getSearchHomePageList(getActivity(), this, null, mSearchType_Alltext, mSearchType_SortByTime, searchresourceDemandType, "", "", "", "", "", mCurKeyword, page, 10);
				
			}else if (searchresourceDemandType == TYPE_DEMAND) {
				
				HomeReqUtil.getSearchHomePageList(getActivity(), this, null, mSearchType_Alltext, mSearchType_SortByTime, searchresourceDemandType, "", "", "", "", "", mCurKeyword, page, 10);
            } else if (searchresourceDemandType == TYPE_ORGANDCUSTOMER) {
            	// Category and organization type are sent as the index ids built in onCreateView;
            	// for example, "媒体" sends "2". The default labels send an empty string.
            	String mCategory="组织";
    			if ( search_third.getText().toString().equals("不限类别")) {
    				mCategory="";
    			}else {
    				mCategory=findItemId(orgCategoryLists, search_third.getText().toString());//类型(组织,客户)
    			}
    			
            	// This local String shadows the mType field only inside this branch, so the field
            	// keeps the type set above.
            	String mType="";
    			if ( search_four.getText().toString().equals("不限类型")) {
    				mType="";
    			}else {
					mType = findItemId(orgTwoCategoryLists, search_four.getText().toString());//类型(要根据组织类型来),企业 1,媒体 2,政府或事业单位 3,其他组织4
				}
    			
    			HomeReqUtil.getSearchHomePageList(getActivity(),this, null,mSearchType_Alltext,mSearchType_SortByTime, searchresourceDemandType, "", "", "", mCategory, mType, mCurKeyword, page, 10);
            }
            return true;
    }

    // 按显示名称查找筛选项的 id
    private String findItemId(ArrayList<SearchHistory> lists, String name) {
        // Searches by exact name and returns the first match. A null list or no match gives an
        // empty string.
        if (lists != null) {
            for (SearchHistory item : lists) {
                if (name.equals(item.name)) {
                    return item.id;
                }
            }
        }
        return "";
    }

	@Override
	public void onClick(View v) {
		// The first two chips toggle between two labels, restyle themselves and refresh at once.
		// Chips three to five open a dialog instead and refresh only when an option is picked.
		switch (v.getId()) {
		case R.id.search_first:
			 if (search_first.getText().equals("全文检索")) {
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
			 if (search_second.getText().equals("按相关度排序")) {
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
			// searchType records which chip opened the dialog, so DialogItemClick knows which
			// label to update. Organization searches use the organization lists for chips three
			// and four.
			searchType=categoryType;
			if (mType==TYPE_ORGANDCUSTOMER) {
				showAlterDialog(orgCategoryLists,search_third.getText().toString());
			}else {
				showAlterDialog(categoryLists,search_third.getText().toString());
			}
			break;
		case R.id.search_four:
			searchType=areType;
			if (mType==TYPE_ORGANDCUSTOMER) {
				showAlterDialog(orgTwoCategoryLists,search_four.getText().toString());
			}else {
				showAlterDialog(areLists,search_four.getText().toString());
			}
			break;
		case R.id.search_five:
			searchType=functionType;
			// Does nothing until the industry reply has filled functionLists.
			if (functionLists!=null) {
				showAlterDialog(functionLists,search_five.getText().toString());
			}
			break;
		default:
			break;
		}
		
	}
	
	//显示自定义对话框
	public void showAlterDialog(ArrayList<SearchHistory> lists,String curName){
		// The chip that opened the dialog stays highlighted while the dialog is open.
		if (searchType==categoryType) {
			 search_third.setTextColor(getResources().getColor(R.color.white));
			 search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
		}else if (searchType==areType) {
			 search_four.setTextColor(getResources().getColor(R.color.white));
			 search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
		}else if (searchType==functionType) {
			 search_five.setTextColor(getResources().getColor(R.color.white));
			 search_five.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = getActivity().getLayoutInflater().inflate(R.layout.activity_search_dialog, null);
		KnoTagGroupView  viewgroup = (KnoTagGroupView) dialogView.findViewById(R.id.add_new_dialo_gv_gv);
		viewgroup.removeAllViews();
		// Tags are added in reverse list order. The option whose name equals the chip's current
		// label is marked selected.
		for (int i = lists.size()-1; i >=0 ; i--) {
			if (!lists.get(i).name.equals(curName)) {
				viewgroup.addTagView(lists.get(i), dialogOnClick,null,false,false);
			}else {
				viewgroup.addTagView(lists.get(i), dialogOnClick,null,false,true);
			}
			
		}
		builder.setView(dialogView);
		dialog = builder.create();
		// On dismiss, chips three and four return to the plain style if they show their default
		// label, and stay highlighted otherwise. Chip five is not restyled here.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
					if (searchType==categoryType) {
						if (search_third.getText().equals("不限类别")) {
							search_third.setTextColor(getResources().getColor(R.color.work_title));
							search_third.setBackground(null);
						}else {
							search_third.setTextColor(getResources().getColor(R.color.white));
							search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
						}
					}else if (searchType==areType) {
							if (search_four.getText().equals("不限类型")) {
								search_four.setTextColor(getResources().getColor(R.color.work_title));
								search_four.setBackground(null);
							}else {
								search_four.setTextColor(getResources().getColor(R.color.white));
								search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
							}
					}
			}
		});
		dialog.show();
	}


	class DialogItemClick implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			 // The tapped tag view carries its SearchHistory as its tag. That option becomes the
			 // chip's label before Refresh reads it.
			 searchItem=(SearchHistory) v.getTag();
			
			if (searchType==categoryType) {
				 if (searchItem.name.equals("不限类别")) {
					 search_third.setTextColor(getResources().getColor(R.color.work_title));
					 search_third.setBackground(null);
				}else {
					 search_third.setTextColor(getResources().getColor(R.color.white));
					 search_third.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
				}
				search_third.setText(searchItem.name);
				Refresh();
			}else if (searchType==areType) {
				 if (searchItem.name.equals("不限类型")) {
					 search_four.setTextColor(getResources().getColor(R.color.work_title));
					 search_four.setBackground(null);
				}else {
					 search_four.setTextColor(getResources().getColor(R.color.white));
					 search_four.setBackground(getResources().getDrawable(R.drawable.rect_work_selected));
				}
				search_four.setText(searchItem.name);
				Refresh();
			}else if (searchType==functionType) {
				// Chip five always returns to the plain style after a pick, whatever was chosen.
				search_five.setText(searchItem.name);
				search_five.setTextColor(getResources().getColor(R.color.work_title));
				search_five.setBackground(null);
				Refresh();
			}
			 
			// Dismissing after the label change lets the dismiss listener restyle chips three and
			// four from the new label.
			dialog.dismiss();
		}
	}
	 private void initMyimage(ImageView avatarIv, String mNameStr, int type) {
		 // Type 2 uses the gender placeholder and any other type the client-organization
		 // placeholder. The resource is passed, with the text color, text size and given text, to
		 // Util.createBGBItmap, and the returned bitmap is set on the view.
		 int resid=R.drawable.no_avatar_but_gender;
		 if (type==2) {
			 resid=R.drawable.no_avatar_but_gender;
		}else {
			resid=R.drawable.no_avatar_client_organization;
		}
	        /** 利用工具类动态生成头像缩略图 */
	        Bitmap bm = Util.createBGBItmap(getActivity(), resid, R.color.avatar_text_color,
	                R.dimen.avatar_text_size, mNameStr);
	        avatarIv.setImageBitmap(bm);
	    }

}
