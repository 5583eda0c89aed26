package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.user.AccountBindInfoManagerActivity;
import com.tr.ui.user.BindingActivity;
import com.tr.welrolor.user.JTMember;
import com.tr.ui.user.PhoneNumberManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Signed in by mobile: the account row is the mobile, the first other row the email; the account row opens the phone page. */
    @Test
    public void accountRowsShowTheSignedInMobileAndEmailAndOpenThePhonePage() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAccountInformationActivity(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        AccountBindInfoManagerActivity account = Robolectric.buildActivity(AccountBindInfoManagerActivity.class, open).setup().get();
        assertEquals("手机", ((TextView) account.findViewById(R.id.account_key_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.account_value_tv)).getText().toString());
        assertEquals("test@example.com", ((TextView) account.findViewById(R.id.other_login_01_value)).getText().toString());
        account.findViewById(R.id.register_account_layout).performClick();
        Intent phone = shadowOf(account).getNextStartedActivity();
        assertEquals(PhoneNumberManagerActivity.class.getName(), phone.getComponent().getClassName());
        PhoneNumberManagerActivity manager = Robolectric.buildActivity(PhoneNumberManagerActivity.class, phone).setup().get();
        assertEquals("13800000000", ((TextView) manager.findViewById(R.id.phone_num_tv)).getText().toString());
        // the sign-up mobile can't be unbound
        assertEquals(View.GONE, manager.getActionBar().getCustomView().findViewById(R.id.tv_save).getVisibility());
    }

    /** Signed up by email with no mobile: binding one on the binding screen shows it in the 手机 row (ACCOUNT_MOBILE_BIND). */
    @Test
    public void aMobileBoundOnTheBindingScreenShowsInTheAccountRows() throws Exception {
        Store store = Session.signIn();
        JTMember user = App.getApp().getAppData().getUser();
        user.registerMobile = 0;
        user.registerEmail = 1;
        user.mMobile = "";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAccountInformationActivity(caller);
        AccountBindInfoManagerActivity account = Robolectric.buildActivity(AccountBindInfoManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView mobileRow = (TextView) account.findViewById(R.id.other_login_01_value);
        assertEquals("去绑定", mobileRow.getText().toString());
        account.findViewById(R.id.other_login_layout01).performClick();
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), open.getComponent().getClassName());
        final BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, open).setup().get();
        ((EditText) Session.find(binding, "手机号")).setText("13900000009");
        Session.find(binding, "获取验证码").performClick();
        final Store kept = store;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !kept.filter("verifyCode", "account", "13900000009").isEmpty();
            }
        });
        ((EditText) Session.find(binding, "验证码")).setText(store.filter("verifyCode", "account", "13900000009").get(0).get("code").getAsString());
        Session.find(binding, "绑定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return binding.isFinishing();
            }
        });
        assertEquals("13900000009", mobileRow.getText().toString());
    }
}
