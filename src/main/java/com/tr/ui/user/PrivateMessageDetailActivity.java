/*
 * Shows one private message. onCreate builds the layout in code, binds it with ButterKnife, reads
 * the id and an optional time from the Intent, and calls load. load fetches the detail through the
 * dynamic message API; show fills the title, time, avatar and HTML body, then showAsso fills four
 * related-item sections and hides each empty one. A tap on an item goes to open, which maps the
 * section index, 0 to 3, to a people, organization, knowledge or event screen through ENavigate.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.bean.PrivateMessageDetailBean;
import com.tr.ui.widgets.CircleImageView;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Subscriber;
import rx.Subscription;

/**
 * 消息详情: the message "id" sent at "time": title, sender avatar, HTML body and its related people,
 * organizations, knowledge and events; a tap on a related item opens it.
 */
public class PrivateMessageDetailActivity extends JBaseActivity {

    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.messageContentWv)
    WebView mMessageContentWv;
    @BindView(R.id.ll_title_container)
    LinearLayout ll_title_container;
    @BindView(R.id.LinearLayoutPerson)
    LinearLayout LinearLayoutPerson;
    @BindView(R.id.LinearLayoutPersonAdd)
    LinearLayout LinearLayoutPersonAdd;
    @BindView(R.id.LinearLayoutOrgine)
    LinearLayout LinearLayoutOrgine;
    @BindView(R.id.LinearLayoutOrgineAdd)
    LinearLayout LinearLayoutOrgineAdd;
    @BindView(R.id.LinearLayoutKnow)
    LinearLayout LinearLayoutKnow;
    @BindView(R.id.LinearLayoutKnowAdd)
    LinearLayout LinearLayoutKnowAdd;
    @BindView(R.id.LinearLayoutEvent)
    LinearLayout LinearLayoutEvent;
    @BindView(R.id.LinearLayoutEventAdd)
    LinearLayout LinearLayoutEventAdd;
    @BindView(R.id.line_view)
    View mLineView;

    /**
     * 0 when no id extra is given; load still sends its request with it.
     */
    private long messageId;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "消息详情", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        // ENavigate.startPrivateMessageDetailActivity passes the id as a string
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        // The extra works as any type through its string form: a Long 42 or the string "42" both
        // give 42, while a non-numeric string makes parseLong throw NumberFormatException.
        messageId = id == null ? 0 : Long.parseLong(String.valueOf(id));
        long time = getIntent().getLongExtra("time", 0);
        // Shown until the detail arrives; show overwrites it when the detail has a positive time.
        if (time > 0) {
            mTimeTv.setText(TimeUtil.newTimeFormat(time));
        }
        load();
    }

    private View buildContent() {
        LinearLayout root = ScreenViews.column(this);
        LinearLayout title = ScreenViews.row(this);
        title.setId(R.id.ll_title_container);
        CircleImageView avatar = new CircleImageView(this);
        avatar.setId(R.id.avatar_iv);
        // 40 dp converted to pixels, used as the avatar's width and height.
        int size = ScreenViews.dp(this, 40);
        title.addView(avatar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(ScreenViews.text(this, R.id.title_tv, ""));
        texts.addView(ScreenViews.text(this, R.id.time_tv, ""));
        title.addView(texts);
        root.addView(title);
        WebView webView = new WebView(this);
        webView.setId(R.id.messageContentWv);
        root.addView(webView);
        View line = new View(this);
        line.setId(R.id.line_view);
        line.setBackgroundColor(0xffdddddd);
        // One-pixel-high full-width line between the body and the sections.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The order of these calls is the order on screen; show passes each section its matching
        // index.
        addSection(root, R.id.LinearLayoutPerson, R.id.LinearLayoutPersonAdd, "人脉");
        addSection(root, R.id.LinearLayoutOrgine, R.id.LinearLayoutOrgineAdd, "组织");
        addSection(root, R.id.LinearLayoutKnow, R.id.LinearLayoutKnowAdd, "知识");
        addSection(root, R.id.LinearLayoutEvent, R.id.LinearLayoutEventAdd, "事件");
        return ScreenViews.scroll(this, root);
    }

    /**
     * Each section is a hidden column holding a 关联 label and an inner column; sectionId is the
     * column showAsso shows or hides, itemsId the one it refills.
     */
    private void addSection(LinearLayout root, int sectionId, int itemsId, String name) {
        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setId(sectionId);
        section.setVisibility(View.GONE);
        section.addView(ScreenViews.text(this, 0, "关联" + name));
        LinearLayout items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setId(itemsId);
        section.addView(items);
        root.addView(section);
    }

    private void load() {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getDynamicMessageApi().getPrivateMessageDetail(messageId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<PrivateMessageDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取消息详情失败");
                    }

                    @Override
                    public void onNext(BaseResponse<PrivateMessageDetailBean> response) {
                        // A response without data is treated as a deleted message, and the screen
                        // keeps its empty fields.
                        if (response == null || response.getResponseData() == null) {
                            showToast("该消息已不存在");
                            return;
                        }
                        show(response.getResponseData());
                    }
                });
        addSubscribe(subscription);
    }

    private void show(PrivateMessageDetailBean bean) {
        mTitleTv.setText(bean.getTitle());
        if (bean.getTime() > 0) {
            mTimeTv.setText(TimeUtil.newTimeFormat(bean.getTime()));
        }
        if (!TextUtils.isEmpty(bean.getPicPath())) {
            ImageLoader.getInstance().displayImage(bean.getPicPath(), mAvatarIv, LoadImage.mDefaultHead);
        }
        // Null base URL and history entry; null content loads an empty page.
        mMessageContentWv.loadDataWithBaseURL(null, bean.getContent() == null ? "" : bean.getContent(),
                "text/html", "utf-8", null);
        showAsso(LinearLayoutPerson, LinearLayoutPersonAdd, bean.getPeople(), 0);
        showAsso(LinearLayoutOrgine, LinearLayoutOrgineAdd, bean.getOrganizations(), 1);
        showAsso(LinearLayoutKnow, LinearLayoutKnowAdd, bean.getKnowledges(), 2);
        showAsso(LinearLayoutEvent, LinearLayoutEventAdd, bean.getEvents(), 3);
    }

    private void showAsso(LinearLayout section, LinearLayout items, List<PrivateMessageDetailBean.AssoItem> list,
                          final int kind) {
        // Cleared first so a repeated show never doubles the items.
        items.removeAllViews();
        if (list == null || list.isEmpty()) {
            section.setVisibility(View.GONE);
            return;
        }
        section.setVisibility(View.VISIBLE);
        for (final PrivateMessageDetailBean.AssoItem item : list) {
            // A null name shows as an empty row that can still be tapped.
            TextView tv = ScreenViews.text(this, 0, item.name == null ? "" : item.name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(kind, item);
                }
            });
            items.addView(tv);
        }
    }

    private void open(int kind, PrivateMessageDetailBean.AssoItem item) {
        switch (kind) {
            case 0:
                // People of type 2 get false and 2; any other type gets true and 1.
                ENavigate.startRelationHomeActivity(this, String.valueOf(item.id), item.type != 2, item.type == 2 ? 2 : 1);
                break;
            case 1:
                ENavigate.startOrgMyHomePageActivityByOrgId(this, item.id);
                break;
            case 2:
                ENavigate.startKnowledgeOfDetailActivity(this, item.id, item.type);
                break;
            // Index 3 and any other value open the demand detail, with type and id passed as
            // strings.
            default:
                ENavigate.startNewDemandDetailActivity(this, String.valueOf(item.type), String.valueOf(item.id));
                break;
        }
    }
}
