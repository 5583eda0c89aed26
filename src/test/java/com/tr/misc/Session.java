package com.tr.misc;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tr.Backend;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers that only the misc tests use. */
final class Session extends com.tr.TestSession {

    private Session() {
    }

    /** A plain activity to start screens from (the way ENavigate is called by their hosts). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that the entry (活动, 需求, ...) of 我的 → 应用 on the home screen opens. */
    static <T extends Activity> T app(String entry) throws Exception {
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(com.tr.R.id.main_tab_mine).performClick();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(com.tr.R.id.main_mine_list);
        mine.performItemClick(null, rows(mine).indexOf("应用"), 0);
        Activity apps = open(main);
        tap(apps.getWindow().getDecorView(), entry);
        return open(apps);
    }

    /** 我的 → 事务 on the home screen, once its lists have answered, as a user taps a tab only then. */
    static com.tr.ui.tongren.WorkFragmentActivity work() throws Exception {
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(com.tr.R.id.main_tab_mine).performClick();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(com.tr.R.id.main_mine_list);
        mine.performItemClick(null, rows(mine).indexOf("事务"), 0);
        com.tr.ui.tongren.WorkFragmentActivity work = open(main);
        Backend.settle();
        return work;
    }

    /** The check box of the list row that shows the title, as the list draws the row now. */
    static android.widget.CheckBox box(android.view.View root, String title) {
        android.widget.AdapterView<?> list = listShowing(root, title);
        for (int i = 0; ; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (find(row, title) != null) {
                return first(row, android.widget.CheckBox.class);
            }
        }
    }

    /** 更多 in a schedule's or task's page bar: the actions it offers. */
    static java.util.List<CharSequence> offered(Activity page) {
        clickMenu(page, "更多");
        android.app.Dialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        menu.dismiss();
        return java.util.Arrays.asList(shadowOf((android.app.AlertDialog) menu).getItems());
    }

    /** Opens the screen that the host's last startActivity named, with that Intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 我的 → 发布需求 on the home screen, then the entry of that name: the demand editor it opens. */
    static Activity demandEditor(String entry) throws Exception {
        Activity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(com.tr.R.id.main_mine_list);
        mine.performItemClick(null, rows(mine).indexOf("发布需求"), 0);
        Activity category = open(main);
        tap(category.getWindow().getDecorView(), entry);
        Activity editor = open(category);
        // a user types for longer than the editor takes to fetch the default permission it saves with
        Backend.settle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return editor;
    }

    /** Gives the demand editor a title, a description, a contact and a phone as a user does, saves, and waits for it to close. */
    static void publish(Activity editor, String title) throws Exception {
        ((android.widget.EditText) find(editor, "请输入标题")).setText(title);
        describe(editor, "<p>详情</p>");
        ((android.widget.EditText) find(editor, "请输入联系人")).setText("李先生");
        ((android.widget.EditText) find(editor, "请输入联系电话")).setText("13900000000");
        save(editor);
    }

    /** 保存 on a demand or knowledge editor, until the editor closes. */
    static void save(Activity editor) throws Exception {
        Screens.clickMenu(editor, com.tr.R.id.save_demand);
        waitFinishing(editor);
    }

    /** 描述 on a demand editor: types the text into the rich editor's text area once its page is loaded, and saves it. */
    static void describe(Activity editor, String html) throws Exception {
        tap(editor.getWindow().getDecorView(), "描述");
        Intent toRich = shadowOf(editor).getNextStartedActivity();
        Activity rich = Robolectric.buildActivity(com.tr.ui.richeditor.RichEditorActivity.class, toRich).setup().get();
        android.webkit.WebView area = first(rich, android.webkit.WebView.class);
        shadowOf(area).getWebViewClient().onPageFinished(area, "file:///android_asset/");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (!area.isShown() || area.getHeight() == 0) {
            throw new AssertionError("the rich editor has no text area on screen to type into");
        }
        // what the page sends on each input in its text area
        shadowOf(area).getWebViewClient().shouldOverrideUrlLoading(area, "re-callback://" + java.net.URLEncoder.encode(html, "UTF-8"));
        tap(rich.getWindow().getDecorView(), "保存");
        waitFinishing(rich);
        shadowOf(editor).receiveResult(toRich, shadowOf(rich).getResultCode(), shadowOf(rich).getResultIntent());
    }

    static void waitForText(final Activity activity, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return texts(activity.getWindow().getDecorView()).toString().contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " in " + texts(activity.getWindow().getDecorView())
                    + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void waitForToast(final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the list's adapter holds an item whose text contains the given text; its position. */
    static int waitForItem(final android.widget.AdapterView<?> list, final String text) throws InterruptedException {
        final int[] found = {-1};
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    static com.google.gson.JsonObject json(String text) {
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** Stands the device's media store in with one file each of pictures, audio and video (null: none). */
    static void media(File picture, File audio, File video) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                new Media(picture, audio, video));
    }

    /** The device's media store: one file each of pictures, audio and video, in rows as the tabs query them. */
    private static class Media extends ContentProvider {
        private final File picture;
        private final File audio;
        private final File video;

        Media(File picture, File audio, File video) {
            this.picture = picture;
            this.audio = audio;
            this.video = video;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            File file = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? picture
                    : uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? audio
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? video : null;
            if (file == null) {
                return null;
            }
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED});
            rows.addRow(new Object[] {file.getPath(), file.length(), file.getName(), 1700000000});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
