/*
 * Shows the current account name and three buttons. The buttons open account information, account
 * binding and security, and the user settings screen. The name is read once in onCreate, so it is
 * not refreshed when the user returns from another screen.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tr.App;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;

/**
 * 账号管理: shows the signed-in account and leads to its information, binding and security, and
 * the settings where the account can be switched or signed out. It stays open while the settings
 * switch accounts.
 */
public class AccountManagerActivity extends JBaseActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "账号管理", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        // Prefers the nickname when it is non-null and non-empty; otherwise it falls back to the
        // user name. For example, a nickname of "" shows the user name.
        String name = App.getNick() != null && App.getNick().length() > 0 ? App.getNick() : App.getUserName();
        // A null fallback name shows only the label, never the text "null".
        root.addView(ScreenViews.text(this, 0, "当前账号：" + (name == null ? "" : name)));
        root.addView(ScreenViews.button(this, 0, "账户信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountManagerActivity.this, AccountInformationActivity.class));
            }
        }));
        root.addView(ScreenViews.button(this, 0, "账号绑定与安全", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountManagerActivity.this, AccountBindInfoManagerActivity.class));
            }
        }));
        // Despite its label, this button only opens the settings screen. No account is switched
        // here.
        root.addView(ScreenViews.button(this, 0, "切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountManagerActivity.this, UserSettingActivity.class));
            }
        }));
        // The column is set directly, without the scroll wrapper the other user screens use.
        setContentView(root);
    }
}
