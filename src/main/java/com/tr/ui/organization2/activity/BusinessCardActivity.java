package com.tr.ui.organization2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.AddEvaluateResponse;
import com.tr.ui.organization2.bean.BusinessCardResponse;
import com.tr.ui.organization2.bean.EvaluateListResponse;
import com.tr.ui.organization2.bean.MemberEvaluate;
import com.tr.ui.organization2.bean.Operation;
import com.tr.model.im.ChatDetail;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * 组织成员名片。extras：ORG_ID 组织ID，MEMBER_ID 成员的用户ID，COULD_EDIT 当前用户可否编辑（主管、上级主管）。
 * 显示名片和评价，可改备注名、发消息、添加评价、赞同评价；本人或可编辑时可编辑名片
 */
public class BusinessCardActivity extends JBaseActivity {

    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_REMARK = 2;

    private long orgId;
    private long memberId;
    private boolean couldEdit;
    private BusinessCardResponse.MemberBean member;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvInfo;
    private TextView tvContact;
    private LinearLayout evaluateLl;
    private EditText etEvaluate;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "名片", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("ORG_ID", 0);
        memberId = getIntent().getLongExtra("MEMBER_ID", 0);
        couldEdit = getIntent().getBooleanExtra("COULD_EDIT", false);
        initView();
        getCard();
        getEvaluates();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean isSelf() {
        return App.getUserID().equals(String.valueOf(memberId));
    }

