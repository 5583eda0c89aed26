package com.tr.ui.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.HomeReqUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.CodeLayoutActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.flow.frg.DynamicNewCommentAdapter;
import com.tr.ui.flow.util.FlowReqUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.FlowLayout;
import com.tr.ui.widgets.NoScrollGridView;
import com.tr.ui.widgets.TopFlowScrollView;
import com.tr.model.home.MGetDynamic;
import com.tr.model.obj.DynamicApprove;
import com.tr.model.obj.DynamicComment;
import com.tr.model.obj.DynamicNews;
import com.tr.model.obj.DynamicPicturePath;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 动态详情：显示发布人、时间、内容、图片、位置和赞/评论/分享数；下方三页分别列出赞、评论、分享。
 * 可点赞/取消赞、发表和删除评论、回复评论、分享。动态由 "dynamicNewsDetails" 带入，或按 "Detailsid" 加载；
 * "tagIndex" 为 1 时打开评论页
 */
public class FlowDetailsActivity extends CodeLayoutActivity implements IBindData {

    private static final int TAB_APPROVE = 0;
    private static final int TAB_COMMENT = 1;
    private static final int TAB_SHARE = 2;

    CircleImageView flowUserImgIv;
    TextView flowUserNameTv;
    TextView flowSourcePowerTv;
    TextView timeTv;
    RelativeLayout homeFlowItemHeadLL;
    FlowLayout contentTv;
    ImageView water_icon;
    FrameLayout flowIv_layout;
    ImageView flowIv;
    ImageView permisson_iv;
    NoScrollGridView flowGv;
    ImageView flowFigureImgIv;
    TextView flowFigureNameTv;
    TextView flowFigureContentTv;
    TextView flowFigureContentTv1;
    LinearLayout homeFlowFigureLl;
    ImageView flowPublishedImgIv;
    TextView flowPublishedCommonTitleTv;
    TextView flowPublishedContentTv;
    LinearLayout homeFlowPublishedContentLl;
    LinearLayout homeFlowShareCommon;
    LinearLayout addressTv_layout;
    TextView addressTv;
    FlowLayout atpersonFF;
    LinearLayout atpersonLl;
    TextView topicTv;
    LinearLayout topicLl;
    View midLine;
    TextView yesNumTv;
    TextView share_num_tv;
    TextView commentNumTv;
    TextView atpersonYes_num_tv;
    LinearLayout homeFlowPublishedCommonLl;
    FlowLayout atpersonYes;
    LinearLayout LinearLayoutYesPerson;
    LinearLayout homeFrgFlowYesLL;
    LinearLayout homeFrgLl;
    LinearLayout LinearLayoutPersonAdd;
    TextView relation_num;
    LinearLayout LinearLayoutPerson;
    LinearLayout LinearLayoutOrgineAdd;
    LinearLayout LinearLayoutOrgine;
    LinearLayout LinearLayoutKnowAdd;
    LinearLayout LinearLayoutKnow;
    LinearLayout LinearLayoutEventAdd;
    LinearLayout LinearLayoutEvent;
    public LinearLayout mHomeInputLL;
    ImageView mHomeFrgPicIv;
    public EditText mHomeFrgCommentEt;
    Button mHomeFrgSendCommentIv;
    LinearLayout mIndustrySmileyLL;
    ViewPager mFaceViewPager;
    ImageView mSmileyPagerchange;
    ImageView more_icon;
    LinearLayout llRoot;
    TopFlowScrollView scroll_view;
    ViewPager viewPagers;
    RelativeLayout home_approve_layout;
    TextView home_approve_tv;
    View home_approve_line;
    RelativeLayout home_comment_layout;
    TextView home_comment_tv;
    View home_comment_line;
    RelativeLayout home_share_layout;
    TextView home_share_tv;
    View home_share_line;
    LinearLayout search01;
    LinearLayout search02;
    LinearLayout rlayout;
    LinearLayout search02_layout;
    LinearLayout parent_layout;

