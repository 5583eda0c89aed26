/*
 * Shows the comment list for either a knowledge item or a demand, chosen by the TYPE intent extra,
 * and lets the user post, reply to, copy or delete comments. Loading and most writes go through
 * NetWorkUtils with an action code and come back through onReceive, which dispatches on that code.
 * Knowledge deletion instead goes through a Retrofit/Rx call whose success refetches the list.
 * Tapping a comment stores it in operationDemandComment or operationKnowledgeComment and may set
 * isReply; the send button later reads both in addComment. A smiley pager appends smiley texts
 * wrapped in two marker characters, and its delete key strips a whole wrapped smiley at once.
 */
package com.tr.ui.knowledge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.DemandComment;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.knowledge.KnowledgeComment;
import com.tr.model.knowledge.KnowledgeCreateBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.knowledge.adapter.KnowledgeCommentsAdapter;
import com.tr.ui.widgets.CommonSmileyParser;
import com.tr.ui.widgets.EditOrDeletePopupWindow;
import com.tr.ui.widgets.SmileyView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * NetWorkUtils results arrive through the MyReceiveDataListener callbacks. The OnMoreListener
 * methods are empty, so the list never pages beyond the first request.
 */
public class KnowledgeAndDemandCommentsActivity extends JBaseActivity implements MyReceiveDataListener, RecyclerArrayAdapter.OnMoreListener {
    /**
     * The action codes GET 5005, ADD 5006, COMMIT 2118 and DELET 2121 must stay distinct, because
     * onReceive tells the responses apart only by these values.
     */
    private final int GET_COMMENT_LIST_ACTION = 5005;
    /**
     * These two markers bracket every smiley text put into the input. The smiley delete key relies
     * on a trailing right marker and cuts back to the last left marker.
     */
    private static final String LEFTSPECCHAR = "\u001b";
    private static final String RIGHTSPECCHAR = "\u0011";
    private EditText textEt;
    private KnowledgeCommentsAdapter adapter;
    @BindView(R.id.recyclerView_comments)
    EasyRecyclerView recyclerView;

    /**
     * Type decides which id fields, comment bean class and network calls are used in every branch
     * of this activity.
     */
    public enum Type {
        KNOWLEDGE, DEMAND
    }

    public static final String TYPE = "TYPE";
    private Type type = Type.KNOWLEDGE;

    /**
     * Only used in DEMAND mode. It is sent unchanged to the list, post and statistics calls.
     */
    String demandId;
    /**
     * It is 0 when the extra is absent. getData logs that case but still sends the request.
     */
    long knowledgeId;
    int knowledgeType;
    private LinearLayout inputLl;

    /**
     * addComment posts in DEMAND mode only when this is non-null. It supplies demandType, ownerId
     * and createTime for the post.
     */
    NewDemandDetailBean demand;
    private FrameLayout viewPagerCon;
    /**
     * Tracks whether the smiley panel viewPagerCon is visible. The input touch listener and the
     * expression button keep the two in step.
     */
    private Boolean isShowface = false;
    /**
     * 表情分页的结果集合
     */
    private ArrayList<SmileyView> listSmileyViews;
    /**
     * 表情分页的ViewPager
     */
    private ViewPager faceViewPager;
    /**
     * 表情换页
     */
    private ImageView mSmileyPagerchange;
    /**
     * Knowledge posts are sent only when this is non-null. Its knowledgeDetail supplies the toId
     * and column values.
     */
    private KnowledgeCreateBean mKnowledgeBean;
    private final int ADD_COMMENT_ACTION = 5006;
    /**
     * The per-item popups built in initView are local variables. popupWindowDismiss acts only on
     * this field.
     */
    private PopupWindow popupWindow;
    public ImageView expressionIv;
    private ImageView sendKnowCommentIv;
    /**
     * Holds the comment tapped last. addComment reads its ownerId and ownerName when a reply is
     * sent.
     */
    private DemandComment operationDemandComment;
    private KnowledgeComment operationKnowledgeComment;
    private static final int COMMIT_COMMENT_ACTION = 2118;
    private static final int DELET_COMMENT_ACTION = 2121;

    /**
     * Reset to false on every tap and after every send. It becomes true only when the second popup
     * button is pressed on another user's comment.
     */
    private boolean isReply;

