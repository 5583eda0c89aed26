/*
 * Lists the user's affairs for one day, or for one month after setShowType, using filters held by
 * the host WorkFragmentActivity. mDay is the shared cursor: the prev/next labels, the date picker
 * and setShowType change it or the mode, then call resetViewData, which redraws the date label and
 * requests the list. bindData tag 5816 fills the adapter. Tapping a row opens its detail screen;
 * tapping a row's checkbox sends a finish or reopen request, and tag 5808 updates that cached
 * item. Returning from a detail screen reloads the list.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.api.WorkReqUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.work.adapter.WorkMainAdapter;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarList;
import com.tr.model.work.BUResponseData;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rx.Subscriber;

/**
 * 事务首页的日程页：按天（或切换后按月）列出事务，可前后翻天、点标题选日期；勾选框标记完成/重新开启；
 * 点事务进入详情（日程进 WorkNewActivity，任务进 WorkNewTaskActivity）
 */
public class WorkMainFragment extends JBaseFragment implements IBindData, WorkMainAdapter.CheckBoxOnClick {

	/**
	 * Host whose filter flags resetViewData reads; it is null when the no-arg constructor is used,
	 * and then every filter is sent as 0.
	 */
	private WorkFragmentActivity mActivity;
	private View.OnClickListener mMenuOnClickListener;
	/**
	 * Date cursor. In month mode only its year and month reach the request, but the day is kept,
	 * though adding a month can clamp it (the 31st plus one month gives the last day of a shorter
	 * month).
	 */
	private final Calendar mDay = Calendar.getInstance();
	/** true：按月显示；false：按天显示 */
	private boolean mShowMonth = false;
	private TextView mDayTv;
	private TextView mEmptyTv;
	private ListView mListView;
	private WorkMainAdapter mAdapter;
	/**
	 * Item whose checkbox was tapped and the code sent for it (f finish, r reopen); bindData tag
	 * 5808 applies the reply to this same object.
	 */
	private BUAffar mOperAffar;
	private String mOperType = "";

	/**
	 * Android needs a no-arg constructor to recreate fragments; this path leaves mActivity and the
	 * menu listener null.
	 */
	public WorkMainFragment() {
	}

	public WorkMainFragment(WorkFragmentActivity activity, View.OnClickListener menuOnClickListener) {
		mActivity = activity;
		mMenuOnClickListener = menuOnClickListener;
	}

