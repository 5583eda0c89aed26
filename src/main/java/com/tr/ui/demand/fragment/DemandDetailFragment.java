/*
 * Builds the detail screen in code: a scrolling area with the info block and a comment list, over
 * a hidden comment input bar. `onCreateView` starts two requests, one for the detail and one for
 * the comments, and `onReceive` sorts the replies by event code. A detail is drawn by `showDetail`
 * and sent to the host with code 3. A comment list is drawn by `showComments` and its count is
 * sent with code 2. A posted comment clears the input and reloads the list. The host can trigger a
 * reload through `getRefresh` once `onCreate` has registered this fragment with it.
 */
package com.tr.ui.demand.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.App;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.ui.demand.MyView.MyViewPager;
import com.tr.ui.demand.util.OnNeedDetails;
import com.tr.ui.demand.util.OnNeedRefresh;
import com.tr.model.demand.DemandComment;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TagData;
import com.utils.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 需求详情页的“详情”页：加载需求并显示标题、类型、内容、地区、联系人、标签和评论；
 * 加载到的详情以 toNeedDetail(3, 详情) 交给宿主，评论数以 toNeedDetail(2, 数量)；底部输入栏发表评论
 */
public class DemandDetailFragment extends Fragment implements MyReceiveDataListener, OnNeedRefresh {

	/**
	 * Event codes tag each request so that `onReceive` and `onFile` can tell the three replies
	 * apart.
	 */
	private static final int ACTION_DETAIL = 1201;
	private static final int ACTION_COMMENTS = 1202;
	private static final int ACTION_COMMIT_COMMENT = 1203;
	/**
	 * Passed as the second argument to both the first comment-list request and the reload after
	 * posting.
	 */
	private static final int COMMENT_PAGE = 20;

	/**
	 * These two fields stay null until `onCreateView`. `onReceive` checks the info block so
	 * replies that arrive before the view exists are ignored.
	 */
	public ScrollView NeedDetailsSv;
	public LinearLayout NeedDetailsInformationLl;
	/** 宿主点评论图标后置为 true，表示输入栏已打开 */
	public boolean isShowInput = false;

	private Activity mActivity;
	private MyViewPager mPager;
	private OnNeedDetails mOnNeedDetails;
	private String mDemandId;
	private String mDemandType;
	private long mShareId;
	private NewDemandDetailBean mDetail;
	private LinearLayout mCommentLl;
	private LinearLayout mBottomBar;
	private EditText mCommentEt;

	/**
	 * The no-argument constructor leaves the demand id null, so `startGetData` does nothing until
	 * `getRefresh` supplies a non-empty id.
	 */
	public DemandDetailFragment() {
	}

