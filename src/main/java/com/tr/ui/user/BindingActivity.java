/*
 * Drives one verification-code form whose fields, labels and request bodies depend on the kind
 * extra, which onCreate reads once into kind. onCreate builds every view in code. The 获取验证码 button
 * runs sendCode, which checks the account and posts it with kind as type; on an ok response it
 * starts a 60-second countdown that keeps the button disabled. The main button runs submit, which
 * checks again, adds the code (and the password for a reset) and hands the binding request to
 * UserScreens.submit with a result Intent and, except for a reset, an event. The timer is shared
 * state that onDestroy cancels.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.api.UserApiHelper;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.common.EvenBusMessage;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 账号绑定: one screen for the account kinds in "kind": bind or change the mobile, unbind it,
 * bind or manage the e-mail, reset the password. The account comes from "account" (or "phone");
 * each kind asks for the code that 获取验证码 sends to the account, a reset also for the new password.
 * Success returns RESULT_OK.
 */
public class BindingActivity extends JBaseActivity {

    /**
     * Values of the kind extra; they go unchanged into the request bodies, as type when a code is
     * requested and as kind on submit.
     */
    public static final int KIND_MOBILE = 1;
    public static final int KIND_UNBIND_MOBILE = 2;
    public static final int KIND_RESET_PASSWORD = 3;
    public static final int KIND_EMAIL = 4;
    public static final int KIND_EMAIL_MANAGE = 5;

    /**
     * Filled from getKind() in onCreate; isEmail, checkAccount, sendCode and submit read this
     * field, while initJabActionBar calls getKind() itself.
     */
    private int kind;
    private EditText accountEt;
    private EditText codeEt;
    private EditText passwordEt;
    private Button codeBtn;
    private CountDownTimer timer;

    /**
     * A missing extra falls back to KIND_MOBILE, and any number not listed above also ends up in
     * the mobile defaults, because every check below compares against the other kinds.
     */
    protected int getKind() {
        return getIntent().getIntExtra("kind", KIND_MOBILE);
    }

    /**
     * Both e-mail kinds share the e-mail hint, input type, format check and bind event.
     */
    private boolean isEmail() {
        return kind == KIND_EMAIL || kind == KIND_EMAIL_MANAGE;
    }

