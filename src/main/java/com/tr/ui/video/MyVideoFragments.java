/*
 * Shows the signed-in user's collected videos as a paged list that reloads on pull-to-refresh and
 * appends the next page on load-more. onCreateView binds the views, builds the adapter over
 * dataList, configures the list and requests page 1. Every page request goes through startGetData,
 * whose callbacks stop the list's indicators and then either replace dataList (page 1) or append
 * to it. Tapping a row opens that video's detail screen, while the adapter's collection button
 * leads through a pop window and a confirm dialog to a request that removes the row on success.
 * The page counter start is shared by the list listener and the request callbacks.
 */
package com.tr.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.video.adapter.MyVideoCollectionAdapter;
import com.tr.ui.video.bean.MyCollectionVideoBean;
import com.tr.ui.video.bean.MyVideoBean;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.EvenBusMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 视频 我的  收藏
 */

public class MyVideoFragments extends JBaseFragment implements MyVideoCollectionAdapter.OnAdapterViewClick{
	/**
	 * Set by the Activity constructor, or from the host activity in onCreate when the fragment is
	 * recreated; the adapter, the pop window and the confirm dialog all
	 * use it as their context.
	 */
	Activity mActivity;
	@BindView(R.id.recyclerView)
	MyXListView recyclerView;
	@BindView(R.id.activity_new_message)
	LinearLayout activityNewMessage;
	@BindView(R.id.iv_find_demand_empty)
	ImageView iv_find_demand_empty;
	 /**
	  * Backing list shared with the adapter, created in ininData, so it is null until onCreateView
	  * has run. Item-click positions from the list view are one ahead of indexes here.
	  */
	 ArrayList<MyCollectionVideoBean> dataList ;
	private MyVideoCollectionAdapter adapter;
    /**
     * Holds the most recent page request; each one is also handed to addSubscribe.
     */
    private Subscription rxSubscription;
    private Unbinder unbinder;
	
