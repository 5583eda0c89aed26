/*
 * Robolectric tests of the account-and-security page, where a signed-in user sees and changes the
 * mobile and email bound to the account. Each test signs in through Session, opens the page
 * through ENavigate or by tapping through the home screen, and drives BindingActivity with the
 * bind helper. It then checks the page's rows, the Store record and the in-memory user from App.
 * Tests that change Store records put them back in finally blocks so that later tests see the
 * default data.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.MainActivity;
import com.tr.ui.user.AccountBindInfoManagerActivity;
import com.tr.ui.user.BindingActivity;
import com.tr.ui.user.UserSettingActivity;
import com.tr.model.user.JTMember;
import com.tr.ui.user.PhoneNumberManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    /**
     * Runs once for the class, before any test signs in, since Session and Store need the backend.
     */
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
        // The intent ENavigate fired from the bare caller activity is replayed into the account
        // page, so the page gets the same extras real navigation sends.
        Intent open = shadowOf(caller).getNextStartedActivity();
        AccountBindInfoManagerActivity account = Robolectric.buildActivity(AccountBindInfoManagerActivity.class, open).setup().get();
        assertEquals("手机", ((TextView) account.findViewById(R.id.account_key_tv)).getText().toString());
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.account_value_tv)).getText().toString());
        assertEquals("test@example.com", ((TextView) account.findViewById(R.id.other_login_01_value)).getText().toString());
        // The top row is the sign-up account, so tapping it leads to the phone page rather than a
        // binding form.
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
        // The default user is changed in memory only, so the page renders the email-registered
        // case with an empty mobile.
        Store store = Session.signIn();
        JTMember user = App.getApp().getAppData().getUser();
        user.registerMobile = 0;
        user.registerEmail = 1;
        user.mMobile = "";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAccountInformationActivity(caller);
        AccountBindInfoManagerActivity account = Robolectric.buildActivity(AccountBindInfoManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The row view is kept and read again after binding, so the last assertion proves this
        // same page refreshed itself rather than a new one showing the number.
        TextView mobileRow = (TextView) account.findViewById(R.id.other_login_01_value);
        assertEquals("去绑定", mobileRow.getText().toString());
        account.findViewById(R.id.other_login_layout01).performClick();
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), open.getComponent().getClassName());
        bind(store, Robolectric.buildActivity(BindingActivity.class, open).setup().get(), "手机号", "13900000009", "绑定");
        assertEquals("13900000009", mobileRow.getText().toString());
    }

    /** 绑定邮箱 on 李四's e-mail row (he has none): the code that 获取验证码 sent binds the address typed. */
    @Test
    public void anEmailBoundWithItsCodeShowsInTheAccountRowsAndIsStored() throws Exception {
        // The Store record with id 3 is the one this sign-in edits, as the assertions below show.
        Store store = Session.signIn("lisi");
        AccountBindInfoManagerActivity account = openAccount();
        TextView emailRow = (TextView) account.findViewById(R.id.other_login_01_value);
        assertEquals("去绑定", emailRow.getText().toString());
        account.findViewById(R.id.other_login_layout01).performClick();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) Session.find(binding, "邮箱")).setText("new@example.com");
        // Submitting before any code is typed must be refused with a toast, so validation runs
        // before any request.
        Session.find(binding, "绑定").performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        try {
            bind(store, binding, "邮箱", "new@example.com", "绑定");
            // Lets queued main-looper work run for up to a second, so the row update that follows
            // the binding is done before the row is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("new@example.com", emailRow.getText().toString());
            assertEquals("new@example.com", store.user("3").get("email").getAsString());
            assertEquals("new@example.com", App.getApp().getAppData().getUser().getmEmail());
        } finally {
            // Drops the bound email so that later sign-ins see the record without an address
            // again.
            store.user("3").remove("email");
        }
    }

    /** 更换手机 from the sign-up mobile's page: the top row and the signed-in user's record take the new number. */
    @Test
    public void aChangedSignUpMobileShowsInTheTopRowAndTheUsersRecord() throws Exception {
        Store store = Session.signIn();
        AccountBindInfoManagerActivity account = openAccount();
        account.findViewById(R.id.register_account_layout).performClick();
        PhoneNumberManagerActivity manager = Robolectric.buildActivity(PhoneNumberManagerActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Changing the number goes through the same BindingActivity used for binding, so the bind
        // helper drives it too.
        manager.findViewById(R.id.change_phone_tv).performClick();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        try {
            bind(store, binding, "手机号", "13900000001", "绑定");
            assertEquals("13900000001", ((TextView) account.findViewById(R.id.account_value_tv)).getText().toString());
            assertEquals("13900000001", App.getApp().getAppData().getUser().getmMobile());
        } finally {
            // Restores the default user's mobile, which the first test expects to read back.
            store.user("1").addProperty("mobile", "13800000000");
        }
    }

    /** 我的 → 设置 → 账户与安全 on the home screen. */
    private static AccountBindInfoManagerActivity openAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "我的");
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // The row position comes from the list's text, so it still works if the order of the 我的
        // list changes.
        mine.performItemClick(null, Session.rows(mine).indexOf("设置"), 0);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Session.tap(settings.getWindow().getDecorView(), "账户与安全");
        // Each screen is built from the intent its predecessor started, so the page is reached by
        // real navigation, unlike the ENavigate shortcut used in other tests.
        return Robolectric.buildActivity(AccountBindInfoManagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Types the account, asks for the code, types the code the stand-in keeps for it and submits. */
    private static void bind(final Store store, final BindingActivity binding, String field, final String account, String submit)
            throws Exception {
        ((EditText) Session.find(binding, field)).setText(account);
        // The code request is asynchronous, so the code can only be read after the Store holds it.
        Session.find(binding, "获取验证码").performClick();
        // Blocks until a verifyCode entry for this account appears. Reading it sooner would find
        // an empty list and make get(0) throw.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("verifyCode", "account", account).isEmpty();
            }
        });
        ((EditText) Session.find(binding, "验证码")).setText(store.filter("verifyCode", "account", account).get(0).get("code").getAsString());
        Session.find(binding, submit).performClick();
        // Waits for the binding screen to finish, so callers assert only after it has handed the
        // result back to the pages beneath.
        Session.waitFinishing(binding);
    }
}
