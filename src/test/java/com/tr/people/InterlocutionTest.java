/*
 * Drives the question-and-answer flow end to end against a backend started once for the class,
 * using the Store returned by signing in to check what the server holds. The test finds the
 * question list among the main screen's tab pages, then opens a known question's detail page. It
 * toggles praise on the top answer and watches the count in the list row change. It then posts an
 * answer and a new question, checking each validation toast and the stored records. After each
 * click it waits through Backend.idleUntil or Session's waitFor helpers, because the results
 * arrive asynchronously and an immediate assertion would read stale views.
 */
package com.tr.people;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.CreateInterlocutionActivity;
import com.tr.ui.home.InterlocutionAnswerDescribeActivity;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.frg.InterlocutionFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterlocutionTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started in @BeforeClass, so every test in the class shares one backend; the test signs
        // in itself to get its Store.
        Backend.start();
    }

    @Test
    public void findTabListsQuestionsOpensOneAndAsksANewOne() throws Exception {
        final Store store = Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterlocutionFragment questions = null;
        // Keeps the InterlocutionFragment found among the tab pages; every later lookup of the
        // list and the ask button goes through it.
        for (Fragment f : Session.findTabPages(main)) {
            if (f instanceof InterlocutionFragment) {
                questions = (InterlocutionFragment) f;
            }
        }
        ListView list = (ListView) questions.getView().findViewById(R.id.interlocution_list);
        // Waiting first means the adapter already holds the question when the scan below looks for
        // its row index.
        Session.waitForRow(list, "创业公司如何找到第一批客户？");
        int row = 0;
        while (!Session.texts(list.getAdapter().getView(row, null, list)).contains("创业公司如何找到第一批客户？")) {
            row++;
        }
        // Clicking by position goes through the list's item-click listener; the intent it starts
        // is read back from the main activity's shadow.
        list.performItemClick(null, row, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(InterlocutionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must carry the question's id, 401, the same id the store checks later use as
        // questionId.
        assertEquals(401L, detail.getLongExtra("interlocution_id", 0));
        InterlocutionDetailActivity shown = Robolectric.buildActivity(InterlocutionDetailActivity.class, detail).setup().get();
        Session.waitForText(shown.getWindow().getDecorView(), "先从身边的人脉开始。");

        // praising the top answer on the question page shows in the find tab's row (INTERLOCUTION_APPROVE)
        final ListView rows = list;
        // Copied into finals so the anonymous Condition classes can read them.
        final int at = row;
        // An unpraised answer shows the bare label 赞 in the row instead of a number.
        assertEquals("赞", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.yes_num_tv)).getText().toString());
        // The button text combines state and count, so 赞 0 finds it before praising and 已赞 1
        // after.
        Session.find(shown, "赞 0").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Each poll builds a fresh row view from the adapter, so it reflects the adapter's
                // current data.
                return "1".equals(((TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.yes_num_tv)).getText().toString());
            }
        });
        // and taking it back (DELETE_INTERLOCUTION_APPROVE)
        Session.find(shown, "已赞 1").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "赞".equals(((TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.yes_num_tv)).getText().toString());
            }
        });

        // answering in words: the server keeps the answer under the question
        shown.findViewById(R.id.text_answer).performClick();
        Intent answer = shadowOf(shown).getNextStartedActivity();
        assertEquals(InterlocutionAnswerDescribeActivity.class.getName(), answer.getComponent().getClassName());
        final InterlocutionAnswerDescribeActivity describe = Robolectric.buildActivity(InterlocutionAnswerDescribeActivity.class, answer).setup().get();
        // Saving with an empty remark must stop at the 请输入评论内容 toast.
        shadowOf(describe).clickMenuItem(R.id.save_demand);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) describe.findViewById(R.id.edit_remark_description)).setText("多参加行业活动。");
        shadowOf(describe).clickMenuItem(R.id.save_demand);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "回答成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Two answers are expected under question 401, the one already shown plus the one just
        // posted, and the question's answerCount must agree.
        assertEquals(2, store.filter("/ask-answer/answer", "questionId", "401").size());
        assertEquals(2, store.find("/ask-answer/ask", "401").get("answerCount").getAsInt());

        questions.getView().findViewById(R.id.request_tv).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateInterlocutionActivity.class.getName(), ask.getComponent().getClassName());
        final CreateInterlocutionActivity create = Robolectric.buildActivity(CreateInterlocutionActivity.class, ask).setup().get();
        // Menu item 1 is the publish action here; the first press, with no title, must be rejected
        // with a toast.
        shadowOf(create).clickMenuItem(1);
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.interlocutionTitleEt)).setText("如何做好客户回访？");
        shadowOf(create).clickMenuItem(1);
        // Publishing finishes the editor, so waiting on isFinishing lets the request complete
        // before the toast and the store are checked.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return create.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> asked = store.search("/ask-answer/ask", "如何做好客户回访？", "title");
        assertEquals(1, asked.size());
        // the find tab started the editor without a result: it reloads on the editor's INTERLOCUTION_CREATE
        Session.waitForRow(list, "如何做好客户回访？");
    }
}
