/*
 * Shows an organization's notices in a pull-to-refresh list, fetched 20 per page by organization
 * id. Tapping a row opens its detail, a long press offers deletion, and the action bar can create
 * a notice or mark all notices as read. Requests go through OrganizationReqUtil with this activity
 * as the callback, and replies come back in bindData, keyed by tag. bindData updates reportArray,
 * the same list object the adapter draws from. The field index holds the page last asked for: a
 * refresh resets it to 1, load-more raises it, and bindData lowers it again when a page comes back
 * empty.
 */
package com.tr.ui.organization.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements IBindData so the request helpers can hand their results back to bindData on this
 * activity.
 */
public class OrganNoticeListActivity extends JBaseActivity implements IBindData {

	private MyXListView listView;
	/**
	 * Page number sent with each list request; it starts at 1 and is changed only by onRefresh,
	 * onLoadMore and bindData.
	 */
	private int index = 1;
	private OrganNoticeListAdapter adapter;
	/**
	 * The adapter holds this same list object, so in-place changes appear after
	 * notifyDataSetChanged, while assigning a new list to this field needs setData to be called
	 * again.
	 */
	private ArrayList<OrganNoticeListInfo.OrganNoticeInfo> reportArray;
	long organId;
	boolean isOrganCreater=false;
	private TextView no_notice;
	private Menu mmenu;
	private	TitlePopup titlePopup ;
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(OrganNoticeListActivity.this,
				getActionBar(), "公告", false,null,false,true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_outward);
		// Both extras fall back when absent: organId becomes 0 and the creator flag false, which
		// hides the create menu item.
		organId=getIntent().getLongExtra("Notice_OrganId", 0);
		isOrganCreater = getIntent().getBooleanExtra("isOrganCreater", false);
		no_notice = (TextView) findViewById(R.id.no_notice);
		listView = (MyXListView) findViewById(R.id.nvest_outward);
		reportArray = new ArrayList<OrganNoticeListInfo.OrganNoticeInfo>();
		adapter = new OrganNoticeListAdapter(OrganNoticeListActivity.this);
		listView.setAdapter(adapter);
		adapter.setData(reportArray);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(OrganNoticeListActivity.this,
						OrganNoticeDetailActivity.class);
				intent.putExtra("noticeEditer", organId);
				intent.putExtra("isOrganCreater",isOrganCreater);
				// Positions reported by the list view run one ahead of reportArray, so one is
				// subtracted; position 1 maps to the first notice.
				intent.putExtra("noticeId", reportArray.get(arg2 - 1).id);
				startActivity(intent);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			private int x;
			private PopupWindow popupWindow2;
			private int width;
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // width of the long-pressed row, used to center the popup under it
                x = view.getWidth();
                View contentView = View.inflate(OrganNoticeListActivity.this,R.layout.organdcus_popupwindow,null);
                // Measuring with a zero spec, which is the unspecified mode, gives the popup's
                // natural width before it is shown, so it can be used for the offset below.
                contentView.measure(0,0);
                width = contentView.getMeasuredWidth();
                popupWindow2 = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow2.setOutsideTouchable(true);
                // The horizontal offset centers the popup under the row: for a 1080-pixel row and
                // a 200-pixel popup it is 540 - 100 = 440.
                popupWindow2.showAsDropDown(view,x / 2 - width / 2, 0);
                ImageView delete_iv = (ImageView) contentView.findViewById(R.id.delete_iv);
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						if(popupWindow2 != null && popupWindow2.isShowing()){
							// Deletion is offered only when the notice's createId equals the
							// current user id; anyone else gets a toast and the popup closes.
							if (reportArray.get(position - 1).createId
									.equals(App.getUserID())) {
								final AlertDialog.Builder builder = new AlertDialog.Builder(
										OrganNoticeListActivity.this).setTitle("提示")
										.setMessage("您确定要删除吗？")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												long NoticeId = reportArray.get(position - 1).id;
												OrganizationReqUtil.deletetAnnouncement(
														OrganNoticeListActivity.this,
														OrganNoticeListActivity.this,null, NoticeId);
												// The row is removed right away without waiting for
												// the server; bindData then handles the reply.
												reportArray.remove(position - 1);
												adapter.notifyDataSetChanged();
												dialog.dismiss();
												popupWindow2.dismiss();
											}
										})
										.setNegativeButton("取消",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												popupWindow2.dismiss();
											}
										});
								builder.create().show();
							} else {
								popupWindow2.dismiss();
								ToastUtil
										.showToast(OrganNoticeListActivity.this,
												"您不是该组织的创建者，您不能删除该公告");
							}
						}
					}
                });
                // Returning true consumes the long press, so the item click does not also open the
                // detail screen.
                return true;
            }
		});
		listView.showFooterView(false);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a full page arrives in bindData.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new MyXListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts from the first page, so bindData replaces the list rather
				// than appending to it.
				index = 1;
				startGetData();
			}

			@Override
			public void onLoadMore() {
				// The page number is raised before the request is sent, so bindData can step it
				// back when that page is empty.
				index++;
				startGetData();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		listView.startRefresh();
	}

	protected void startGetData() {
		// Asks for page index with 20 rows per page; the same 20 is the full-page size bindData
		// checks against.
		OrganizationReqUtil.getAnnouncementList(this, this, null, index, 20,organId);
	}

	public void bindData(int tag, Object object) {
		switch (tag) {
		// Reply to the list request: a list of notices, or null or empty.
		case 6093:
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.resetHeaderHeight();
			// Both views are reset to show the list first; the check after the branches switches
			// back to the empty text if no rows remain.
			listView.setVisibility(View.VISIBLE);
			no_notice.setVisibility(View.GONE);
			if(object != null && ((ArrayList) object).size() > 0) {
				ArrayList<OrganNoticeListInfo.OrganNoticeInfo> arr = (ArrayList<OrganNoticeListInfo.OrganNoticeInfo>) object;
				if (index != 1) {
					reportArray.addAll(arr);
				} else {
					// The old list is cleared and then swapped for the new one; setData must
					// follow, or the adapter would keep drawing the cleared list.
					reportArray.clear();
					reportArray = arr;
					adapter.setData(reportArray);
				}
				// A full page of 20 means more may exist, so load-more is enabled; a page of 13
				// rows marks the last page and turns it off.
				if (((ArrayList<OrganNoticeListInfo.OrganNoticeInfo>) object)
						.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			} else {
				// An empty or null reply steps the page number back, never below 1. An empty first
				// page empties the list; an empty later page keeps what is shown and stops load-more.
				index--;
				if (index < 1) {
					index = 1;
					reportArray.clear();
					adapter.notifyDataSetChanged();
				} else {
					listView.setPullLoadEnable(false);
				}
			}
			// An empty list hides the list view and shows the no-notice text; a list with rows shows it alone.
			if (reportArray.size() == 0) {
				listView.setVisibility(View.GONE);
				no_notice.setVisibility(View.VISIBLE);
			}
			break;

		// Reply to a delete request: a map holding a success flag and the notice id.
		case 6095:
			if(object != null) {
				Map<String, Object> map = (Map<String, Object>) object;
				boolean result = (Boolean) map.get("success");
				long id = (Long) map.get("id");
				if (result) {
					// Removes the row with that id if it is still present; when the dialog has
					// already removed it, the loop finds nothing.
					for (int i = 0; i < reportArray.size(); i++) {
						if (reportArray.get(i).id == id) {
							reportArray.remove(i);
							break;
						}
					}
					Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
					// The row was already dropped locally, so reload the first page to show it again.
					index = 1;
					startGetData();
				}
				adapter.setData(reportArray);
				if (reportArray.size() == 0) {
					listView.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mmenu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.createnotice, mmenu);
		// Non-creators get the create item hidden; hiddenMenu relies on mmenu having been set just
		// above.
		if (!isOrganCreater) {
			hiddenMenu();
		}
		return true;
	}
	
	/**
	 * 隐藏menu
	 */
	public void hiddenMenu() {
		if (mmenu != null) {
			// Item 0 is the first item inflated from the createnotice menu.
			mmenu.getItem(0).setEnabled(false);
			mmenu.getItem(0).setVisible(false);
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.more:
			showPopup();
			break;
			
		case R.id.create_ok:
			Intent intent = new Intent(this,OrganNoticeEditActivity.class);
			intent.putExtra("Notice_OrganId", organId);
			// Opens the edit screen in Create mode for this organization.
			intent.putExtra("operate_type", OrganNoticeEditActivity.OperateType.Create);
			startActivity(intent);
			break;
		}
		return true;
	}
	private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			// Position 0 is the only action added in showPopup, mark all as read.
			if (0 == position) {
				upDateAllMsgRead();
			}
		}
	};
	private void showPopup() {
		// 实例化标题栏弹窗
		if(titlePopup == null) {
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePopup.addAction(new ActionItem(OrganNoticeListActivity.this,
					"全部设为已读"));
			titlePopup.setItemOnClickListener(onPopupItemClick);
		}
		// 显示窗口
		titlePopup.show(getActionBar().getCustomView());
	}

	private void upDateAllMsgRead() {
		showLoadingDialog();
		HashMap<String, Long> map = new HashMap<String, Long>();
		// The organization id is sent under the key createId.
		map.put("createId", organId);
		Subscription subscription = RetrofitHelper.getOrganizationApi().getAllNoticeRead(map)
				.compose(RxUtil.<SaveResponse> rxSchedulerHelper())
				.compose(RxUtil.<SaveResponse> handleResult())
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
					public void onNext(SaveResponse saveResponse) {
						// On success every loaded row is marked read locally, which hides the
						// unread marks the adapter draws for isRead 0.
						if (saveResponse.isSuccess()) {
							for (int i = 0;i<reportArray.size();i++) {
								reportArray.get(i).isRead = 1;
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
		addSubscribe(subscription);
	}
}
