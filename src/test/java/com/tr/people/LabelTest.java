package com.tr.people;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.label.LabelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void peopleTagsListTheServersTagsAndAddOne() throws Exception {
        final Store store = Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        tab.getView().findViewById(R.id.tv_tag).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), open.getComponent().getClassName());

        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, open).setup().get();
        View root = labels.getWindow().getDecorView();
        Session.waitForText(root, "合作伙伴");

        shadowOf(labels).clickMenuItem(R.id.add_label);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.labelEt)).setText("合作伙伴");
        add.findViewById(R.id.confirmTv).performClick();
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.labelEt)).setText("老同学");
        add.findViewById(R.id.confirmTv).performClick();
        Session.waitForText(root, "老同学");
        assertEquals(1, store.search("personTag", "老同学", "tagName", "tag").size());
    }
}