    @Override
    public void initJabActionBar() {
        // A non-empty title extra wins; only an empty or missing one falls back to a title chosen
        // by kind, e.g. 3 gives 重置密码 and 1 or any unlisted value gives 手机号绑定.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            switch (getKind()) {
                case KIND_UNBIND_MOBILE:
                    title = "解绑手机";
                    break;
                case KIND_RESET_PASSWORD:
                    title = "重置密码";
                    break;
                case KIND_EMAIL:
                case KIND_EMAIL_MANAGE:
                    title = "邮箱绑定";
                    break;
                default:
                    title = "手机号绑定";
                    break;
            }
        }
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), title, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kind = getKind();
        // account is preferred; phone is read only when account is null or empty.
        String account = getIntent().getStringExtra("account");
        if (TextUtils.isEmpty(account)) {
            account = getIntent().getStringExtra("phone");
        }
        LinearLayout root = ScreenViews.column(this);
        accountEt = ScreenViews.edit(this, 0, isEmail() ? "邮箱" : "手机号");
        // For e-mail the text class is combined with the e-mail variation; mobile uses the phone
        // keypad class.
        accountEt.setInputType(isEmail() ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_PHONE);
        if (!TextUtils.isEmpty(account)) {
            accountEt.setText(account);
            // A passed account is locked only for unbinding and reset, so those kinds act on that
            // account; the binding kinds leave the prefilled value editable.
            if (kind == KIND_UNBIND_MOBILE || kind == KIND_RESET_PASSWORD) {
                accountEt.setEnabled(false);
            }
        }
        root.addView(accountEt);
        LinearLayout codeRow = ScreenViews.row(this);
        codeEt = ScreenViews.edit(this, 0, "验证码");
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeBtn = ScreenViews.button(this, 0, "获取验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Width 0 with weight 1 lets the code field take all the row width the button leaves.
        codeRow.addView(codeEt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeRow.addView(codeBtn);
        root.addView(codeRow);
        // The password field is always created so submit can read it, but it is added to the
        // screen only for a reset; for other kinds its text stays empty and is not sent.
        passwordEt = ScreenViews.edit(this, 0, "新密码（6-20位）");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (kind == KIND_RESET_PASSWORD) {
            root.addView(passwordEt);
        }
        // Button text by kind: 解绑 for unbinding, 确定 for reset, 绑定 for every other kind.
        root.addView(ScreenViews.button(this, 0, kind == KIND_UNBIND_MOBILE ? "解绑"
                : kind == KIND_RESET_PASSWORD ? "确定" : "绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
        setContentView(root);
    }

    private String account() {
        // Trimmed, so surrounding spaces never reach the format check or the requests.
        return accountEt.getText().toString().trim();
    }

    private boolean checkAccount() {
        String account = account();
        if (TextUtils.isEmpty(account)) {
            showToast(isEmail() ? "请输入邮箱" : "请输入手机号");
            return false;
        }
        // A mobile number must be 1 followed by exactly ten digits, eleven in all, so a 10- or
        // 12-digit entry fails. An e-mail needs a local part of word characters, dots, plus or
        // minus, then @, then a domain with at least one dot-separated label, so a domain without
        // a dot fails.
        if (isEmail() ? !account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$") : !account.matches("^1\\d{10}$")) {
            showToast(isEmail() ? "邮箱格式错误" : "手机号格式错误");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (!checkAccount()) {
            return;
        }
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("account", account());
        // The code request sends the kind under type, while submit sends it under kind.
        body.put("type", kind);
        // Disabled before the request so repeated taps send nothing more; it is enabled again on
        // error, on a response UserScreens.ok rejects, or by the timer's onFinish after success.
        codeBtn.setEnabled(false);
        Subscription subscription = UserApiHelper.getUserApi().getVerifyCode(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        codeBtn.setEnabled(true);
                        showToast("获取验证码失败");
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        if (UserScreens.ok(response)) {
                            showToast("验证码已发送");
                            startTimer();
                        } else {
                            codeBtn.setEnabled(true);
                            // The response's own message is shown when UserScreens.message finds
                            // one, else the fixed failure text.
                            showToast(UserScreens.message(response, "获取验证码失败"));
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void startTimer() {
        // 60000 ms in all with 1000 ms ticks; the label shows whole seconds left by integer
        // division, e.g. 59400 ms left shows 59秒. The button stays disabled until onFinish
        // restores its text and enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                codeBtn.setText("获取验证码");
                codeBtn.setEnabled(true);
            }
        }.start();
    }

    private void submit() {
        if (!checkAccount()) {
            return;
        }
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Not trimmed, so spaces count toward the length and are sent as typed.
        String password = passwordEt.getText().toString();
        // Length is checked only for a reset: 6 and 20 characters pass, 5 or 21 fail.
        if (kind == KIND_RESET_PASSWORD && (password.length() < 6 || password.length() > 20)) {
            showToast("密码长度为6-20位");
            return;
        }
        Map<String, Object> body = new HashMap<String, Object>();
        // The same body shape serves every kind; only a reset adds password.
        body.put("kind", kind);
        body.put("account", account());
        body.put("code", code);
        if (kind == KIND_RESET_PASSWORD) {
            body.put("password", password);
        }
        // the account screen shows what was bound or unbound (ACCOUNT_* events)
        EvenBusMessage event = null;
        // A reset leaves event null; unbinding carries Boolean.TRUE, and each bind kind carries
        // the new account under the e-mail or mobile bind constant.
        if (kind == KIND_UNBIND_MOBILE) {
            event = new EvenBusMessage(EvenBusMessage.ACCOUNT_MOBILE_UNBIND, (Object) Boolean.TRUE);
        } else if (kind != KIND_RESET_PASSWORD) {
            event = new EvenBusMessage(isEmail() ? EvenBusMessage.ACCOUNT_EMAIL_BIND : EvenBusMessage.ACCOUNT_MOBILE_BIND, account());
        }
        // The result Intent carries the trimmed account under account; the success and failure
        // texts and the event, which may be null, are passed to UserScreens.submit along with the
        // binding request.
        UserScreens.submit(this, UserApiHelper.getUserApi().binding(body), "操作成功", "操作失败", new Intent().putExtra("account", account()), event);
    }

    @Override
    protected void onDestroy() {
        // timer stays null until a code was sent successfully; cancelling it keeps onTick and
        // onFinish from touching codeBtn after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
