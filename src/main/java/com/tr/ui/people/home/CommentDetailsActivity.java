/*
 * Shows one comment with its author, time, text, praise count, the names of users who praised it
 * and its replies, and lets the user reply, praise or unpraise, delete a reply and open profiles.
 * onCreate wires the views, reads the comment id and calls getData, which sends request tag 7061.
 * Results come back through bindData, keyed by that tag, and errors come back through handler. The
 * requesting flag lets only one request run at a time: getData, replyComment, praiseComment and
 * deleteReply set it, and bindData or handler clear it. A successful reply, praise or unpraise
 * reloads the whole comment, while a delete edits the loaded replies in place, and reply rows are
 * reused children of comment_critical_box_ll, tagged with their reply index.
 */
package com.tr.ui.people.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.PeopleReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.model.comment.CommentDetails;
import com.tr.ui.people.model.comment.CommentIdParams;
import com.tr.ui.people.model.comment.CommentPraiseParams;
import com.tr.ui.people.model.comment.CommentPraiseUser;
import com.tr.ui.people.model.comment.CommentReplyItem;
import com.tr.ui.people.model.comment.CommentReplyParams;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

/**
 * Listens for clicks on the header views, the send button and every reply row, and receives the
 * results of all five request tags through bindData; of the scroll callbacks, only
 * onScrollStateChanged does anything, and it collapses the input bar.
 */
public class CommentDetailsActivity extends JBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, IBindData {

    //评论id
    private long commentId;

    /**
     * Header container; initView hides it and initViewData shows it, so it stays hidden until a
     * load returns data.
     */
    private LinearLayout comment_info_root_ll;
    private CircleImageView comment_creater_icon_iv;
    private TextView comment_creater_name_tv;
    private TextView comment_create_time_tv;
    private TextView comment_content_tv;
    /**
     * Shows the reply count; tapping it opens the input bar to reply to the comment's author.
     */
    private TextView comment_critical_count_tv;
    /**
     * Shows the praise count with a liked or unliked icon; tapping it sends a praise or unpraise
     * request.
     */
    private TextView comment_approval_count_tv;
    private TextView comment_approver_box_tv;
    /**
     * Child 0 is never treated as a reply row; reply rows start at child index 1, so every index
     * into it is offset by one.
     */
    private LinearLayout comment_critical_box_ll;

    //点评内容输入框
    private EditText input_content_et;
    /**
     * Reply input bar, hidden at start, after every getData call and whenever another action takes
     * focus.
     */
    private View input_view;
    //没有点评时显示
    private TextView tip_view;
    /**
     * Reply picked by a row tap, its icon or its delete button; null means a new reply goes to the
     * comment's author.
     */
    private CommentReplyItem selectItem;

    /**
     * Last loaded comment; null until a 7061 result arrives with data.
     */
    private CommentDetails details;

    /**
     * Guards against overlapping requests: it is set before each send and cleared by either result
     * path.
     */
    private boolean requesting = false;


    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "点评详情", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData hides input_view and clears
        // input_content_et, which are only found in initView.
        setContentView(R.layout.comment_details_layout);

