package com.tr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.category.BrowseCategoryResourse;
import com.common.category.CreateCategoryActivity;
import com.common.category.NewCategoryActivity;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;
import com.tr.ui.knowledge.CreateKnowledgeActivity;
import com.tr.ui.user.modified.LoginActivity;
import com.tr.ui.work.WorkCreateActivity;
import com.tr.ui.work.WorkNewActivity;
import com.tr.model.api.MemberPermissionLimite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in through the app's own sign-in screen against the backend stand-in, and reads screens.
 * Each test package's Session extends it with what only that package uses.
 */
public class TestSession {

    protected TestSession() {
    }

    public static Store signIn() throws Exception {
        Store store = Backend.start().getStore();
        if (App.getSessionID() != null && App.getSessionID().length() > 0) {
            return store;
        }
        return signIn("test");
    }

    /** Signs in as that user (password 123456), over whoever was signed in. */
    public static Store signIn(String user) throws Exception {
        Store store = Backend.start().getStore();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return login.isFinishing();
                }
            });
        } finally {
            // the home screen that sign-in opens is not part of the tests
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                    || shadowOf(login).getNextStartedActivityForResult() != null) {
                continue;
            }
        }
        return store;
    }

    /** 我的 → 万能创建 from the home screen. */
    public static OmnipotentCreateActivity createAnything(MainActivity main) throws Exception {
        tap(main.getWindow().getDecorView(), "我的");
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, rows(mine).indexOf("万能创建"), 0);
        return Robolectric.buildActivity(OmnipotentCreateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** 我的 → 万能创建 → 事务: a title, the start time the picker offers, the members named, and 完成; the affair's page, once its chat is kept. */
    public static WorkNewActivity makeAffair(final String title, String... members) throws Exception {
        OmnipotentCreateActivity create = createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        GridView grid = (GridView) create.findViewById(R.id.grid_create_model);
        grid.performItemClick(null, rows(grid).indexOf("事务"), 0);
        WorkCreateActivity affair = Robolectric.buildActivity(WorkCreateActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        ((EditText) find(affair, "请输入标题")).setText(title);
        pickMembers(affair, affair.getWindow().getDecorView(), members);
        tap(affair.getWindow().getDecorView(), "开始时间");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(affair.getActionBar().getCustomView(), "完成");
        waitFinishing(affair);
        final Store store = Backend.start().getStore();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("imRecord", "title", title).isEmpty();
            }
        });
        WorkNewActivity page = Robolectric.buildActivity(WorkNewActivity.class, shadowOf(affair).getNextStartedActivity()).setup().get();
        waitForText(page.getWindow().getDecorView(), title);
        return page;
    }

    /** 成员 on an affair or task editor's page: the friends named ticked in its picker, handed back with 完成. */
    public static void pickMembers(Activity editor, View page, String... names) throws Exception {
        if (names.length == 0) {
            return;
        }
        tap(page, "成员");
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(com.tr.ui.im.IMRelationSelectActivity.class, open).setup().get();
        ListView list = first(picker, ListView.class);
        for (String name : names) {
            waitForRow(list, name);
            list.performItemClick(null, rows(list).indexOf(name), 0);
        }
        clickMenu(picker, "完成");
        shadowOf(editor).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** An affair's page → 更多 → 转发 → the share sheet's target (事务, 社群): the screen it opens. */
    public static <T extends Activity> T forward(WorkNewActivity page, String target) throws Exception {
        more(page, "转发");
        return shareTo(page, target);
    }

    /**
     * 更多 in a schedule's or task's page bar, once it offers the action of that name (the page loads again after
     * each), then that action.
     */
    public static void more(final Activity page, final String action) throws InterruptedException {
        final AlertDialog[] menu = new AlertDialog[1];
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    if (menu[0] != null) {
                        menu[0].dismiss();
                    }
                    clickMenu(page, "更多");
                    menu[0] = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                    return java.util.Arrays.asList(shadowOf(menu[0]).getItems()).contains(action);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(action + " not in " + java.util.Arrays.asList(shadowOf(menu[0]).getItems()));
        }
        shadowOf(menu[0]).clickOnItem(java.util.Arrays.asList(shadowOf(menu[0]).getItems()).indexOf(action));
    }

    /** The target (事务, 社群) on the share sheet the page shows: the screen it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T shareTo(Activity page, String target) throws Exception {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), target);
        Intent open = shadowOf(page).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
    }

    /** Taps closer than 500 ms to the last one are dropped by TimeUtil.isFastDoubleClick. */
    public static void afterLastTap() throws InterruptedException {
        Thread.sleep(600);
    }

    /** Waits for the screen to start an activity of the given class and returns its Intent. */
    public static Intent waitStarted(final Class<?> screen) throws InterruptedException {
        final Intent[] found = new Intent[1];
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    Intent next;
                    while (found[0] == null && (next = org.robolectric.Shadows.shadowOf(
                            org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                        if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                            found[0] = next;
                        }
                    }
                    return found[0] != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(screen.getSimpleName() + " not started; last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }

    /** The pages of the home screen's 发现 tab (问答, 视频, 热门), which its fragment holds as children. */
    public static List<android.support.v4.app.Fragment> findTabPages(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tr.ui.home.frg.FrgInterlocution) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        return Collections.emptyList();
    }

    /** Types keyword into 搜索's bar and submits it, as the keyboard's search key does. */
    public static void searchFor(com.tr.ui.search.HomePageSearchActivity search, String keyword) {
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.home_search_edit);
        input.setText(keyword);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** 我的 → 万能创建 → 知识 saves a knowledge with its title and the rich editor's content; the home screen it went from. */
    public static MainActivity makeKnowledge(String title, String content) throws Exception {
        return makeKnowledge(title, content, null);
    }

    /** As makeKnowledge, filed under a directory made through the editor's 目录 → + when one is named. */
    public static MainActivity makeKnowledge(String title, String content, String directory) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OmnipotentCreateActivity create = createAnything(main);
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 6, 0);
        CreateKnowledgeActivity knowledge = Robolectric.buildActivity(CreateKnowledgeActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        if (directory != null) {
            newDirectory(knowledge, directory);
            pickDirectory(knowledge, directory);
        }
        ((EditText) knowledge.findViewById(R.id.knowledgeTitleEt)).setText(title);
        knowledge.findViewById(R.id.knowledgeContentLl).performClick();
        shadowOf(knowledge).receiveResult(shadowOf(knowledge).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("knowledge_content", content));
        shadowOf(knowledge).clickMenuItem(R.id.save_demand);
        waitFinishing(knowledge);
        return main;
    }

    /** An editor's 目录 (知识, 需求): the directory picker it opens. */
    public static NewCategoryActivity directories(Activity editor) throws Exception {
        tap(editor.getWindow().getDecorView(), "目录");
        return Robolectric.buildActivity(NewCategoryActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Makes the user a member allowed three of what alias names (directory, organ), till the list is set to null. */
    public static void allow(String alias) {
        MemberPermissionLimite allowance = new MemberPermissionLimite();
        allowance.alias = alias;
        allowance.toplimit = 3;
        App.getApp().getAppData().setList(new ArrayList<MemberPermissionLimite>(Collections.singletonList(allowance)));
    }

    /** An editor's 目录 → +: a member (this one given the allowance) makes the directory. */
    public static void newDirectory(Activity editor, String name) throws Exception {
        newDirectory(directories(editor), name);
    }

    /** A directory screen's +: a member (this one given the allowance) makes the directory, and the screen takes the answer back. */
    public static void newDirectory(NewCategoryActivity picker, String name) throws Exception {
        allow("directory");
        picker.findViewById(R.id.addIv).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        CreateCategoryActivity add = Robolectric.buildActivity(CreateCategoryActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.category_name_ed)).setText(name);
        add.findViewById(R.id.tv_save).performClick();
        waitFinishing(add);
        App.getApp().getAppData().setList(null);
        shadowOf(picker).receiveResult(open, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** An editor's 目录: ticks (or unticks) the directory once it is listed, and hands the pick back to the editor with ✓. */
    public static void pickDirectory(Activity editor, String name) throws Exception {
        NewCategoryActivity picker = directories(editor);
        ListView list = (ListView) picker.findViewById(R.id.categoryLv);
        waitForRow(list, name);
        list.getAdapter().getView(rows(list).indexOf(name), null, list).findViewById(R.id.selectCb2).performClick();
        shadowOf(picker).clickMenuItem(R.id.category_done);
        shadowOf(editor).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** 我的 → 万能创建 → 动态 → 知识 or 需求: the user's own (我的知识, 我的需求), from which a dynamic shares one. */
    public static Activity mine(String kind) throws Exception {
        OmnipotentCreateActivity create = createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        GridView grid = (GridView) create.findViewById(R.id.grid_create_model);
        grid.performItemClick(null, rows(grid).indexOf("动态"), 0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind);
        Intent open = shadowOf(create).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
    }

    /** 目录 on 我的知识 or 我的需求 → the directory: the page of what is filed under it. */
    public static BrowseCategoryResourse filedUnder(Activity mine, String directory) throws Exception {
        tap(mine.getWindow().getDecorView(), "目录");
        NewCategoryActivity directories = Robolectric.buildActivity(NewCategoryActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        return openDirectory(directories, directory, BrowseCategoryResourse.class);
    }

    /** Taps the directory named name on a directory screen's list, once it shows, and opens the screen it starts. */
    public static <T extends Activity> T openDirectory(Activity directories, String name, Class<T> screen) throws Exception {
        ListView list = (ListView) directories.findViewById(R.id.categoryLv);
        waitForRow(list, name);
        list.performItemClick(null, rows(list).indexOf(name), 0);
        return Robolectric.buildActivity(screen, shadowOf(directories).getNextStartedActivity()).setup().get();
    }

    /**
     * Long-presses the directory's row on a directory screen and taps its menu's item (none in a picker, whose long
     * press is 新建目录), then the dialog's 确定 once the name is typed (重命名, 新建目录).
     */
    public static void operate(ListView list, String name, String item, String typed) throws Exception {
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowShowing(list, name), 0);
        if (item != null) {
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (typed != null) {
            ((EditText) dialog.findViewById(R.id.nameEt)).setText(typed);
        }
        tap(dialog, "确定");
    }

    /**
     * Taps the fold arrow of the directory's row on a directory list, once it shows one, where child was not listed:
     * child then shows below it, indented further; a second tap folds it away, and a third shows it again, once.
     */
    public static void unfold(final ListView list, final String parent, String child) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                int row = rowShowing(list, parent);
                return row >= 0 && list.getAdapter().getView(row, null, list).findViewById(R.id.foldIv).getVisibility() == View.VISIBLE;
            }
        });
        int row = rowShowing(list, parent);
        if (rowShowing(list, child) >= 0) {
            throw new AssertionError(child + " is listed while " + parent + " is folded");
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.foldIv).performClick();
        int at = rowShowing(list, child);
        if (at < row || indent(list, at) <= indent(list, row)) {
            throw new AssertionError(child + " is not under " + parent + ": " + rows(list));
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.foldIv).performClick();
        if (rowShowing(list, child) >= 0) {
            throw new AssertionError(child + " is listed once " + parent + " is folded again: " + rows(list));
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.foldIv).performClick();
        if (Collections.frequency(rows(list), child) != 1) {
            throw new AssertionError(child + " is not listed once under " + parent + " opened again: " + rows(list));
        }
    }

    private static int indent(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.foldIv).getPaddingLeft();
    }

    /** The index of the list's row that shows the text, or -1. */
    private static int rowShowing(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    public static void waitForText(final View root, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return texts(root).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root) + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the shown TextViews under view, and of every row of its lists. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                // as when the list binds it itself, so that getAdapterPosition answers i
                try {
                    java.lang.reflect.Field owner = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
                    owner.setAccessible(true);
                    owner.set(holder, list);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                adapter.bindViewHolder(holder, i);
                texts.addAll(texts(holder.itemView));
            }
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            texts.addAll(rows((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of every row the list's adapter holds, shown or not. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(texts(adapter.getView(i, null, (ViewGroup) list)));
        }
        return texts;
    }

    /** Taps the list row that shows the text, the way a finger would. */
    public static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    public static void clickRow(View root, String text) {
        AdapterView<?> list = listShowing(root, text);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
    }

    public static AdapterView<?> listShowing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
                && texts(view).contains(text)) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = listShowing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitForRow(final AdapterView<?> list, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return rows(list).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + rows(list));
        }
    }

    /**
     * Brings an EasyRecyclerView list's last row into view, as a user scrolls to its end, until it holds the no-more row,
     * as it does once the page that its more row asked for comes back empty. Both rows are blank placeholders, so the
     * adapter's footer state tells them apart.
     */
    public static void waitForListEnd(final RecyclerView list) throws InterruptedException {
        final java.lang.reflect.Field state;
        final int noMore;
        try {
            state = com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.class.getDeclaredField("footerState");
            state.setAccessible(true);
            java.lang.reflect.Field end = com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.class.getDeclaredField("FOOTER_NO_MORE");
            end.setAccessible(true);
            noMore = end.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    RecyclerView.Adapter adapter = list.getAdapter();
                    int last = adapter.getItemCount() - 1;
                    adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(last)), last);
                    try {
                        return state.getInt(adapter) == noMore;
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("the list does not come to its end; it holds " + list.getAdapter().getItemCount() + " rows");
        }
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The view whose hint or text is the given text. */
    public static View find(View view, String text) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.equals(String.valueOf(tv.getHint())) || text.equals(tv.getText().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen closes itself; a timeout names the last toast it showed. */
    public static void waitFinishing(final Activity activity) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return activity.isFinishing();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " stays open; last toast: "
                    + ShadowToast.getTextOfLatestToast() + "; shows " + texts(activity.getWindow().getDecorView()));
        }
    }

    /** The first view of the type in the screen's tree. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T first(Activity activity, Class<T> type) {
        return first(activity.getWindow().getDecorView(), type);
    }

    /** Each row is laid out on the screen with a height and shows a label. */
    public static void assertLabelled(Activity activity, int... rows) {
        assertLabelled(activity.getWindow().getDecorView(), rows);
    }

    public static void assertLabelled(View root, int... rows) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : rows) {
            View row = root.findViewById(id);
            if (!row.isShown() || row.getHeight() == 0 || texts(row).isEmpty()) {
                throw new AssertionError(root.getResources().getResourceEntryName(id) + " is no labelled row on screen");
            }
        }
    }

    /** A finger drawn slowly up the view, from its bottom to its top, and lifted. */
    public static void dragUp(View view) {
        drag(view, -1);
    }

    /** A finger drawn slowly down the view, from its top to its bottom, and lifted: at a list's top, a pull to refresh. */
    public static void dragDown(View view) {
        drag(view, 1);
    }

    private static void drag(View view, int direction) {
        lift(view, direction);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The finger drawn and lifted, and nothing that it posted run yet. */
    private static void lift(View view, int direction) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long down = android.os.SystemClock.uptimeMillis();
        long at = down;
        float x = view.getWidth() / 2f;
        int from = direction < 0 ? view.getHeight() - 1 : 0;
        int to = direction < 0 ? 0 : view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int y = from; (to - y) * direction > 0; y += 10 * direction) {
            at += 1000;
            view.dispatchTouchEvent(MotionEvent.obtain(down, at, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, MotionEvent.ACTION_UP, x, to, 0));
    }

    /**
     * Drags the list up until its last row shows as the finger lifts, as a user scrolls to its end: a list loads its
     * next page there, and a row laid out after the lift does not count.
     */
    public static void scrollToEnd(ListView list) {
        boolean atEnd = showsLastRow(list);
        for (int i = 0; !atEnd; i++) {
            if (i == 50) {
                throw new AssertionError("the list does not come to its end");
            }
            lift(list, -1);
            atEnd = showsLastRow(list);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static boolean showsLastRow(ListView list) {
        return list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount();
    }

    /** Taps the filter tab that reads so on a list's page (找项目, 客户), then in its pop-up the rows of these names level by level, and closes it. */
    public static void filter(View page, String tab, String... rows) throws Exception {
        android.widget.PopupWindow popup = pick(page, tab, rows);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Taps the filter tab and in its pop-up the rows level by level: the pop-up. */
    public static android.widget.PopupWindow pick(View page, String tab, String... rows) throws Exception {
        tap(page, tab);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] levels = {R.id.lv_item1, R.id.lv_item2, R.id.lv_item3};
        for (int i = 0; i < rows.length; i++) {
            final ListView level = (ListView) popup.getContentView().findViewById(levels[i]);
            final String row = rows[i];
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return row(level, row) >= 0;
                }
            });
            level.performItemClick(null, row(level, row), 0);
        }
        return popup;
    }

    private static int row(ListView level, String name) {
        for (int i = 0; level.getAdapter() != null && i < level.getAdapter().getCount(); i++) {
            if (name.equals(((com.tr.model.demand.Metadata) level.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the action bar menu's item of that title. */
    public static boolean clickMenu(Activity activity, String title) {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                return activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Taps the label the way a finger does: the tap goes to the nearest clickable view holding it. */
    public static View tap(View root, String label) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = find(root, label);
        if (view == null || !view.isShown() || view.getHeight() == 0) {
            throw new AssertionError("no \"" + label + "\" on screen in " + texts(root));
        }
        while (!view.isClickable()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("\"" + label + "\" is in no view that takes a tap");
            }
            view = (View) view.getParent();
        }
        click(view);
        // the layout pass the tap asked for runs now, not in the next test's window
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * A tap, as in a fresh process: ButterKnife's click gate is one static flag reopened by a post,
     * which an earlier test may have left shut.
     */
    public static void click(View view) throws Exception {
        java.lang.reflect.Field gate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
        view.performClick();
    }
}