	public DemandDetailFragment(Activity activity, MyViewPager pager, OnNeedDetails onNeedDetails, String demandId,
								String demandType, long shareId) {
		mActivity = activity;
		mPager = pager;
		mOnNeedDetails = onNeedDetails;
		mDemandId = demandId;
		mDemandType = demandType;
		mShareId = shareId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no activity or callback was passed in, the host activity is used, provided it
		// implements `OnNeedDetails`.
		if (mActivity == null) {
			mActivity = getActivity();
		}
		if (mOnNeedDetails == null && getActivity() instanceof OnNeedDetails) {
			mOnNeedDetails = (OnNeedDetails) getActivity();
		}
		if (mOnNeedDetails != null) {
			// Registers this fragment with the host so the host can call `getRefresh` later.
			mOnNeedDetails.getNeedRefresh(this, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		NeedDetailsSv = new ScrollView(getActivity());
		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		// Padding is 12 dp converted to pixels; for example, density 2.0 gives 24 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		NeedDetailsInformationLl = new LinearLayout(getActivity());
		NeedDetailsInformationLl.setOrientation(LinearLayout.VERTICAL);
		content.addView(NeedDetailsInformationLl);
		TextView commentTitle = new TextView(getActivity());
		commentTitle.setText("评论");
		commentTitle.setTextSize(16);
		commentTitle.setPadding(0, padding, 0, padding / 2);
		content.addView(commentTitle);
		mCommentLl = new LinearLayout(getActivity());
		mCommentLl.setOrientation(LinearLayout.VERTICAL);
		content.addView(mCommentLl);
		NeedDetailsSv.addView(content);
		// Height 0 with weight 1 lets the scroll area take all the space the bottom bar leaves.
		root.addView(NeedDetailsSv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		mBottomBar = new LinearLayout(getActivity());
		mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
		// The input bar stays hidden until `showBottomBar` is called.
		mBottomBar.setVisibility(View.GONE);
		mCommentEt = new EditText(getActivity());
		mCommentEt.setHint("写评论");
		Button sendBtn = new Button(getActivity());
		sendBtn.setText("发送");
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		mBottomBar.addView(mCommentEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mBottomBar.addView(sendBtn);
		root.addView(mBottomBar);
		// Loading starts only after every view exists, because the replies are drawn straight into
		// them.
		startGetData();
		return root;
	}

	/** 重新加载详情和评论 */
	public void startGetData() {
		if (getActivity() == null || TextUtils.isEmpty(mDemandId)) {
			return;
		}
		// 每个 NetWorkUtils 只把结果交给它最后一次请求的回调，两个请求各用一个
		new NetWorkUtils(getActivity()).getDemandDetailData(mDemandId, mDemandType == null ? "" : mDemandType, this, ACTION_DETAIL);
		new NetWorkUtils(getActivity()).getDemandCommentList(mDemandId, COMMENT_PAGE, this, ACTION_COMMENTS);
	}

	/** 收到刷新广播时重新加载 */
	public void refreshData() {
		startGetData();
	}

	/** 显示评论输入栏 */
	public void showBottomBar() {
		// The bar may not exist yet if this is called before `onCreateView`.
		if (mBottomBar != null) {
			mBottomBar.setVisibility(View.VISIBLE);
			mCommentEt.requestFocus();
		}
	}

	@Override
	public void getRefresh(String demandId) {
		// An empty id keeps the current one, but the data is reloaded either way.
		if (!TextUtils.isEmpty(demandId)) {
			mDemandId = demandId;
		}
		startGetData();
	}

	private void sendComment() {
		String content = mCommentEt.getText().toString().trim();
		// Input is trimmed first, so whitespace-only text counts as empty and is not sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		int demandType = 0;
		// The type passed in is used when it is numeric; for example, "2" gives 2. If it is null
		// or non-numeric, the loaded detail's type is used, or 0 if no detail has loaded yet.
		try {
			demandType = Integer.parseInt(mDemandType);
		} catch (Exception e) {
			demandType = mDetail == null ? 0 : mDetail.demandType;
		}
		// The creation time is local device time in "yyyy-MM-dd HH:mm:ss" form.
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		new NetWorkUtils(getActivity()).commitComment(mDemandId, 1, content, App.getUserID(), App.getNick(), demandType,
				mDetail == null ? "" : mDetail.ownerId, "", "", createTime, "", this, ACTION_COMMIT_COMMENT);
	}

	private void addRow(String name, String value) {
		// Empty values add no row, so fields that are absent simply do not appear.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView tv = new TextView(getActivity());
		tv.setText(name + "：" + value);
		tv.setPadding(0, 6, 0, 6);
		NeedDetailsInformationLl.addView(tv);
	}

	private void showDetail(NewDemandDetailBean detail) {
		// Clearing first means a reload replaces the old rows instead of adding duplicates.
		NeedDetailsInformationLl.removeAllViews();
		TextView titleTv = new TextView(getActivity());
		titleTv.setTextSize(18);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setText(detail.title);
		NeedDetailsInformationLl.addView(titleTv);
		addRow("发布人", detail.ownerName);
		addRow("发布时间", TimeUtil.TimeMillsToStringWithMinute(detail.createTime));
		if (detail.type != null) {
			addRow("类型", detail.type.name);
		}
		if (detail.area != null) {
			// Province and city are joined with no separator. If both are missing, the empty
			// result adds no row.
			StringBuilder area = new StringBuilder();
			if (detail.area.province != null && detail.area.province.name != null) {
				area.append(detail.area.province.name);
			}
			if (detail.area.city != null && detail.area.city.name != null) {
				area.append(detail.area.city.name);
			}
			addRow("地区", area.toString());
		}
		addRow("联系人", detail.contact);
		addRow("联系电话", detail.phone);
		if (detail.tags != null && !detail.tags.isEmpty()) {
			StringBuilder tags = new StringBuilder();
			// Tag names are joined with "、"; for example, tags A and B show as "A、B".
			for (TagData tag : detail.tags) {
				if (tags.length() > 0) {
					tags.append("、");
				}
				tags.append(tag.name);
			}
			addRow("标签", tags.toString());
		}
		// The HTML note is preferred, with the plain-text note as the fallback. Both are passed
		// through `Html.fromHtml`.
		String note = !TextUtils.isEmpty(detail.note) ? detail.note : detail.noteIgnoreHtml;
		if (!TextUtils.isEmpty(note)) {
			TextView noteTv = new TextView(getActivity());
			noteTv.setPadding(0, 12, 0, 12);
			noteTv.setText(Html.fromHtml(note));
			NeedDetailsInformationLl.addView(noteTv);
		}
		// A read count of 0 or less becomes an empty string, so no row is shown.
		addRow("阅读", detail.readCount > 0 ? detail.readCount + "" : "");
	}

	@SuppressWarnings("unchecked")
	private void showComments(List<DemandComment> comments) {
		// The list is cleared so that reloading after posting a comment does not stack duplicate
		// entries.
		mCommentLl.removeAllViews();
		if (comments == null || comments.isEmpty()) {
			TextView emptyTv = new TextView(getActivity());
			emptyTv.setText("暂无评论");
			mCommentLl.addView(emptyTv);
		} else {
			for (DemandComment comment : comments) {
				TextView tv = new TextView(getActivity());
				// A reply shows as "owner 回复 target：content"; a comment with no target shows as
				// "owner：content".
				String target = TextUtils.isEmpty(comment.targetUserName) ? "" : " 回复 " + comment.targetUserName;
				tv.setText(comment.ownerName + target + "：" + comment.content);
				tv.setPadding(0, 6, 0, 6);
				mCommentLl.addView(tv);
			}
		}
		if (mOnNeedDetails != null) {
			// A null list is reported as 0 comments, the same as an empty one.
			mOnNeedDetails.toNeedDetail(2, comments == null ? 0 : comments.size());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(int event, String url, String param, Object object) {
		if (getActivity() == null || NeedDetailsInformationLl == null) {
			return;
		}
		if (event == ACTION_DETAIL) {
			// a refused id (a deleted demand) comes as a bean without an id
			if (object instanceof NewDemandDetailBean && TextUtils.isEmpty(((NewDemandDetailBean) object).id)) {
				onFile(event, object);
			} else if (object instanceof NewDemandDetailBean) {
				mDetail = (NewDemandDetailBean) object;
				showDetail(mDetail);
				if (mOnNeedDetails != null) {
					mOnNeedDetails.toNeedDetail(3, mDetail);
				}
			}
		} else if (event == ACTION_COMMENTS) {
			// A reply that is not a list is treated as no comments.
			showComments(object instanceof List ? (List<DemandComment>) object : null);
		} else if (event == ACTION_COMMIT_COMMENT) {
			mCommentEt.setText("");
			Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
			// After a successful post, only the comment list is reloaded, not the detail. The
			// input bar stays visible.
			new NetWorkUtils(getActivity()).getDemandCommentList(mDemandId, COMMENT_PAGE, this, ACTION_COMMENTS);
		}
	}

	@Override
	public void onFile(int event, Object object) {
		if (getActivity() == null) {
			return;
		}
		// A failed comment-list load shows no message.
		if (event == ACTION_DETAIL) {
			Toast.makeText(getActivity(), "获取需求详情失败", Toast.LENGTH_SHORT).show();
		} else if (event == ACTION_COMMIT_COMMENT) {
			Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
