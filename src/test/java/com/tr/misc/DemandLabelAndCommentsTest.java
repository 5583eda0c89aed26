/*
 * Robolectric tests for the label page and for knowledge comments: each test signs in, seeds the
 * Store where needed, drives NewLableActivity with its add-label dialog or the knowledge comment
 * page, and checks the toasts, the texts shown and the records the store keeps. Pages are opened
 * through ENavigate on a host activity or from the app's own menus and lists, and results are
 * handed back with receiveResult under the Intent that started the page.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.NewLableActivity;
import com.tr.ui.knowledge.KnowledgeAndDemandCommentsActivity;
import com.tr.model.demand.LabelData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemandLabelAndCommentsTest {

    /**
     * The backend starts once for the whole class.
     */
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void demandLabelsNeedANameThenTheNewLabelIsCreatedAndReturned() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        // Opens the label page in demand mode with no labels already chosen.
        ENavigate.startNewLabelActivity(host, 1, new ArrayList<LabelData>(), NewLableActivity.ModulesType.DemandModules);
        NewLableActivity labels = Session.open(host);
        Session.tap(labels.getWindow().getDecorView(), "添加标签");
        // 添加标签 opens a dialog, whose views are reached through ShadowDialog's latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name is refused with a toast.
        dialog.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.labelEt)).setText("渠道合作");
        dialog.findViewById(R.id.confirmTv).performClick();
        // The new label appears on the page once it is created, and the store then holds exactly
        // one tag with that name.
        Session.waitForText(labels, "渠道合作");
        assertEquals(1, store.filter("tag", "tagName", "渠道合作").size());

        Screens.clickMenu(labels, R.id.save_ok);
        // The extra comes back as a Serializable, hence the unchecked cast to a list of LabelData;
        // the new label must be its first entry.
        @SuppressWarnings("unchecked")
        ArrayList<LabelData> picked = (ArrayList<LabelData>) shadowOf(labels).getResultIntent().getSerializableExtra("demand_lable_data");
        assertEquals("渠道合作", picked.get(0).tag);
    }

    /** A label made and put on a demand in its editor counts that demand on 我的需求 → 标签 (万能创建 → 需求). */
    @Test
    public void aLabelPutOnADemandInItsEditorCountsIt() throws Exception {
        Session.signIn();
        Activity editor = Session.demandEditor("找项目");
        Session.tap(editor.getWindow().getDecorView(), "标签");
        Intent toLabels = shadowOf(editor).getNextStartedActivity();
        // The label page is built from the Intent that the editor's 标签 tap started.
        NewLableActivity labels = org.robolectric.Robolectric.buildActivity(NewLableActivity.class, toLabels).setup().get();
        Session.tap(labels.getWindow().getDecorView(), "添加标签");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.labelEt)).setText("招商合作");
        dialog.findViewById(R.id.confirmTv).performClick();
        Session.waitForText(labels, "招商合作");
        Screens.clickMenu(labels, R.id.save_ok);
        // RESULT_OK with the label page's own result hands the chosen label to the editor before
        // it publishes.
        shadowOf(editor).receiveResult(toLabels, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        Session.publish(editor, "招商代理");

        // A fresh MainActivity reaches the label counts from the home screen.
        Activity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("万能创建"), 0);
        // The page opened is the creation grid; its item at position 7 is tapped as is, so a
        // change in the grid's order would make the test open another entry.
        Activity create = Session.open(main);
        ((android.widget.GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 7, 0);
        Activity demands = Session.open(create);
        Session.tap(demands.getWindow().getDecorView(), "标签");
        Activity tags = Session.open(demands);
        final android.view.View list = tags.findViewById(R.id.label_recyclerView);
        // Waits for the label to be listed, then for a count of 1 anywhere in the list.
        Backend.idleUntil(() -> Session.texts(list).contains("招商合作"));
        Session.waitForText(list, "1");
        // The count is the text right after the label's name, so the name and its count must stay
        // next to each other in the list's text order.
        assertEquals("1", Session.texts(list).get(Session.texts(list).indexOf("招商合作") + 1));
    }

    @Test
    public void aPersonsLabelsAreSavedAndShownChosenWhenReopened() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        // as a connection's row menu 标签 opens it for the person
        ENavigate.startNewLabelActivity(host, 0, NewLableActivity.ModulesType.PeopleModules, NewLableActivity.ModulesType.PeopleModules, 42L, null, 0);
        NewLableActivity labels = Session.open(host);
        Session.waitForText(labels, "合作伙伴");
        android.view.View tag = Session.find(labels.findViewById(R.id.myLabelCv), "合作伙伴");
        // Climbs from the text view to the first ancestor with a click listener, which is the
        // tag's own view.
        while (!tag.hasOnClickListeners()) {
            tag = (android.view.View) tag.getParent();
        }
        tag.performClick();
        Screens.clickMenu(labels, R.id.save_ok);
        // Saving must end with the 保存成功 toast.
        Session.waitForToast("保存成功");
        // The page is reopened with the same arguments; the chosen label must come back under
        // selectedCv once it has loaded.
        ENavigate.startNewLabelActivity(host, 0, NewLableActivity.ModulesType.PeopleModules, NewLableActivity.ModulesType.PeopleModules, 42L, null, 0);
        final android.view.View chosen = Session.<NewLableActivity>open(host).findViewById(R.id.selectedCv);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(chosen).contains("合作伙伴");
            }
        });
    }

    @Test
    public void knowledgeCommentsNeedTextThenAreSentAndListed() throws Exception {
        final Store store = Session.signIn();
        // The knowledge is created first to get its id, then updated with a knowledgeDetail
        // holding that id, which the detail page shows.
        String id = store.create("knowledge", Session.json("{\"title\":\"谈判技巧\",\"columnId\":\"1\"}")).get("id").getAsString();
        store.update("knowledge", id, Session.json("{\"knowledgeDetail\":{\"id\":" + id + ",\"title\":\"谈判技巧\",\"content\":\"先听后说\","
                + "\"cid\":2,\"cname\":\"王经理\",\"columnType\":1}}"));
        Activity host = Session.host();
        ENavigate.startKnowledgeOfDetailActivity(host, Long.parseLong(id), 1);
        Activity detail = Session.open(host);
        Session.waitForText(detail, "谈判技巧");
        Screens.clickMenu(detail, "评论");
        KnowledgeAndDemandCommentsActivity comments = Session.open(detail);
        // Sending with an empty box is refused with a toast.
        comments.findViewById(R.id.sendKnowCommentIv).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.commentEt)).setText("很实用");
        comments.findViewById(R.id.sendKnowCommentIv).performClick();
        Session.waitForText(Session.first(comments, android.support.v7.widget.RecyclerView.class), "很实用");
        // Exactly one stored comment carries this text.
        assertEquals(1, store.filter("knowledgeComment", "content", "很实用").size());

        // 删除 on one's own comment takes it away
        final String mine = store.create("knowledgeComment", Session.json("{\"knowledgeId\":" + id
                + ",\"ownerId\":1,\"ownerName\":\"test\",\"content\":\"先记下了\"}")).get("id").getAsString();
        // The comment seeded above has ownerId 1 and ownerName test, making it the signed-in
        // user's, so its row offers delete; reopening the page loads both comments.
        Screens.clickMenu(detail, "评论");
        comments = Session.open(detail);
        final android.support.v7.widget.RecyclerView rows = Session.first(comments, android.support.v7.widget.RecyclerView.class);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2;
            }
        });
        // RecyclerView creates its child views only after measure and layout, and getChildAt
        // returns null without them; MeasureSpec 0 is UNSPECIFIED, and the 480 by 1600 bounds
        // leave room for both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        int row = 0;
        // Walks the children until it reaches the seeded comment's row.
        while (!Session.texts(rows.getChildAt(row)).contains("先记下了")) {
            row++;
        }
        rows.getChildAt(row).performClick();
        // Tapping the row shows a popup window, and its 删除 item deletes the comment.
        Session.find(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除").performClick();
        // The delete is done once the store no longer finds the seeded id; the comment sent
        // earlier must still be there exactly once.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("knowledgeComment", mine) == null;
            }
        });
        assertEquals(1, store.filter("knowledgeComment", "content", "很实用").size());
    }

    /** 李四's comment on 测试用户's knowledge is kept and shown as his, not as the knowledge author's. */
    @Test
    public void aCommentOnAnothersKnowledgeIsTheCommentersOwn() throws Exception {
        // Signed in as the other account; the seeded knowledge names cid 1 as its author.
        final Store store = Session.signIn("lisi");
        String id = store.create("knowledge", Session.json("{\"title\":\"年度复盘\",\"columnId\":\"1\"}")).get("id").getAsString();
        store.update("knowledge", id, Session.json("{\"knowledgeDetail\":{\"id\":" + id + ",\"title\":\"年度复盘\",\"content\":\"先看数据\","
                + "\"cid\":1,\"cname\":\"测试用户\",\"columnType\":1}}"));
        Activity host = Session.host();
        ENavigate.startKnowledgeOfDetailActivity(host, Long.parseLong(id), 1);
        Activity detail = Session.open(host);
        Session.waitForText(detail, "年度复盘");
        Screens.clickMenu(detail, "评论");
        KnowledgeAndDemandCommentsActivity comments = Session.open(detail);
        ((EditText) comments.findViewById(R.id.commentEt)).setText("复盘很到位");
        comments.findViewById(R.id.sendKnowCommentIv).performClick();
        Session.waitForText(Session.first(comments, android.support.v7.widget.RecyclerView.class), "复盘很到位");
        // The stored comment's ownerId must be 3, the commenting account's, not the author's cid
        // 1.
        assertEquals("3", store.filter("knowledgeComment", "content", "复盘很到位").get(0).get("ownerId").getAsString());
        // The author's name must not appear anywhere in the comments window.
        assertFalse(Session.texts(comments.getWindow().getDecorView()).contains("测试用户"));
    }
}
