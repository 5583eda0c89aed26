/*
 * Login screen: it checks that name and password are non-empty, shows a loading dialog and hands
 * the request to UserReqUtil with this activity as the callback. bindData receives the result and,
 * on success, stores the user name, ids, session, avatar and a JTMember in AppData. It then saves
 * AppData, opens MainActivity with any extras this activity was started with, and closes itself.
 */
package com.tr.ui.user.modified;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tr.App;
import com.tr.AppData;
import com.tr.R;
import com.tr.api.UserReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.MainActivity;
import com.tr.model.user.JTMember;
import com.utils.http.IBindData;

import java.util.Map;

/**
 * 登录：用户名、密码，登录成功后保存用户与会话并进入首页
 */
public class LoginActivity extends JBaseActivity implements IBindData {

    private EditText mUserNameEt;
    private EditText mPasswordEt;

    @Override
    public void initJabActionBar() {
        if (getActionBar() != null) {
            getActionBar().setTitle("登录");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_start);
        mUserNameEt = (EditText) findViewById(R.id.login_user_name);
        mPasswordEt = (EditText) findViewById(R.id.login_password);
        // Prefills the last stored user name, so a returning user only types the password.
        mUserNameEt.setText(App.getApp().getAppData().getUserName());
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the name is trimmed; the password is sent exactly as typed, spaces included.
        String userName = mUserNameEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // The dialog is shown before the request; bindData dismisses it for tag 1001 on both the
        // failure and the success paths.
        showLoadingDialog("正在登录...");
        UserReqUtil.doLogin(this, this, userName, password, null);
    }

    @Override
    public void bindData(int tag, Object object) {
        // Only results with tag 1001 are handled; any other tag returns early and leaves the
        // dialog showing.
        if (tag != 1001) {
            return;
        }
        dismissLoadingDialog();
        // A null result is treated as a network failure.
        if (object == null) {
            showToast("网络连接失败，请稍后重试");
            return;
        }
        Map<?, ?> result = (Map<?, ?>) object;
        // Boolean.TRUE.equals treats a missing or non-boolean "success" value as failure instead
        // of throwing.
        if (!Boolean.TRUE.equals(result.get("success"))) {
            showToast((String) result.get("msg"));
            return;
        }
        AppData appData = App.getApp().getAppData();
        appData.setUserName((String) result.get("userName"));
        appData.setUserID((String) result.get("userID"));
        appData.setSessionID((String) result.get("sessionID"));
        appData.setUserAvatar((String) result.get("avatar"));
        JTMember user = new JTMember();
        // The member id reuses the id just stored in AppData, so the two always agree.
        user.mID = appData.getUserID();
        user.mNick = (String) result.get("nick");
        user.mMobile = (String) result.get("mobile");
        user.mEmail = (String) result.get("email");
        appData.setUser(user);
        // Saved only after every field above is set, so the stored copy holds the complete login.
        appData.saveAppData();
        Intent intent = new Intent(this, MainActivity.class);
        // Extras from the launching intent are passed on to MainActivity unchanged; with none, a
        // plain intent is used.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // finish removes login from the back stack, so Back from the home screen does not return
        // here.
        finish();
    }
}
