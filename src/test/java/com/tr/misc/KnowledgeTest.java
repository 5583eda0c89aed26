/*
 * Checks the knowledge screens against the backend: create and edit, fetching a knowledge from a
 * link typed as its title, listing in 我的知识 and in the 热门 detail, directory filing, tags and
 * labels, and deletes. Tests switch the signed-in user with Session.signIn to act as owner or as
 * viewer. They drive screens by visible text or by view id and assert on what the Store holds.
 * fromSquare, edit and delete are shared steps. edit waits until the detail has started the editor
 * before opening it, and delete waits for the detail to finish.
 */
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
        // Opens the editor in Create mode with no existing knowledge passed in.
        ENavigate.startNewCreateKnowledgeActivity(host, 0, null, CreateKnowledgeActivity.OperateType.Create, null, null, false);
        final CreateKnowledgeActivity create = Session.open(host);
        Screens.clickMenu(create, R.id.save_demand);
        // Saving before any title or content is given is refused with a toast.
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.knowledgeTitleEt)).setText("客户拜访清单");
        Session.assertLabelled(create, R.id.relevanceLl, R.id.treeLl, R.id.labelLl, R.id.jurisdictionLl, R.id.knowledgeContentLl,
                R.id.contentImageLl, R.id.add_custom_layout);
        Session.tap(create.getWindow().getDecorView(), "内容");
        // Tapping 内容 starts the content editor; its result is faked with HTML holding one image,
        // which the later editor shows in contentImageGv.
        Intent editor = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("knowledge_content", "<p>先约时间，再带资料。<img src=\"http://127.0.0.1/files/1/a.png\"></p>"));
        Screens.clickMenu(create, R.id.save_demand);
        // A successful save closes the screen, so isFinishing marks the save as answered before
        // the store is read.
        Backend.idleUntil(create::isFinishing);
        assertEquals(1, store.filter("knowledge", "title", "客户拜访清单").size());
        // 热门's knowledge rows show it made today, and the seed's on the day it carries
        Activity hot = org.robolectric.Robolectric.buildActivity(com.tr.ui.hot.HotDetailActivity.class,
                new Intent().putExtra("type", 8)).setup().get();
        ListView rows = (ListView) hot.findViewById(R.id.hot_detail_lv);
        Session.waitForText(hot, "客户拜访清单");
        // Today's date in yyyy-MM-dd is what the new knowledge's row must show; the seeded
        // 如何做好客户拜访 must show its stored date, 2025-12-01.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Rows are built through the adapter's getView for every position, so rows off screen are
        // checked too.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            java.util.List<String> row = Session.texts(rows.getAdapter().getView(i, null, rows));
            if (row.contains("客户拜访清单") || row.contains("如何做好客户拜访")) {
                assertTrue(row.toString(), row.toString().contains(row.contains("客户拜访清单") ? today : "2025-12-01"));
            }
        }

        // 我的知识's 我创建的 lists it, not the knowledge of others
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        // The first ListView on the screen is taken as the list; the seeded knowledge must show
        // before any filter is applied.
        final ListView list = Session.first(mine, ListView.class);
        Session.waitForItem(list, "如何做好客户拜访");
        mine.findViewById(R.id.rl_filters).performClick();
        android.app.AlertDialog filters = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking position 1 of the filter dialog must leave exactly one row, the knowledge
        // created above.
        filters.getListView().performItemClick(null, 1, 1);
        Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        int position = Session.waitForItem(list, "客户拜访清单");

        // its detail offers its owner 编辑 and 删除; 删除 takes it off the server
        list.performItemClick(null, position, position);
        final Activity detail = Session.open(mine);
        Session.waitForText(detail, "客户拜访清单");
        // The editor is opened from the detail, which stays underneath it for the delete below.
        final CreateKnowledgeActivity edit = edit(detail);
        // the editor shows the picture it was saved with
        Session.waitForText(edit, "先约时间，再带资料。");
        // The grid's first item is the image URL from the HTML the content editor returned, so the
        // image survived the save and the reload.
        assertEquals("http://127.0.0.1/files/1/a.png", ((android.widget.GridView) edit.findViewById(R.id.contentImageGv)).getAdapter().getItem(0));
        delete(detail);
        // The delete must remove the knowledge from the store, not only from the screen.
        assertEquals(0, store.filter("knowledge", "title", "客户拜访清单").size());
    }

    /**
     * 李四's knowledge, open in 测试用户's detail from 我的 → 应用 → 知识, is deleted by 李四: the 收藏 then tapped is refused,
     * so the detail says it failed and still offers 收藏.
     */
    @Test
    public void collectingAKnowledgeDeletedMeanwhileFailsAndOffersCollectStill() throws Exception {
        // 李四 makes the knowledge, so that 测试用户 later sees it as another user's.
        Session.signIn("lisi");
        Session.makeKnowledge("展会物料清单", "<p>展架、易拉宝。</p>");
        Session.signIn("test");
        // The detail is opened as 测试用户 and kept open while 李四 signs in and deletes the knowledge
        // through his own detail.
        Activity detail = fromSquare("展会物料清单");
        Session.signIn("lisi");
        delete(fromSquare("展会物料清单"));
        // Signing back in before 收藏 makes the collect go out as 测试用户.
        Session.signIn("test");
        Screens.clickMenu(detail, "收藏");
        Session.waitForToast("操作失败");
        // menu rebuilds the options menu, so 收藏 must still be offered after the failure.
        assertTrue(menu(detail).contains("收藏"));
    }

    /**
     * A knowledge deleted from its detail still lists in 我的知识, which has not reloaded; opened again, its detail says
     * 知识不存在 and offers no menu, whose 分享 would share nothing.
     */
    @Test
    public void aKnowledgeDeletedSinceItsListShowedOpensWithNoMenu() throws Exception {
        Session.signIn();
        Session.makeKnowledge("年会筹备要点", "<p>场地、节目。</p>");
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        ListView list = Session.first(mine, ListView.class);
        int position = Session.waitForItem(list, "年会筹备要点");
        list.performItemClick(null, position, position);
        Activity detail = Session.open(mine);
        Session.waitForText(detail, "年会筹备要点");
        // The list is not reloaded after the delete, so the same position still opens the deleted
        // knowledge.
        delete(detail);
        list.performItemClick(null, position, position);
        detail = Session.open(mine);
        Session.waitForText(detail, "知识不存在");
        // An empty title list means the detail offered no menu items at all.
        assertEquals(java.util.Collections.emptyList(), menu(detail));
    }

    /** A knowledge whose body is typed as 大文章 opens in 编辑 from its detail (我的 → 应用 → 知识) showing it, and its save keeps it. */
    @Test
    public void aKnowledgeWhoseBodyIsTheLongTextPlaceholderEditsAndSavesIt() throws Exception {
        Store store = Session.signIn();
        Session.makeKnowledge("长文摘录", "大文章");
        CreateKnowledgeActivity edit = edit(fromSquare("长文摘录"));
        Session.waitForText(edit, "大文章");
        Session.save(edit);
        // The body must come back from knowledgeDetail.content exactly as 大文章 after the editor's
        // save.
        assertEquals("大文章", store.filter("knowledge", "title", "长文摘录").get(0)
                .getAsJsonObject("knowledgeDetail").get("content").getAsString());
    }

    /** The detail's knowledge from the list of 我的 → 应用 → 知识, once it shows. */
    private static Activity fromSquare(String title) throws Exception {
        Activity square = Session.app("知识");
        ListView list = Session.first(square, ListView.class);
        Session.waitForRow(list, title);
        // The row is clicked at the index of its title among the list's row texts.
        list.performItemClick(null, Session.rows(list).indexOf(title), 0);
        Activity detail = Session.open(square);
        Session.waitForText(detail, title);
        return detail;
    }

    /** The titles of the screen's menu as it shows now. */
    private static java.util.List<String> menu(Activity activity) {
        // A fresh RoboMenu is filled by onCreateOptionsMenu and then onPrepareOptionsMenu, the
        // order the platform uses, so titles changed in prepare are read too.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles;
    }

    /** 删除 in the detail's menu, confirmed: the detail closes. */
    private static void delete(Activity detail) throws Exception {
        Screens.clickMenu(detail, "删除");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the detail to finish makes the delete answered before callers read the
        // store.
        Session.waitFinishing(detail);
    }

    /** 编辑 in the detail's menu: the editor it opens once the knowledge's directories are in. */
    private static CreateKnowledgeActivity edit(final Activity detail) throws Exception {
        Screens.clickMenu(detail, "编辑");
        // peek leaves the started intent in place for Session.open to take, and the loop waits
        // until the next started activity is the editor.
        Backend.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null
                && CreateKnowledgeActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivity().getComponent().getClassName()));
        return Session.open(detail);
    }

    /**
     * 李四 files a knowledge under a directory of his made in the editor's 目录, which 我的知识 → 目录 then lists it
     * under; 编辑 from its detail (我的 → 应用 → 知识) shows that directory, and its save keeps the knowledge there.
     * Deleted from its detail opened from the directory's page, it is gone from that page on return, which counts 0.
     */
    @Test
    public void aKnowledgeFiledThroughItsEditorStaysUnderItsDirectoryThroughAnEdit() throws Exception {
        Session.signIn("lisi");
        // The third argument is the directory the knowledge is filed under, and the directory page
        // of 我的知识 must then list it.
        Session.makeKnowledge("第三方仓配成本对比", "<p>三家报价。</p>", "供应链研究");
        Session.waitForText(Session.filedUnder(Session.mine("知识"), "供应链研究"), "第三方仓配成本对比");

        Activity square = Session.app("知识");
        ListView list = Session.first(square, ListView.class);
        Session.waitForRow(list, "第三方仓配成本对比");
        list.performItemClick(null, Session.rows(list).indexOf("第三方仓配成本对比"), 0);
        Activity detail = Session.open(square);
        Session.waitForText(detail, "第三方仓配成本对比");
        CreateKnowledgeActivity edit = edit(detail);
        // The editor shows the directory name, which the save that follows must keep.
        Session.waitForText(edit, "供应链研究");
        Session.save(edit);
        com.common.category.BrowseCategoryResourse page = Session.filedUnder(Session.mine("知识"), "供应链研究");
        Session.waitForText(page, "第三方仓配成本对比");
        Session.clickRow(page, "第三方仓配成本对比");
        detail = Session.open(page);
        Session.waitForText(detail, "第三方仓配成本对比");
        delete(detail);
        // The detail's result is handed to the directory page by hand; after it the page must read
        // 0个资源 and drop the row.
        shadowOf(page).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Session.waitForText(page, "0个资源");
        assertTrue(!Session.texts(page.getWindow().getDecorView()).contains("第三方仓配成本对比"));
    }

    @Test
    public void aLinkTypedAsTheTitleFillsTheKnowledgeFromThePage() throws Exception {
        Store store = Session.signIn();
        // The uploaded HTML's returned name is put after /files/ to form the link typed below.
        String page = store.putUpload("report.html", "text/html", ("<html><head><title>展会观察</title></head>"
                + "<body><p>今年的展会人气很旺。</p></body></html>").getBytes("UTF-8"));
        Activity host = Session.host();
        ENavigate.startNewCreateKnowledgeActivity(host, 0, null, CreateKnowledgeActivity.OperateType.Create, null, null, false);
        final CreateKnowledgeActivity create = Session.open(host);
        final EditText title = (EditText) create.findViewById(R.id.knowledgeTitleEt);
        // The link is built from the jt.server system property.
        title.setText("http://" + System.getProperty("jt.server") + "/files/" + page);
        // Once the page is fetched, the title field is replaced by the page's title and its body
        // text appears in the content.
        Backend.idleUntil(() -> "展会观察".equals(title.getText().toString()));
        Session.waitForText(create, "今年的展会人气很旺。");
        // a link this server cannot read is refused
        title.setText("");
        title.setText("http://" + System.getProperty("jt.server") + "/files/none.html");
        Session.waitForToast("解析失败");
    }

    /** A second link fetched into the title replaces the first page's pictures: the knowledge saved keeps the second's alone. */
    @Test
    public void aSecondLinkFetchedReplacesTheFirstPagesPictures() throws Exception {
        final Store store = Session.signIn();
        String fair = store.putUpload("fair.html", "text/html", ("<html><head><title>展会观察</title></head>"
                + "<body><p>人气很旺。<img src=\"http://127.0.0.1/files/1/fair.png\"></p></body></html>").getBytes("UTF-8"));
        String forum = store.putUpload("forum.html", "text/html", ("<html><head><title>论坛纪要</title></head>"
                + "<body><p>嘉宾发言。<img src=\"http://127.0.0.1/files/1/forum.png\"></p></body></html>").getBytes("UTF-8"));
        Activity host = Session.host();
        ENavigate.startNewCreateKnowledgeActivity(host, 0, null, CreateKnowledgeActivity.OperateType.Create, null, null, false);
        final CreateKnowledgeActivity create = Session.open(host);
        final EditText title = (EditText) create.findViewById(R.id.knowledgeTitleEt);
        title.setText("http://" + System.getProperty("jt.server") + "/files/" + fair);
        Backend.idleUntil(() -> "展会观察".equals(title.getText().toString()));
        title.setText("");
        title.setText("http://" + System.getProperty("jt.server") + "/files/" + forum);
        Backend.idleUntil(() -> "论坛纪要".equals(title.getText().toString()));
        Screens.clickMenu(create, R.id.save_demand);
        Backend.idleUntil(create::isFinishing);
        // multiUrls is compared as its JSON text, so both the order and the count matter: exactly
        // one URL, the forum's.
        assertEquals("[\"http://127.0.0.1/files/1/forum.png\"]", store.filter("knowledge", "title", "论坛纪要").get(0)
                .getAsJsonObject("knowledgeDetail").get("multiUrls").toString());
    }

    @Test
    public void myKnowledgeListsWhatTheServerHolds() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        // The seeded knowledge must show with nothing created first.
        Session.waitForText(mine, "如何做好客户拜访");
    }

    /** 我的知识 → 标签: a label ticked in edit mode is deleted and leaves the list. */
    @Test
    public void aKnowledgeLabelIsDeletedFromTheLabelPage() throws Exception {
        final Store store = Session.signIn();
        // The label is created straight in the store with tagType 8, the same type the counting
        // test seeds.
        final String id = store.create("tag", Session.json("{tagName:'待删标签',tagType:8}")).get("id").getAsString();
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        Session.click(mine.findViewById(R.id.tv_tag));
        final com.tr.ui.label.LabelActivity labels = Session.open(mine);
        Session.waitForText(labels, "待删标签");
        // Edit mode makes a row click tick the label instead of opening it.
        shadowOf(labels).clickMenuItem(R.id.edit_label);
        android.view.ViewGroup rows = (android.view.ViewGroup) labels.findViewById(R.id.label_recyclerView);
        // Only the recycler's laid-out children are scanned, so the label must be among the rows
        // on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Session.texts(rows.getChildAt(i)).contains("待删标签")) {
                rows.getChildAt(i).performClick();
            }
        }
        Session.click(labels.findViewById(R.id.tv_delete));
        // The tv_delete_label button of the confirm dialog carries out the delete.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_label).performClick();
        Session.waitForToast("删除成功");
        // find must give null once the tag is gone from the store.
        assertEquals(null, store.find("tag", id));
    }

    @Test
    public void aKnowledgeTagCountsItsKnowledgeAndListsIt() throws Exception {
        Store store = Session.signIn();
        String tag = store.create("tag", Session.json("{\"tagName\":\"行业分析\",\"tagType\":8}")).get("id").getAsString();
        // The knowledge's tagList holds the tag id, which is what it is counted by under that tag.
        store.create("knowledge", Session.json("{\"title\":\"季度行业报告\",\"columnId\":1,\"knowledgeDetail\":{\"tagList\":[" + tag + "]}}"));
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        mine.findViewById(R.id.tv_tag).performClick();
        Activity labels = Session.open(mine);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) labels.findViewById(R.id.label_recyclerView);
        // the counts answer after the tags
        Session.waitForText(list, "1");
        // The list's first two texts must be the tag name and then its count of 1.
        assertEquals(java.util.Arrays.asList("行业分析", "1"), Session.texts(list).subList(0, 2));
        // Measuring and laying out the recycler at 480 by 800 creates its child rows, which the
        // click below needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The screen opened from the tag row must list the one tagged knowledge.
        Session.waitForText(Session.open(labels), "季度行业报告");
    }

    @Test
    public void aKnowledgesTagsAreSavedFromTheCategoryListsTagEntry() throws Exception {
        final Store store = Session.signIn();
        Activity host = Session.host();
        // as the category list's 标签 entry opens it for one knowledge
        java.util.ArrayList<Long> ids = new java.util.ArrayList<Long>();
        // The id and type lists run in parallel: one knowledge, 501, of type 1.
        ids.add(501L);
        java.util.ArrayList<Integer> types = new java.util.ArrayList<Integer>();
        types.add(1);
        ENavigate.startEditKnowledgeTagActivityForResult(host, 99, ids, types);
        final com.tr.ui.demand.NewLableActivity labels = Session.open(host);
        Session.tap(labels.getWindow().getDecorView(), "添加标签");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.labelEt)).setText("销售技巧");
        dialog.findViewById(R.id.confirmTv).performClick();
        Session.waitForText(labels, "销售技巧");
        Screens.clickMenu(labels, R.id.save_ok);
        Session.waitForToast("保存成功");
        // The saved entry is found under /tags/source by sourceId 501 and must hold columnType 1
        // and the typed tag name.
        com.google.gson.JsonObject saved = store.filter("/tags/source", "sourceId", "501").get(0);
        assertEquals(1, saved.get("columnType").getAsInt());
        assertEquals("销售技巧", saved.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        // opened again it shows the knowledge's saved tag as chosen (已选择, not only among 我的标签)
        ENavigate.startEditKnowledgeTagActivityForResult(host, 99, ids, types);
        // selectedCv holds the chosen tags; polling its texts waits for the saved tag to load
        // there.
        final android.view.View chosen = Session.<com.tr.ui.demand.NewLableActivity>open(host).findViewById(R.id.selectedCv);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(chosen).contains("销售技巧");
            }
        });
    }

    /** 我的知识 → 标签 → 新建: the label is kept under the name typed, plus signs and all. */
    @Test
    public void aKnowledgeLabelIsKeptUnderTheNameTyped() throws Exception {
        final Store store = Session.signIn();
        // The tag count before the add lets the wait tell when the new label has been stored.
        final int before = store.snapshot("tag").size();
        Activity host = Session.host();
        ENavigate.startMyKnowledgeActivity(host, false, 0, "1");
        MyKnowledgeActivity mine = Session.open(host);
        Session.click(mine.findViewById(R.id.tv_tag));
        com.tr.ui.label.LabelActivity labels = Session.open(mine);
        shadowOf(labels).clickMenuItem(R.id.add_label);
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.labelEt)).setText("C++");
        add.findViewById(R.id.confirmTv).performClick();
        Backend.idleUntil(() -> store.snapshot("tag").size() > before);
        // Filtering on C++ exactly, with a single match, shows that the plus signs reached the
        // store intact.
        java.util.List<com.google.gson.JsonObject> kept = store.filter("tag", "tagName", "C++");
        assertEquals(1, kept.size());
        // the other label tests list the labels from the first
        store.delete("tag", kept.get(0).get("id").getAsString());
    }
}