    /**
     * Binding must come before initView(), because recyclerView is injected by ButterKnife.
     * readParams() must run before initView() and getData(), since both branch on type and use
     * the ids read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_comments);
        unbinder = ButterKnife.bind(this);
        readParams();
        initView();
        getData();
    }

    private void readParams() {
        // type, the ids and the beans all come from the intent. If TYPE is missing, type keeps
        // its knowledge default.
        Type extraType = (Type) getIntent().getSerializableExtra(TYPE);
        if (extraType != null) {
            type = extraType;
        }
        if (type == Type.DEMAND) {
            demandId = getIntent().getStringExtra("demandId");
            demand = (NewDemandDetailBean) getIntent().getSerializableExtra("data");
        } else {
            knowledgeId = getIntent().getLongExtra("knowledgeId", 0);
            knowledgeType = getIntent().getIntExtra("knowledgeType", 0);
            mKnowledgeBean = (KnowledgeCreateBean) getIntent().getSerializableExtra("mKnowledgeBean");
        }
    }

    /**
     * Builds the list and its tap handler, then calls initComponents, which binds textEt. The
     * handler uses textEt, but it runs only after a tap, by which time textEt is set.
     */
    private void initView() {
        inputLl = (LinearLayout) findViewById(R.id.inputLl);
        inputLl.setVisibility(View.VISIBLE);
        adapter = new KnowledgeCommentsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A new popup is built on each tap. Reply state and input are cleared first, so an
                // earlier reply target does not carry over.
                EditOrDeletePopupWindow popupWindow = new EditOrDeletePopupWindow(adapter.getContext());
                isReply = false; //默认为直接回复，不是回复的回复
                textEt.setHint("");
                textEt.setText("");
                hideKeyboard();
                if (type == Type.DEMAND) {
                    operationDemandComment = (DemandComment) adapter.getItem(position);
                    // Ownership is checked by turning ownerId into a string and comparing it with
                    // App.getUserID(). For example, ownerId 42 and user id "42" match, so the
                    // buttons become copy and delete; otherwise they are copy and reply.
                    if (("" + operationDemandComment.ownerId).equals(App.getUserID())) {
                        popupWindow.setBTText("复制", "删除");
                    } else {
                        popupWindow.setBTText("复制", "回复");
                    }
                    // In this listener the edit() callback does the copying for the first button.
                    // The delete() callback runs the second button and repeats the ownership check
                    // to choose between deleting and replying.
                    popupWindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {

                        @Override
                        public void copy() {

                        }

                        @Override
                        public void edit(String editStr) {
                            // Uses the older ClipboardManager.setText form to put the comment
                            // content on the clipboard.
                            ClipboardManager copy = (ClipboardManager) adapter.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            copy.setText(operationDemandComment.content);
                            Toast.makeText(adapter.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void delete(String deleteStr) {
                            // An own comment goes to deleteDemandCommentById. Its response arrives
                            // in onReceive under DELET_COMMENT_ACTION, which refetches the list.
                            if (("" + operationDemandComment.ownerId).equals(App.getUserID())) { //删除
                                if (type == Type.KNOWLEDGE) {
                                    deleteComment(Long.parseLong(operationDemandComment.id));
                                } else {
                                    NetWorkUtils netWorkUtils = new NetWorkUtils(context);
                                    netWorkUtils.deleteDemandCommentById(operationDemandComment.id + "",
                                            KnowledgeAndDemandCommentsActivity.this, DELET_COMMENT_ACTION);
                                }
                            } else {//回复
                                // A reply only prepares the input: it sets the flag, sets the hint
                                // to the target's name, focuses the field and opens the keyboard.
                                // Posting waits for the send button.
                                isReply = true;
                                inputLl.setVisibility(View.VISIBLE);
                                textEt.setHint("回复 " + operationDemandComment.ownerName + "：");
                                textEt.setFocusable(true);
                                textEt.setFocusableInTouchMode(true);
                                textEt.requestFocus();
                                showKeyboard();
                            }
                        }

                        @Override
                        public void collect() {
                            //收藏
                        }
                    });
                } else if (type == Type.KNOWLEDGE) {
                    // Same flow as the demand branch, but with a KnowledgeComment and the Rx-based
                    // deleteComment.
                    operationKnowledgeComment = (KnowledgeComment) adapter.getItem(position);
                    if (("" + operationKnowledgeComment.ownerId).equals(App.getUserID())) {
                        popupWindow.setBTText("复制", "删除");
                    } else {
                        popupWindow.setBTText("复制", "回复");
                    }
                    popupWindow.setOnItemClickListener(new EditOrDeletePopupWindow.OnMeetingOptItemClickListener() {

                        @Override
                        public void copy() {

                        }

                        @Override
                        public void edit(String editStr) {
                            ClipboardManager copy = (ClipboardManager) adapter.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // A plain-text ClipData with a null label holds the comment content.
                            ClipData clip = ClipData.newPlainText(null, operationKnowledgeComment.content);
                            copy.setPrimaryClip(clip);
                            Toast.makeText(adapter.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void delete(String deleteStr) {
                            if (("" + operationKnowledgeComment.ownerId).equals(App.getUserID())) { //删除
                                // Knowledge comment ids are passed as long directly to the
                                // Retrofit delete call.
                                deleteComment(operationKnowledgeComment.id);
                            } else {//回复
                                isReply = true;
                                inputLl.setVisibility(View.VISIBLE);
                                textEt.setHint("回复 " + operationKnowledgeComment.ownerName + "：");
                                textEt.setFocusable(true);
                                textEt.setFocusableInTouchMode(true);
                                textEt.requestFocus();
                                showKeyboard();
                            }
                        }

                        @Override
                        public void collect() {
                            //收藏
                        }
                    });
                }
                // The popup is centred over the list regardless of which row was tapped.
                popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }
        });
        initComponents();
    }


