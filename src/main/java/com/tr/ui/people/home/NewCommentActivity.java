/*
 * Lets the user write a new comment on a target or, when a CommentItem extra is passed, a reply to
 * that comment, and reports success back to the caller. The confirm button takes the trimmed text
 * and sends either a reply through OrganizationReqUtil or a SaveCommentParams request through
 * PeopleReqUtil. bindData handles tag 7062 for new comments and 6088 for replies; a true result
 * sets RESULT_OK with success set to true and finishes. A false or null result leaves the screen
 * open.
 */
package com.tr.ui.people.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.ui.base.AppCompatJBaseFragmentActivity;
import com.tr.ui.people.model.comment.CommentItem;
import com.tr.ui.people.model.comment.SaveCommentParams;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

/**
 * 新建点评
 * 

 */
public class NewCommentActivity extends AppCompatJBaseFragmentActivity implements IBindData {

	@BindView(R.id.new_comment_content_tv)
	EditText newCommentContentTv;
	private CommentItem commentItem;
	/**
	 * True only when a CommentItem extra was passed in; it chooses between reply and new comment
	 * in AddComment.
	 */
	private boolean isReply;
	private long     targetId;

	private Unbinder unbinder;
	@Override
	public void initJabActionBar() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_comment_layout);
		unbinder = ButterKnife.bind(this);

		// Defaults to 0 when the extra is absent; used only for new comments.
		targetId = getIntent().getLongExtra("targetId", 0);

		commentItem = (CommentItem) getIntent().getSerializableExtra("CommentItem");

		if(commentItem != null) {
			// In reply mode the hint names the author of the comment being answered.
			newCommentContentTv.setHint("回复@" + commentItem.getCommentusername());
			isReply = true;
		}else {
			isReply = false;
		}
	}

	private void AddComment() {

		// Trimmed before the empty check and sent trimmed.
		String content = newCommentContentTv.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(this, "请写下您的想法...");
		} else if (isReply) { // 回复评点

			// Passes the original comment's id, anonymous flag, author name and author id, and
			// passes true as the last argument when the comment's type is 1.
			OrganizationReqUtil.replyComment_New(this, this, null, App.getUserType(),
					commentItem.getId(), content, commentItem.getAnonymous(),
					commentItem.getCommentusername(), commentItem.getCommentuserid(),
					commentItem.getType() == 1);

		} else { // 新建评点
			SaveCommentParams params = new SaveCommentParams();
			params.setOrgid(targetId);
			params.setCommentcontent(content);
			params.setAnonymous(0);
			params.setType(App.getUserType());

			// No handler is given, so error messages are not routed back to this screen.
			PeopleReqUtil.doRequestWebAPI(this, this, params, null,
					7062);
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		switch (tag) {
		case 7062: // 新建评点
			if (null != object) {
				// Only a true result closes the screen; the list screen then reloads because
				// success is true.
				boolean result = (Boolean) object;
				if (result) {

					Intent intent = new Intent();
					intent.putExtra("success", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		case 6088: { // 回复评点
			if (null != object) {
				boolean result = (Boolean) object;
				if (result) {
					Intent intent = new Intent();
					intent.putExtra("success", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
		break;
		default:
			break;
		}

	}

	@OnClick({R.id.tv_cancel, R.id.tv_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
			case R.id.tv_confirm:
				AddComment();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bound view references once the screen is destroyed.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
