/*
 * Loads one affair by id and shows it as plain label rows. The broadcast receiver, status replies
 * and edits all end in loadData, which requests the detail again and lets bindData tag 5804
 * redraw. The 更多 action opens WorkNewAffarDealDialog with a role derived from the affair and user
 * id. Its code either opens editing, message settings or sharing, or is sent as a status change
 * whose reply (tag 5808) reloads the page or, for delete and quit, closes it. Back and home both
 * set result deletedAffair so the caller refreshes.
 */
package com.tr.ui.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.App;
import com.tr.api.WorkReqUtil;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.work.EditeAffairBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarMember;
import com.tr.model.work.BUAffarRelation;
import com.tr.model.work.BUResponseData;
import com.utils.http.IBindData;

import java.util.HashSet;
import java.util.Set;

import rx.Subscriber;

/**
 * 日程详情：按 "AffarId" 加载事务并显示时间、地点、提醒、重复、成员、关联与备注；
 * “更多”里可编辑标题和备注、完成/重新开启、消息设置、删除、退出、举报。删除或退出后以 deletedAffair 返回
 */
public class WorkNewActivity extends OneActionActivity implements IBindData, WorkNewAffarDealDialog.OnDealChoseListener {

	/** 事务被删除/退出（或详情页返回）时的 resultCode，列表据此刷新 */
	public static final int deletedAffair = 1001;


	/** 事务保存后发出的广播，带 long 型 "AffairdId"；显示该事务的详情页收到后重新加载 */
	public static final String ACTION_AFFAIR_CHANGED = "com.tr.ui.work.AFFAIR_CHANGED";

