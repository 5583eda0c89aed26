package com.tr;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.ui.home.MainActivity;
import com.tr.ui.user.SplashActivity;
import com.tr.ui.user.modified.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static LoginActivity openLoginFromLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("ShiWu", "shiwu");
        // setup() runs the splash through create, start and resume, so the intent it starts is
        // already recorded on its shadow.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shiwu", next.getStringExtra("ShiWu"));
        // Built from the very intent the splash started, so the ShiWu extra reaches the login
        // screen.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void signIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void launcherSignsInAndOpensTheHomeScreen() throws Exception {
        final LoginActivity login = openLoginFromLauncher();
        signIn(login, "test", "123456");
        // The answer arrives on a background thread and is posted to the main looper; the login
        // screen finishing is the sign of success this waits for, for up to ten seconds.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return login.isFinishing();
            }
        });
        assertEquals("1", App.getUserID());
        assertTrue(App.getSessionID().length() > 0);
        assertEquals("测试用户", App.getNick());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // the find tab shows the hot list that the stand-in holds
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The hot list loads on its own request after the home screen opens, so the looper
                // runs until its row shows.
                return TestSession.texts(main.getWindow().getDecorView()).contains("张三");
            }
        });
        System.out.println("Home screen shows: " + TestSession.texts(main.getWindow().getDecorView()));
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // getCount counts every row the adapter holds, shown or not.
        assertEquals(18, mine.getAdapter().getCount());
        // the launcher's "ShiWu" extra reaches the home screen, which opens the work screen
        assertEquals("com.tr.ui.tongren.WorkFragmentActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a signed-in user skips the sign-in screen
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This splash has no extra and sees the session that App kept from the sign-in above, so
        // it must stay after it.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLoginFromLauncher();
        signIn(login, "test", "");
        // The refusal comes before any request, so the toast is there at once without running the
        // looper.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final LoginActivity login = openLoginFromLauncher();
        signIn(login, "test", "wrong");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Any toast ends the wait; its text comes from the server and is not checked.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