    /** 评论列表（删除/回复弹窗挂在它上面） */
    public ListView commentsRecycleview;
    /** "comment" 表示输入框在回复 mIndexComment 那条评论，空为直接评论动态 */
    public String flag = "";
    public int mIndexComment = -1;
    public DynamicNews dynamicNews;

    private long mDetailsId;
    private int mTab = TAB_APPROVE;
    private ListView mApproveLv;
    private ListView mShareLv;
    private DynamicNewCommentAdapter mCommentAdapter;
    private DynamicComment mSendingComment;
    private DynamicComment mDeletingComment;
    private Unbinder mUnbinder;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "动态详情", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        mUnbinder = ButterKnife.bind(this);
        Object news = getIntent().getSerializableExtra("dynamicNewsDetails");
        if (news instanceof DynamicNews) {
            dynamicNews = (DynamicNews) news;
        }
        mDetailsId = getIntent().getLongExtra("Detailsid", 0);
        mTab = getIntent().getIntExtra("tagIndex", 0) == 1 ? TAB_COMMENT : TAB_APPROVE;
        initActions();
        if (dynamicNews != null) {
            showDynamic();
        } else if (mDetailsId != 0) {
            showLoadingDialog();
            HomeReqUtil.getDynamicNews(this, this, null, mDetailsId);
        } else {
            showToast("动态不存在");
        }
    }

    // ---------------------------------------------------------------- 界面

    private View buildContentView() {
        LinearLayout parent = vertical(R.id.parent_layout);
        TopFlowScrollView scroll = new TopFlowScrollView(this);
        scroll.setId(R.id.scroll_view);
        LinearLayout root = vertical(R.id.ll_root);
        int padding = dp(12);
        root.setPadding(padding, padding, padding, padding);
        scroll.addView(root);
        parent.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout content = vertical(R.id.home_frg_ll);
        root.addView(content);
        RelativeLayout head = new RelativeLayout(this);
        head.setId(R.id.home_flow_item_head_LL);
        LinearLayout headRow = horizontal(View.NO_ID);
        CircleImageView avatar = new CircleImageView(this);
        avatar.setId(R.id.flow_user_img_iv);
        headRow.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        LinearLayout names = vertical(View.NO_ID);
        names.setPadding(dp(8), 0, 0, 0);
        names.addView(text(R.id.flow_user_name_tv));
        names.addView(text(R.id.timeTv));
        names.addView(text(R.id.flow_source_power_tv));
        headRow.addView(names);
        ImageView more = new ImageView(this);
        more.setId(R.id.more_icon);
        headRow.addView(more);
        head.addView(headRow);
        content.addView(head);

        content.addView(flow(R.id.contentTv));
        FrameLayout picLayout = new FrameLayout(this);
        picLayout.setId(R.id.flowIv_layout);
        ImageView flowImage = new ImageView(this);
        flowImage.setId(R.id.flowIv);
        flowImage.setAdjustViewBounds(true);
        picLayout.addView(flowImage);
        content.addView(picLayout);
        content.addView(image(R.id.water_icon));
        content.addView(image(R.id.permisson_iv));
        NoScrollGridView grid = new NoScrollGridView(this);
        grid.setId(R.id.flowGv);
        grid.setNumColumns(3);
        content.addView(grid);

        LinearLayout figure = vertical(R.id.home_flow_figure_ll);
        figure.addView(image(R.id.flow_figure_img_iv));
        figure.addView(text(R.id.flow_figure_name_tv));
        figure.addView(text(R.id.flow_figure_content_tv));
        figure.addView(text(R.id.flow_figure_content_tv1));
        content.addView(figure);

        LinearLayout published = vertical(R.id.home_flow_published_common_ll);
        LinearLayout shareCommon = vertical(R.id.home_flow_share_common);
        LinearLayout publishedContent = vertical(R.id.home_flow_published_content_ll);
        publishedContent.addView(image(R.id.flow_published_img_iv));
        publishedContent.addView(text(R.id.flow_published_common_title_tv));
        publishedContent.addView(text(R.id.flow_published_content_tv));
        shareCommon.addView(publishedContent);
        published.addView(shareCommon);
        content.addView(published);

        LinearLayout address = horizontal(R.id.addressTv_layout);
        address.addView(text(R.id.addressTv));
        content.addView(address);
        LinearLayout atPerson = vertical(R.id.atperson_ll);
        atPerson.addView(flow(R.id.atpersonFF));
        content.addView(atPerson);
        LinearLayout topic = vertical(R.id.topic_ll);
        topic.addView(text(R.id.topicTv));
        content.addView(topic);

        LinearLayout relations = vertical(R.id.LinearLayoutPersonAdd);
        relations.addView(text(R.id.relation_num));
        addRelationLists(content, relations);

        View line = new View(this);
        line.setId(R.id.mid_line);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout counts = horizontal(R.id.home_frg_flow_yes_LL);
        counts.addView(text(R.id.yes_num_tv), weight());
        counts.addView(text(R.id.comment_num_tv), weight());
        counts.addView(text(R.id.share_num_tv), weight());
        content.addView(counts);
        LinearLayout yesPerson = vertical(R.id.LinearLayoutYesPerson);
        yesPerson.addView(text(R.id.atpersonYes_num_tv));
        yesPerson.addView(flow(R.id.atpersonYes));
        content.addView(yesPerson);

        LinearLayout tabs = horizontal(R.id.rlayout);
        tabs.addView(tab(R.id.home_approve_layout, R.id.home_approve_tv, R.id.home_approve_line, "赞"), weight());
        tabs.addView(tab(R.id.home_comment_layout, R.id.home_comment_tv, R.id.home_comment_line, "评论"), weight());
        tabs.addView(tab(R.id.home_share_layout, R.id.home_share_tv, R.id.home_share_line, "分享"), weight());
        LinearLayout search01Ll = vertical(R.id.search01);
        search01Ll.addView(tabs);
        root.addView(search01Ll);
        LinearLayout search02Layout = vertical(R.id.search02_layout);
        search02Layout.addView(vertical(R.id.search02));
        root.addView(search02Layout);

        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.viewPagers);
        pager.setVisibility(View.GONE);
        root.addView(pager);
        mApproveLv = new ListView(this);
        commentsRecycleview = new ListView(this);
        mShareLv = new ListView(this);
        root.addView(mApproveLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        root.addView(commentsRecycleview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        root.addView(mShareLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        LinearLayout input = horizontal(R.id.homeFrgInputLl);
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.addView(image(R.id.homeFrgPicIv));
        EditText commentEt = new EditText(this);
        commentEt.setId(R.id.homeFrgCommentEt);
        commentEt.setHint("写评论");
        input.addView(commentEt, weight());
        Button send = new Button(this);
        send.setId(R.id.homeFrgSendCommentIv);
        send.setText("发送");
        input.addView(send);
        parent.addView(input);
        LinearLayout smiley = vertical(R.id.industrySmileyLL);
        smiley.setVisibility(View.GONE);
        ViewPager facePager = new ViewPager(this);
        facePager.setId(R.id.industrySmileyPager);
        smiley.addView(facePager);
        smiley.addView(image(R.id.smileyPagerchange));
        parent.addView(smiley);
        return parent;
    }

    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private FlowLayout flow(int id) {
        FlowLayout fl = new FlowLayout(this);
        fl.setId(id);
        return fl;
    }

    private RelativeLayout tab(int layoutId, int textId, int lineId, String name) {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(layoutId);
        TextView tv = text(textId);
        tv.setText(name);
        tv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(tv, tvParams);
        View line = new View(this);
        line.setId(lineId);
        line.setBackgroundColor(Color.parseColor("#ff6600"));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2));
        lineParams.addRule(RelativeLayout.BELOW, textId);
        layout.addView(line, lineParams);
        return layout;
    }

    private void initActions() {
        mHomeInputLL.setVisibility(View.VISIBLE);
        mCommentAdapter = new DynamicNewCommentAdapter(this, this);
        commentsRecycleview.setAdapter(mCommentAdapter);
        home_approve_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_APPROVE);
            }
        });
        home_comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_COMMENT);
            }
        });
        home_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_SHARE);
            }
        });
        yesNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleApprove();
            }
        });
        commentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = "";
                mHomeFrgCommentEt.setHint("写评论");
                editTextCaptureFocus();
            }
        });
        share_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicNews != null) {
                    ENavigate.shareDynamicNews(FlowDetailsActivity.this, App.getUserID(), dynamicNews);
                }
            }
        });
        mHomeFrgSendCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicNews != null && dynamicNews.getLocation() != null) {
                    Intent intent = new Intent(FlowDetailsActivity.this, FlowLocationActivity.class);
                    intent.putExtra("location", dynamicNews.getLocation());
                    startActivity(intent);
                }
            }
        });
        flowGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPictures(position);
            }
        });
        flowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPictures(0);
            }
        });
    }

    private void openPictures(int index) {
        if (dynamicNews == null || dynamicNews.getPicturePaths() == null || dynamicNews.getPicturePaths().isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, ImageBrowserActivity.class);
        intent.putExtra("DynamicPicturePaths", dynamicNews.getPicturePaths());
        intent.putExtra("index", index);
        startActivity(intent);
    }

    private void selectTab(int tab) {
        mTab = tab;
        home_approve_line.setVisibility(tab == TAB_APPROVE ? View.VISIBLE : View.INVISIBLE);
        home_comment_line.setVisibility(tab == TAB_COMMENT ? View.VISIBLE : View.INVISIBLE);
        home_share_line.setVisibility(tab == TAB_SHARE ? View.VISIBLE : View.INVISIBLE);
        mApproveLv.setVisibility(tab == TAB_APPROVE ? View.VISIBLE : View.GONE);
        commentsRecycleview.setVisibility(tab == TAB_COMMENT ? View.VISIBLE : View.GONE);
        mShareLv.setVisibility(tab == TAB_SHARE ? View.VISIBLE : View.GONE);
    }

    private void showDynamic() {
        flowUserNameTv.setText(dynamicNews.getCreaterName());
        String ctime = dynamicNews.getCtime();
        timeTv.setText(!TextUtils.isEmpty(ctime) && TextUtils.isDigitsOnly(ctime)
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(ctime))) : ctime);
        if (!TextUtils.isEmpty(dynamicNews.getPicPath())) {
            ImageLoader.getInstance().displayImage(dynamicNews.getPicPath(), flowUserImgIv);
        }
        contentTv.removeAllViews();
        TextView contentText = new TextView(this);
        String content = !TextUtils.isEmpty(dynamicNews.getContent()) ? dynamicNews.getContent() : dynamicNews.getClearContent();
        contentText.setText(content == null ? "" : Html.fromHtml(content));
        contentTv.addView(contentText);

        ArrayList<DynamicPicturePath> pictures = dynamicNews.getPicturePaths();
        if (pictures != null && pictures.size() == 1) {
            flowIv_layout.setVisibility(View.VISIBLE);
            flowGv.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(pictures.get(0).getSourcePath(), flowIv);
        } else if (pictures != null && pictures.size() > 1) {
            flowIv_layout.setVisibility(View.GONE);
            flowGv.setVisibility(View.VISIBLE);
            flowGv.setAdapter(new PictureAdapter(pictures));
        } else {
            flowIv_layout.setVisibility(View.GONE);
            flowGv.setVisibility(View.GONE);
        }
        if (dynamicNews.targetDynamicNews != null) {
            homeFlowPublishedCommonLl.setVisibility(View.VISIBLE);
            flowPublishedCommonTitleTv.setText(dynamicNews.targetDynamicNews.getCreaterName());
            String target = dynamicNews.targetDynamicNews.getContent();
            flowPublishedContentTv.setText(target == null ? "" : Html.fromHtml(target));
        } else {
            homeFlowPublishedCommonLl.setVisibility(View.GONE);
        }
        if (dynamicNews.getLocation() != null && !TextUtils.isEmpty(dynamicNews.getLocation().getName())) {
            addressTv_layout.setVisibility(View.VISIBLE);
            addressTv.setText(dynamicNews.getLocation().getName());
        } else {
            addressTv_layout.setVisibility(View.GONE);
        }
        showCounts();
        selectTab(mTab);
    }

    private void showCounts() {
        int approves = dynamicNews.getApproves() == null ? 0 : dynamicNews.getApproves().size();
        int comments = dynamicNews.getComments() == null ? 0 : dynamicNews.getComments().size();
        int shares = dynamicNews.shareComments == null ? 0 : dynamicNews.shareComments.size();
        yesNumTv.setText(myApprove() != null ? "已赞(" + approves + ")" : "赞(" + approves + ")");
        commentNumTv.setText("评论(" + comments + ")");
        share_num_tv.setText("分享(" + shares + ")");
        home_approve_tv.setText("赞 " + approves);
        home_comment_tv.setText("评论 " + comments);
        home_share_tv.setText("分享 " + shares);

        ArrayList<String> approveNames = new ArrayList<String>();
        if (dynamicNews.getApproves() != null) {
            for (DynamicApprove approve : dynamicNews.getApproves()) {
                approveNames.add(approve.userName);
            }
        }
        mApproveLv.setAdapter(new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, approveNames));
        ArrayList<String> shareRows = new ArrayList<String>();
        if (dynamicNews.shareComments != null) {
            for (DynamicComment share : dynamicNews.shareComments) {
                shareRows.add(share.getUserName() + "：" + (share.getComment() == null ? "" : share.getComment()));
            }
        }
        mShareLv.setAdapter(new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shareRows));
        if (dynamicNews.comments == null) {
            dynamicNews.comments = new ArrayList<DynamicComment>();
        }
        mCommentAdapter.setData(dynamicNews.comments, dynamicNews, dynamicNews.comments.size());
        mCommentAdapter.notifyDataSetChanged();
    }

    private DynamicApprove myApprove() {
        if (dynamicNews == null || dynamicNews.getApproves() == null) {
            return null;
        }
        for (DynamicApprove approve : dynamicNews.getApproves()) {
            if (approve.userId != null && String.valueOf(approve.userId).equals(App.getUserID())) {
                return approve;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 操作

    private void toggleApprove() {
        if (dynamicNews == null) {
            return;
        }
        showLoadingDialog();
        DynamicApprove mine = myApprove();
        if (mine != null) {
            HomeReqUtil.cancelDynamicApprove(this, this, dynamicNews.getId(), mine.id, null);
        } else {
            DynamicApprove approve = new DynamicApprove();
            approve.dynamicId = dynamicNews.getId();
            approve.userId = Long.parseLong(App.getUserID());
            approve.userName = App.getNick();
            approve.targetUid = dynamicNews.getCreaterId();
            approve.ctime = System.currentTimeMillis();
            HomeReqUtil.addDynamicApporve(this, this, approve, null);
        }
    }

    /** 弹出输入法，光标放进评论框 */
    public void editTextCaptureFocus() {
        mHomeInputLL.setVisibility(View.VISIBLE);
        mHomeFrgCommentEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mHomeFrgCommentEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void sendComment() {
        if (dynamicNews == null) {
            return;
        }
        String text = mHomeFrgCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入评论内容");
            return;
        }
        if (FileManagementActivity.isContainMoji(text)) {
            showToast("暂不支持表情");
            return;
        }
        DynamicComment comment = new DynamicComment();
        comment.comment = text;
        comment.userId = Long.parseLong(App.getUserID());
        comment.userName = App.getNick();
        comment.ctime = String.valueOf(System.currentTimeMillis());
        if ("comment".equals(flag) && mIndexComment >= 0 && dynamicNews.comments != null && mIndexComment < dynamicNews.comments.size()) {
            comment.targetUserName = dynamicNews.comments.get(mIndexComment).getUserName();
        }
        mSendingComment = comment;
        showLoadingDialog();
        FlowReqUtil.addDynamicComment(this, this, dynamicNews.getId(), comment, null);
    }

    /** 删除自己的评论（评论列表已先行移除该条） */
    public void delComment(DynamicComment comment) {
        if (dynamicNews == null || comment == null) {
            return;
        }
        mDeletingComment = comment;
        if (dynamicNews.comments != null) {
            dynamicNews.comments.remove(comment);
        }
        showCounts();
        FlowReqUtil.deleteDynamicComment(this, this, dynamicNews.getId(), comment, null);
    }

    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        switch (tag) {
            case 3117:
                if (object instanceof MGetDynamic && ((MGetDynamic) object).jtPage != null && ((MGetDynamic) object).jtPage.lists != null) {
                    for (Object item : ((MGetDynamic) object).jtPage.lists) {
                        if (item instanceof DynamicNews && String.valueOf(mDetailsId).equals(((DynamicNews) item).getId())) {
                            dynamicNews = (DynamicNews) item;
                        }
                    }
                }
                if (dynamicNews != null) {
                    showDynamic();
                } else {
                    showToast("动态不存在");
                }
                break;
            case 3125:
                if (object instanceof Long && dynamicNews != null) {
                    DynamicApprove approve = new DynamicApprove();
                    approve.id = (Long) object;
                    approve.dynamicId = dynamicNews.getId();
                    approve.userId = Long.parseLong(App.getUserID());
                    approve.userName = App.getNick();
                    if (dynamicNews.approves == null) {
                        dynamicNews.approves = new ArrayList<DynamicApprove>();
                    }
                    dynamicNews.approves.add(approve);
                    showCounts();
                } else {
                    showToast("点赞失败");
                }
                break;
            case 3126:
                if ("0".equals(object) && dynamicNews != null) {
                    dynamicNews.approves.remove(myApprove());
                    showCounts();
                } else {
                    showToast("取消点赞失败");
                }
                break;
            case FlowReqUtil.ADD_COMMENT:
                if (object instanceof Long && mSendingComment != null) {
                    if (dynamicNews.comments == null) {
                        dynamicNews.comments = new ArrayList<DynamicComment>();
                    }
                    dynamicNews.comments.add(mSendingComment);
                    mHomeFrgCommentEt.setText("");
                    mHomeFrgCommentEt.setHint("写评论");
                    flag = "";
                    showCounts();
                    selectTab(TAB_COMMENT);
                    showToast("评论成功");
                } else {
                    showToast("评论失败");
                }
                mSendingComment = null;
                break;
            case FlowReqUtil.DELETE_COMMENT:
                if ("0".equals(object)) {
                    showToast("删除成功");
                } else {
                    if (mDeletingComment != null && dynamicNews.comments != null) {
                        dynamicNews.comments.add(mDeletingComment);
                        showCounts();
                    }
                    showToast("删除失败");
                }
                mDeletingComment = null;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    private class PictureAdapter extends BaseAdapter {
        private final ArrayList<DynamicPicturePath> pictures;

        PictureAdapter(ArrayList<DynamicPicturePath> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(FlowDetailsActivity.this);
            iv.setLayoutParams(new AbsListView.LayoutParams(dp(100), dp(100)));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(pictures.get(position).getSourcePath(), iv);
            return iv;
        }
    }
}
