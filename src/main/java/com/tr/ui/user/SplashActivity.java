/*
 * Routes at launch to MainActivity when App reports a login, otherwise to LoginActivity, copying
 * every launch extra across, then finishes so pressing back never returns here.
 */
package com.tr.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tr.App;
import com.tr.ui.home.MainActivity;
import com.tr.ui.user.modified.LoginActivity;

/**
 * 启动页：已登录进入首页，否则进入登录页，原样带上启动时的参数（如桌面快捷方式的 "ShiWu"）
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, App.getApp().isLogin() ? MainActivity.class : LoginActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
