/*
 * Shows a paged list of comments about one target, whose id comes in the intent, and lets the user
 * like, unlike, reply to, delete and open each comment. Each action builds a params object and
 * sends it through PeopleReqUtil with a numeric tag. Results come back in bindData, which switches
 * on that tag and updates the adapter, while the handler clears the busy state and toasts any
 * error message. An action sets selectItem and the requesting flag, and bindData reads selectItem
 * to find the row to change. The list reloads from page one after the new-comment or details
 * screen returns.
 */
package com.tr.ui.people.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.comment.CommentIdParams;
import com.tr.ui.people.model.comment.CommentItem;
import com.tr.ui.people.model.comment.CommentList;
import com.tr.ui.people.model.comment.CommentListParams;
import com.tr.ui.people.model.comment.CommentPraiseParams;
import com.tr.ui.people.model.comment.CommentReplyParams;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

/**
 * 评点列表
 * 
 *
 */
public class CommentListActivity extends JBaseActivity implements View.OnClickListener,
		MyXListView.IXListViewListener, OnCommentClickListener, AbsListView.OnScrollListener,View.OnTouchListener,IBindData {

	/**
	 * Request code for the new-comment screen; onActivityResult reloads the list for it only when
	 * the result intent carries success set to true.
	 */
	public static final int REQUEST_CODE_NEW_COMMENT = 7701; // 新建点评
	/**
	 * Request code for the details screen; any return from it reloads the list, whatever the
	 * result.
	 */
	public static final int REQUEST_CODE_COMMENT_DETAILS = 7702; // 查看点评详情

	/**
	 * Read from the intent extra targetId, defaulting to 0 when absent; sent as orgid in list
	 * requests and passed on to the new-comment screen.
	 */
	private long targetId;

	private CommentListAdapter adapter;

	private TextView tip_view; // 提示
	private MyXListView list_view; // 列表
	private View input_view;
	private EditText input_content_et;
	private Button input_send_btn;

	/**
	 * Server total shown in the action bar title; replaced by each list reply and lowered by one
	 * on a successful delete.
	 */
	private int totalCount = 0;
	/**
	 * Starts at 1; onLoadMore raises it before requesting, and a null reply for a later page steps
	 * it back.
	 */
	private int currentPage = 1; // 当前第几页
	private int pageSize = 20; // 每页条数
	/**
	 * Sent unchanged in every list request.
	 */
	private int ordertype = 2; // 排列规则

	/**
	 * Set while a like, reply or delete request is in flight; row actions check it so only one of
	 * these runs at a time, and both bindData and the handler clear it.
	 */
	private boolean requesting = false;

	/**
	 * Set by each row action and read by bindData when the reply arrives, so the row updated is
	 * whichever one was selected last.
	 */
	private CommentItem selectItem; // 选中的评点数据

	@Override
	public void initJabActionBar() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout);
		// Views and adapter must exist before getList runs, because its reply touches list_view
		// and adapter; targetId is read before the request so the request carries it.
		initView();
		getBundle();
		getList();
	}

	private void initView() {
		tip_view = (TextView) findViewById(R.id.comment_empty_tip_tv);
		list_view = (MyXListView) findViewById(R.id.comment_list_lv);
		input_view = findViewById(R.id.comment_input_view);
		input_content_et = (EditText) findViewById(R.id.comment_content_et);
		input_send_btn = (Button) findViewById(R.id.comment_send_btn);

		input_send_btn.setOnClickListener(this);

		// Load-more starts on; bindData turns it off after an empty page or the last page, and
		// onRefresh turns it back on.
		list_view.setPullLoadEnable(true);
		list_view.setPullRefreshEnable(true);
		list_view.setXListViewListener(this);
		list_view.setOnScrollListener(this);
		// The touch and scroll listeners close the reply box and discard its text whenever the
		// list is touched or scrolled.
		list_view.setOnTouchListener(this);

		adapter = new CommentListAdapter(this, this);
		list_view.setAdapter(adapter);

		// The empty tip appears only when the first page comes back null; the reply box appears
		// only from onItemCriticalClick.
		tip_view.setVisibility(View.GONE);
		input_view.setVisibility(View.GONE);
	}

	private void getBundle() {
		targetId = getIntent().getLongExtra("targetId", 0);
	}

	/**
	 * 获取列表
	 */
	private void getList() {
		// Requests the current page for targetId; the reply returns through bindData with tag 7060
		// and errors through handler. It does not set requesting, so a list load does not block
		// row actions.
		showLoadingDialog();

		CommentListParams params = new CommentListParams();
		params.setOrgid(targetId);
		params.setCurrentPage(currentPage);
		params.setPageSize(pageSize);
		params.setOrdertype(ordertype);

		PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7060);

	}

	private void initActionBar() {
		// The title is the total count followed by 条点评, so a count of 20 shows 20条点评.
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), totalCount
				+ "条点评", false, null, false, true);
	}

	@Override
	public void bindData(int tag, Object object) {
		switch (tag) {
		case 7060: // 评点列表
			// Both pull indicators stop first, so the gesture ends whether or not data came back.
			list_view.stopLoadMore();
			list_view.stopRefresh();
			if (null != object) {
				CommentList model = (CommentList) object;
				tip_view.setVisibility(View.GONE);
				list_view.setVisibility(View.VISIBLE);
				// A non-empty page 1 replaces the rows and later pages append, so pages 1 and 2 of
				// 20 rows each leave 40 rows.
				if (model.getCommentMap().size() > 0) {
					if (model.getPage().getCurrentPage() == 1) {
						adapter.setDataList(model.getCommentMap());
					} else {
						adapter.addDataList(model.getCommentMap());
					}
				}else{
					// For an empty page, rows are replaced only when the server reports page 0;
					// every empty page turns load-more off.
					if (model.getPage().getCurrentPage() == 0) {
						adapter.setDataList(model.getCommentMap());
					}
					list_view.setPullLoadEnable(false);
				}
				
				adapter.notifyDataSetChanged();

				// When the reported current page equals the total page count, for example 3 of 3,
				// no further load-more is offered.
				if (model.getPage().getCurrentPage() == model.getPage().getTotalPage()) {
					list_view.setPullLoadEnable(false);
				}
				totalCount = model.getPage().getCount();
				initActionBar();
			} else {
				// A null reply for page 1 swaps the list for the empty tip. On a later page,
				// currentPage steps back so the next pull asks for the same page again: a failure
				// on page 3 leaves it at 2, and the next load-more asks for 3.
				if (currentPage == 1) {
					tip_view.setVisibility(View.VISIBLE); // 提示
					list_view.setVisibility(View.GONE); // 列表
				} else {
					currentPage--;
				}
				
			}
			break;

		case 7063: // 回复评点
			if (null != selectItem) {
				if (null != object) {
					// The reply count is raised locally without reloading, then the input box
					// closes and its text is cleared.
					adapter.addReplyCount(selectItem.getId());
					adapter.notifyDataSetChanged();
					input_view.setVisibility(View.GONE);
					input_content_et.setText("");
					hideKeyboard();
				}
			}
			break;

		case 7064: // 删除评点
			if (null != selectItem) {
				if (null != object) {
					// Delete, like and unlike replies are cast to Boolean; only true changes the
					// rows.
					boolean result = (Boolean) object;
					if (result) {
						adapter.deleteItem(selectItem.getId());
						adapter.notifyDataSetChanged();
						// After a delete the title shows the server total less one. For
						// example, 45 in total and one deleted shows 44.
						totalCount--;
						initActionBar();
					}
				}
			}
			break;

		case 7066: // 点赞
			if (null != selectItem) {
				if (null != object) {
					boolean result = (Boolean) object;
					if (result) {
						// A successful like raises the row's count by one and marks it liked.
						adapter.setPraiseResult(selectItem.getId(), true);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;

		case 7067: // 取消点赞
			if (null != selectItem) {
				if (null != object) {
					boolean result = (Boolean) object;
					if (result) {
						// A successful unlike lowers the row's count by one and marks it not
						// liked.
						adapter.setPraiseResult(selectItem.getId(), false);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		default:
			break;
		}

		// Every tag, including unknown ones, ends by clearing the busy flag and the loading
		// dialog.
		requesting = false;
		dismissLoadingDialog();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflates a menu that has a flow_create item and retitles that item as the write-comment
		// action.
		getMenuInflater().inflate(R.menu.menu_createflow, menu);

		MenuItem item = menu.findItem(R.id.flow_create);
		item.setTitle("写点评");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.flow_create) {
			Intent intent = new Intent(this, NewCommentActivity.class); // 新建点评
			intent.putExtra("targetId", targetId);
			// The result is read in onActivityResult under REQUEST_CODE_NEW_COMMENT.
			startActivityForResult(intent, REQUEST_CODE_NEW_COMMENT); // 去新建页面
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send_btn:
			// The raw text is passed on; replyComment checks the trimmed text for emptiness but
			// sends the untrimmed text.
			String content = input_content_et.getText().toString();
			replyComment(content);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the list, so scrolling and pulling still work while
		// the reply box closes and its draft is dropped.
		input_view.setVisibility(View.GONE);
		input_content_et.setText("");
		hideKeyboard();
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change, including a return to idle, closes the reply box and drops the
		// draft.
		input_view.setVisibility(View.GONE);
		input_content_et.setText("");
		hideKeyboard();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 and re-enables load-more, which may have been turned off after the
		// last page.
		currentPage = 1;
		list_view.setPullLoadEnable(true);
		getList();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; bindData steps it back if the reply is null.
		currentPage++;
		getList();
	}

	@Override
	public void onItemClick(int position) { // 点击评点详情
		input_view.setVisibility(View.GONE);
		input_content_et.setText("");
		hideKeyboard();

		// selectItem is replaced here without checking requesting.
		selectItem = (CommentItem) adapter.getItem(position);

		Intent intent = new Intent(this, CommentDetailsActivity.class);
		intent.putExtra("commentId", selectItem.getId());
		startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAILS);
	}

	@Override
	public void onItemIconClick(int position) { // 点击评点创建者头像
		input_view.setVisibility(View.GONE);
		input_content_et.setText("");
		hideKeyboard();

		selectItem = (CommentItem) adapter.getItem(position);

		ENavigate.startRelationHomeActivity(this, selectItem.getCommentuserid()
				+ "", false);
	}

	@Override
	public void onItemApprovalClick(int position, boolean checked) { // 点击点赞图标
		// The checked argument is not used; praiseComment chooses like or unlike from the item's
		// current state.
		if (!requesting) {
			selectItem = (CommentItem) adapter.getItem(position);
			praiseComment();
		}
	}

	@Override
	public void onItemCriticalClick(int position) { // 点击点评图标，显示回复输入框
		if (!requesting) {
			selectItem = (CommentItem) adapter.getItem(position);

			// Opens and focuses the reply box; the send button then replies to this selectItem.
			input_view.setVisibility(View.VISIBLE);

			input_content_et.setFocusable(true);
			input_content_et.setFocusableInTouchMode(true);
			input_content_et.requestFocus();
			
			showKeyboard();
		}
	}

	@Override
	public void onItemLongClick(int position) { // 长按删除点评
		if (!requesting) {
			input_view.setVisibility(View.GONE);
			input_content_et.setText("");
			hideKeyboard();

			selectItem = (CommentItem) adapter.getItem(position);

			// Builds a popup with only a delete button; choosing it opens a confirm dialog, and
			// confirming calls deleteComment, which checks the busy flag and ownership again.
			EditOrDeletePopupWindow pupwindow = new EditOrDeletePopupWindow(
					this);
			pupwindow.setBTText("", "删除");
			pupwindow.showDeleteButton();
			pupwindow
					.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {

						@Override
						public void edit(String meetingName) {
						}

						@Override
						public void delete(String targetID) {
							MessageDialog messageDialog = new MessageDialog(
									CommentListActivity.this);
							messageDialog.setContent("确定删除吗？");
							messageDialog.show();
							messageDialog
									.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {

										@Override
										public void onFinish(String content) {
											deleteComment();
										}

										@Override
										public void onCancel(String content) {
										}
									});
						}

						@Override
						public void copy() {

						}

						@Override
						public void collect() {

						}
					});
			pupwindow.showAtLocation(list_view, Gravity.CENTER, 0, 0);
		}
	}

	private void deleteComment() {
		if (!requesting) {
			if (null != selectItem) {
				// Compares the logged-in user id with the comment author's id as strings; a
				// comment by someone else is refused with a toast and no request is sent.
				if(!App.getUserID().equals(selectItem.getCommentuserid()+"")){
					showToast("您不能删除别人的评价");
					return; 
				}
				
				showLoadingDialog();
				requesting = true;

				CommentIdParams params = new CommentIdParams();
				params.setId(selectItem.getId());

				PeopleReqUtil.doRequestWebAPI(this, this, params, handler,
						7064);
			}
		}
	}

	/**
	 * 点赞
	 */
	private void praiseComment() {
		if (!requesting) {
			if (null != selectItem) {
				requesting = true;
				showLoadingDialog();

				CommentPraiseParams params = new CommentPraiseParams();
				params.setCommentid(selectItem.getId());
				params.setUsertype(App.getUserType());

				// An item that is already liked sends the unlike tag 7067, otherwise the like tag
				// 7066; bindData uses that tag to decide which way the count moves.
				if (selectItem.isPraiseresult()) {
					PeopleReqUtil.doRequestWebAPI(this, this, params, handler,
							7067);
				} else {
					PeopleReqUtil.doRequestWebAPI(this, this, params, handler,
							7066);
				}
			}
		}
	}

	/**
	 * 回复评点
	 * 
	 * @param content
	 */
	private void replyComment(String content) {
		if (!requesting) {
			// Text made only of whitespace is refused with a toast; accepted text is sent
			// untrimmed.
			if (TextUtils.isEmpty(content.trim())) {
				ToastUtil.showToast(this, "请输入评论");
				return;
			}

			if (null != selectItem) {
				requesting = true;
				showLoadingDialog();

				CommentReplyParams params = new CommentReplyParams();
				params.setCommentid(selectItem.getId());
				// Replies are sent as non-anonymous and addressed to the selected comment's
				// author.
				params.setAnonymous(0);
				params.setType(App.getUserType());
				params.setWhetherorgan(App.getApp().isOrganUser);
				params.setReplycontent(content);
				params.setBereplyuserid(selectItem.getCommentuserid());
				params.setBereplyusername(selectItem.getCommentusername());

				PeopleReqUtil.doRequestWebAPI(this, this, params, handler,
						7063);
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clears the busy flag and dialog so the next action can start. Any errorCode other
			// than 0001 toasts errorMessage; a message with no errorCode shows nothing.
			requesting = false;
			dismissLoadingDialog();

			if (null != msg) {
				Bundle b = msg.getData();
				String code = b.getString("errorCode");
				String error = b.getString("errorMessage");

				if (null != code) {
					if (code.equals("0001")) {
					} else {
						ToastUtil.showToast(CommentListActivity.this, error);
					}
				}
			}
		}
	};

	/** 收起软键盘 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the input field's window token.
		imm.hideSoftInputFromWindow(input_content_et
				.getApplicationWindowToken(), 0);
	}

	/** 展开软键盘 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, so it opens only if it is currently closed.
		imm.toggleSoftInputFromWindow(input_content_et.getWindowToken(), 0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_NEW_COMMENT:
			// Reloads only when the new-comment screen returned an intent whose success extra is
			// true.
			if (null != data) {
				if (data.hasExtra("success")) {
					if (data.getBooleanExtra("success", false)) {
						onRefresh();
					}
				}
			}
			break;

		case REQUEST_CODE_COMMENT_DETAILS:
			// Any return from the details screen reloads, since the comment may have been changed
			// there.
			onRefresh();
			break;

		default:
			break;
		}
	}

}