    private void initView() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(15), dp(15), dp(15));
        scrollView.addView(root);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ivAvatar = new ImageView(this);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(ivAvatar, new LinearLayout.LayoutParams(dp(60), dp(60)));
        LinearLayout title = new LinearLayout(this);
        title.setOrientation(LinearLayout.VERTICAL);
        title.setPadding(dp(10), 0, 0, 0);
        tvName = new TextView(this);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvName.setTextColor(0xff333333);
        tvInfo = new TextView(this);
        tvInfo.setTextColor(0xff999999);
        title.addView(tvName);
        title.addView(tvInfo);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header);

        tvContact = new TextView(this);
        tvContact.setTextColor(0xff333333);
        tvContact.setPadding(0, dp(12), 0, dp(12));
        root.addView(tvContact);

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        Button btnRemark = new Button(this);
        btnRemark.setText("备注名");
        btnRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toModifyRemark();
            }
        });
        actions.addView(btnRemark, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnMessage = new Button(this);
        btnMessage.setText("发消息");
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        actions.addView(btnMessage, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (couldEdit || isSelf()) {
            Button btnEdit = new Button(this);
            btnEdit.setText("编辑名片");
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toEdit();
                }
            });
            actions.addView(btnEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(actions);

        TextView evaluateTitle = new TextView(this);
        evaluateTitle.setText("评价");
        evaluateTitle.setTextColor(0xff2093f1);
        evaluateTitle.setPadding(0, dp(15), 0, dp(5));
        root.addView(evaluateTitle);
        evaluateLl = new LinearLayout(this);
        evaluateLl.setOrientation(LinearLayout.VERTICAL);
        root.addView(evaluateLl);

        if (!isSelf()) {
            LinearLayout addLl = new LinearLayout(this);
            addLl.setOrientation(LinearLayout.HORIZONTAL);
            etEvaluate = new EditText(this);
            etEvaluate.setHint("添加评价");
            etEvaluate.setSingleLine(true);
            addLl.addView(etEvaluate, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button btnAdd = new Button(this);
            btnAdd.setText("添加");
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEvaluate();
                }
            });
            addLl.addView(btnAdd);
            root.addView(addLl);
        }
        setContentView(scrollView);
    }

    private void getCard() {
        showLoadingDialog();
        HashMap<String, Long> params = new HashMap<>();
        params.put("organId", orgId);
        params.put("memberId", memberId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getBusinessCard(params)
                .compose(RxUtil.<BaseResponse<BusinessCardResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<BusinessCardResponse>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<BusinessCardResponse> response) {
                        BusinessCardResponse data = response.getResponseData();
                        if ("0".equals(response.getNotification().getNotifCode()) && data != null && data.getMember() != null) {
                            member = data.getMember();
                            showCard();
                        } else {
                            ToastUtil.showToast(BusinessCardActivity.this, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void showCard() {
        ImageLoader.getInstance().displayImage(member.getUserPath(), ivAvatar, LoadImage.mDefaultHead);
        String name = member.getUserName() == null ? "" : member.getUserName();
        if (!TextUtils.isEmpty(member.getRemark())) {
            name = member.getRemark() + "（" + name + "）";
        }
        tvName.setText(name);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(member.getDname())) {
            info.append(member.getDname());
        }
        if (!TextUtils.isEmpty(member.getPosition())) {
            if (info.length() > 0) info.append("  ");
            info.append(member.getPosition());
        }
        tvInfo.setText(info.toString());
        StringBuilder contact = new StringBuilder();
        contact.append("手机：").append(member.getMobile() == null ? "" : member.getMobile());
        contact.append("\n邮箱：").append(member.getEmail() == null ? "" : member.getEmail());
        tvContact.setText(contact.toString());
    }

    private void getEvaluates() {
        HashMap<String, Long> params = new HashMap<>();
        params.put("organId", orgId);
        params.put("memberId", memberId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getEvaluateList(params)
                .compose(RxUtil.<BaseResponse<EvaluateListResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<EvaluateListResponse>>(this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseResponse<EvaluateListResponse> response) {
                        EvaluateListResponse data = response.getResponseData();
                        if (data != null && data.isSuccess()) {
                            showEvaluates(data.getMemberEvaluate());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void showEvaluates(List<MemberEvaluate> list) {
        evaluateLl.removeAllViews();
        if (list == null || list.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无评价");
            empty.setTextColor(0xff999999);
            evaluateLl.addView(empty);
            return;
        }
        for (final MemberEvaluate evaluate : list) {
            TextView tv = new TextView(this);
            tv.setPadding(0, dp(6), 0, dp(6));
            tv.setText(evaluate.getEvaluateContent() + "  " + evaluate.getCount() + (evaluate.isEvaluateStatus() ? "  已赞同" : ""));
            tv.setTextColor(evaluate.isEvaluateStatus() ? 0xff2093f1 : 0xff333333);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!evaluate.isEvaluateStatus() && !isSelf()) {
                        approveEvaluate(evaluate);
                    }
                }
            });
            evaluateLl.addView(tv);
        }
    }

    private void addEvaluate() {
        final String content = etEvaluate.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("organId", orgId);
        params.put("memberId", memberId);
        params.put("evaluateContent", content);
        Subscription subscription = RetrofitHelper.getOrganizationApi().addEvaluate(params)
                .compose(RxUtil.<BaseResponse<AddEvaluateResponse>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<AddEvaluateResponse>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<AddEvaluateResponse> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            etEvaluate.setText("");
                            getEvaluates();
                        } else {
                            ToastUtil.showToast(BusinessCardActivity.this, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void approveEvaluate(MemberEvaluate evaluate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", evaluate.getId());
        params.put("organId", orgId);
        params.put("memberId", memberId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().approveEvaluate(params)
                .compose(RxUtil.<BaseResponse<Operation>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Operation>>(this) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(BaseResponse<Operation> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            getEvaluates();
                        } else {
                            ToastUtil.showToast(BusinessCardActivity.this, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void toModifyRemark() {
        Intent intent = new Intent(this, ModifyRemarkNameActivity.class);
        intent.putExtra(ModifyRemarkNameActivity.MEMBER_ID, memberId);
        intent.putExtra(ModifyRemarkNameActivity.ORG_ID, orgId);
        if (member != null) {
            intent.putExtra(ModifyRemarkNameActivity.AVATAR, member.getUserPath());
            intent.putExtra(ModifyRemarkNameActivity.REMARK_NAME, member.getRemark());
            intent.putExtra(ModifyRemarkNameActivity.MEMBER_NAME, member.getUserName());
        }
        startActivityForResult(intent, REQUEST_REMARK);
    }

    private void sendMessage() {
        if (member == null) {
            return;
        }
        ChatDetail chatDetail = new ChatDetail();
        chatDetail.setThatID(String.valueOf(memberId));
        chatDetail.setThatName(member.getUserName());
        chatDetail.setThatImage(member.getUserPath());
        ENavigate.startIMActivity(this, chatDetail);
    }

    private void toEdit() {
        Intent intent = new Intent(this, BusinessCardEditActivity.class);
        intent.putExtra("ORG_ID", orgId);
        intent.putExtra("MEMBER_ID", memberId);
        intent.putExtra("ROLE_KEY", isSelf() ? BusinessCardEditActivity.Role.SELF : BusinessCardEditActivity.Role.MANAGER);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REMARK && data != null && member != null) {
            member.setRemark(data.getStringExtra("data"));
            showCard();
        } else if (requestCode == REQUEST_EDIT) {
            getCard();
        }
    }
}
