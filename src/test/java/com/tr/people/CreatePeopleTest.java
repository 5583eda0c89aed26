package com.tr.people;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;
import com.tr.ui.people.home.CreatePeopleActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatePeopleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void createAnythingOpensNewContactWhichTheServerKeeps() throws Exception {
        Store store = Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        ListView connections = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_content)
                .getView().findViewById(R.id.lvContact);
        Session.waitForRow(connections, "李四");
        // a friend made meanwhile elsewhere, as the seed holds friends: the connections tab shows him once a save reloads it
        store.create("friend/1", com.google.gson.JsonParser.parseString("{id:'9',type:1,newType:1,charName:'Z',lastName:'赵',"
                + "mobilePhone:'13800000006',friendState:2,mobilePhoneList:[{mobile:'13800000006',name:'手机'}],fixedPhoneList:[],"
                + "jtContactMini:{id:'9',name:'赵六',company:'示例物流公司',career:'经理',image:'',lastName:'赵',isOnline:true}}").getAsJsonObject());
        OmnipotentCreateActivity create = Session.createAnything(main);
        GridView grid = (GridView) create.findViewById(R.id.grid_create_model);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 0);
        assertTrue(create.isFinishing());
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals(CreatePeopleActivity.class.getName(), open.getComponent().getClassName());

        final CreatePeopleActivity people = Robolectric.buildActivity(CreatePeopleActivity.class, open).setup().get();
        shadowOf(people).clickMenuItem(1);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        List<EditText> fields = edits(people.getWindow().getDecorView());
        fields.get(0).setText("王五");
        fields.get(1).setText("示例贸易公司");
        fields.get(3).setText("13800000005");
        shadowOf(people).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return people.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = store.search("person", "王五", "name");
        assertEquals(1, saved.size());
        assertEquals("示例贸易公司", saved.get(0).get("company").getAsString());
        Intent home = shadowOf(people).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(saved.get(0).get("id").getAsString(), home.getStringExtra("id"));
        // the tab reloads on the editor's CREATE_PEOPLE
        Session.waitForRow(connections, "赵六");

        // the person made is one of the user's own people on the tab: his row opens his page, whose menu offers
        // what an own person's does (邀请添加 as he has no account)
        Session.waitForRow(connections, "王五");
        int row = 0;
        while (!(connections.getAdapter().getItem(row) instanceof com.tr.model.obj.Connections)
                || !"王五".equals(((com.tr.model.obj.Connections) connections.getAdapter().getItem(row)).getName())) {
            row++;
        }
        Session.afterLastTap();
        connections.performItemClick(null, row, 0);
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForText(page.getWindow().getDecorView(), "王五");
        java.lang.reflect.Field utils = HomePageActivity.class.getDeclaredField("homePageUtils");
        utils.setAccessible(true);
        com.tr.ui.widgets.title.menu.popupwindow.TitlePopup menu = ((com.utils.common.HomePageUtils) utils.get(page)).titlePopup;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.getmActionItemsCount(); i++) {
            titles.add(String.valueOf(menu.getAction(i).mTitle));
        }
        assertEquals(java.util.Arrays.asList("编辑", "删除", "邀请添加", "转为事务", "返回首页"), titles);

        // 删除 in his row's shortcut menu (delJtContact) takes him off the tab and the server
        connections.measure(0, 0);
        connections.layout(0, 0, 480, 1600);
        for (int i = 0; i < connections.getChildCount(); i++) {
            if (Session.texts(connections.getChildAt(i)).contains("王五")) {
                connections.getChildAt(i).findViewById(R.id.shotcut_iv).performClick();
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_layout).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        final ListView reloaded = connections;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(reloaded).contains("王五");
            }
        });
        assertTrue(Session.rows(connections).contains("李四"));
        assertTrue(store.search("person", "王五", "name").isEmpty());
    }

    /** A 微信 added in his page's 联系方式 stays with a person made through 万能创建 when the page's 编辑 saves him. */
    @Test
    public void editingAPersonKeepsHisOtherContacts() throws Exception {
        Store store = Session.signIn();
        OmnipotentCreateActivity create = Session.createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 4, 0);
        CreatePeopleActivity people = Robolectric.buildActivity(CreatePeopleActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        edits(people.getWindow().getDecorView()).get(0).setText("钱七");
        shadowOf(people).clickMenuItem(1);
        Session.waitFinishing(people);
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
        Session.waitForText(page.getWindow().getDecorView(), "联系方式");
        Session.find(page, "联系方式").performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        com.tr.ui.people.editor.PeopleContactEditorActivity contacts = Robolectric.buildActivity(
                com.tr.ui.people.editor.PeopleContactEditorActivity.class, open).setup().get();
        android.view.ViewGroup social = (android.view.ViewGroup) contacts.findViewById(R.id.people_contact_social_block);
        ((EditText) social.getChildAt(1).findViewById(R.id.people_contact_item_content_et)).setText("10001");
        shadowOf(contacts).clickMenuItem(R.id.flow_create);
        Session.waitFinishing(contacts);
        shadowOf(page).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        Session.waitForText(page.getWindow().getDecorView(), "微信：10001");

        Session.find(page, "编辑").performClick();
        CreatePeopleActivity edit = Robolectric.buildActivity(CreatePeopleActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(edit).clickMenuItem(1);
        Session.waitFinishing(edit);
        assertTrue(store.search("person", "钱七", "name").get(0).getAsJsonArray("contactInformationList").toString().contains("10001"));
    }

    private static List<EditText> edits(android.view.View view) {
        List<EditText> found = new ArrayList<EditText>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(edits(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** 我的 → 万能创建 → 人脉 on the home screen makes the person. */
    private static void makePerson(MainActivity main, String name) throws Exception {
        OmnipotentCreateActivity create = Session.createAnything(main);
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 4, 0);
        CreatePeopleActivity people = Robolectric.buildActivity(CreatePeopleActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        edits(people.getWindow().getDecorView()).get(0).setText(name);
        shadowOf(people).clickMenuItem(1);
        Session.waitFinishing(people);
    }

    /** 我的 → 万能创建 → 人脉 makes the person; on 人脉 his row's menu then opens. */
    private static MainActivity openOwnPersonsRowMenu(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        makePerson(main, name);
        Session.tap(main.getWindow().getDecorView(), "人脉");
        Session.tapRowMenu(connections(main), name);
        return main;
    }

    private static ListView connections(MainActivity main) {
        return (ListView) main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.lvContact);
    }

    /** The row menu's item (添加目录, 设目录) opens the directory screen; there 同事 is ticked, once it shows unticked. */
    private static void tickColleagues(MainActivity main, String item) throws Exception {
        tick(directories(main, item, "同事"), "同事");
    }

    /** On the directory screen the directory is ticked, once it shows unticked, and saved. */
    private static void tick(com.common.category.NewCategoryActivity directories, String name) throws Exception {
        tapBox(directories, name, false);
        shadowOf(directories).clickMenuItem(R.id.category_done);
        Session.waitFinishing(directories);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** On the directory screen the directory's box is tapped, once it shows ticked or not. */
    private static void tapBox(com.common.category.NewCategoryActivity directories, String name, final boolean ticked) throws Exception {
        final ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        int at = 0;
        while (!Session.texts(list.getAdapter().getView(at, null, list)).contains(name)) {
            at++;
        }
        final int row = at;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return ((android.widget.CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.selectCb2)).isChecked() == ticked;
            }
        });
        list.getAdapter().getView(row, null, list).findViewById(R.id.selectCb2).performClick();
    }

    /** The row menu's item (添加目录, 设目录): the directory screen it opens, once it lists name. */
    private static com.common.category.NewCategoryActivity directories(MainActivity main, String item, String name) throws Exception {
        Session.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        com.common.category.NewCategoryActivity directories = Robolectric.buildActivity(com.common.category.NewCategoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForRow((ListView) directories.findViewById(R.id.categoryLv), name);
        return directories;
    }

    /** 我的 → 万能创建 → 畅聊 → 通过目录选择. */
    private static com.common.category.FriendsCategoryBrowse byDirectory() throws Exception {
        com.tr.ui.im.IMRelationSelectActivity picker = Session.chatPicker();
        Session.clickMenu(picker, "通过目录选择");
        return Robolectric.buildActivity(com.common.category.FriendsCategoryBrowse.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    /** A directory made through 万能创建 → 畅聊 → 通过目录选择 → + is its maker's: 李四's 通过目录选择 offers it, 测试用户's 设目录 not. */
    @Test
    public void aDirectoryIsOfferedToItsMakerAlone() throws Exception {
        Session.signIn("lisi");
        com.common.category.FriendsCategoryBrowse browse = byDirectory();
        browse.findViewById(R.id.addIv).performClick();
        com.common.category.FriendsCategoryCreate create = Robolectric.buildActivity(com.common.category.FriendsCategoryCreate.class,
                shadowOf(browse).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.category_name_ed)).setText("羽毛球队");
        create.findViewById(R.id.tv_save).performClick();
        Session.waitFinishing(create);
        View shown = byDirectory().getWindow().getDecorView();
        Session.waitForText(shown, "羽毛球队");
        assertTrue(!Session.texts(shown).contains("同事"));

        Session.signIn("test");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "人脉");
        Session.tapRowMenu(connections(main), "张三");
        assertTrue(!Session.rows((ListView) directories(main, "设目录", "同事").findViewById(R.id.categoryLv)).contains("羽毛球队"));
    }

    /**
     * 添加目录 in an own person's row menu on 人脉 lists the directories that its + and a long press on one (新建目录, made
     * under it, shown under its fold) make at once, and files him under the directory ticked, which it then shows ticked;
     * 人脉 → 目录 shows that directory under its parent and finds it by the search, and its page lists him; once the
     * parent is deleted there, its subdirectory is gone too, and 未分组 lists him beside 张三, filed under none.
     */
    @Test
    public void aPersonIsFiledUnderTheDirectoryTickedInHisRowMenu() throws Exception {
        Store store = Session.signIn();
        MainActivity main = openOwnPersonsRowMenu("钱九");
        com.common.category.NewCategoryActivity directories = directories(main, "添加目录", "同事");
        fileUnderNewSubdirectory(main, directories, "钱九", "添加目录", "农友会", "农友会北区", "农友会南区");
        JsonObject made = store.filter("friendCategory", "categoryname", "农友会北区").get(0);
        assertEquals("[\"" + made.get("id").getAsString() + "\"]", store.search("person", "钱九", "name").get(0).get("categoryIds").toString());

        Session.tap(main.getWindow().getDecorView(), "目录");
        com.common.category.NewCategoryActivity mine = Robolectric.buildActivity(com.common.category.NewCategoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView shown = (ListView) mine.findViewById(R.id.categoryLv);
        Session.unfold(shown, "农友会", "农友会北区");
        EditText search = (EditText) mine.findViewById(R.id.keywordEt);
        search.setText("北区");
        assertEquals(java.util.Arrays.asList("农友会北区"), Session.rows(shown));
        Session.waitForText(Session.openDirectory(mine, "农友会北区", com.common.category.BrowseCategoryResourse.class).getWindow().getDecorView(), "钱九");
        search.setText("");
        Session.operate(shown, "农友会", "删除", null);
        Backend.idleUntil(() -> !Session.rows(shown).contains("农友会") && Session.rows(shown).contains("未分组"));
        search.setText("农友会");
        assertEquals(0, Session.rows(shown).size());
        search.setText("");
        View ungrouped = Session.openDirectory(mine, "未分组", com.common.category.BrowseCategoryResourse.class).getWindow().getDecorView();
        Session.waitForText(ungrouped, "钱九");
        assertTrue(Session.texts(ungrouped).contains("张三"));
    }

    /**
     * In the picker that the person's row menu item opened: + makes parent, a long press on it makes child, which shows
     * under parent's fold and is ticked; the item's picker, opened again, shows child ticked under parent, and once it is
     * unticked and other made so, other at once under the fold left open and child still unticked, which is ticked again.
     */
    private static void fileUnderNewSubdirectory(MainActivity main, com.common.category.NewCategoryActivity picker, String person,
            String item, String parent, String child, String other) throws Exception {
        ListView list = (ListView) picker.findViewById(R.id.categoryLv);
        Session.newDirectory(picker, parent);
        assertTrue(Session.rows(list).contains(parent));
        Session.operate(list, parent, null, child);
        Session.unfold(list, parent, child);
        tick(picker, child);
        Session.tapRowMenu(connections(main), person);
        com.common.category.NewCategoryActivity again = directories(main, item, parent);
        ListView shown = (ListView) again.findViewById(R.id.categoryLv);
        Session.unfold(shown, parent, child);
        tapBox(again, child, true);
        Session.operate(shown, parent, null, other);
        Session.waitForRow(shown, other);
        tick(again, child);
    }

    /**
     * 李四's 设目录 in a friend's row menu on 人脉 lists the directories that its + and a long press on one (新建目录) make
     * at once, the one made under another under its fold, and files him under the directory ticked, which then shows
     * under its parent and lists him (通过目录选择, 人脉 → 目录); once the parent is deleted, 未分组 lists him.
     */
    @Test
    public void aFriendIsFiledUnderTheDirectoryTickedInHisRowMenu() throws Exception {
        Session.signIn("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "人脉");
        Session.tapRowMenu(connections(main), "测试用户");
        com.common.category.NewCategoryActivity picker = directories(main, "设目录", "未分组");
        fileUnderNewSubdirectory(main, picker, "测试用户", "设目录", "供应商圈", "供应商二组", "供应商三组");

        // 选择联系人 (万能创建 → 畅聊) → 通过目录选择 → 供应商二组 lists him
        com.common.category.FriendsCategoryBrowse browse = byDirectory();
        Session.unfold((ListView) browse.findViewById(R.id.categoryLv), "供应商圈", "供应商二组");
        com.common.category.FriendsResourceSelect colleagues = Session.openDirectory(browse, "供应商二组", com.common.category.FriendsResourceSelect.class);
        Session.waitForText(colleagues.getWindow().getDecorView(), "测试用户");

        // 人脉 → 目录 → 供应商二组 lists him, and a tap on him opens his page
        Session.tap(main.getWindow().getDecorView(), "目录");
        com.common.category.NewCategoryActivity directories = Robolectric.buildActivity(com.common.category.NewCategoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView shown = (ListView) directories.findViewById(R.id.categoryLv);
        Session.unfold(shown, "供应商圈", "供应商二组");
        com.common.category.BrowseCategoryResourse filed = Session.openDirectory(directories, "供应商二组", com.common.category.BrowseCategoryResourse.class);
        Session.waitForText(filed.getWindow().getDecorView(), "测试用户");
        ListView people = Session.first(filed.getWindow().getDecorView(), ListView.class);
        people.performItemClick(null, Session.rows(people).indexOf("测试用户"), 0);
        Intent home = shadowOf(filed).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("id"));

        Session.operate(shown, "供应商圈", "删除", null);
        Backend.idleUntil(() -> !Session.rows(shown).contains("供应商圈") && !Session.rows(shown).contains("供应商二组") && Session.rows(shown).contains("未分组"));
        Session.waitForText(Session.openDirectory(directories, "未分组", com.common.category.BrowseCategoryResourse.class).getWindow().getDecorView(), "测试用户");
    }

    /**
     * 人脉 lists a page of 10 and, scrolled to its end, the rest of the user's 14 people, each once, and its first page
     * again once he makes one more; 人脉 → 目录 → 同事, with 12 of them filed under it through 添加目录, 10 (saying 12个资源)
     * and, after 查看更多, the 12.
     */
    @Test
    public void longPeopleListsComeAPageAtATime() throws Exception {
        Store store = Session.signIn();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 1; i <= 14; i++) {
                makePerson(main, "客户" + i);
            }
            Session.tap(main.getWindow().getDecorView(), "人脉");
            ListView list = connections(main);
            Session.waitForRow(list, "客户1");
            assertEquals(10, people(list).size());
            Session.scrollToEnd(list);
            // the last by name
            Session.waitForRow(list, "客户9");
            assertEquals(people(list).toString(), new java.util.HashSet<String>(people(list)).size(), people(list).size());

            for (int i = 1; i <= 12; i++) {
                Session.tapRowMenu(list, "客户" + i);
                tickColleagues(main, "添加目录");
            }
            // one more made, 人脉 comes back to its first page
            makePerson(main, "客户15");
            final ListView reloaded = list;
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return people(reloaded).size() == 10;
                }
            });
            Session.tap(main.getWindow().getDecorView(), "人脉");
            Session.tap(main.getWindow().getDecorView(), "目录");
            com.common.category.NewCategoryActivity directories = Robolectric.buildActivity(com.common.category.NewCategoryActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            View page = Session.openDirectory(directories, "同事", com.common.category.BrowseCategoryResourse.class).getWindow().getDecorView();
            Session.waitForText(page, "12个资源");
            ListView shown = Session.first(page, ListView.class);
            shown.setSelection(shown.getCount() - 2);
            Session.tap(page, "查看更多");
            Session.waitForText(page, "客户12");
            assertEquals(Session.rows(shown).toString(), new java.util.HashSet<String>(Session.rows(shown)).size(), Session.rows(shown).size());
        } finally {
            // none of them left for the other tests of the class
            for (JsonObject person : store.search("person", "客户", "name")) {
                store.delete("person", person.get("id").getAsString());
            }
        }
    }

    /** 人脉 → 排序 (the home screen's menu) lists the people 陈明 made by name in pinyin order (按名称排序) or the newest first (按时间排序). */
    @Test
    public void sortListsPeopleByNameOrTheNewestFirst() throws Exception {
        Session.signIn("chenming");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        makePerson(main, "陈刚");
        makePerson(main, "王芳");
        makePerson(main, "褚梦琪");
        Session.tap(main.getWindow().getDecorView(), "人脉");
        final ListView list = connections(main);
        // as a user does, 排序 once the list shows them all
        Backend.idleUntil(() -> people(list).size() == 3);
        String[][] sorts = {{"按时间排序", "褚梦琪", "王芳", "陈刚"}, {"按名称排序", "陈刚", "褚梦琪", "王芳"}};
        for (final String[] sort : sorts) {
            Session.clickMenu(main, "排序");
            Session.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sort[0]);
            Backend.idleUntil(() -> people(list).equals(java.util.Arrays.asList(sort).subList(1, 4)));
        }
    }

    /** The names of the people the 人脉 list holds. */
    private static List<String> people(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.tr.model.obj.Connections) {
                names.add(((com.tr.model.obj.Connections) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    /** 添加关联 in an own person's row menu on 人脉 opens 关联, to 李四 too, which lists the knowledge with the time it was made, as a date. */
    @Test
    public void relatingAPersonListsKnowledgeWithItsDate() throws Exception {
        Session.signIn("lisi");
        MainActivity mine = openOwnPersonsRowMenu("郑十");
        Session.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加关联");
        assertEquals(com.tr.ui.common.NewRelatedResourceActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        Session.signIn("test");
        MainActivity main = openOwnPersonsRowMenu("孙七");
        Session.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加关联");
        com.tr.ui.common.NewRelatedResourceActivity related = Robolectric.buildActivity(com.tr.ui.common.NewRelatedResourceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.tap(related.getWindow().getDecorView(), "知识");
        View page = null;
        for (android.support.v4.app.Fragment f : related.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && com.tr.ui.common.JointResourceFragment.ResourceType.Knowledge
                    == f.getArguments().getSerializable("related_resource_type")) {
                page = f.getView();
            }
        }
        // the platform's group (星河脑推荐) opens on a tap
        ((android.widget.ExpandableListView) page.findViewById(R.id.resourceElv)).performItemClick(null, 0, 0);
        Session.waitForText(page, "如何做好客户拜访");
        List<String> shown = Session.texts(page);
        assertTrue(shown.toString(), shown.toString().matches(".*\\b\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\b.*") && !shown.contains("1764547200000"));
    }
}
