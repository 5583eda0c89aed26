/*
 * Shows the account's login identity and two further identities as three rows. From there the user
 * can open manage or bind screens for mobile and e-mail, bind or unbind WeChat, and toggle a
 * fingerprint flag. onCreate injects the views, wires the clicks, and then initData fills the rows
 * from the stored third-party login and member record; which row holds which identity depends on
 * how the account registered. Later bind and unbind results arrive as EventBus messages, which
 * rewrite the row whose key label matches and update the stored member. WeChat binding sends an
 * SDK auth request, receives the code through a static callback on WXEntryActivity, and posts it
 * to the server; binding or unbinding then replaces the stored third-party record and saves app
 * data.
 */
package com.tr.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tr.App;
import com.tr.R;
import com.tr.model.api.UserLoginThird;
import com.tr.model.model.User;
import com.tr.model.upgrade.api.WxLoginApi;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.bean.response.WxBindResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.user.JTMember;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.MessageDialog;
import com.tr.wxapi.WXEntryActivity;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 账号绑定与安全界面
 */
public class AccountBindInfoManagerActivity extends JBaseActivity implements View.OnClickListener {
    /**
     * The key texts of rows 01 and 02 hold a label (手机, 邮箱 or 微信) set by initData. Both onClick
     * and the event handler choose their behaviour by comparing these texts, so the label is
     * effectively each row's type.
     */
    @ViewInject(R.id.other_login_01_key) TextView other_login_01_key;
    @ViewInject(R.id.other_login_02_key) TextView other_login_02_key;

    /**
     * The value text doubles as state: 去绑定 means nothing is bound in that row, and any other text
     * is the bound value, which is passed on to the manager screens.
     */
    @ViewInject(R.id.other_login_01_value) TextView other_login_01_value;
    @ViewInject(R.id.other_login_02_value) TextView other_login_02_value;

    /**
     * The top row holds the identity the account registered or logs in with.
     */
    @ViewInject(R.id.account_key_tv)TextView account_key_tv;
    @ViewInject(R.id.account_value_tv)TextView  account_value_tv;

    @ViewInject(R.id.register_account_layout)LinearLayout register_account_layout;
    @ViewInject(R.id.other_login_layout01)LinearLayout other_login_layout01;
    @ViewInject(R.id.other_login_layout02)LinearLayout other_login_layout02;

    /**
     * Mirrors the fingerprint flag kept in app data.
     */
    @ViewInject(R.id.cb_finger_print)
    CheckBox cbFingerPrint;

    /**
     * Made visible only when EUtil.isFinger returns true; otherwise it keeps the visibility set in
     * the layout.
     */
    @ViewInject(R.id.ll_finger_print)
    private LinearLayout ll_finger_print;

