/*
 * Shows the user's demand list, fetched page by page through NetWorkUtils, with pull-to-refresh,
 * load-more, keyword search from the action-bar SearchView and a per-row popup for cancelling a
 * collected demand. Every request goes through startGetData, which sends the current start offset,
 * the page size and the keyword. Replies come back to onReceive or onFile, keyed by the action
 * constants. dealWithMyCollectList parses the JSON, then replaces or extends needItemList
 * depending on mState, and checkHasMoreData switches load-more on or off.
 */
package com.tr.ui.home.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.NewDemandListData;
import com.tr.model.demand.NewDemandListItem;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.ViewHolder;
import com.utils.display.DisplayUtil;
import com.utils.time.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FrgmyDemandFragment extends JBaseFragment implements MyReceiveDataListener {
	/**
	 * Action ids that route network replies in onReceive and onFile; the two constants must stay
	 * distinct.
	 */
	private static final int GET_MY_DEMAND_LIST_ACTION = 1120;
	private MyXListView ListLv;
	private NeedAdapter adapter;
	private List<NewDemandListItem> needItemList;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_GETMORE = 1;
	public static final int STATE_REFRESH = 2;
	private static final int CANCEL_COLLECT_DEMAND_ACTION = 2018;
	/**
	 * 查询关键字
	 */
	public static String mCurKeyword = "";
	/**
	 * Offset of the next page request: 0, then 20, 40 as pages load; refresh and search reset it
	 * to 0.
	 */
	int start = 0;
	int MAX_COUNT = 20;
	private int currentSize = 0; // 当前需求数量
	private int totalSize = 0; // 总需求数量
	/**
	 * Decides whether a reply replaces the list (STATE_REFRESH) or is appended to it (any other
	 * state).
	 */
	private int mState = STATE_NORMAL;
	public RelativeLayout empty_layout;
	SearchView searchView;

	public FrgmyDemandFragment() {
	}

	/**
	 * Any SearchView passed here is overwritten in onCreateOptionsMenu by the menu item's action
	 * view.
	 */
	public FrgmyDemandFragment(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_list_regions, container, false);
		empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		ListLv = (MyXListView) view.findViewById(R.id.home_frg_regions_listview);
		inintView();
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.activity_menu_for_search, menu);
		MenuItem mSearchItem = menu.findItem(R.id.more);
		mSearchItem.setVisible(false);
		MenuItem item = menu.findItem(R.id.search);
		searchView = (SearchView) item.getActionView();
		
		/**修改输入框样式*/
		if (searchView != null) {
			// Reflection styling; if a field is missing or cannot be read, the exception is
			// printed and styling is skipped, while the listener setup in the next try block still
			// runs.
			try {
				Class<?> argClass = searchView.getClass();
				// 指定某个私有属性
				Field ownField = argClass.getDeclaredField("mSearchPlate");
				// setAccessible(true)暴力反射
				ownField.setAccessible(true);
				View mView = (View) ownField.get(searchView);
				mView.setBackgroundResource(R.drawable.search_bg);
				DisplayUtil.setMargins(mView, 0, 14, 0, 10);
				
				Field rightIconField = argClass.getDeclaredField("mCloseButton");
				rightIconField.setAccessible(true);
				ImageView rightView = (ImageView) rightIconField .get(searchView);
				rightView.setBackgroundResource(R.drawable.close);
				ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
				layoutParams.width = 40;
				layoutParams.height = 40;
				rightView.setLayoutParams(layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				searchView.onActionViewCollapsed();
				// Both submit and every text change run a search, so each keystroke sends a
				// request with start reset to 0.
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						search(query);
						searchView.clearFocus();
						return true;
					}

					@Override
					public boolean onQueryTextChange(String newText) {
						search(newText);
						return true;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * 查询方法
	 * @param key
	 */
	private void search(String key) {
		// Passing true sets STATE_REFRESH and offset 0, so the reply replaces the current list.
		startGetData(key, true);
	}

	private void inintView() {
		needItemList = new ArrayList<NewDemandListItem>();
		adapter = new NeedAdapter(getActivity());
		
		/**更多点击事件*/
		adapter.setOnMoreClickListener(new OnMoreClickListener() {
			@Override
			public void onMoreClick(View v, final NewDemandListItem item) {
				/**传递过去一个数组，代表显示的条目 boolean[]{是否显示编辑,是否显示上架/下架,是否显示取消收藏,是否显示认领,是否显示删除,是否显示修改}*/
				MyCommonPopWindow myCommonPopWindown = new MyCommonPopWindow(getContext() , v , new boolean[]{false , false , true , false , false , false});
				myCommonPopWindown.setDeleteText("取消收藏");
				myCommonPopWindown.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
					
					@Override
					public void OnClickListener(View v) {
						switch (v.getId()) {
						case R.id.del_layout:
							//取消收藏
							MessageDialog messageDialog = new MessageDialog(getActivity(), "确定取消收藏吗？", new MessageDialog.OnDialogFinishListener() {
								
								@Override
								public void onFinish(String content) {
									NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
									// The result arrives in onReceive under
									// CANCEL_COLLECT_DEMAND_ACTION, because this fragment is the
									// listener.
									netWorkUtils.cancleCollectDemand(item.demandId, FrgmyDemandFragment.this, CANCEL_COLLECT_DEMAND_ACTION);
								}
								
								@Override
								public void onCancel(String content) {
									
								}
							});
							messageDialog.show();
							
							break;

						default:
							break;
						}
					}

					
				});
			}
			
		});

		
		// Load-more stays off until checkHasMoreData has seen a reply.
		ListLv.setPullLoadEnable(false);
		ListLv.setPullRefreshEnable(true);
		ListLv.setAdapter(adapter);

		ListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Subtracting one maps the list view position to the needItemList index, so
				// position 1 reads item 0.
				String demandId = needItemList.get(position - 1).demandId;
				String demandType = needItemList.get(position-1).demandTypeId; 

				 long shareId = 0;
				 // shareId stays 0 when the value is null or not numeric.
				 try {
					 shareId =Long.parseLong(needItemList.get(position-1).shareId);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				
				ENavigate.startNewDemandDetailActivity(getActivity(), demandType, demandId, shareId);
			}
		});

		ListLv.setXListViewListener(new MyXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Offset 0 plus STATE_REFRESH makes dealWithMyCollectList clear the old rows
				// before adding the new page.
				start = 0;
				mState = STATE_REFRESH;
				startGetData(mCurKeyword, false);
			}
			
			@Override
			public void onLoadMore() {
				mState = STATE_GETMORE;
				loadMoreData();
			}
		});

		// Initial load; mState is still STATE_NORMAL here, so the request is sent.
		onRefresh();
	}

	public void onRefresh() {
		// Acts only in STATE_NORMAL. It resets counters, offset and list before fetching, so a
		// plain append afterwards holds only fresh data.
		if (mState == STATE_NORMAL) {
			start = 0;
			currentSize = 0;
			totalSize = 0;
			needItemList.clear();
			startGetData(mCurKeyword, false);
		}
	}

	private void loadMoreData() {
		// Moves to the next page, e.g. 20 to 40; onFile undoes this step if the request fails.
		start += MAX_COUNT;
		startGetData(mCurKeyword, false);
	}

	/**
	 * 请求我的需求列表
	 *
	 * @return
	 */
	public boolean startGetData(String key, boolean isSearch) {
		if (isSearch) {
			mState=STATE_REFRESH;
			start = 0;
		}
		mCurKeyword = key;
		// A null key becomes an empty string. mCurKeyword is static, so all instances share it,
		// and pull-refresh and load-more reuse the last searched keyword.
		if (mCurKeyword ==null) {
			mCurKeyword="";
		}
		NetWorkUtils   netWorkUtils  = new NetWorkUtils(getActivity());
		netWorkUtils.getMyDemandList(2, start, MAX_COUNT, mCurKeyword, this, GET_MY_DEMAND_LIST_ACTION);
		return true;
	}

	@Override
	public void onReceive(int action, String code, String msg, Object data) {
		// Both indicators are stopped for every action, including the cancel-collect reply.
		ListLv.stopLoadMore();
		ListLv.stopRefresh();

		if (action == GET_MY_DEMAND_LIST_ACTION) {

			dealWithMyCollectList(data);

		} else if(action==CANCEL_COLLECT_DEMAND_ACTION) {
			// Any result other than "success" shows the failure toast. On success the list reloads
			// from offset 0 with an empty keyword.
			String deleteResult = (String) data;
			if("success".equals(deleteResult)) {
				startGetData("", true);
				showToast("操作成功");
			}else {
				showToast("操作失败");
			}
		}

	}

	/**
	 * 处理我的收藏列表的数据
	 * @param data
	 */
	private void dealWithMyCollectList(Object data) {
		// A null reply changes nothing: the list and the empty view stay as they were.
		if (data != null) {
			String result = (String) data;

			Gson gson = new Gson();
			NewDemandListData date = gson.fromJson(result, NewDemandListData.class);

			if (mState == STATE_REFRESH) {
				needItemList.clear();

			}
			// Without the clear above, the page is appended, which is how load-more replies grow
			// the list.
			needItemList.addAll(date.getList());

			adapter.notifyDataSetChanged();

			checkHasMoreData(date);

			if (needItemList.size() == 0) {
				empty_layout.setVisibility(View.VISIBLE);
			}else {
				empty_layout.setVisibility(View.GONE);
			}
		}
	}
	
	public void checkHasMoreData(NewDemandListData data) {
		// Turns pull-refresh on when the first non-empty page arrives while no items were counted
		// yet.
		if (data.getList().size() > 0 && currentSize == 0) {
			ListLv.setPullRefreshEnable(true);
		}
		currentSize = needItemList.size();
		totalSize = data.getTotalCount();

		// Load-more turns on if fewer items are held than the total, or if the last page was
		// non-empty. With a total of 40, two pages of 20 still enable it. A third request at start
		// 40 returns 0 items; 40 < 40 is false and start > 0, so load-more is turned off and the
		// toast shows.
		if (currentSize < totalSize || data.getList().size() != 0) {
			// 还有更多
			ListLv.setPullLoadEnable(true);
		} else {// 没有更多
			
			// On the first page (start 0) with nothing left, load-more is left as it is and no
			// toast is shown.
			if (start > 0) {
				ListLv.setPullLoadEnable(false);// 没有更多了
				showToast("没有更多了");
			}
		}
	}

	/********************************************************************************
	 * Inner Listener
	 ********************************************************************************/
	public interface OnMoreClickListener {
		void onMoreClick(View v,NewDemandListItem item);
	}
	
	
	/********************************************************
	 * * 我的需求数据显示的适配器 *
	 ********************************************************/
	class NeedAdapter extends BaseAdapter {
		/**
		 * Called by each row's more icon; while it is null, taps on the icon do nothing.
		 */
		private OnMoreClickListener onMoreClickListener;

		private Context context;

		NeedAdapter(Context context) {
			this.context = context;
		}

	

		public OnMoreClickListener getOnMoreClickListener() {
			return onMoreClickListener;
		}
		public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
			this.onMoreClickListener = onMoreClickListener;
		}
		public Context getContext() {
			return context;
		}
		public void setContext(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {
			// Reads the fragment's needItemList directly, so any change to that list needs
			// notifyDataSetChanged to show.
			return needItemList == null ? 0 : needItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return needItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id argument of onItemClick carries no information.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final NewDemandListItem needItem = needItemList.get(position);
			
			// Reuses a recycled row when one is given and inflates a new one only when none is.
			if(convertView==null) {
				convertView = View.inflate(context, R.layout.demand_me_need_listview_for_time_position, null);
			}
			TextView titleTv =(TextView) ViewHolder.get(convertView, R.id.titleTv);
			ImageView editSateIv=(ImageView) ViewHolder.get(convertView, R.id.editSateIv);
			ImageView demandTypeIv =(ImageView) ViewHolder.get(convertView, R.id.demand_type_iv);
			
			TextView timeTv = (TextView) ViewHolder.get(convertView, R.id.timeTv);
			
			//设置数据
			editSateIv.setVisibility(View.VISIBLE);
			
			try {
				// createTime is parsed as a long and formatted by TimeUtil; a null or non-numeric
				// value shows the error text instead.
				timeTv.setText(TimeUtil.TimeMillsToStringWithMinute(Long.parseLong(needItem.createTime)));
			} catch (Exception e) {
				timeTv.setText("时间解析错误");
			}
			
			// Only "0" and "1" set an icon; any other value leaves the image view empty.
			demandTypeIv.setImageDrawable(null);
			if(!TextUtils.isEmpty(needItem.sup_Dem)){
				if("0".equals(needItem.sup_Dem) ){
					demandTypeIv.setImageResource(R.drawable.provider_icon);
				}else if("1".equals(needItem.sup_Dem) ){
					demandTypeIv.setImageResource(R.drawable.demand_flag);
				}
			}
			titleTv.setText(needItem.demandTitle);
			
			// 添加点击事件
			editSateIv.setSelected(false);
			editSateIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (onMoreClickListener != null) {
						onMoreClickListener.onMoreClick(v , needItem);
					}
				}
			});

			return convertView;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFile(int action, Object data) {
		ListLv.stopLoadMore();
		ListLv.stopRefresh();
		// Only a failed load-more rolls the offset back, e.g. from 40 to 20, so the next pull asks
		// for the same page again.
		if (action == GET_MY_DEMAND_LIST_ACTION && mState == STATE_GETMORE) {
			start -= MAX_COUNT;
		}
	}
}