	/** 标题栏的日期被点时选一天 */
	public View.OnClickListener onSelectDayClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The picker needs a Context, so a click after the fragment is detached is ignored.
			if (getActivity() == null) {
				return;
			}
			WorkDatePickerDialog dialog = new WorkDatePickerDialog(getActivity(),
					new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(mDay.getTime()));
			dialog.setDayChangeListener(new WorkDatePickerDialog.OnDayChangeListener() {
				@Override
				public void onDayChagne(String outDay) {
					// parse may return null for text it cannot read; the day is then left
					// unchanged and nothing reloads.
					java.util.Date date = WorkDateTimePickerDialog.parse(outDay);
					if (date != null) {
						mDay.setTime(date);
						resetViewData();
					}
				}
			});
			dialog.dateTimePicKDialog(0);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout dayBar = new LinearLayout(getActivity());
		dayBar.setOrientation(LinearLayout.HORIZONTAL);
		dayBar.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		dayBar.setPadding(padding, padding, padding, padding);
		TextView prevTv = new TextView(getActivity());
		prevTv.setText("上一天");
		mDayTv = new TextView(getActivity());
		mDayTv.setGravity(Gravity.CENTER);
		mDayTv.setOnClickListener(onSelectDayClick);
		TextView nextTv = new TextView(getActivity());
		nextTv.setText("下一天");
		dayBar.addView(prevTv);
		// Weight 1 with zero width lets the date label fill the space between the two arrows.
		dayBar.addView(mDayTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		dayBar.addView(nextTv);
		prevTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In month mode the arrows step a whole month, otherwise one day.
				mDay.add(mShowMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -1);
				resetViewData();
			}
		});
		nextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDay.add(mShowMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
				resetViewData();
			}
		});
		root.addView(dayBar);

		mEmptyTv = new TextView(getActivity());
		mEmptyTv.setText("暂无日程");
		mEmptyTv.setGravity(Gravity.CENTER);
		mEmptyTv.setPadding(padding, padding, padding, padding);
		mEmptyTv.setVisibility(View.GONE);
		root.addView(mEmptyTv);

		mListView = new ListView(getActivity());
		// Zero height with weight 1 gives the list whatever space is left under the bar and the
		// empty text.
		root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mAdapter = new WorkMainAdapter(getActivity(), mListView, 0, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header views, so the position indexes mItemsList directly.
				openAffar(mAdapter.mItemsList.get(position));
			}
		});
		// First load happens here because resetViewData does nothing while mDayTv is still null.
		resetViewData();
		return root;
	}

	private void openAffar(BUAffar affar) {
		Intent intent;
		// Type "0" is a schedule, opened in WorkNewActivity with a string id and a long user id;
		// every other type opens the task screen.
		if ("0".equals(affar.type)) {
			intent = new Intent(getActivity(), WorkNewActivity.class);
			intent.putExtra("OperType", "s");
			intent.putExtra("UserId", Long.parseLong(App.getUserID()));
			intent.putExtra("AffarId", "" + affar.id);
		} else {
			intent = new Intent(getActivity(), WorkNewTaskActivity.class);
			intent.putExtra("mAffarId", "" + affar.id);
		}
		// Request code 1 makes onActivityResult reload the list whatever result comes back.
		startActivityForResult(intent, 1);
	}

	/** 切换按天/按月显示 */
	public void setShowType() {
		mShowMonth = !mShowMonth;
		resetViewData();
	}

	/** 全部事务消息标为已读，去掉列表上的红点 */
	public void setAllRedGone() {
		addSubscribe(RetrofitHelper.getWorkApi().allMessageMarkRead()
				.compose(RxUtil.<BaseResponse<Boolean>>rxSchedulerHelper())
				.subscribe(new Subscriber<BaseResponse<Boolean>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						showToast("操作失败");
					}

					@Override
					public void onNext(BaseResponse<Boolean> response) {
						// The adapter is null before onCreateView runs; then only the toast shows.
						if (mAdapter != null) {
							for (BUAffar affar : mAdapter.mItemsList) {
								// Clears the new-message flag locally so the red dots disappear
								// without a reload.
								affar.mucIsNew = "0";
							}
							mAdapter.notifyDataSetChanged();
						}
						showToast("全部消息已读");
					}
				}));
	}

	/** 按当前日期和筛选条件重新加载 */
	public void resetViewData() {
		// Returns without a request when called before the views exist or after the fragment
		// detaches.
		if (mDayTv == null || getActivity() == null) {
			return;
		}
		String pattern = mShowMonth ? "yyyy年MM月" : "yyyy年MM月dd日";
		mDayTv.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(mDay.getTime()));
		// Request period: yyyyMM in month mode, yyyyMMdd in day mode.
		String time = new SimpleDateFormat(mShowMonth ? "yyyyMM" : "yyyyMMdd", Locale.getDefault()).format(mDay.getTime());
		int grade = 0;
		int status = 0;
		int created = 0;
		int charged = 0;
		int joined = 0;
		if (mActivity != null) {
			// Each filter group maps its first set flag, in a fixed order, to a code: if
			// important_verys is false and importants is true, grade is 2; no flag set gives 0.
			grade = mActivity.important_verys ? 1 : mActivity.importants ? 2 : mActivity.important_commons ? 3 : 0;
			status = mActivity.state_underways ? 1 : mActivity.state_unstarts ? 2 : mActivity.state_finisheds ? 3
					: mActivity.state_expirations ? 4 : 0;
			// Role flags are sent as independent 0/1 values rather than as one combined code.
			created = mActivity.role_consigns ? 1 : 0;
			charged = mActivity.role_I_responsibles ? 1 : 0;
			joined = mActivity.role_I_participants ? 1 : 0;
		}
		showLoadingDialog();
		WorkReqUtil.getScreenAffarListByAll(getActivity(), this, Long.parseLong(App.getUserID()), time, 1, status, grade,
				0, 0, created, charged, joined, 0, 0, "", "", 1, 100, null);
	}

	@Override
	public void onCheckBoxclick(View v) {
		// The checkbox tag holds the row position.
		int position = (Integer) v.getTag();
		mOperAffar = mAdapter.mItemsList.get(position);
		// When memberC or memberO is 1, the whole-affair finished flag decides; otherwise the
		// user's own childFinished flag does.
		boolean forAll = mOperAffar.memberC == 1 || mOperAffar.memberO == 1;
		// A finished affair outside that case cannot be reopened here; notifyDataSetChanged
		// redraws the row from its unchanged data.
		if ("1".equals(mOperAffar.finished) && !forAll) {
			showToast("该事务已被标记完成");
			mAdapter.notifyDataSetChanged();
			return;
		}
		// Example: forAll with finished "1" gives "r"; not forAll with childFinished "0" gives
		// "f".
		mOperType = "1".equals(forAll ? mOperAffar.finished : mOperAffar.childFinished) ? "r" : "f";
		showLoadingDialog();
		WorkReqUtil.modifyAffarStatus(getActivity(), this, "", mOperAffar.id + "", App.getUserID(), mOperType, null);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		if (tag == 5816) {
			// A reply that is not a BUAffarList, or has a null list, clears the adapter and shows
			// the empty text.
			ArrayList<BUAffar> list = new ArrayList<BUAffar>();
			if (object instanceof BUAffarList && ((BUAffarList) object).mAffarList != null) {
				list.addAll(((BUAffarList) object).mAffarList);
			}
			mAdapter.setItemList(list, 0);
			mEmptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (tag == 5808) {
			if (object instanceof BUResponseData && ((BUResponseData) object).succeed && mOperAffar != null) {
				// Mirrors onCheckBoxclick: the shared finished flag changes only under the same
				// member condition, while childFinished is always updated.
				if (mOperAffar.memberC == 1 || mOperAffar.memberO == 1) {
					mOperAffar.finished = "f".equals(mOperType) ? "1" : "0";
				}
				mOperAffar.childFinished = "f".equals(mOperType) ? "1" : "0";
				showToast("f".equals(mOperType) ? "事务已完成" : "事务重新开启");
			} else {
				showToast("操作失败");
			}
			// Also redraws on failure, so the checkbox returns to the stored state.
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any return with request code 1 or any result carrying deletedAffair.
		if (resultCode == WorkNewActivity.deletedAffair || requestCode == 1) {
			resetViewData();
		}
	}
}
