package com.tr.ui.user.modified;

import com.tr.ui.user.BindingActivity;

/**
 * 忘记密码/重置密码: the reset-password kind of BindingActivity, for the mobile in "phone".
 */
public class ForgetPwdActivity extends BindingActivity {

    @Override
    protected int getKind() {
        return KIND_RESET_PASSWORD;
    }
}