        initView();
        // getBundle must run before getData so the request carries the real id.
        getBundle();
        getData();
    }

    private void initView() {

        comment_info_root_ll = (LinearLayout) findViewById(R.id.comment_info_root_ll);

        comment_creater_icon_iv = (CircleImageView) findViewById(R.id.comment_creater_icon_iv);
        comment_creater_name_tv = (TextView) findViewById(R.id.comment_creater_name_tv);
        comment_create_time_tv = (TextView) findViewById(R.id.comment_create_time_tv);
        comment_content_tv = (TextView) findViewById(R.id.comment_content_tv);
        comment_critical_count_tv = (TextView) findViewById(R.id.comment_critical_count_tv);
        comment_approval_count_tv = (TextView) findViewById(R.id.comment_approval_count_tv);
        comment_approver_box_tv = (TextView) findViewById(R.id.comment_approver_box_tv);
        comment_critical_box_ll = (LinearLayout) findViewById(R.id.comment_critical_box_ll);


        comment_creater_icon_iv.setOnClickListener(this);
        comment_critical_count_tv.setOnClickListener(this);
        comment_approval_count_tv.setOnClickListener(this);

        tip_view = (TextView) findViewById(R.id.comment_reply_empty_tip_tv);

        input_view = findViewById(R.id.comment_input_view);
        input_content_et = (EditText) findViewById(R.id.comment_content_et);
        Button input_send_btn = (Button) findViewById(R.id.comment_send_btn);
        input_send_btn.setOnClickListener(this);

        tip_view.setVisibility(View.GONE);
        input_view.setVisibility(View.GONE);
        comment_info_root_ll.setVisibility(View.GONE);
    }

    private void getBundle() {
        // With no "commentId" extra this is 0, and 0 is then sent as the id.
        commentId = getIntent().getLongExtra("commentId", 0);
    }


    private void getData() {
        // A reload also closes and empties the input bar, so after a reply the bar is closed and
        // the draft is gone.
        requesting = true;
        showLoadingDialog();
        input_view.setVisibility(View.GONE);
        input_content_et.setText("");
        CommentIdParams params = new CommentIdParams();
        params.setId(commentId);
        // Tag 7061 picks the load branch in bindData; handler gets the error callback for the
        // request.
        PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7061);

    }


    /**
     * Routes each result by tag: 7061 fills the screen, 7063 reloads after a reply, 7065 removes
     * the deleted reply locally, and 7066 and 7067 reload after a praise or unpraise.
     * praiseComment sends 7067 when the comment is already praised and 7066 when it is not.
     */
    @Override
    public void bindData(int tag, Object object) {

        // Runs first for every tag, known or not; a reload started below locks the screen again.
        requesting = false;
        dismissLoadingDialog();

        switch (tag) {
            case 7061://初始化
                if (object != null) {
                    // The result for this tag is taken to be a CommentDetails; it replaces the
                    // previous one in full.
                    details = (CommentDetails) object;
                    initViewData();
                } else {
                    ToastUtil.showToast(this, "获取数据失败");
                }
                break;
            case 7063://回复评论
                if (object != null) {
                    // Any non-null reply result counts as success and triggers a full reload,
                    // which also brings the new reply's server id and time.
                    getData();
                }
                break;
            case 7065://删除
                if (selectItem != null) {
                    // The result for this tag is read as a Boolean, and only a true result changes
                    // the loaded replies.
                    boolean result = (Boolean) object;
                    if (result) {
                        // Searches by id and removes the first match, then lowers the count by
                        // one. Example: reply ids 11, 12, 13 with 12 selected leaves 11, 13 and
                        // changes the count from 3 to 2.
                        int size = details.getReplyMap().size();
                        for (int i = 0; i < size; i++) {
                            if (details.getReplyMap().get(i).getId() == selectItem.getId()) {
                                details.getReplyMap().remove(i);
                                break;
                            }
                        }
                        details.setReplyCount(details.getReplyCount() - 1);
                        comment_critical_count_tv.setText("" + details.getReplyCount());
                        // Rebuilds the rows from the edited replies; the now-surplus last row is
                        // hidden because its index is at least the new size.
                        initCriticalBox();
                    }
                }
                break;
            // Praise succeeded; reload so the count, icon and name list come from the server.
            case 7066:
                if (object != null) {
                    boolean result = (Boolean) object;
                    if (result) {
                        getData();
                    }
                }
                break;
            // Unpraise succeeded; reload for the same reason as 7066.
            case 7067:
                if (object != null) {
                    boolean result = (Boolean) object;
                    if (result) {
                        getData();
                    }
                }
                break;
        }

    }

    /**
     * Picks an action by view id. Every branch except the send button is ignored while a request
     * runs; the send button goes straight to replyComment, which checks the flag itself. Row views
     * carry their reply index as a tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_info_root_ll:
                if (!requesting) {
                    input_view.setVisibility(View.GONE);
                    input_content_et.setText("");
                    hideKeyboard();
                }
                break;
            case R.id.comment_creater_icon_iv://点击发布者头像进入他的空间
                if (!requesting) {
                    input_view.setVisibility(View.GONE);
                    input_content_et.setText("");
                    hideKeyboard();
                    // Opens the comment author's home page, passing the id as a string.
                    ENavigate.startRelationHomeActivity(this,"" + details.getCommentuserid(),false);
                }
                break;
            case R.id.comment_critical_count_tv://点击弹出键盘
                if (!requesting) {
                    // Clearing the selection makes replyComment address the comment's author and
                    // not an earlier chosen reply.
                    selectItem = null;
                    input_view.setVisibility(View.VISIBLE);
                    input_content_et.setFocusable(true);
                    input_content_et.setFocusableInTouchMode(true);
                    input_content_et.requestFocus();
                    showKeyboard();
                }
                break;

            case R.id.comment_approval_count_tv://点赞或取消点赞
                if (!requesting) {
                    praiseComment();
                }
                break;
            case R.id.comment_send_btn://回复评论
                String content = input_content_et.getText().toString();
                replyComment(content);
                break;
            case R.id.comment_reply_item:
                if (!requesting) {
                    // The tag is the reply index set in initCriticalBox, so the same index picks
                    // the reply in details.
                    int i = (Integer) v.getTag();
                    selectItem = details.getReplyMap().get(i);
                    input_view.setVisibility(View.VISIBLE);
                    input_content_et.setFocusable(true);
                    input_content_et.setFocusableInTouchMode(true);
                    input_content_et.requestFocus();
                    showKeyboard();
                }
                break;
            case R.id.comment_critical_creater_icon_iv://评论者的信息
                if (!requesting) {
                    input_view.setVisibility(View.GONE);
                    input_content_et.setText("");
                    hideKeyboard();
                    int i = (Integer) v.getTag();
                    selectItem = details.getReplyMap().get(i);
                    // && binds tighter than ||, so navigation is skipped when an organization user
                    // taps their own id, or when the reply's type is 2 for anyone.
                    if (App.getApp().isOrganUser && App.getUserID().equals("" + selectItem.getReplyuserid()) || selectItem.getType() == 2) {
                        break;
                    }
                    ENavigate.startRelationHomeActivityForOrganization(this,
                            "" + selectItem.getReplyuserid(), false, 1, App.getApp().isOrganUser);
                }
                break;
            case R.id.comment_critical_delete_tv://删除评论
                if (!requesting) {
                    input_view.setVisibility(View.GONE);
                    input_content_et.setText("");
                    hideKeyboard();
                    int i = (Integer) v.getTag();
                    selectItem = details.getReplyMap().get(i);
                    // selectItem is fixed before the dialog opens; deleteReply only runs on
                    // confirm and checks the flag again.
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setContent("确定删除吗？");
                    messageDialog.show();
                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                        @Override
                        public void onFinish(String content) {
                            deleteReply();
                        }

                        @Override
                        public void onCancel(String content) {
                        }
                    });
                }
                break;
        }
    }


    /**
     * Sends content as a reply. Blank or whitespace-only text shows a toast, and with no loaded
     * details nothing happens. The reply targets selectItem's author when a reply is selected,
     * otherwise the comment's author; for example, after tapping row 2 the target is that reply's
     * replyuserid and replyusername.
     */
    private void replyComment(String content) {
        if (!requesting) {
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.showToast(this, "请输入评论");
            } else {
                if (details != null) {
                    requesting = true;
                    showLoadingDialog();
                    CommentReplyParams params = new CommentReplyParams();
                    params.setCommentid(details.getId());
                    params.setAnonymous(0);
                    params.setType(App.getUserType());
                    params.setReplycontent(content);
                    params.setWhetherorgan(App.getApp().isOrganUser);
                    // Both target fields come from the same source, so the id and name always
                    // match one person.
                    params.setBereplyuserid(selectItem != null ? selectItem.getReplyuserid() : details.getCommentuserid());
                    params.setBereplyusername(selectItem != null ? selectItem.getReplyusername() : details.getCommentusername());
                    PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7063);
                }
            }
        }
    }

    /**
     * Sends the same params under 7067 when the comment is already praised and under 7066 when it
     * is not, so bindData can tell the two results apart; the next state is known only after the
     * reload.
     */
    private void praiseComment() {
        if (!requesting) {
            if (details != null) {
                requesting = true;
                showLoadingDialog();
                CommentPraiseParams params = new CommentPraiseParams();
                params.setCommentid(details.getId());
                params.setUsertype(App.getUserType());
                if (details.isPraiseresult()) {
                    PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7067);
                } else {
                    PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7066);
                }
            }
        }
    }

    /**
     * Needs a selected reply; the request carries only that reply's id, and bindData uses
     * selectItem again to find what to remove.
     */
    private void deleteReply() {
        if (!requesting && selectItem != null) {
            requesting = true;
            showLoadingDialog();
            CommentIdParams params = new CommentIdParams();
            params.setId(selectItem.getId());
            PeopleReqUtil.doRequestWebAPI(this, this, params, handler, 7065);
        }
    }


    /**
     * Fills the header from details and then builds the praise names and reply rows; it does
     * nothing when details is null.
     */
    private void initViewData() {
        if (details != null) {
            comment_info_root_ll.setVisibility(View.VISIBLE);
            String url = details.getUserurl();
            if (!EUtil.isEmpty(url)) {
                // Absolute URLs load as they are, while relative paths get the web base URL in
                // front; an empty URL leaves the current image in place.
                if (url.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(url, comment_creater_icon_iv, LoadImage.mDefaultHead);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, comment_creater_icon_iv, LoadImage.mDefaultHead);
                }
            }
            comment_creater_name_tv.setText(details.getCommentusername());
            // An empty time sets empty text rather than leaving the text from an earlier load.
            if (TextUtils.isEmpty(details.getCtime())) {
                comment_create_time_tv.setText("");
            } else {
                comment_create_time_tv.setText(TimeUtil.TimeFormat(details.getCtime()));
            }
            comment_content_tv.setText(details.getCommentcontent());
            comment_critical_count_tv.setText("" + details.getReplyCount());
            comment_approval_count_tv.setText("" + details.getPraisecount());
            setPraiseState();
            initApproverBox();
            initCriticalBox();
        }

    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so each icon gets bounds equal to its
     * minimum size; without them it would take no space.
     */
    private void setPraiseState(){
        Drawable drawable;
        if (details.isPraiseresult()) {
            drawable = ContextCompat.getDrawable(this, R.drawable.feed_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.feed_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        comment_approval_count_tv.setCompoundDrawables(drawable, null, null, null);
        comment_approval_count_tv.setCompoundDrawablePadding(6);
        comment_approval_count_tv.setText("" + details.getPraisecount());
    }


    /**
     * Builds "点赞：" followed by each praising user's name as a clickable span, with a full-width
     * comma after every name but the last. For A, B, C the spans cover "A，", "B，" and "C", so the
     * comma is part of the tap area; with no users the line is hidden.
     */
    private void initApproverBox() {
        SpannableStringBuilder text;
        SpannableString spanStr;
        ClickableSpan clickSpan;
        int size = details.getPraiseUser().size();
        if (size == 0) {
            comment_approver_box_tv.setVisibility(View.GONE);
        } else {
            comment_approver_box_tv.setVisibility(View.VISIBLE);
            text = new SpannableStringBuilder("点赞：");
            for (int i = 0; i < size; i++) {
                long userId = details.getPraiseUser().get(i).getUserid();
                String userName = details.getPraiseUser().get(i).getUsername();
                if (i < size - 1) {
                    userName += "，";
                }
                spanStr = new SpannableString(userName);
                clickSpan = new CustomClickableSpan(this, userId, userName);
                spanStr.setSpan(clickSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(spanStr);
            }

            comment_approver_box_tv.setText(text);
            // Clickable spans only receive taps when the TextView uses a link movement method.
            comment_approver_box_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Reuses reply rows instead of rebuilding them. Example: 4 rows exist and there are 2 replies,
     * so rows 1–2 are filled and 3–4 are hidden; with 6 replies, 2 more rows are inflated and all
     * 6 are filled. With no replies, every child after index 0 is removed and the empty tip is
     * shown.
     */
    private void initCriticalBox() {
        int dataSize = details.getReplyMap().size();
        SpannableStringBuilder text;
        SpannableString spanStr;
        ClickableSpan clickSpan;
        if (dataSize == 0) {
            tip_view.setVisibility(View.VISIBLE);
            comment_critical_box_ll.removeViews(1, comment_critical_box_ll.getChildCount() - 1);
        } else {
            tip_view.setVisibility(View.GONE);
            // Existing row count, excluding child 0.
            int itemCount = comment_critical_box_ll.getChildCount() - 1;
            if (dataSize > itemCount) {
                int diffNum = dataSize - itemCount;
                for (int i = 0; i < diffNum; i++) {
                    // Inflated with no parent, so the row's root layout params are not applied
                    // from the XML; addView gives it default ones.
                    View itemView = LayoutInflater.from(this).inflate(R.layout.comment_reply_item_layout, null);
                    comment_critical_box_ll.addView(itemView);
                }
                itemCount = dataSize;
            }
            for (int i = 0; i < itemCount; i++) {
                // The +1 skips child 0, which holds no reply.
                View itemView = comment_critical_box_ll.getChildAt(i + 1);
                if (i < dataSize) {
                    itemView.setVisibility(View.VISIBLE);
                    CircleImageView icon_iv = (CircleImageView) itemView.findViewById(R.id.comment_critical_creater_icon_iv);
                    TextView name_tv = (TextView) itemView.findViewById(R.id.comment_critical_creater_name_tv);
                    TextView time_tv = (TextView) itemView.findViewById(R.id.comment_critical_create_time_tv);
                    TextView content_tv = (TextView) itemView.findViewById(R.id.comment_critical_content_tv);
                    TextView delete_tv = (TextView) itemView.findViewById(R.id.comment_critical_delete_tv);

                    CommentReplyItem dataItem = details.getReplyMap().get(i);

                    String url = dataItem.getReplePicpath();
                    if (!EUtil.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            ImageLoader.getInstance().displayImage(url, icon_iv, LoadImage.mDefaultHead);
                        } else {
                            ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, icon_iv, LoadImage.mDefaultHead);
                        }
                    }
                    name_tv.setText(dataItem.getReplyusername());
                    if (TextUtils.isEmpty(dataItem.getCtime())) {
                        time_tv.setText("");
                    } else {
                        time_tv.setText(TimeUtil.TimeFormat(dataItem.getCtime()));
                    }

                    //用一个TextView来显示文字可点击
                    text = new SpannableStringBuilder();
                    long userId = dataItem.getBereplyuserid();
                    String userName = dataItem.getBereplyusername();
                    if (!TextUtils.isEmpty(userName)) {
                        text.append("回复");
                        spanStr = new SpannableString(userName);
                        clickSpan = new CustomClickableSpan(this, userId, userName);
                        spanStr.setSpan(clickSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.append(spanStr);
                        text.append("：");
                    }
                    // Concatenating with "" makes the content a String before it is appended.
                    text.append("" + dataItem.getReplycontent());
                    content_tv.setText(text);
                    //实现点击
                    content_tv.setMovementMethod(LinkMovementMethod.getInstance());

                    //点评发布者或回复者本人可删除
                    long uid = Long.parseLong(App.getUserID());
                    // Compares the current user id with both the comment's author and the reply's
                    // author.
                    if (details.getCommentuserid() == uid || dataItem.getReplyuserid() == uid) {
                        delete_tv.setVisibility(View.VISIBLE);
                    } else {
                        delete_tv.setVisibility(View.GONE);
                    }

                    // Tags are written on every rebuild, because a reused row may now hold a
                    // different reply index.
                    itemView.setTag(i);
                    icon_iv.setTag(i);
                    delete_tv.setTag(i);

                    itemView.setOnClickListener(this);
                    icon_iv.setOnClickListener(this);
                    delete_tv.setOnClickListener(this);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Clickable name that draws in the app's link colour with no underline or shadow, and on tap
     * opens that user's home page.
     */
    private class CustomClickableSpan extends ClickableSpan {
        long userId = 0;
        String userName = "";
        Context context;

        CustomClickableSpan(Context context, long userId, String userName) {
            this.context = context;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);

            tp.setColor(ContextCompat.getColor(context, R.color.text_flow_more));
            tp.setUnderlineText(false);
            tp.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            // Opens the page unless an organization user taps their own id; other users open their
            // own page too.
            if (!App.getApp().isOrganUser || !App.getUserID().equals("" + userId)) {
                ENavigate.startRelationHomeActivityForOrganization(context,
                        "" + userId, true, 1, App.getApp().isOrganUser);
            }
        }
    }


    /**
     * Error path for every request: it clears the flag, closes the loading dialog and shows the
     * server's message for any error code other than "0001".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requesting = false;
            dismissLoadingDialog();
            if (msg != null) {
                Bundle bundle = msg.getData();
                String code = bundle.getString("errorCode");
                String error = bundle.getString("errorMessage");
                if (code != null && !code.equals("0001")) {
                    ToastUtil.showToast(CommentDetailsActivity.this, error);
                }
            }
        }
    };


    /**
     * Hides the soft keyboard for the window holding the input field.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_content_et.getApplicationWindowToken(), 0);
    }

    public void showKeyboard() {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so it opens only if it is closed at the time of the call.
        imm.toggleSoftInputFromWindow(input_content_et.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);//显示或者隐藏输入法
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Any scroll state change closes the input bar, discards the draft and hides the keyboard.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        input_view.setVisibility(View.GONE);
        input_content_et.setText("");
        hideKeyboard();
    }
}
