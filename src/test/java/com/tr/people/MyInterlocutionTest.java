/*
 * Drives the 我的问答 screens end to end against the test backend. It seeds a question answer, a top
 * answer and a collection through the Store, then opens MainActivity and MyInterlocutionActivity
 * under Robolectric and checks that each list matches the server. The ListView references found
 * and list are read again in later phases, so those checks see whether a change reached a screen
 * that is already open. Order matters: the top answer is set before the find tab loads, and the
 * deletion runs before the 未回答 check, which relies on the answer count being back to zero.
 */
package com.tr.people;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.MyInterlocutionActivity;
import com.tr.ui.home.frg.InterlocutionFragment;
import com.tr.ui.knowledge.MyCollectionActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInterlocutionTest {

    /**
     * Runs once before any test in the class, so the backend is up before Session.signIn is
     * called.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void myQuestionsAndMyAnswersTabsListWhatTheServerHolds() throws Exception {
        // The returned Store is how the test seeds and reads server records directly, without
        // going through the UI.
        Store store = Session.signIn();
        JsonObject mine = new JsonObject();
        mine.addProperty("title", "我的第一个问题");
        mine.addProperty("userId", 1);
        mine.addProperty("userName", "测试用户");
        store.create("/ask-answer/ask", mine);
        JsonObject answer = new JsonObject();
        answer.addProperty("questionId", 402);
        answer.addProperty("answererId", 1);
        answer.addProperty("content", "定期一对一沟通。");
        // saved is the server's copy of the answer; its id is what the top answer must point back
        // to.
        JsonObject saved = store.create("/ask-answer/answer", answer);
        // the find tab shows it as the question's top answer
        JsonObject top = saved.deepCopy();
        // The copy gets answerId from the server's id so the question's topAnswer matches the
        // stored answer; the update targets question 402, which this test does not create.
        top.add("answerId", saved.get("id"));
        JsonObject change = new JsonObject();
        change.add("topAnswer", top);
        store.update("/ask-answer/ask", "402", change);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If several pages are InterlocutionFragment the last one is kept; if none is, questions
        // stays null and the view lookup below throws.
        InterlocutionFragment questions = null;
        for (Fragment f : Session.findTabPages(main)) {
            if (f instanceof InterlocutionFragment) {
                questions = (InterlocutionFragment) f;
            }
        }
        final ListView found = (ListView) questions.getView().findViewById(R.id.interlocution_list);
        Session.waitForRow(found, "定期一对一沟通。");

        main.findViewById(R.id.main_tab_mine).performClick();
        ListView entries = (ListView) main.findViewById(R.id.main_mine_list);
        // The entry is picked by its label rather than a fixed position, so a reordered mine list
        // still gets the right click.
        entries.performItemClick(null, Session.rows(entries).indexOf("我的问答"), 0);
        // The recorded Intent is replayed into a new activity, because Robolectric only records
        // started activities and does not run them.
        MyInterlocutionActivity my = Robolectric.buildActivity(MyInterlocutionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) my.findViewById(R.id.recyclerView);
        Session.waitForRow(list, "我的第一个问题");
        // Under 我的问题 the answered question must not appear yet; it is expected only once the 回答
        // tab is chosen.
        assertFalse(Session.rows(list).contains("团队管理有哪些好用的方法？"));
        // a tab is its label's row
        Session.click((android.view.View) Session.find(my, "回答").getParent());
        Session.waitForRow(list, "团队管理有哪些好用的方法？");

        // deleting the answer there (ANSWER_DELETE) takes it off the find tab's question too
        int row = 0;
        // The scan has no upper bound and relies on waitForRow having shown the text; each row
        // view is built fresh from the adapter.
        while (!Session.texts(list.getAdapter().getView(row, null, list)).contains("团队管理有哪些好用的方法？")) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.editSateIv).performClick();
        // Confirming the dialog sends the delete; the test then idles until the 删除成功 toast appears
        // instead of sleeping for a fixed time.
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // found was read before the deletion, so these checks show the find tab updated in place:
        // the question stays and its answer text goes.
        assertTrue(Session.rows(found).contains("团队管理有哪些好用的方法？"));
        assertFalse(Session.rows(found).contains("定期一对一沟通。"));
        // the question counts its answers again: none left, so 未回答 lists it and not the answered one
        assertEquals(0, store.find("/ask-answer/ask", "402").get("answerCount").getAsInt());
        assertFalse(store.find("/ask-answer/ask", "402").has("topAnswer"));
        // With no answers left, the 未回答 filter keeps question 402 and drops the other question,
        // whose disappearance the wait watches for.
        Session.click(questions.getView().findViewById(R.id.select_no_answered_layout));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(found).contains("创业公司如何找到第一批客户？");
            }
        });
        assertTrue(Session.rows(found).contains("团队管理有哪些好用的方法？"));

        // taking a question out of 我的收藏 (INTERLOCUTION_UNCOLLECTION) takes it off the collections tab here too
        JsonObject collect = new JsonObject();
        collect.addProperty("userId", 1);
        collect.addProperty("questionId", 401);
        // Question 401 is collected on the server only; switching to the 收藏 tab is what fetches
        // it.
        store.create("/ask-answer/other/collect", collect);
        Session.click((android.view.View) Session.find(my, "收藏").getParent());
        Session.waitForRow(list, "创业公司如何找到第一批客户？");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        collection.findViewById(R.id.layout_interlocution).performClick();
        // One simulated second on the main looper lets the collection screen switch pages before
        // index 4 of mFragments is read, and the wait then holds until that page has a view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Fragment page = collection.mFragments.get(4);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return page.getView() != null;
            }
        });
        ListView collected = (ListView) page.getView().findViewById(R.id.recyclerView);
        Session.waitForRow(collected, "创业公司如何找到第一批客户？");
        row = 0;
        while (!Session.texts(collected.getAdapter().getView(row, null, collected)).contains("创业公司如何找到第一批客户？")) {
            row++;
        }
        collected.getAdapter().getView(row, null, collected).findViewById(R.id.editSateIv).performClick();
        // The row's edit icon opens a popup window; its delete layout then brings up the confirm
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del_layout).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "取消收藏".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // list is still the 收藏 tab of MyInterlocutionActivity, so this shows the uncollect reached
        // the other screen, and the store check shows the record itself was removed.
        assertFalse(Session.rows(list).contains("创业公司如何找到第一批客户？"));
        assertTrue(store.filter("/ask-answer/other/collect", "questionId", "401").isEmpty());
    }
}
