package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.knowledge.DynamicPermissionSetting;
import com.tr.welrolor.obj.Connections;
import com.tr.welrolor.obj.JTContactMini;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No screen of the first commit opens this setting; it is opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPermissionTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void showsTheChosenFriendsAndPrivateReplacesThem() throws Exception {
        Session.signIn();
        ArrayList<Connections> chosen = new ArrayList<Connections>();
        Connections friend = new Connections(new JTContactMini());
        friend.setName("王经理");
        chosen.add(friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPermissionSetting.class)
                .putExtra("listMiddlePermission", chosen);
        DynamicPermissionSetting setting = Robolectric.buildActivity(DynamicPermissionSetting.class, intent).setup().get();
        assertEquals("王经理", ((TextView) setting.findViewById(R.id.middlePermissionContentTv)).getText().toString());

        setting.findViewById(R.id.rl_privacy).performClick();
        assertEquals("（选中朋友可见）", ((TextView) setting.findViewById(R.id.middlePermissionContentTv)).getText().toString());
        setting.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        Intent result = shadowOf(setting).getResultIntent();
        assertTrue(result.getBooleanExtra("noPermission", false));
        assertTrue(!result.hasExtra("listMiddlePermission"));
    }
}