	/**
	 * Kept as a string and sent as-is in the detail request; an all-digit id is also parsed to a
	 * long for the receiver.
	 */
	private String mAffarId;
	/**
	 * Comes from the UserId extra, else from the logged-in user; it is 0 if the chosen value is
	 * not a number.
	 */
	private long mUserId;
	/**
	 * Last loaded affair; it stays null until the first 5804 reply, so onAction and onDealChose do
	 * nothing before then.
	 */
	private BUAffar mAffar;
	/**
	 * Status code last sent; bindData reads it to choose the toast and whether to close.
	 */
	private String mOperType = "";
	private LinearLayout mContent;
	private MyBroadCaseRecevier mReceiver;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "日程详情", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAffarId = getIntent().getStringExtra("AffarId");
		// Read through get() and toString, so both a long and a string extra work;
		// WorkMainFragment puts a long.
		Object userId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("UserId");
		try {
			mUserId = userId == null ? Long.parseLong(App.getUserID()) : Long.parseLong(userId.toString());
		} catch (NumberFormatException e) {
			mUserId = 0;
		}
		ScrollView scrollView = new ScrollView(this);
		mContent = new LinearLayout(this);
		mContent.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mContent.setPadding(padding, padding, padding, padding);
		scrollView.addView(mContent);
		setContentView(scrollView);
		// The receiver gets a Handler whose every message reloads the detail, plus the numeric id,
		// or 0 when the id is empty or not all digits.
		mReceiver = new MyBroadCaseRecevier(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadData();
			}
		}, !TextUtils.isEmpty(mAffarId) && TextUtils.isDigitsOnly(mAffarId) ? Long.parseLong(mAffarId) : 0);
		// Registered once per onCreate and unregistered in onDestroy.
		registerReceiver(mReceiver, new IntentFilter(ACTION_AFFAIR_CHANGED));
		loadData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void loadData() {
		showLoadingDialog();
		WorkReqUtil.getAffarDetail(this, this, mUserId + "", mAffarId, null);
	}

	@Override
	protected String actionTitle() {
		return "更多";
	}

	@Override
	protected void onAction() {
		if (mAffar != null) {
			// Users with permission get their role string from isCreateAffar; everyone else gets
			// "3", which the dialog limits to share and report.
			String type = mAffar.isHasPermission(mUserId) ? mAffar.isCreateAffar(mUserId) : "3";
			WorkNewAffarDealDialog dialog = new WorkNewAffarDealDialog(this, type, mAffar.finished, mAffar.owerFinished);
			dialog.setDealSelListener(this);
			dialog.showDialog();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishBack();
	}

	private void finishBack() {
		// Set on every back-out, not only after deletion.
		setResult(deletedAffair, new Intent());
		finish();
	}

	private void addRow(String name, String value) {
		// Null or empty values add no row, so missing fields simply do not appear.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView tv = new TextView(this);
		tv.setText(name + "：" + value);
		tv.setTextSize(15);
		tv.setPadding(0, 8, 0, 8);
		mContent.addView(tv);
	}

	private void showAffar() {
		// Clears the old rows because showAffar runs again after each reload.
		mContent.removeAllViews();
		TextView titleTv = new TextView(this);
		titleTv.setTextSize(18);
		titleTv.setText(mAffar.title);
		mContent.addView(titleTv);
		// A start time of at most 8 characters is date-only (yyyyMMdd), so both start and end show
		// only the day.
		boolean allDay = mAffar.startTime != null && mAffar.startTime.trim().length() <= 8;
		addRow("开始", WorkNewTimeActivity.getDateStrByDayNew(mAffar.startTime, allDay));
		addRow("结束", WorkNewTimeActivity.getDateStrByDayNew(mAffar.endTime, allDay));
		// The 不显示位置 marker from the location screen means no place row is shown.
		if (!"不显示位置".equals(mAffar.location)) {
			addRow("地点", mAffar.location);
		}
		addRow("重复", mAffar.repeatType == null ? "" : BUAffar.getRepeatTypeName(mAffar.repeatType));
		addRow("状态", "1".equals(mAffar.finished) ? "已完成" : "进行中");
		StringBuilder members = new StringBuilder();
		Set<Long> named = new HashSet<Long>();
		if (mAffar.memebers != null) {
			for (BUAffarMember member : mAffar.memebers) {
				// Members are deduplicated by memeberId, so a person listed twice appears once,
				// under the first name seen.
				if (!named.add(member.memeberId)) {
					continue;
				}
				if (members.length() > 0) {
					members.append("、");
				}
				members.append(member.name);
			}
		}
		addRow("成员", members.toString());
		StringBuilder relations = new StringBuilder();
		if (mAffar.relations != null) {
			for (BUAffarRelation relation : mAffar.relations) {
				if (relations.length() > 0) {
					relations.append("、");
				}
				relations.append(relation.getTitle());
			}
		}
		addRow("关联", relations.toString());
		addRow("备注", mAffar.infoStr);
	}

	@Override
	public void onDealChose(String outOperate) {
		if (mAffar == null) {
			return;
		}
		// e, s and sc are handled locally; every other code (f, r, d, q, c) goes to the server as
		// a status change.
		if ("e".equals(outOperate)) {
			showEditDialog();
		} else if ("s".equals(outOperate)) {
			Intent intent = new Intent(this, WorkMSGSetUp.class);
			intent.putExtra("memberId", mUserId);
			intent.putExtra("affairId", mAffar.id);
			startActivity(intent);
		} else if ("sc".equals(outOperate)) {
			com.tr.ui.home.FrameWorkUtils.showSharePopupWindow2(this, mAffar.toJTFile(0));
		} else {
			mOperType = outOperate;
			showLoadingDialog();
			WorkReqUtil.modifyAffarStatus(this, this, "", mAffar.id + "", mUserId + "", outOperate, null);
		}
	}

	private void showEditDialog() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText titleEt = new EditText(this);
		titleEt.setHint("标题");
		titleEt.setText(mAffar.title);
		final EditText infoEt = new EditText(this);
		infoEt.setHint("备注");
		infoEt.setText(mAffar.infoStr);
		layout.addView(titleEt);
		layout.addView(infoEt);
		new AlertDialog.Builder(this).setTitle("编辑日程").setView(layout)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String title = titleEt.getText().toString().trim();
						// The positive button closes the dialog anyway, so an empty title discards
						// the edit and the user must reopen it.
						if (TextUtils.isEmpty(title)) {
							showToast("请输入标题");
							return;
						}
						// The edits are written into mAffar, and the whole object is sent as
						// affairDetail.
						mAffar.title = title;
						mAffar.infoStr = infoEt.getText().toString();
						saveEdit();
					}
				}).setNegativeButton("取消", null).show();
	}

	private void saveEdit() {
		EditeAffairBean bean = new EditeAffairBean();
		bean.userId = mUserId + "";
		bean.affairDetail = mAffar;
		showLoadingDialog();
		addSubscribe(RetrofitHelper.getCreateWorkTask().UpdateWorkTask(bean)
				.compose(RxUtil.<BaseResponse>rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						dismissLoadingDialog();
						showToast("修改失败");
					}

					@Override
					public void onNext(BaseResponse response) {
						dismissLoadingDialog();
						showToast("修改成功");
						// The success path only toasts and broadcasts the affair id under
						// AffairdId; it does not call loadData itself.
						sendBroadcast(new Intent(ACTION_AFFAIR_CHANGED).putExtra("AffairdId", mAffar.id));
					}
				}));
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		if (tag == 5804) {
			if (object instanceof BUAffar) {
				mAffar = (BUAffar) object;
				showAffar();
			} else {
				showToast("获取日程失败");
			}
		} else if (tag == 5808) {
			// The success toast depends on the code sent; delete and quit close the page, and any
			// other code reloads it to show the new state.
			if (object instanceof BUResponseData && ((BUResponseData) object).succeed) {
				String msg = "修改成功";
				if ("f".equals(mOperType)) {
					msg = "事务已完成";
				} else if ("r".equals(mOperType)) {
					msg = "事务重新开启";
				} else if ("c".equals(mOperType)) {
					msg = "事务举报成功";
				} else if ("q".equals(mOperType)) {
					msg = "退出事务成功";
				} else if ("d".equals(mOperType)) {
					msg = "事务删除成功";
				}
				showToast(msg);
				if ("d".equals(mOperType) || "q".equals(mOperType)) {
					finishBack();
				} else {
					loadData();
				}
			} else {
				// Shows the server's notifInfo when there is one, else a generic failure text.
				String info = object instanceof BUResponseData ? ((BUResponseData) object).notifInfo : null;
				showToast(TextUtils.isEmpty(info) ? "操作失败" : info);
			}
		}
	}
}
