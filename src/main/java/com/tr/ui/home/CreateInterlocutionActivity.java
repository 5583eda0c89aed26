/*
 * Builds the form in code using the same ids that the @BindView fields name, then binds them, so
 * the built views and the annotations must agree. The title is read from its field at publish
 * time, while the description and visibility live in the describe and type fields, which are
 * edited through a dialog and by tapping the permission row. The action button calls onAction,
 * which validates the title and sends the question through Retrofit, with a loading dialog shown
 * until the call finishes or fails.
 */
package com.tr.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.CreateInterlocutionBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.common.EvenBusMessage;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import rx.Subscriber;
import rx.Subscription;

/**
 * 提问: a question's title (required) and description, public or only for friends (谁可以看);
 * 发布 sends it and returns RESULT_OK with the new question's id under "questionId"; the question
 * lists (opened without a result) reload on INTERLOCUTION_CREATE.
 */
public class CreateInterlocutionActivity extends OneActionActivity {

    /** QuesttionBean.type: 2 公开, 1 仅好友可见 */
    private static final int TYPE_PUBLIC = 2;
    private static final int TYPE_PRIVATE = 1;

    @BindView(R.id.interlocutionTitleEt)
    EditText interlocutionTitleEt;
    @BindView(R.id.knowledgeContentLl)
    LinearLayout knowledgeContentLl;
    @BindView(R.id.interlocutionContentTv)
    TextView interlocutionContentTv;
    @BindView(R.id.demand_associatedTv)
    TextView demandAssociatedTv;
    @BindView(R.id.demandContactsIc)
    View demandContactsIc;
    @BindView(R.id.demandOrganizationIc)
    View demandOrganizationIc;
    @BindView(R.id.demandKnowledgeIc)
    View demandKnowledgeIc;
    @BindView(R.id.demandEventIc)
    View demandEventIc;
    @BindView(R.id.demandPermission)
    View layoutCategory;
    @BindView(R.id.whoCanRead)
    View whoCanRead;
    @BindView(R.id.add_custom_tv)
    TextView addCustomTv;
    @BindView(R.id.add_custom_layout)
    LinearLayout addCustomLayout;

    /**
     * Holds the description text separately from the view, which shows a placeholder when the
     * description is empty.
     */
    private String describe = "";
    /**
     * New questions start as public.
     */
    private int type = TYPE_PUBLIC;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "提问", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because ButterKnife.bind looks the views up in the
        // content that is already set.
        setContentView(buildContent());
        ButterKnife.bind(this);
        interlocutionContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDescribe();
            }
        });
        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the value between 2 and 1.
                type = type == TYPE_PUBLIC ? TYPE_PRIVATE : TYPE_PUBLIC;
                showType();
            }
        });
        // Sets the initial label for the default public type.
        showType();
    }

    private View buildContent() {
        LinearLayout root = ScreenViews.column(this);
        root.addView(ScreenViews.edit(this, R.id.interlocutionTitleEt, "请输入问题标题（必填）"));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setId(R.id.knowledgeContentLl);
        content.addView(ScreenViews.text(this, R.id.interlocutionContentTv, "添加问题描述"));
        root.addView(content);
        LinearLayout asso = ScreenViews.row(this);
        asso.addView(ScreenViews.text(this, R.id.demand_associatedTv, "关联"));
        asso.addView(icon(R.id.demandContactsIc));
        asso.addView(icon(R.id.demandOrganizationIc));
        asso.addView(icon(R.id.demandKnowledgeIc));
        asso.addView(icon(R.id.demandEventIc));
        asso.setVisibility(View.GONE);
        root.addView(asso);
        LinearLayout permission = ScreenViews.row(this);
        permission.setId(R.id.demandPermission);
        // Id 0 leaves this label unbound; only whoCanRead shows the chosen value.
        permission.addView(ScreenViews.text(this, 0, "谁可以看："));
        permission.addView(ScreenViews.text(this, R.id.whoCanRead, ""));
        root.addView(permission);
        LinearLayout custom = new LinearLayout(this);
        custom.setOrientation(LinearLayout.VERTICAL);
        custom.setId(R.id.add_custom_layout);
        custom.setVisibility(View.GONE);
        custom.addView(ScreenViews.text(this, R.id.add_custom_tv, ""));
        root.addView(custom);
        return ScreenViews.scroll(this, root);
    }

    private View icon(int id) {
        View view = new View(this);
        view.setId(id);
        return view;
    }

    private void showType() {
        ((TextView) whoCanRead).setText(type == TYPE_PUBLIC ? "所有人" : "仅好友");
    }

    private void editDescribe() {
        final EditText input = new EditText(this);
        // Prefilled with the current description, so reopening the dialog edits the text instead
        // of replacing it.
        input.setText(describe);
        input.setMinLines(3);
        new AlertDialog.Builder(this).setTitle("问题描述").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed; a blank entry clears the description and restores
                        // the placeholder.
                        describe = input.getText().toString().trim();
                        interlocutionContentTv.setText(TextUtils.isEmpty(describe) ? "添加问题描述" : describe);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private void publish() {
        // A title that is only whitespace counts as empty and stops before any network call.
        String title = interlocutionTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入问题标题");
            return;
        }
        CreateInterlocutionBean bean = new CreateInterlocutionBean();
        bean.question.title = title;
        bean.question.describe = describe;
        bean.question.type = type;
        // answererType is 1 for an organization user and 0 otherwise.
        bean.question.answererType = App.getApp().isOrganUser ? 1 : 0;
        // The dialog is dismissed in onError or in onCompleted, so a failed request does not leave
        // it showing.
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getInterlucationApi().CreateInterlucation(bean)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<Long>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("发布失败");
                    }

                    @Override
                    public void onNext(BaseResponse<Long> response) {
                        // A response without data counts as a failure even though the call itself
                        // succeeded.
                        if (response != null && response.getResponseData() != null) {
                            showToast("发布成功");
                            // The Long was checked for null above, so unboxing it here cannot
                            // throw.
                            setResult(RESULT_OK, new android.content.Intent()
                                    .putExtra("questionId", response.getResponseData().longValue()));
                            // Posted before finish, so listeners learn of the new question no
                            // matter which screen opened this one.
                            EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.INTERLOCUTION_CREATE));
                            finish();
                        } else {
                            showToast("发布失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    protected String actionTitle() {
        return "发布";
    }

    @Override
    protected void onAction() {
        publish();
    }
}