	/**
	 * With this constructor mActivity stays null until onCreate takes it from the host activity.
	 */
	public MyVideoFragments() {
		super();

	}
	public MyVideoFragments(Activity act) {
		mActivity=act;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity == null) mActivity = getActivity();
		// Paired with the unregister in onDestroyView.
		EventBus.getDefault().register(this);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnEvenBusMessage(EvenBusMessage msg) { 
		
	}
	   @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	         View view = inflater.inflate(R.layout.activity_myinterlocution_layout,container,false);
				// Binding must come first because ininData, setXlistViewConfig and the request
				// callbacks all use the bound views.
				unbinder = ButterKnife.bind(this, view);
				ininData();
				setXlistViewConfig();
				showLoadingDialog();
				startGetData(start);
				recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//						跳转到视频详情
						if(dataList.get(position-1).video.getAttachment().getAliyunVideo()!=null) {
							ENavigate.startVideoDetailActivity(getContext(), dataList.get(position - 1).videoId);
						}else{
							showToast("该视频已被删除");
						}
					}
				});
				return view;
	    }
		private void ininData(){
			dataList=new ArrayList<>();
			// The adapter and the fragment share one ArrayList, so the screen is updated by
			// changing dataList and then calling notifyDataSetChanged.
			adapter = new MyVideoCollectionAdapter(mActivity, dataList);
			recyclerView.setAdapter(adapter);
			adapter.setOnAdapterViewClick(this);

		}
		//配置xListView的各项属性
		private void setXlistViewConfig() {
			//设置上拉加载
			recyclerView.showFooterView(true);
			// Both refresh and load-more start enabled; onNext turns load-more off once a page
			// comes back short or empty.
			recyclerView.setPullRefreshEnable(true);
			recyclerView.setPullLoadEnable(true);
			recyclerView.setXListViewListener(new MyXListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Going back to page 1 makes onNext replace the whole list.
					start = 1;
					startGetData(start);
				}

				@Override
				public void onLoadMore() {
					// The counter is raised before the request; onError lowers it again if that
					// page fails.
					start++;
					startGetData(start);
				}
			});
		}
		/**
		 * Page size sent to the server. onNext checks against a literal 10, so the two values must
		 * stay equal.
		 */
		int size = 10;
		int start = 1;
		public void startGetData(int start) {
			// Records the requested page as the current one. Inside the callbacks, start means
			// this call's parameter, not the field.
			this.start = start;
			rxSubscription = RetrofitHelper.getVideoApi()
					.getVideoCollectionList(Long.parseLong(App.getUserID()), start,size)
					.compose(RxUtil.rxSchedulerHelper())
					.subscribe(new Subscriber<BaseResponse>() {
						@Override
						public void onCompleted() {
							dismissLoadingDialog();
							recyclerView.stopLoadMore();
							recyclerView.stopRefresh();
						}
						@Override
						public void onError(Throwable e) {
							dismissLoadingDialog();
							recyclerView.stopLoadMore();
							recyclerView.stopRefresh();
							// Steps back only when no newer request has moved the counter. If page
							// 3 fails while start is still 3, start becomes 2 and the next
							// load-more asks for page 3 again; page 1 is never lowered.
							if (start > 1 && MyVideoFragments.this.start == start) MyVideoFragments.this.start = start - 1;
						}
						@Override
						public void onNext(BaseResponse baseResponse) {
							dismissLoadingDialog();
							recyclerView.stopLoadMore();
							recyclerView.stopRefresh();
							// Only notification code "0" counts as success. Any other code, or no
							// notification, shows an error toast and leaves the list untouched.
							if (baseResponse.getNotification() != null &&
									baseResponse.getNotification().getNotifCode().equals("0")) {
								Gson gson = new Gson();
								ArrayList<MyCollectionVideoBean> datas= new ArrayList<>();

								if (baseResponse.getResponseData() == null) {
									recyclerView.setPullLoadEnable(false);
								} else {
									recyclerView.setPullLoadEnable(true);
								}
								ArrayList<MyCollectionVideoBean> newDatas=null;
								if (baseResponse.getResponseData() != null) {
									// The untyped response data is serialized back to JSON and
									// parsed again as MyVideoBean to get typed results.
									MyVideoBean dataBean = new Gson().fromJson(gson.toJson(
											baseResponse.getResponseData())
											, new TypeToken<MyVideoBean>() {
											}.getType());
									newDatas = dataBean.results;
								}
								if (newDatas != null && newDatas.size() > 0) {
									// A page with fewer than 10 results is taken as the last one.
									// For example, 7 results disables load-more.
									if (newDatas.size() < 10) {
										recyclerView.setPullLoadEnable(false);
									}
									datas.addAll(newDatas);
								}
								// An empty page also disables load-more.
								if (datas.size() == 0) {
									recyclerView.setPullLoadEnable(false);
								} else if (datas.size() > 0 && datas.size() < 10) {
									recyclerView.setPullLoadEnable(false);
								}

								// Page 1 replaces the list and toggles between the list and the
								// empty-state image.
								if (start == 1) {
									dataList.clear();
									dataList.addAll(datas);
									adapter.notifyDataSetChanged();
									if (dataList.size() > 0) {
										recyclerView.setVisibility(View.VISIBLE);
										iv_find_demand_empty.setVisibility(View.GONE);
									} else {
										recyclerView.setVisibility(View.GONE);
										iv_find_demand_empty.setVisibility(View.VISIBLE);
									}
								} else {
									// A later page with no results shows a toast saying there is
									// nothing more, and the list stays as it was.
									if (datas.size() == 0) {
										showToast("没有更多了");
									}
									dataList.addAll(datas);
									adapter.notifyDataSetChanged();
								}


							} else {
								showToast("系统发生未知异常");
							}

						}
					});
			addSubscribe(rxSubscription);
		}

		 @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	        // unbinder is null if the view was never created.
	        if (unbinder != null) {
	            unbinder.unbind();
	        }
	        EventBus.getDefault().unregister(this);
	    }
    @Override
    public void isCollectionClick(final int position, View view) {
        MyCommonPopWindow myCommonPopWindow=new MyCommonPopWindow(mActivity,view,
                new boolean[]{false,false,true,false,false,false});
        // Relabels the pop window's delete entry as "cancel collection"; only a click on
        // del_layout is acted on.
        myCommonPopWindow.setDeleteText("取消收藏");
        myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                switch (v.getId()){
                    case R.id.del_layout:
                        // The cancel request is sent only when the dialog finishes; onCancel does
                        // nothing.
                        new MessageDialog(mActivity, "确定取消收藏吗？", new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
								showLoadingDialog();
								// This local variable shadows the field, so the page request
								// stored there is left unchanged.
								Subscription  rxSubscription = RetrofitHelper.getVideoApi().
                                        cancelCollectionVideo(dataList.get(position).videoId,Long.parseLong(App.getUserID()))
										.compose(RxUtil.rxSchedulerHelper())
                                        .subscribe(new Subscriber<BaseResponse>() {

                                    @Override
                                    public void onCompleted() {
										dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
										dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onNext(BaseResponse re) {
                                        Notification notification = re.getNotification();
                                        // Codes "0" and "0001" both count as success. The row is
                                        // removed locally without reloading the page.
                                        if ("0".equals(notification.getNotifCode()) || "0001".equals(notification.getNotifCode())){
                                            showToast("取消收藏成功");
                                            dataList.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            showToast("取消收藏失败");
                                        }
                                    }
                                });
								addSubscribe(rxSubscription);
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        }).show();
                        break;
                }
            }
        });
    }
}
