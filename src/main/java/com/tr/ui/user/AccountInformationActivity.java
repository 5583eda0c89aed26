/*
 * Builds the account form in code, fills it from a single user-info request, and sends the edited
 * values back when the action-bar button is pressed. The info field links the two steps. load
 * replaces it with the server's copy, and save writes the edited text into that same object before
 * submitting it. The mobile field is shown read-only and is never copied back, so the mobile value
 * sent is whatever load received.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.api.UserApi;
import com.tr.ui.user.api.UserApiHelper;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * 账户信息: loads the signed-in user's name, company, position, mobile and e-mail; 保存 sends the
 * edited name (required), company, position and e-mail.
 */
public class AccountInformationActivity extends OneActionActivity {


    private EditText nameEt;
    private EditText companyEt;
    private EditText positionEt;
    private EditText mobileEt;
    private EditText emailEt;
    /**
     * Starts as an empty object, so save still has something to fill in if it runs before load
     * finishes or when load fails.
     */
    private UserApi.UserInfo info = new UserApi.UserInfo();

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "账户信息", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        nameEt = ScreenViews.edit(this, 0, "姓名（必填）");
        companyEt = ScreenViews.edit(this, 0, "公司");
        positionEt = ScreenViews.edit(this, 0, "职位");
        mobileEt = ScreenViews.edit(this, 0, "手机");
        // Disabled for display only. save never reads this field.
        mobileEt.setEnabled(false);
        emailEt = ScreenViews.edit(this, 0, "邮箱");
        root.addView(nameEt);
        root.addView(companyEt);
        root.addView(positionEt);
        root.addView(mobileEt);
        root.addView(emailEt);
        setContentView(ScreenViews.scroll(this, root));
        load();
    }

    private void load() {
        showLoadingDialog();
        // The request is sent with an empty parameter map. The loading dialog shown just before is
        // closed by whichever terminal callback runs.
        Subscription subscription = UserApiHelper.getUserApi().getUserInfo(new HashMap<String, Object>())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<UserApi.UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        // An Rx stream ends with either onCompleted or onError, so the dialog is
                        // dismissed in both callbacks.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取账户信息失败");
                    }

                    @Override
                    public void onNext(BaseResponse<UserApi.UserInfo> response) {
                        // A null response or null data leaves the fields empty and keeps the
                        // earlier info object. Otherwise info is replaced, and any null value sets
                        // the matching field to empty text.
                        if (response != null && response.getResponseData() != null) {
                            info = response.getResponseData();
                            nameEt.setText(info.name);
                            companyEt.setText(info.company);
                            positionEt.setText(info.position);
                            mobileEt.setText(info.mobile);
                            emailEt.setText(info.email);
                        }
                    }
                });
        // Registers the subscription with the base activity, which keeps track of it.
        addSubscribe(subscription);
    }

    private void save() {
        // The name is trimmed first. For example, "  " becomes "" and is rejected with a toast, so
        // nothing is sent.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        info.name = name;
        // Empty fields are stored as "", not null, so clearing a field sends an empty string.
        info.company = companyEt.getText().toString().trim();
        info.position = positionEt.getText().toString().trim();
        info.email = emailEt.getText().toString().trim();
        UserScreens.submit(this, UserApiHelper.getUserApi().updateUserInfo(info), "保存成功", "保存失败", null);
    }

    @Override
    protected String actionTitle() {
        return "保存";
    }

    @Override
    protected void onAction() {
        save();
    }
}
