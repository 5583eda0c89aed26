package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import com.tr.ui.knowledge.MyKnowledgeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void createKnowledgeNeedsTitleAndContentThenSaves() throws Exception {
        final Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startNewCreateKnowledgeActivity(host, 0, null, CreateKnowledgeActivity.OperateType.Create, null, null, false);
        final CreateKnowledgeActivity create = Session.open(host);
        Screens.clickMenu(create, R.id.save_demand);
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.knowledgeTitleEt)).setText("客户拜访清单");
        create.findViewById(R.id.knowledgeContentLl).performClick();
        Intent editor = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("knowledge_content", "<p>先约时间，再带资料。</p>"));
        Screens.clickMenu(create, R.id.save_demand);
        Backend.idleUntil(create::isFinishing);
        assertEquals(1, store.filter("knowledge", "title", "客户拜访清单").size());
    }

    @Test
    public void myKnowledgeListsWhatTheServerHolds() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        Session.waitForText(mine, "如何做好客户拜访");
    }
}