    private App mMainApp;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar() ,"账号绑定与安全", false,null,false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountbind_info_manager);
        // Must run after setContentView and before any call that touches the @ViewInject fields,
        // because until then they are null.
        ViewUtils.inject(this);
        setOnClickListener();
        initFingerPrint();
        initData();
        // From here until onDestroy unregisters it, EvenBusMessage posts are delivered to this
        // instance.
        EventBus.getDefault().register(this);
    }

    private void initFingerPrint() {
        if (EUtil.isFinger(this)){
            ll_finger_print.setVisibility(View.VISIBLE);
        }
        // The stored state is applied before the listener is attached, so restoring it does not
        // write the same value back.
        cbFingerPrint.setChecked(App.getApp().getAppData().getIsFingerPrinter());
        cbFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the flag to app data at once, with no confirmation.
                App.getApp().getAppData().setIsFingerPrinter(isChecked);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because every branch writes to views. In each branch row 01 is
     * checked first, then row 02, then the top row, so only the first row labelled 手机 or 邮箱 is
     * updated; the signed-in user's record follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        if (msg.msgType == EvenBusMessage.ACCOUNT_MOBILE_BIND) {//手机号绑定结果
            final String phoneNume = msg.keyWords.toString();
            // The stored record is updated before any view, so it changes even when no row is
            // labelled 手机.
            saveUser(phoneNume, null);
            if (TextUtils.isEmpty(phoneNume)) {
                // Clearing resets only rows 01 and 02. The top row keeps its text, whereas binding
                // can also write into the top row.
                if (other_login_01_key.getText().toString().equals("手机")) {
                    other_login_01_value.setText("去绑定");
                } else if (other_login_02_key.getText().toString().equals("手机")) {
                    other_login_02_value.setText("去绑定");
                }
            } else {//绑定
                if (other_login_01_key.getText().toString().equals("手机")) {
                    other_login_01_value.setText(phoneNume);
                } else if (other_login_02_key.getText().toString().equals("手机")) {
                    other_login_02_value.setText(phoneNume);
                } else if (account_key_tv.getText().toString().equals("手机")) {
                    account_value_tv.setText(phoneNume);
                }
            }
        } else if (msg.msgType == EvenBusMessage.ACCOUNT_MOBILE_UNBIND) {//手机号解绑结果
            // Unboxes the Boolean carried in object. A false result leaves both the record and the
            // rows unchanged.
            boolean result = (Boolean) msg.object;
            if (result) {//解绑
                // An empty string, not null, clears the stored mobile.
                saveUser("", null);
                if (other_login_01_key.getText().toString().equals("手机")) {
                    other_login_01_value.setText("去绑定");
                } else if (other_login_02_key.getText().toString().equals("手机")) {
                    other_login_02_value.setText("去绑定");
                }
            }
        } else if (msg.msgType == EvenBusMessage.ACCOUNT_EMAIL_BIND) {//邮箱绑定结果
            final String eamilNume = msg.keyWords.toString();
            // The e-mail follows the same pattern as the mobile: the record is updated first, and
            // an empty value returns the matching row to 去绑定.
            saveUser(null, eamilNume);
            if (TextUtils.isEmpty(eamilNume)) {
                if (other_login_01_key.getText().toString().equals("邮箱")) {
                    other_login_01_value.setText("去绑定");
                } else if (other_login_02_key.getText().toString().equals("邮箱")) {
                    other_login_02_value.setText("去绑定");
                }
            } else {//绑定
                if (other_login_01_key.getText().toString().equals("邮箱")) {
                    // Only row 01 is updated after a one-second delay, through the base activity's
                    // handler; the other rows are updated at once.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            other_login_01_value.setText(eamilNume);
                        }
                    },1000);
                } else if (other_login_02_key.getText().toString().equals("邮箱")) {
                    other_login_02_value.setText(eamilNume);
                } else if (account_key_tv.getText().toString().equals("邮箱")) {
                    account_value_tv.setText(eamilNume);
                }
            }
        } else if (msg.msgType == EvenBusMessage.ACCOUNT_EMAIL_UNBIND) {//邮箱解绑结果
            boolean result = (Boolean) msg.object;
            if (result) {//解绑
                saveUser(null, "");
                if (other_login_01_key.getText().toString().equals("邮箱")) {
                    other_login_01_value.setText("去绑定");
                } else if (other_login_02_key.getText().toString().equals("邮箱")) {
                    other_login_02_value.setText("去绑定");
                }
            }
        }
    }

    /** The signed-in user's record takes the mobile or e-mail (null: unchanged) bound or unbound here. */
    private void saveUser(String mobile, String email) {
        // Edits the shared member object in place, so later readers of getUser see the change. The
        // whole of app data is then saved in one call.
        JTMember user = App.getApp().getAppData().getUser();
        if (mobile != null) {
            user.mMobile = mobile;
        }
        if (email != null) {
            user.mEmail = email;
        }
        App.getApp().getAppData().saveAppData();
    }

    private void initData() {
        // A non-null userLoginThird means a third-party login record is stored, which decides the
        // outer branch below.
        UserLoginThird userLoginThird = App.getApp().getAppData().getUserLoginThird();
        JTMember jTmember = App.getApp().getAppData().getUser();

        // 未记录注册方式时，按已有的手机号或邮箱推断
        if ((userLoginThird==null || userLoginThird.register == 0) && jTmember.registerEmail == 0 && jTmember.registerMobile == 0) {
            // Mobile takes priority over e-mail, and with neither set, mobile is assumed. For
            // example, an empty mMobile with a non-empty mEmail sets registerEmail to 1. The flags
            // are set on the shared member but are not saved here.
            if (jTmember.mMobile != null && jTmember.mMobile.length() > 0) {
                jTmember.registerMobile = 1;
            } else if (jTmember.mEmail != null && jTmember.mEmail.length() > 0) {
                jTmember.registerEmail = 1;
            } else {
                jTmember.registerMobile = 1;
            }
        }

        // With a stored third-party record whose register is not 1, the mobile or e-mail layouts
        // below are used, with WeChat shown in row 02.
        if (userLoginThird != null) {//第三方登录
            // A register value of 1 puts 微信 with the nickname in the top row, mobile in row 01 and
            // e-mail in row 02.
            if (userLoginThird.register.longValue() == 1) {//微信
                account_key_tv.setText("微信");
                account_value_tv.setText(""+userLoginThird.nickName);

                if (jTmember != null) {
                    if (!TextUtils.isEmpty(jTmember.getmMobile())) {
                        other_login_01_key.setText("手机");
                        other_login_01_value.setText(jTmember.getmMobile());
                    } else {
                        other_login_01_key.setText("手机");
                        other_login_01_value.setText("去绑定");
                    }

                    if (!TextUtils.isEmpty(jTmember.getmEmail())) {
                        other_login_02_key.setText("邮箱");
                        other_login_02_value.setText(jTmember.getmEmail());
                    } else {
                        other_login_02_key.setText("邮箱");
                        other_login_02_value.setText("去绑定");
                    }
                }
            } else if (jTmember.registerMobile == 1) {//手机
                account_key_tv.setText("手机");
                account_value_tv.setText(""+jTmember.mMobile);

                if (!TextUtils.isEmpty(jTmember.getmEmail())) {
                    other_login_01_key.setText("邮箱");
                    other_login_01_value.setText(jTmember.getmEmail());
                } else {
                    other_login_01_key.setText("邮箱");
                    other_login_01_value.setText("去绑定");
                }

                if (userLoginThird != null) {
                    if (!TextUtils.isEmpty(userLoginThird.nickName)) {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText(userLoginThird.nickName);
                    } else {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText("去绑定");
                    }
                } else {
                    other_login_02_key.setText("微信");
                    other_login_02_value.setText("去绑定");
                }

            } else if (jTmember.registerEmail == 1) {//邮箱
                account_key_tv.setText("邮箱");
                account_value_tv.setText(""+jTmember.getmEmail());

                if (!TextUtils.isEmpty(jTmember.getmMobile())) {
                    other_login_01_key.setText("手机");
                    other_login_01_value.setText(jTmember.getmMobile());
                } else {
                    other_login_01_key.setText("手机");
                    other_login_01_value.setText("去绑定");
                }

                if (userLoginThird != null) {
                    if (!TextUtils.isEmpty(userLoginThird.nickName)) {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText(userLoginThird.nickName);
                    } else {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText("去绑定");
                    }
                } else {
                    other_login_02_key.setText("微信");
                    other_login_02_value.setText("去绑定");
                }
            }
        } else {
            // With no third-party record, the inference above has already set one flag when both
            // were 0. So one of these two branches runs whenever the flags hold only 0 or 1, and
            // row 02 always shows 微信 with 去绑定.
            if (jTmember != null) {
                if (jTmember.registerMobile == 1) {//手机
                    account_key_tv.setText("手机");
                    account_value_tv.setText(""+jTmember.mMobile);

                    if (!TextUtils.isEmpty(jTmember.getmEmail())) {
                        other_login_01_key.setText("邮箱");
                        other_login_01_value.setText(jTmember.getmEmail());
                    } else {
                        other_login_01_key.setText("邮箱");
                        other_login_01_value.setText("去绑定");
                    }

                    if (userLoginThird != null) {
                        if (!TextUtils.isEmpty(userLoginThird.nickName)) {
                            other_login_02_key.setText("微信");
                            other_login_02_value.setText(userLoginThird.nickName);
                        } else {
                            other_login_02_key.setText("微信");
                            other_login_02_value.setText("去绑定");
                        }
                    } else {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText("去绑定");
                    }

                } else if (jTmember.registerEmail == 1) {//邮箱
                    account_key_tv.setText("邮箱");
                    account_value_tv.setText(""+jTmember.getmEmail());

                    if (!TextUtils.isEmpty(jTmember.getmMobile())) {
                        other_login_01_key.setText("手机");
                        other_login_01_value.setText(jTmember.getmMobile());
                    } else {
                        other_login_01_key.setText("手机");
                        other_login_01_value.setText("去绑定");
                    }

                    if (userLoginThird != null) {
                        if (!TextUtils.isEmpty(userLoginThird.nickName)) {
                            other_login_02_key.setText("微信");
                            other_login_02_value.setText(userLoginThird.nickName);
                        } else {
                            other_login_02_key.setText("微信");
                            other_login_02_value.setText("去绑定");
                        }
                    } else {
                        other_login_02_key.setText("微信");
                        other_login_02_value.setText("去绑定");
                    }
                }
            }
        }
    }

    private void setOnClickListener() {
        // All three rows share onClick, which branches first on the row's id and then on that
        // row's current key label.
        register_account_layout.setOnClickListener(this);
        other_login_layout01.setOnClickListener(this);
        other_login_layout02.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_account_layout://注册账号
                if ("手机".equals(account_key_tv.getText())) {//手机号码
                    // The final true marks the top, registered identity; the two bound rows pass
                    // false for the same screens.
                    ENavigate.startPhoneNumManagerActivity(this, account_value_tv.getText().toString(),true);
                }else if("邮箱".equals(account_key_tv.getText())){//邮箱
                    ENavigate.startEmailManagerActivity(this, account_value_tv.getText().toString(),true);
                }
                break;

            case R.id.other_login_layout01://绑定方式1
                // Mobile and e-mail rows: 去绑定 opens the bind screen, and a shown value opens the
                // manager screen with that value.
                if ("手机".equals(other_login_01_key.getText())) {
                    if ("去绑定".equals(other_login_01_value.getText())) {
                        ENavigate.startBindingMobileActivity(this, 1);
                    }else{
                        ENavigate.startPhoneNumManagerActivity(this, other_login_01_value.getText().toString(),false);
                    }
                }else if("邮箱".equals(other_login_01_key.getText())){//邮箱
                    if ("去绑定".equals(other_login_01_value.getText())) {
                        ENavigate.startBindingEmailActivity(this, 1);
                    }else{
                        ENavigate.startEmailManagerActivity(this, other_login_01_value.getText().toString(), false);
                    }
                }else if("微信".equals(other_login_01_key.getText())){//微信
                    if (!"去绑定".equals(other_login_01_value.getText())) {
                        WXEntryActivity.WxLoginCallBack wxLoginCallBack = new WXEntryActivity.WxLoginCallBack() {
                            @Override
                            public void onSuccess(String code) {
                                toBindWx(code);
                            }
                            @Override
                            public void onErro(int erroCode) {
                            }
                        };
                        // The callback is stored in a static field of WXEntryActivity before the
                        // request is sent, so the returned auth code is forwarded to toBindWx.
                        // Errors are ignored.
                        WXEntryActivity.callBack = wxLoginCallBack;
                        wxAuthor();
                    } else {
                        new MessageDialog((Activity) context, "确定解绑微信？",
                                new MessageDialog.OnDialogFinishListener(){
                                    @Override
                                    public void onFinish(String content) {
                                        toUnbindWx(other_login_01_value);
                                    }
                                    @Override
                                    public void onCancel(String content) {}
                                }).show();

                    }
                }
                break;
            case R.id.other_login_layout02://绑定方式2
                if ("手机".equals(other_login_02_key.getText())) {
                    if ("去绑定".equals(other_login_02_value.getText())) {
                        ENavigate.startBindingMobileActivity(this, 1);
                    }else{
                        ENavigate.startPhoneNumManagerActivity(this, other_login_02_value.getText().toString(),false);
                    }
                }else if("邮箱".equals(other_login_02_key.getText())){//邮箱
                    if ("去绑定".equals(other_login_02_value.getText())) {
                        ENavigate.startBindingEmailActivity(this, 1);
                    }else{
                        ENavigate.startEmailManagerActivity(this, other_login_02_value.getText().toString(), false);
                    }
                }else if("微信".equals(other_login_02_key.getText())) {//微信
                    if ("去绑定".equals(other_login_02_value.getText())) {
                        // isFastDoubleClick stops a quick repeat tap from sending a second auth
                        // request.
                        if (!TimeUtil.isFastDoubleClick()) {
                            WXEntryActivity.WxLoginCallBack wxLoginCallBack = new WXEntryActivity.WxLoginCallBack() {
                                @Override
                                public void onSuccess(String code) {
                                    toBindWx(code);
                                }

                                @Override
                                public void onErro(int erroCode) {
                                }
                            };
                            WXEntryActivity.callBack = wxLoginCallBack;
                            wxAuthor();
                        }
                    } else {
                        // Unbinding asks for confirmation first. onFinish passes row 02's value
                        // view so that a successful unbind can reset that row.
                        new MessageDialog((Activity) context, "确定解绑微信？",
                                new MessageDialog.OnDialogFinishListener() {
                                    @Override
                                    public void onFinish(String content) {
                                        toUnbindWx(other_login_02_value);
                                    }

                                    @Override
                                    public void onCancel(String content) {
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    /**
     * 解 绑 微 信
     */
    private void toUnbindWx(final TextView valueTv) {
        // The loading dialog is closed in onCompleted or onError, whichever ends the stream.
        showLoadingDialog();
        WxLoginApi wxLoginApi = RetrofitHelper.getWxLoginApi();
        // The unbind request is keyed only by the current user id. The subscription goes to
        // addSubscribe in the base activity.
        Subscription rxSubscription = wxLoginApi
                .unBindWeiXinUserInfo(App.getUserID())
                .compose(RxUtil.<BaseResponse<User>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<User>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<User> re) {
                        final Notification notification = re.getNotification();
                        // Notification code "0" means success: the given row returns to 去绑定, the
                        // stored third-party record is removed, and app data is saved. Any other
                        // code shows the server's message.
                        if (notification.getNotifCode().equals("0")) {//成功
                            valueTv.setText("去绑定");
                            App.getApp().getAppData().setUserLoginThird(null);
                            App.getApp().getAppData().saveAppData();
                            ToastUtil.showToast(context, "成功解除绑定!");
                        } else {
                            ToastUtil.showToast(context, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }
    /**
     * 绑 定 微 信
     */
    private void toBindWx(String code) {
        // Takes the auth code delivered through the WXEntryActivity callback and sends it with the
        // user id to bind the account.
        showLoadingDialog();
        WxLoginApi wxLoginApi = RetrofitHelper.getWxLoginApi();
        Subscription rxSubscription = wxLoginApi
                .bindWeiXinUserInfo(code, App.getUserID())
                .compose(RxUtil.<BaseResponse<WxBindResponse>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<WxBindResponse>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseResponse<WxBindResponse> baseResponse) {
                        // The failure toast does not stop processing. Whether the binding is
                        // applied depends on the response data being present, not on the code.
                        if (!"0".equals(baseResponse.getNotification().getNotifCode())) {//失败
                            ToastUtil.showToast(context, baseResponse.getNotification().getNotifInfo());
                        }
                        WxBindResponse wxBindResponse = baseResponse.getResponseData();
                        if (wxBindResponse != null) {//绑定成功
                            ToastUtil.showToast(context, "绑定成功!");
                            // The nickname goes into whichever row is labelled 微信, checking row 01
                            // first; the top row is not updated here.
                            if (other_login_01_key.getText().toString().equals("微信")) {
                                other_login_01_value.setText(wxBindResponse.userLoginThird.nickName);
                            } else if (other_login_02_key.getText().toString().equals("微信")) {
                                other_login_02_value.setText(wxBindResponse.userLoginThird.nickName);
                            }
                            // The stored third-party record is replaced, so the next initData
                            // reads its nickname for the WeChat row.
                            App.getApp().getAppData().setUserLoginThird(wxBindResponse.userLoginThird);
                            App.getApp().getAppData().saveAppData();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Sends a WeChat SDK authorization request for user-info scope only when the WeChat app is
     * installed; otherwise it only shows a toast. The result arrives later through
     * WXEntryActivity, not as a return value.
     */
    private void wxAuthor() {
        if (!App.mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "gintong_wx_login";
            App.mWxApi.sendReq(req);
        }
    }
}