    /**
     * Deletes a knowledge comment through Retrofit and Rx. Only onNext triggers a refetch;
     * otherwise the list is left as it is. The subscription is handed to the base activity's
     * addSubscribe.
     */
    private void deleteComment(long id) {
        Subscription subscription =
                RetrofitHelper.getKnowledgeApi()
                        .deleteComment(id)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                getData();
                            }
                        });
        addSubscribe(subscription);
    }

    /**
     * Requests the whole list again. Demand lists always ask for page 0. The reply arrives in
     * onReceive under GET_COMMENT_LIST_ACTION and replaces the adapter contents.
     */
    private void getData() {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        if (type == Type.DEMAND) {
            netWorkUtils.getDemandCommentList(demandId, 0, this, GET_COMMENT_LIST_ACTION);
        } else {
            if (knowledgeId == 0) {
                Log.e(getClass().getSimpleName(), "知识id有误");
            }
            netWorkUtils.getKnowledgeCommentList(knowledgeId, knowledgeType, this, GET_COMMENT_LIST_ACTION);
        }

    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(KnowledgeAndDemandCommentsActivity.this, getActionBar(), "评论", true);
    }

    /**
     * Every successful write refetches the full list instead of inserting the new item locally.
     * That keeps the adapter in the server's order.
     */
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        switch (action) {
            // A demand post's result clears the input and hint whatever the data. The list refetch
            // then shows the new comment.
            case COMMIT_COMMENT_ACTION:
                textEt.setText("");
                textEt.setHint("");
                getData();
                break;
            case DELET_COMMENT_ACTION:
                getData();
                break;
            case GET_COMMENT_LIST_ACTION:
                // The raw list is cast to the element class that matches type. The adapter is
                // cleared before addAll, so repeated loads never duplicate rows.
                if (type == Type.DEMAND) {
                    ArrayList<DemandComment> list = (ArrayList) data;
                    adapter.clear();
                    adapter.addAll(list);
                } else if (type == Type.KNOWLEDGE) {
                    ArrayList<KnowledgeComment> list = (ArrayList) data;
                    adapter.clear();
                    adapter.addAll(list);
                }
                break;
            // A knowledge post counts as successful only when data is non-null. On null a toast is
            // shown and the typed text is kept for another try.
            case ADD_COMMENT_ACTION:
                if (data != null) {
                    hideKeyboard();
                    textEt.setText("");
                    textEt.setHint("");
                    getData();
                } else {
                    showToast("添加评论转换没有成功");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFile(int action, Object data) {

    }

    /**
     * Views must be found before initData. initExpression attaches listeners to the send and
     * expression buttons and sets the pager adapter.
     */
    private void initComponents() {
        viewPagerCon = (FrameLayout) findViewById(R.id.industrySmileyFL);
        sendKnowCommentIv = (ImageView) findViewById(R.id.sendKnowCommentIv);
        expressionIv = (ImageView) findViewById(R.id.expressionIv);
        textEt = (EditText) findViewById(R.id.commentEt);
        faceViewPager = (ViewPager) findViewById(R.id.industrySmileyPager);
        inputLl = (LinearLayout) findViewById(R.id.inputLl);
        mSmileyPagerchange = (ImageView) findViewById(R.id.smileyPagerchange);
        initData();
    }

    private void initData() {
        initExpression();
        // Touching the input hides the smiley panel. Returning false lets the EditText still
        // handle the touch for focus and cursor placement.
        textEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                viewPagerCon.setVisibility(View.GONE);
                isShowface = false;
                return false;
            }
        });


    }

    /**
     * 关闭popupWindow
     */
    public void popupWindowDismiss() {
        // The field is nulled after dismissal, so later calls do nothing until it is assigned
        // again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Callers pass trimmed text, so input made only of spaces counts as empty and is rejected with
     * a toast.
     */
    private boolean onCheckSubmitText(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast("评论内容不能为空");
            return false;
        }
        return true;
    }

    /**
     * Builds and sends a comment or a reply for the current type. Nothing is sent when
     * mKnowledgeBean or demand is null. The result returns through ADD_COMMENT_ACTION or
     * COMMIT_COMMENT_ACTION.
     */
    private void addComment(String comment, boolean isReply) {
        if (type == Type.KNOWLEDGE) {
            if (mKnowledgeBean != null) {
                JsonObject jsonObject = new JsonObject();
                // Gson's JsonObject.addProperty replaces an existing key, so the next line leaves
                // knowledgeId holding the real id.
                jsonObject.addProperty("knowledgeId", 0);
                jsonObject.addProperty("knowledgeId", knowledgeId);
                jsonObject.addProperty("ownerId", App.getUserID());
                jsonObject.addProperty("ownerName", App.getUserName());
                jsonObject.addProperty("createTime", "");
                jsonObject.addProperty("content", comment);
                jsonObject.addProperty("pic", App.getUserAvatar());
                jsonObject.addProperty("visible", 1);
                jsonObject.addProperty("toId", mKnowledgeBean.knowledgeDetail.cid);
                jsonObject.addProperty("columnType", mKnowledgeBean.knowledgeDetail.columnType);
                jsonObject.addProperty("columnId", mKnowledgeBean.knowledgeDetail.columnType);
                // A reply adds the target user taken from the knowledge comment tapped last.
                if (isReply) { //回复
                    jsonObject.addProperty("targetUid", operationKnowledgeComment.ownerId);
                    jsonObject.addProperty("targetUName", operationKnowledgeComment.ownerName);
                }
                String json = jsonObject.toString();
                NetWorkUtils netWorkUtils = new NetWorkUtils(context);
                netWorkUtils.addKnowledgeComment(json, knowledgeId, this, ADD_COMMENT_ACTION);
            }
        } else if (type == Type.DEMAND) {
            if (demand != null) {
                NetWorkUtils netWorkUtils = new NetWorkUtils(context);
                // A reply passes the tapped demand comment's owner id and name as the target. A
                // plain comment passes empty strings in those places.
                if (isReply) { // 回复
                    netWorkUtils.commitComment(demandId, 1,
                            comment,
                            App.getUserID(),
                            App.getUserName(),
                            demand.demandType, demand.ownerId,
                            operationDemandComment.ownerId, operationDemandComment.ownerName,
                            demand.createTime, "", this, COMMIT_COMMENT_ACTION);
                } else {
                    netWorkUtils.commitComment(demandId, 1,
                            comment,
                            App.getUserID(),
                            App.getUserName(),
                            demand.demandType, demand.ownerId, "", "",
                            demand.createTime, "", this, COMMIT_COMMENT_ACTION);
                }
                // 行业需求-统计-评论
                netWorkUtils.statisticDemandDetail(demandId, 4);
            }
        }
    }

    /**
     * 初始化表情
     */
    private void initExpression() {
        listSmileyViews = new ArrayList<SmileyView>();
        // The smileys are split into pages of 20 and the count is rounded up. For example, 45
        // icons give ceil(2.25) = 3 pages, each a SmileyView that knows its own page index.
        int totalPage = (int) Math.ceil(CommonSmileyParser.mEnhancedIconIds.length * 1.0 / 20);
        for (int i = 0; i < totalPage; i++) {
            SmileyView sv = new SmileyView(this, i);
            listSmileyViews.add(sv);
            sv.setOnItemClickListener(smileyViewClickListener);
        }
        faceViewPager.setAdapter(new PageViewAdapter());
        mSmileyPagerchange = (ImageView) findViewById(R.id.smileyPagerchange);
        sendKnowCommentIv.setOnClickListener(listener);
        expressionIv.setOnClickListener(listener);
        // The page indicator image follows the selected page for pages 0 to 7. A page beyond 7
        // keeps the previous image.
        faceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_1);
                        break;
                    case 1:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_2);
                        break;
                    case 2:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_3);
                        break;
                    case 3:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_4);
                        break;
                    case 4:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_5);
                        break;
                    case 5:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_6);
                        break;
                    case 6:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_7);
                        break;
                    case 7:
                        mSmileyPagerchange.setImageResource(R.drawable.chat_biaoqing_8);
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Any change in scroll state dismisses the popup field.
                popupWindowDismiss();
            }
        });
    }


    /**
     * One listener handles the input, expression and send clicks by comparing view ids. Each click
     * first dismisses the popup field.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindowDismiss();
            if (v.getId() == textEt.getId()) {
                //点击编辑评论
                if (isShowface) {
                    viewPagerCon.setVisibility(View.GONE);
                    isShowface = false;
                }
            } else if (v.getId() == expressionIv.getId()) {
                //点击表情
                if (!isShowface) {
                    // The panel and keyboard are toggled in opposite directions, so only one of
                    // them covers the screen at a time.
                    viewPagerCon.setVisibility(View.VISIBLE);
                    isShowface = true;
                    hideKeyboard();
                } else {
                    viewPagerCon.setVisibility(View.GONE);
                    isShowface = false;
                    showKeyboard();
                }
            } else if (v.getId() == sendKnowCommentIv.getId()) {
                //点击发送评论
                String mComment = textEt.getText().toString().trim();
                if (onCheckSubmitText(mComment)) {
                    addComment(mComment, isReply);
                    isReply = false; //回复完成设置为直接回复
                    hideKeyboard();
                }
            }

        }
    };

    private SmileyView.OnItemClickListener smileyViewClickListener = new SmileyView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg) {
            CommonSmileyParser parser = new CommonSmileyParser(KnowledgeAndDemandCommentsActivity.this);
            // Position 20 is the page's delete key. Every other position inserts a smiley.
            if (position == 20) {
                // 删除键：末尾是表情时删除整个表情，否则删除一个字符
                String text = textEt.getText().toString();
                if (text.length() > 0) {
                    // If the text ends with the right marker, everything from the last left marker
                    // on is cut. For example, "hi" + left marker + smiley text + right marker
                    // becomes "hi". Otherwise only the last character is dropped.
                    if (text.lastIndexOf(RIGHTSPECCHAR) == text.length() - 1) {
                        text = text.substring(0, text.lastIndexOf(LEFTSPECCHAR));
                    } else {
                        text = text.substring(0, text.length() - 1);
                    }
                    textEt.setText(text);
                    textEt.setSelection(text
                            .length());
                }
            } else {
                // The smiley text is looked up with arg, not position, and is appended at the end
                // instead of at the cursor. The cursor then moves to the end.
                String text = textEt.getText().toString()
                        + LEFTSPECCHAR + parser.getmSmileyTexts()[(int) arg] + RIGHTSPECCHAR;
                textEt.setText(text);
                textEt.setSelection(text
                        .length());
            }

        }
    };

    /**
     * 填充ViewPager的数据适配器
     */
    private class PageViewAdapter extends PagerAdapter {

        /**
         * Each page is the matching prebuilt SmileyView. instantiateItem returns the view itself,
         * which is why isViewFromObject can compare by identity.
         */
        @Override
        public int getCount() {
            return listSmileyViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(listSmileyViews.get(position));
            return listSmileyViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView(listSmileyViews.get(position));
        }

    }

    /**
     * Hides the keyboard using the input's window token. Any exception is printed and swallowed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textEt.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * toggleSoftInput flips the keyboard's current state instead of forcing it open. The result
     * depends on whether the keyboard is already showing.
     */
    public void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) textEt.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            /**
             * 如果此时键盘处于显示状态，强制键盘为不显示状态
             */
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
