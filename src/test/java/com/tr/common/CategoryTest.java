/*
 * Robolectric tests that drive the app's directory screens and its relations screen end to end
 * against an in-process backend. Each test signs in through Session, seeds records in the Store it
 * gets back, and opens a screen the way the app's own navigation does. It then clicks views and
 * menu items, waits for the asynchronous answers, and checks both what is shown and what the store
 * now holds. Where one activity starts another for a result, the test hands the result intent back
 * by hand with receiveResult. The helpers below open the contact picker and the knowledge
 * directory list, seed directories, and find rows by name.
 */
package com.tr.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import android.app.Dialog;
import android.view.View;

import com.common.category.BrowseCategoryResourse;
import com.common.category.CreateCategoryActivity;
import com.common.category.FriendsCategoryBrowse;
import com.common.category.FriendsCategorySelect;
import com.common.category.NewCategoryActivity;
import com.common.category.NewCategoryActivityForSearch;
import com.common.category.SelectCategoryAcitivity;
import com.common.relationship.RelationshipActivity;
import android.support.v7.widget.RecyclerView;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import android.widget.GridView;
import android.widget.TextView;
import com.tr.model.knowledge.UserCategory;
import com.common.constvalue.EnumConst;
import com.tr.App;
import com.tr.model.newcategory.CategoryBean;
import com.common.category.FriendsCategoryCreate;
import com.common.category.FriendsResourceSelect;
import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.im.IMRelationSelectActivity;
import com.tr.model.obj.Connections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** common/category and common/relationship: the directory screens, opened the way their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Runs once before any test in the class, so the store and screen calls that follow have a
     * running backend to reach.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Starts IMRelationSelectActivity through ENavigate from a bare host activity, with both
     * connection lists empty, and returns the instance Session.next finds started from that host.
     */
    private static IMRelationSelectActivity openContactPicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startIMRelationSelectActivity(host, 7, 1, new ArrayList<Connections>(), new ArrayList<Connections>(), false, false, true, false);
        return Session.next(host, IMRelationSelectActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void friendsArePickedThroughTheirDirectory() throws Exception {
        // Files friend record "3" under category "602".
        // aFriendDirectoryIsCreatedUnderThePickedParent expects 同事's id to be "602", so this puts
        // that friend in 同事.
        Store store = Session.signIn();
        JsonObject inColleagues = new JsonObject();
        inColleagues.addProperty("categoryId", "602");
        store.update("friend/1", "3", inColleagues);

        IMRelationSelectActivity picker = openContactPicker();
        // Menu item 102 on the picker is the entry that starts FriendsCategoryBrowse, which the
        // next line expects to find.
        shadowOf(picker).clickMenuItem(102);
        final FriendsCategoryBrowse browse = Session.next(picker, FriendsCategoryBrowse.class);
        // The directory list loads asynchronously, so the test waits for 同事 before reading the
        // screen's texts.
        Session.waitForText(Session.root(browse), "同事");
        assertFalse("未分组 is left out of the directory list", Session.texts(Session.root(browse)).contains("未分组"));

        ListView categories = (ListView) browse.findViewById(R.id.categoryLv);
        // Only the position matters to the item listener here, so a null view and id 0 are passed.
        // Row 0 opens FriendsResourceSelect for that directory.
        categories.performItemClick(null, 0, 0);
        FriendsResourceSelect select = Session.next(browse, FriendsResourceSelect.class);
        Session.waitForText(Session.root(select), "李四");
        assertFalse("only the directory's friends are listed", Session.texts(Session.root(select)).contains("张三"));
        // The friends are read from the first ListView found under the select screen's root.
        ListView friends = Session.first(Session.root(select), ListView.class);
        friends.performItemClick(null, 0, 0);
        // category_done ends the select screen and leaves the ticked friends in its result intent.
        shadowOf(select).clickMenuItem(R.id.category_done);

        // the pick travels back through the directory screen to the contact picker
        shadowOf(browse).receiveResult(new Intent(browse, FriendsResourceSelect.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // On receiving the pick, the browse screen finishes and forwards it as its own result,
        // which the next line hands on to the picker.
        assertTrue(browse.isFinishing());
        shadowOf(picker).receiveResult(new Intent(picker, FriendsCategoryBrowse.class), Activity.RESULT_OK, shadowOf(browse).getResultIntent());
        // The "datas" extra is an ArrayList of Connections, read through an unchecked cast; that
        // is why the method suppresses the warning.
        ArrayList<Connections> datas = (ArrayList<Connections>) shadowOf(picker).getResultIntent().getSerializableExtra("datas");
        assertEquals(1, datas.size());
        assertEquals("李四", datas.get(0).getName());
    }

    @Test
    public void aFriendDirectoryIsCreatedAndAnEmptyNameRefused() throws Exception {
        Store store = Session.signIn();
        IMRelationSelectActivity picker = openContactPicker();
        shadowOf(picker).clickMenuItem(102);
        FriendsCategoryBrowse browse = Session.next(picker, FriendsCategoryBrowse.class);
        Session.waitForText(Session.root(browse), "同事");
        browse.findViewById(R.id.addIv).performClick();
        final FriendsCategoryCreate create = Session.next(browse, FriendsCategoryCreate.class);

        // With the name field untouched, save is refused with a toast and nothing is written.
        create.findViewById(R.id.tv_save).performClick();
        assertEquals("目录名字不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.category_name_ed)).setText("客户");
        create.findViewById(R.id.tv_save).performClick();
        // The save goes through the backend, so the test waits for the create screen to finish
        // before looking in the store for the record.
        Session.waitFinishing(create);
        assertEquals(1, store.filter("friendCategory", "categoryname", "客户").size());
    }
    /**
     * Saves a directory owned by userId "1" under the given parent; every call here passes "0" for
     * a top-level one. It returns the id that the store assigns. The tests pair rootType "8" with
     * the knowledge screen and "7" with the demand screen.
     */
    private static String directory(Store store, String name, String typeId, String parent) {
        JsonObject dir = new JsonObject();
        dir.addProperty("name", name);
        dir.addProperty("rootType", typeId);
        dir.addProperty("pId", parent);
        dir.addProperty("userId", "1");
        return store.create("directory/directory", dir).get("id").getAsString();
    }

    /** The knowledge directory screen, as the knowledge list's 目录 button opens it. */
    private static NewCategoryActivity openKnowledgeDirectories() throws Exception {
        // Starts the screen from a bare host with no knowledge id (-1L). The next line returns the
        // NewCategoryActivity it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startKnowledgeCategoryActivityForResultShortCut(host, 10002, null, EnumConst.ModuleType.KNOWLEDGE,
                false, "目录", false, -1L, EnumConst.ModuleType.KNOWLEDGE, 0);
        return Session.next(host, NewCategoryActivity.class);
    }

    /**
     * Returns the first position whose item is a CategoryBean with exactly this name; rows of
     * other types are skipped. For items [需求目录, 行业研究], asking for 行业研究 gives 1. An AssertionError
     * naming the missing row fails the test when nothing matches.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CategoryBean && name.equals(((CategoryBean) item).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aKnowledgeIsFiledUnderThePickedDirectory() throws Exception {
        Store store = Session.signIn();
        directory(store, "市场分析", "8", "0");
        // Gson's JsonParser reads the single-quoted object leniently. The id the store returns is
        // parsed to a long below, to open the picker for this knowledge.
        String knowledge = store.create("knowledge", new com.google.gson.JsonParser().parse("{title:'渠道调研'}").getAsJsonObject()).get("id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as a knowledge's 目录 entry opens it for that knowledge
        ENavigate.startKnowledgeCategoryActivityForResultShortCut(host, 10002, null, EnumConst.ModuleType.KNOWLEDGE,
                true, "目录", false, Long.parseLong(knowledge), EnumConst.ModuleType.KNOWLEDGE, 0);
        final NewCategoryActivity pick = Session.next(host, NewCategoryActivity.class);
        final ListView list = (ListView) pick.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "市场分析");
        // The row's select box is reached through a view the adapter builds for that position, not
        // through the ListView's children.
        list.getAdapter().getView(row(list, "市场分析"), null, list).findViewById(R.id.selectCb2).performClick();
        shadowOf(pick).clickMenuItem(R.id.category_done);
        Session.waitFinishing(pick);
        // Once the picker closes, the toast confirms the filing before the directory list is
        // opened afresh.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the directory lists the knowledge filed under it
        NewCategoryActivity directories = openKnowledgeDirectories();
        ListView tree = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(tree, "市场分析");
        // Clicking the directory starts BrowseCategoryResourse, which must list the knowledge
        // filed there.
        tree.performItemClick(null, row(tree, "市场分析"), 0);
        Session.waitForText(Session.root(Session.next(directories, BrowseCategoryResourse.class)), "渠道调研");
    }

    @Test
    public void knowledgeDirectoriesListTheirKnowledge() throws Exception {
        Store store = Session.signIn();
        String dir = directory(store, "行业研究", "8", "0");
        // A rootType "7" directory is seeded as well, so the next assertion can show the knowledge
        // screen leaves it out.
        directory(store, "需求目录", "7", "0");
        JsonObject knowledge = new JsonObject();
        knowledge.addProperty("title", "行研方法");
        knowledge.addProperty("directoryId", dir);
        store.create("knowledge", knowledge);

        NewCategoryActivity directories = openKnowledgeDirectories();
        ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "行业研究");
        assertFalse("only knowledge directories", Session.rows(list).contains("需求目录"));
        list.performItemClick(null, row(list, "行业研究"), 0);
        BrowseCategoryResourse resources = Session.next(directories, BrowseCategoryResourse.class);
        Session.waitForText(Session.root(resources), "行研方法");
    }

    @Test
    public void aDirectoryIsCreatedWithinTheMembersAllowance() throws Exception {
        final Store store = Session.signIn();
        // The app-data list is cleared first, so the first save below meets no directory
        // allowance.
        App.getApp().getAppData().setList(null);
        NewCategoryActivity directories = openKnowledgeDirectories();
        directories.findViewById(R.id.addIv).performClick();
        final CreateCategoryActivity create = Session.next(directories, CreateCategoryActivity.class);
        ((EditText) create.findViewById(R.id.category_name_ed)).setText("投资");
        // without a directory allowance a non-member is offered membership instead
        create.findViewById(R.id.tv_save).performClick();
        // The refusal shows as a dialog whose decor view carries 开通会员, and the store gains no
        // directory.
        assertTrue(Session.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通会员"));
        assertEquals(0, store.filter("directory/directory", "name", "投资").size());

        // Grants the directory allowance. The same directories screen then starts a fresh
        // CreateCategoryActivity through reopen.
        Session.allow("directory");
        CreateCategoryActivity again = Session.next(reopen(directories), CreateCategoryActivity.class);
        ((EditText) again.findViewById(R.id.category_name_ed)).setText(" ");
        again.findViewById(R.id.tv_save).performClick();
        assertEquals("目录名字不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) again.findViewById(R.id.category_name_ed)).setText("投资");
        again.findViewById(R.id.tv_save).performClick();
        final CreateCategoryActivity saving = again;
        Session.waitFinishing(saving);
        assertEquals(1, store.filter("directory/directory", "name", "投资").size());
        // Clears the app-data list again, as at the start of the test.
        App.getApp().getAppData().setList(null);
    }

    /**
     * Clicks + again on the given directories screen and returns that same screen, so Session.next
     * can pick up the CreateCategoryActivity it starts.
     */
    private static NewCategoryActivity reopen(NewCategoryActivity directories) {
        directories.findViewById(R.id.addIv).performClick();
        return directories;
    }

    /** 我的 → 万能创建 → 知识 → 目录 → +: a member saves a knowledge directory; the directory screen, opened again, once it lists it. */
    private static ListView makeKnowledgeDirectory(String name) throws Exception {
        // Position 6 of the create grid is the entry that opens CreateKnowledgeActivity, as
        // Session.next below expects.
        OmnipotentCreateActivity create = Session.createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 6, 0);
        CreateKnowledgeActivity knowledge = Session.next(create, CreateKnowledgeActivity.class);
        Session.newDirectory(knowledge, name);
        // The directory screen is opened again from the knowledge editor. The row is waited for
        // because the list fills asynchronously.
        ListView list = (ListView) Session.directories(knowledge).findViewById(R.id.categoryLv);
        Session.waitForRow(list, name);
        return list;
    }

    /** A knowledge directory 李四 makes is his: 测试用户's directory screen lists his own, not 李四's. */
    @Test
    public void aKnowledgeDirectoryIsListedToItsMakerAlone() throws Exception {
        // Signing in by name switches the current user. Each call to makeKnowledgeDirectory
        // therefore creates as, and lists for, whoever signed in last.
        Session.signIn("lisi");
        makeKnowledgeDirectory("羽毛球资料");
        Session.signIn("test");
        assertFalse(Session.rows(makeKnowledgeDirectory("读书笔记")).contains("羽毛球资料"));
    }

    @Test
    public void aDirectoryIsRenamedAndDeletedFromItsMenu() throws Exception {
        final Store store = Session.signIn();
        final String dir = directory(store, "旧名字", "8", "0");
        final NewCategoryActivity directories = openKnowledgeDirectories();
        final ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "旧名字");
        // The long-click listener is called directly, with a null view and the row's position, to
        // raise the operate menu dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "旧名字"), 0);
        View operate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The menu must carry labelled create, rename, move and delete entries before 重命名 is
        // tapped.
        Session.assertLabelled(operate, R.id.create_layout, R.id.rename_layout, R.id.move_layout, R.id.del_layout);
        Session.tap(operate, "重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.nameEt)).setText(" ");
        rename.findViewById(R.id.okTv).performClick();
        assertEquals("目录名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.nameEt)).setText("旧名字");
        rename.findViewById(R.id.okTv).performClick();
        assertEquals("已经有一个同名的目录了", ShadowToast.getTextOfLatestToast());
        // The menu is raised again, and its rename entry clicked directly, to get a new rename
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "旧名字"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_layout).performClick();
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.nameEt)).setText("新名字");
        rename.findViewById(R.id.okTv).performClick();
        // Polls until the 修改成功 toast shows, since the rename goes through the backend; only then
        // is the stored name checked.
        Session.waitFor(new Backend.Condition() {
            @Override
            public boolean done() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("新名字", store.find("directory/directory", dir).get("name").getAsString());

        // The list refreshes on its own, so the new name is waited for before the row is
        // long-clicked again.
        Session.waitForRow(list, "新名字");
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "新名字"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.del_layout).performClick();
        // okTv on the latest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        Session.waitFor(new Backend.Condition() {
            @Override
            public boolean done() {
                // Done only when the record is gone from the store and the row is gone from the
                // list.
                return store.find("directory/directory", dir) == null && !Session.rows(list).contains("新名字");
            }
        });
    }
    /** Ticks the row's select box in a directory picker and confirms. */
    private static void pick(Activity picker, String name) {
        // Scans every row and keeps the last position whose name matches. Items that are not
        // CategoryBean are read as UserCategory, so each row must be one of the two; the friend
        // pickers list the latter.
        ListView list = (ListView) picker.findViewById(R.id.categoryLv);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String itemName = item instanceof CategoryBean ? ((CategoryBean) item).getName() : ((UserCategory) item).getCategoryname();
            if (name.equals(itemName)) {
                row = i;
            }
        }
        // As in aKnowledgeIsFiledUnderThePickedDirectory, the box is clicked on an adapter-built
        // view; category_done then returns the pick.
        list.getAdapter().getView(row, null, list).findViewById(R.id.selectCb2).performClick();
        shadowOf(picker).clickMenuItem(R.id.category_done);
    }

    @Test
    public void aSubdirectoryIsCreatedUnderThePickedParent() throws Exception {
        final Store store = Session.signIn();
        String parent = directory(store, "上级目录", "8", "0");
        String moved = directory(store, "待移目录", "8", "0");
        Session.allow("directory");
        NewCategoryActivity directories = openKnowledgeDirectories();
        final CreateCategoryActivity create = Session.next(reopen(directories), CreateCategoryActivity.class);
        // The path row starts SelectCategoryAcitivity to choose the parent.
        create.findViewById(R.id.path_layout).performClick();
        SelectCategoryAcitivity select = Session.next(create, SelectCategoryAcitivity.class);
        Session.waitForRow((ListView) select.findViewById(R.id.categoryLv), "上级目录");
        pick(select, "上级目录");
        // The chosen parent comes back as a result, and the path label shows it below the root:
        // 根目录/上级目录.
        shadowOf(create).receiveResult(new Intent(create, SelectCategoryAcitivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("根目录/上级目录", ((TextView) create.findViewById(R.id.category_path_Tv)).getText().toString());

        ((EditText) create.findViewById(R.id.category_name_ed)).setText("下级目录");
        create.findViewById(R.id.tv_save).performClick();
        Session.waitFinishing(create);
        // The new directory's pId must equal the id of the parent picked.
        assertEquals(parent, store.filter("directory/directory", "name", "下级目录").get(0).get("pId").getAsString());

        // 移动 from a directory's menu puts it under the directory picked
        ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "待移目录");
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "待移目录"), 0);
        // 移动 in the long-click menu starts SelectCategoryAcitivity from the directories screen
        // itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.move_layout).performClick();
        SelectCategoryAcitivity move = Session.next(directories, SelectCategoryAcitivity.class);
        Session.waitForRow((ListView) move.findViewById(R.id.categoryLv), "上级目录");
        pick(move, "上级目录");
        // Picking the target makes the move screen save and finish, after which the moved
        // directory's pId is the parent's id.
        Session.waitFinishing(move);
        assertEquals(parent, store.find("directory/directory", moved).get("pId").getAsString());
        // Clears the app-data list, which Session.allow set up earlier in this test.
        App.getApp().getAppData().setList(null);
    }

    @Test
    public void aFriendDirectoryIsCreatedUnderThePickedParent() throws Exception {
        final Store store = Session.signIn();
        IMRelationSelectActivity picker = openContactPicker();
        shadowOf(picker).clickMenuItem(102);
        FriendsCategoryBrowse browse = Session.next(picker, FriendsCategoryBrowse.class);
        Session.waitForText(Session.root(browse), "同事");
        browse.findViewById(R.id.addIv).performClick();
        final FriendsCategoryCreate create = Session.next(browse, FriendsCategoryCreate.class);
        // The friend create screen picks its parent through FriendsCategorySelect, whose rows are
        // read as UserCategory by pick.
        create.findViewById(R.id.path_layout).performClick();
        FriendsCategorySelect select = Session.next(create, FriendsCategorySelect.class);
        Session.waitForRow((ListView) select.findViewById(R.id.categoryLv), "同事");
        pick(select, "同事");
        shadowOf(create).receiveResult(new Intent(create, FriendsCategorySelect.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("根目录/同事", ((TextView) create.findViewById(R.id.category_path_Tv)).getText().toString());

        ((EditText) create.findViewById(R.id.category_name_ed)).setText("老同事");
        create.findViewById(R.id.tv_save).performClick();
        Session.waitFinishing(create);
        // Friend directories store their parent as "pid", not "pId". Picking 同事 gives "602", the
        // id the first test filed a friend under.
        assertEquals("602", store.filter("friendCategory", "categoryname", "老同事").get(0).get("pid").getAsString());
    }

    @Test
    public void directorySearchFindsADemandDirectoryAndItsResources() throws Exception {
        Store store = Session.signIn();
        String dir = directory(store, "外包项目", "7", "0");
        directory(store, "其他项目", "7", "0");
        JsonObject source = new JsonObject();
        source.addProperty("directoryId", dir);
        source.addProperty("sourceId", "301");
        // A demand resource (sourceType 7) filed in 外包项目. createAt is a millisecond timestamp
        // given as a string.
        source.addProperty("sourceType", 7);
        source.addProperty("sourceTitle", "寻找软件外包团队");
        source.addProperty("createAt", "1700000000000");
        store.create("directory/source", source);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same screen opened for the DEMAND module lists the rootType "7" directories.
        ENavigate.startKnowledgeCategoryActivityForResultShortCut(host, 10002, null, EnumConst.ModuleType.DEMAND,
                false, "目录", false, -1L, EnumConst.ModuleType.DEMAND, 0);
        NewCategoryActivity directories = Session.next(host, NewCategoryActivity.class);
        Session.waitForRow((ListView) directories.findViewById(R.id.categoryLv), "外包项目");
        shadowOf(directories).clickMenuItem(R.id.home_new_menu_search);
        NewCategoryActivityForSearch search = Session.next(directories, NewCategoryActivityForSearch.class);
        ListView list = (ListView) search.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "其他项目");
        ((EditText) search.findViewById(R.id.home_search_edit)).setText("外包");
        assertFalse(Session.rows(list).contains("其他项目"));
        // Clicking the matching directory lists its resources in the same list, so the resource
        // title shows up as a row.
        list.performItemClick(null, row(list, "外包项目"), 0);
        Session.waitForRow(list, "寻找软件外包团队");
    }

    /** 人脉 tab → 目录: the user's people directories. */
    private static NewCategoryActivity peopleDirectories() throws Exception {
        // Opens MainActivity, switches to the connections tab, and clicks tv_category in the
        // fragment shown in main_content. Session.next then returns the NewCategoryActivity that
        // click starts.
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.tv_category).performClick();
        return Session.next(main, NewCategoryActivity.class);
    }

    /**
     * 人脉 tab → 目录: + makes a people directory, listed at once and found by the search, and its menu's 新建目录 one under
     * it, shown under its fold and found by the search, and another, shown at once under the fold left open; 重命名 and
     * 删除 change the parent, which takes the ones under it along, the list following; 测试用户's are not 李四's, whose own
     * stays as it was, and whose own 未分组 lists his friend 测试用户, filed under none.
     */
    @Test
    public void peopleDirectoriesAreMadeRenamedAndDeletedFromTheConnectionsTab() throws Exception {
        // 李四 makes his own directory first, so the rest of the test can check that 测试用户 does not
        // see it and that it survives 测试用户's changes.
        Session.signIn("lisi");
        Session.newDirectory(peopleDirectories(), "骑行俱乐部");
        Session.signIn("test");
        Session.allow("directory");
        NewCategoryActivity directories = peopleDirectories();
        final ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "同事");
        assertFalse(Session.rows(list).contains("骑行俱乐部"));
        Session.newDirectory(directories, "校友圈");
        // A directory made with + is in the list right away, with no reload.
        assertTrue(Session.rows(list).contains("校友圈"));
        EditText search = (EditText) directories.findViewById(R.id.keywordEt);
        // Each text set filters the rows at once: 校 leaves only 校友圈, and 同 keeps 同事 but drops 校友圈.
        // Empty text restores the full list.
        search.setText("校");
        assertEquals(java.util.Arrays.asList("校友圈"), Session.rows(list));
        search.setText("同");
        assertTrue(Session.rows(list).contains("同事") && !Session.rows(list).contains("校友圈"));
        search.setText("");
        // Session.operate runs a long-click menu entry on the named row, giving the new name when
        // the entry asks for one.
        Session.operate(list, "校友圈", "新建目录", "校友圈北京");
        // The new child shows only once its parent is unfolded. The second child, made while the
        // fold is open, should appear without unfolding.
        Session.unfold(list, "校友圈", "校友圈北京");
        Session.operate(list, "校友圈", "新建目录", "校友圈上海");
        Session.waitForRow(list, "校友圈上海");
        search.setText("北京");
        assertEquals(java.util.Arrays.asList("校友圈北京"), Session.rows(list));
        search.setText("");
        // Renaming the parent replaces its row; the poll waits for the backend round trip.
        Session.operate(list, "校友圈", "重命名", "船东联谊");
        Session.waitFor(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.rows(list).contains("船东联谊") && !Session.rows(list).contains("校友圈");
            }
        });
        // Delete needs no name, hence null. Waiting until 校友圈北京 is gone as well checks that the
        // children went with the parent.
        Session.operate(list, "船东联谊", "删除", null);
        Session.waitFor(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(list).contains("船东联谊") && !Session.rows(list).contains("校友圈北京") && Session.rows(list).contains("同事");
            }
        });
        Session.signIn("lisi");
        NewCategoryActivity hisDirectories = peopleDirectories();
        ListView his = (ListView) hisDirectories.findViewById(R.id.categoryLv);
        Session.waitForRow(his, "骑行俱乐部");
        // 同事 belongs to 测试用户's seeded data, so it must not show for 李四.
        assertFalse(Session.rows(his).contains("同事"));
        // 李四's 未分组 directory must list 测试用户, who is his friend and filed under none of his
        // directories.
        Session.waitForText(Session.root(Session.openDirectory(hisDirectories, "未分组", BrowseCategoryResourse.class)), "测试用户");
    }

    /** 人脉 tab → 关系 lists a person related to another through 关联, and opens that person's page. */
    @Test
    public void relationsListThePeopleRelatedThroughTheRelatedResources() throws Exception {
        Session.signIn();
        // Opens the related-resource screen through Session.relate and picks 张三 among People. Menu
        // item 1 saves and closes it.
        com.tr.ui.common.NewRelatedResourceActivity related = Session.relate(3);
        Session.pick(related, com.tr.ui.common.JointResourceFragment.ResourceType.People, "张三");
        shadowOf(related).clickMenuItem(1);
        Session.waitFinishing(related);

        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.tv_relations).performClick();
        RelationshipActivity relations = Session.next(main, RelationshipActivity.class);
        Session.waitForText(Session.root(relations), "张三");
        // Besides the name, the row must show the count of shared relations, 1位共同关系.
        assertTrue(Session.texts(Session.root(relations)).contains("1位共同关系"));
        RecyclerView list = (RecyclerView) relations.findViewById(R.id.recyclerView);
        // RecyclerView creates view holders only once it is laid out, so the list is laid out
        // before position 0's holder is asked for.
        Session.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent home = shadowOf(relations).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // Clicking the first row starts HomePageActivity with id "2" in its extra.
        assertEquals("2", home.getStringExtra("id"));
    }

    /** 知识 editor → 目录: the directory picked before is picked once, however often the rows a search finds are ticked. */
    @Test
    public void aPickedDirectoryIsKeptOnceThroughTicksAmongASearchsRows() throws Exception {
        Session.signIn();
        OmnipotentCreateActivity create = Session.createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 6, 0);
        CreateKnowledgeActivity knowledge = Session.next(create, CreateKnowledgeActivity.class);
        Session.newDirectory(knowledge, "渠道分析");
        Session.newDirectory(knowledge, "竞品分析");
        NewCategoryActivity directories = Session.directories(knowledge);
        Session.waitForRow((ListView) directories.findViewById(R.id.categoryLv), "渠道分析");
        // the ticks are made once the picker has its answers (the tree, then the knowledge's own directories)
        Backend.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        pick(directories, "渠道分析");
        // The picker's result intent is handed back to the knowledge editor under the picker's own
        // start intent.
        shadowOf(knowledge).receiveResult(directories.getIntent(), Activity.RESULT_OK, shadowOf(directories).getResultIntent());

        directories = Session.directories(knowledge);
        ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        Session.waitForRow(list, "竞品分析");
        Backend.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) directories.findViewById(R.id.keywordEt)).setText("竞品");
        // Ticking 竞品分析 twice turns it on and then off again, so only 渠道分析 should remain picked.
        list.getAdapter().getView(row(list, "竞品分析"), null, list).findViewById(R.id.selectCb2).performClick();
        list.getAdapter().getView(row(list, "竞品分析"), null, list).findViewById(R.id.selectCb2).performClick();
        shadowOf(directories).clickMenuItem(R.id.category_done);
        shadowOf(knowledge).receiveResult(directories.getIntent(), Activity.RESULT_OK, shadowOf(directories).getResultIntent());
        // The editor's directory field must show 渠道分析 just once, with nothing added by the double
        // tick.
        assertEquals("渠道分析", ((TextView) knowledge.findViewById(R.id.demandTreeIC).findViewById(R.id.view_et_edit)).getText().toString());
    }
}
