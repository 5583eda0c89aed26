/*
 * Searches affairs by a keyword typed into a custom action bar and shows the results in a
 * pull-to-refresh list. Each result can be opened, or its finished state toggled. A search stores
 * the text in mKey, resets page to 1 and calls doUpdate, and bindData takes the result under tag
 * 5816. Page 1 replaces mBUAffarList, later pages append to it, and a new adapter is built each
 * time. Checkbox taps go through onCheckBoxclick, which records itemPosition and mAffarOperType
 * and then calls UpdateTaskStatus for type "1" items or modifyAffarStatus for the rest; on
 * success, both reply paths flip the stored finished flags of that row.
 */
package com.tr.ui.work;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.api.WorkReqUtil;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.WorkTaskRequestBean;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarList;
import com.tr.model.work.BUResponseData;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.work.adapter.WorkMainAdapter;
import com.utils.http.IBindData;

import rx.Subscriber;
import rx.Subscription;

/**
 * 事件搜索页面
 */
public class WorkSearchActivity extends JBaseActivity implements
		IBindData, WorkMainAdapter.CheckBoxOnClick {
	/**
	 * Result list; click positions are shifted down by one before they index mBUAffarList.
	 */
	@BindView(R.id.listViewWork)
	MyXListView listViewWork;
	WorkMainAdapter mAdapter;
	/**
	 * Holds every result loaded for the current key; page 1 replaces it and later pages extend it.
	 */
	private BUAffarList mBUAffarList;

	private String mUserId;
	private BUAffar vAffar;
	private String mAffarOperType;
	/**
	 * Adapter row whose checkbox was tapped; both reply handlers look the row up again by this
	 * index.
	 */
	private int itemPosition;

	Subscription rxSubscription;
	int size = 20;
	/**
	 * One-based page number; refresh, a new search and a deleted-affair return all reset it to 1.
	 */
	int page = 1;
	/**
	 * Current search text, sent with each request and handed to every adapter built for the
	 * results.
	 */
	String mKey = "";

	/**
	 * Nothing in this class assigns it, so every search sends it unchanged.
	 */
	String currentTime = "";

	// 自定义ActionBar
	private EditText mInputText;
	private ImageView home_search_iv;
	private TextView searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_search_layout);
		ButterKnife.bind(this);
		inintView();
	}

	private void inintView() {

		mBUAffarList = new BUAffarList();

		// Pull-to-refresh reloads page 1 of the current key; load-more starts disabled and is not
		// enabled in this class.
		listViewWork.setPullLoadEnable(false);
		listViewWork.setPullRefreshEnable(true);
		listViewWork.setXListViewListener(new MyXListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				doUpdate(page);
			}

			@Override
			public void onLoadMore() {
				// page advances before the request because bindData reads it to decide between
				// replacing and appending.
				page++;
				doUpdate(page);
			}
		});
		listViewWork.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		listViewWork.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
		// Mode 1 marks search use; bindData rebuilds the adapter with these same arguments.
		mAdapter = new WorkMainAdapter(this, listViewWork, mKey,
				1, this);//1:搜索
		listViewWork.setAdapter(mAdapter);
		//点击事件列表事件
		listViewWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Type "0" items open WorkNewActivity with OperType "s"; any other type opens
				// WorkNewTaskActivity, and both use request code 1.
				vAffar = mBUAffarList.mAffarList.get(position - 1);
				if (vAffar.type.equals("0")) {
					Intent intent = new Intent(WorkSearchActivity.this, WorkNewActivity.class);
					intent.putExtra("OperType", "s");
					// Long.parseLong throws NumberFormatException if the stored user id is not
					// numeric.
					intent.putExtra("UserId", Long.parseLong(App.getUserID()));
					intent.putExtra("AffarId", "" + vAffar.id);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(WorkSearchActivity.this, WorkNewTaskActivity.class);
					intent.putExtra("mAffarId", "" + vAffar.id);
					startActivityForResult(intent, 1);
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the deleted-affair result code reloads; the request code is not checked, so a
		// return from either detail screen qualifies.
		if (resultCode == WorkNewActivity.deletedAffair) {
			// 事务被删除后返回时刷新搜索结果
			page = 1;
			doUpdate(page);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This activity is passed as the IBindData callback, and bindData handles tag 5816 as the
	 * search result; pages and size select the slice.
	 */
	private void doUpdate(int pages) {

		// 搜索
		WorkReqUtil.getScreenAffarListByAll(this, this, Long.parseLong(App.getApp().getAppData().getUserID()), currentTime, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", mKey,
				pages, size, null);

	}

	@Override
	public void initJabActionBar() {
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);

		// 自定义搜索栏
		actionbar.setCustomView(R.layout.search_actionbar_edit);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.search_actionbar_edit, null);
		searchButton = (TextView) v.findViewById(R.id.home_search_tv);
		mInputText = (EditText) v.findViewById(R.id.home_search_edit);
		home_search_iv = (ImageView) v.findViewById(R.id.home_search_iv);
		home_search_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInputText.setText("");
				// Hidden after setText because clearing the text fires onTextChanged, which would
				// show the icon again.
				home_search_iv.setVisibility(View.GONE);
			}
		});
		mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// IME_NULL covers the Enter key; empty text returns false, so the editor keeps its
				// default handling.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
						&& !TextUtils.isEmpty(mInputText.getText().toString())) {
					mKey = mInputText.getText().toString();
					page = 1;
					doUpdate(page);
					hideSoftInput();
					handled = true;
				}
				return handled;
			}
		});
		mInputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Shows the clear icon on any change, even one that leaves the field empty.
				home_search_iv.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same rule as the editor action: empty text is ignored and keeps the
				// previous key.
				if (!TextUtils.isEmpty(mInputText.getText().toString())) {
					mKey = mInputText.getText().toString();
					page = 1;
					doUpdate(page);
					hideSoftInput();
				}
			}
		});
		// Installs the inflated view, replacing the layout set by id above; only this instance has
		// the listeners attached.
		actionbar.setCustomView(v);
	}

	@Override
	public void bindData(int tag, Object object) {

		// Both indicators stop before any branch, so they also end on the early returns below.
		listViewWork.stopLoadMore();
		listViewWork.stopRefresh();
		if (tag == 5816) {
			// 事件搜索

			if (page == 1) {
				// A null first page returns early and leaves the previous list and adapter on
				// screen.
				if (object == null) {
					showToast("没有更多了");
					return;
				}
				mBUAffarList = (BUAffarList) object;
				// An empty first page still rebuilds the adapter over the empty list so old
				// results disappear.
				if (mBUAffarList.mAffarList.size() == 0) {
					showToast("没有更多了");
					mAdapter = new WorkMainAdapter(this, listViewWork, mKey,
							1, this);
					listViewWork.setAdapter(mAdapter);

					mAdapter.setItemList(mBUAffarList.mAffarList, 1);
					return;
				}
			} else {
				mBUAffarList.mAffarList
						.addAll(((BUAffarList) object).mAffarList);
			}
			// A fresh adapter is built instead of updating the current one, and it carries every
			// item loaded so far.
			mAdapter = new WorkMainAdapter(this, listViewWork, mKey,
					1, this);
			listViewWork.setAdapter(mAdapter);

			mAdapter.setItemList(mBUAffarList.mAffarList, 1);
		} else if (tag == 5808) { //修改事件状态
			BUResponseData vResponseDataModify = (BUResponseData) object;
			if (vResponseDataModify.succeed) {
				String vMsg = "修改成功";
				if (mAffarOperType.equals("f"))
					vMsg = "事务已完成";
				if (mAffarOperType.equals("r"))
					vMsg = "事务重新开启";

				Toast.makeText(this, vMsg, Toast.LENGTH_SHORT).show();

				BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
				// Owners and creators flip both flags, e.g. finished "0" and childFinished "0"
				// both become "1"; other members flip only childFinished.
				if (mAffarItem.memberO == 1 || mAffarItem.memberC == 1) {
					//负责人或者创建人，则改变事务完成状态
					mAdapter.mItemsList.get(itemPosition).finished = (mAffarItem.finished
							.equals("1") ? "0" : "1");

					mAdapter.mItemsList.get(itemPosition).childFinished = (mAffarItem.childFinished
							.equals("1") ? "0" : "1");
				} else {
					//不是负责人、创建人，则改变子事务完成状态
					mAdapter.mItemsList.get(itemPosition).childFinished = (mAffarItem.childFinished
							.equals("1") ? "0" : "1");
				}

				mAdapter.notifyDataSetChanged();
			} else {
				if (vResponseDataModify.notifInfo != null
						&& !vResponseDataModify.notifInfo.equals(""))
					Toast.makeText(this, vResponseDataModify.notifInfo,
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Any Throwable is printed and swallowed, so a failed hide does not stop the search that was
	 * just sent.
	 */
	private void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mInputText.getWindowToken(), 0);
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	@Override
	public void onCheckBoxclick(View v) {

		// Reset first; the toast-only paths below leave it empty.
		mAffarOperType = "";
		mUserId = "" + Long.parseLong(App.getUserID());

		// The checkbox carries its adapter row index as an Integer tag, which the reply handlers
		// later reuse.
		itemPosition = (Integer) v.getTag();

		// 修改事件状态checkbox
		BUAffar mAffarItem = null;

		mAffarItem = mAdapter.mItemsList.get((Integer) v.getTag());
		// Unfinished items send "f" for a creator or owner; other members send "f" if
		// childFinished is "0", otherwise "r". For example, a plain member with childFinished "1"
		// sends "r". Finished items let a creator or owner reopen with "r"; anyone else gets a
		// toast.
		if (mAffarItem.type.equals("1")) {
			if (mAffarItem.finished.equals("0")) {
				// 判断事务是否已经标记完成
				if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
					mAffarOperType = "f";
					UpdateTaskStatus(mAffarOperType, mAffarItem.id);
				} else {
					if (mAffarItem.childFinished.equals("0")) {
						mAffarOperType = "f";
						UpdateTaskStatus(mAffarOperType, mAffarItem.id);
					} else {
						mAffarOperType = "r";
						UpdateTaskStatus(mAffarOperType, mAffarItem.id);
					}
				}
			} else {
				if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
					mAffarOperType = "r";
					UpdateTaskStatus(mAffarOperType, mAffarItem.id);
				} else {
					showToast("该事务已被标记完成");
					// Redrawing from stored state makes the checkbox show the unchanged flag
					// again.
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		} else {
			if (mAffarItem.finished.equals("0")) {
				// 判断事务是否已经标记完成
				if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
					mAffarOperType = "f";
					WorkReqUtil.modifyAffarStatus(this, this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
				} else {
					if (mAffarItem.childFinished.equals("0")) {
						mAffarOperType = "f";
						WorkReqUtil.modifyAffarStatus(this, this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
					} else {
						mAffarOperType = "r";
						WorkReqUtil.modifyAffarStatus(this, this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
					}
				}
			} else {
				if (mAffarItem.memberC == 1 || mAffarItem.memberO == 1) {
					mAffarOperType = "r";
					WorkReqUtil.modifyAffarStatus(this, this, "", "" + mAffarItem.id, "" + mUserId, mAffarOperType, null);
				} else {
					showToast("该事务已被标记完成");
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Posts the status change through Retrofit with RxJava; rxSchedulerHelper sets the threads,
	 * and addSubscribe registers the subscription. It reads mUserId and, on reply, mAffarOperType
	 * and itemPosition, so onCheckBoxclick must set them first.
	 */
	public void UpdateTaskStatus(String outOperate, final long mAffarId) {

		showLoadingDialog();

		WorkTaskRequestBean bean = new WorkTaskRequestBean();

		bean.userId = "" + mUserId;
		bean.affairId = "" + mAffarId;
		bean.type = outOperate;

		rxSubscription = RetrofitHelper.getCreateWorkTask()
				.UpdateWorkTaskStatue(bean)
				.compose(RxUtil.<BaseResponse>rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse>() {
					@Override
					public void onCompleted() {
						dismissLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						// Errors close the dialog, show a toast and redraw the row in its
						// stored state.
						dismissLoadingDialog();
						showToast("修改失败");
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onNext(BaseResponse baseResponse) {
						dismissLoadingDialog();
						// The payload is turned back into text with toString and parsed again into
						// WorkResponse.
						WorkResponse workResponse = new Gson().fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
						if (workResponse.succeed) {
							String vMsg = "修改成功";

							// onCheckBoxclick passes only "f" or "r"; the other codes only select
							// a message.
							if (mAffarOperType.equals("f")) {
								vMsg = "任务已完成";
							}
							if (mAffarOperType.equals("r")) {
								vMsg = "任务重新开启";
							}
							if (mAffarOperType.equals("c")) {
								vMsg = "任务举报成功";
							}
							if (mAffarOperType.equals("q")) {
								vMsg = "退出任务成功";
							}
							if (mAffarOperType.equals("d")) {
								vMsg = "任务删除成功";
							}
							//提示状态修改成功
							showToast(vMsg);

							// Same flip rule as the tag 5808 branch in bindData.
							BUAffar mAffarItem = mAdapter.mItemsList.get(itemPosition);
							if (mAffarItem.memberO == 1 || mAffarItem.memberC == 1) {
								//负责人或者创建人，则改变事务完成状态
								mAdapter.mItemsList.get(itemPosition).finished = (mAffarItem.finished
										.equals("1") ? "0" : "1");

								mAdapter.mItemsList.get(itemPosition).childFinished = (mAffarItem.childFinished
										.equals("1") ? "0" : "1");
							} else {
								//不是负责人、创建人，则改变子事务完成状态
								mAdapter.mItemsList.get(itemPosition).childFinished = (mAffarItem.childFinished
										.equals("1") ? "0" : "1");
							}

							mAdapter.notifyDataSetChanged();

						} else {
							// Non-empty notification text from the server is shown; otherwise a
							// generic failure message is shown.
							if (baseResponse.getNotification().getNotifInfo() != null
									&& !baseResponse.getNotification().getNotifInfo().equals("")) {
								showToast(baseResponse.getNotification().getNotifInfo());
							} else {
								showToast("修改失败");
							}
						}
					}
				});
		addSubscribe(rxSubscription);
	}

}
