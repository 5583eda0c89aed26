package com.tr.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.category.BrowseCategoryResourse;
import com.common.category.CategoryActivityForSearch;
import com.common.category.FriendsResourceSelect;
import com.common.constvalue.EnumConst;
import com.tr.Backend;
import com.tr.R;
import com.tr.ui.common.FilePreviewActivity;
import com.tr.ui.common.SelectPictureActivity;
import com.tr.ui.common.SocialShareActivity;
import com.tr.ui.user.SplashActivity;
import com.tr.ui.user.modified.LoginActivity;
import com.tr.welrolor.knowledge.UserCategory;
import com.tr.welrolor.newcategory.CategoryBean;
import com.tr.welrolor.obj.JTFile;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of com.common.category and com.tr.ui.common that issue 6 added, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            return;
        }
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("test");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return login.isFinishing();
            }
        });
    }

    private static void waitFor(Backend.Condition condition) throws Exception {
        Backend.idleUntil(condition);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void friendsOfACategoryArePickedAndReturned() throws Exception {
        UserCategory category = new UserCategory();
        category.categoryname = "同事";
        Intent intent = new Intent().putExtra("moduleType", EnumConst.ModuleType.PEOPLE).putExtra("userCategory", category)
                .putExtra("selectConnectionsList", new ArrayList<Object>());
        final Activity a = Robolectric.buildActivity(FriendsResourceSelect.class, intent).setup().get();
        final ListView lv = find(a.getWindow().getDecorView(), ListView.class);
        waitFor(new Backend.Condition() {
            public boolean done() { return lv.getAdapter().getCount() > 1; }
        });
        layout(lv);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(a).clickMenuItem(R.id.category_done);
        ArrayList<?> datas = (ArrayList<?>) shadowOf(a).getResultIntent().getSerializableExtra("datas");
        assertEquals(1, datas.size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareToChatSendsToTheChosenFriend() throws Exception {
        JTFile file = new JTFile();
        file.mFileName = "一条知识";
        file.mType = 11;
        final Activity a = Robolectric.buildActivity(SocialShareActivity.class, new Intent().putExtra("jtFile", file)).setup().get();
        final ListView lv = find(a.getWindow().getDecorView(), ListView.class);
        waitFor(new Backend.Condition() {
            public boolean done() { return lv.getAdapter().getCount() > 0; }
        });
        shadowOf(a).clickMenuItem(R.id.social_share_confirm);
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        layout(lv);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(a).clickMenuItem(R.id.social_share_confirm);
        waitFor(new Backend.Condition() {
            public boolean done() { return a.isFinishing(); }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directoryResourcesAreRequested() throws Exception {
        CategoryBean bean = new CategoryBean();
        bean.id = "1";
        bean.name = "目录一";
        Intent intent = new Intent().putExtra("moduleType", EnumConst.ModuleType.DEMAND).putExtra("userCategory", bean);
        final Activity a = Robolectric.buildActivity(BrowseCategoryResourse.class, intent).setup().get();
        final TextView sum = find(a.getWindow().getDecorView(), TextView.class);
        waitFor(new Backend.Condition() {
            public boolean done() { return sum.getText().toString().endsWith("个资源"); }
        });
    }

    @Test
    public void directorySearchLoadsTheRootList() throws Exception {
        Intent intent = new Intent().putExtra("category_enum_type", EnumConst.ModuleType.KNOWLEDGE);
        final Activity a = Robolectric.buildActivity(CategoryActivityForSearch.class, intent).setup().get();
        waitFor(new Backend.Condition() {
            public boolean done() {
                TextView sum = find(a.getWindow().getDecorView().findViewById(android.R.id.content), TextView.class);
                return sum != null && sum.getText().toString().endsWith("个目录");
            }
        });
    }

    @Test
    public void picturePickerReturnsItsSelection() {
        Activity a = Robolectric.buildActivity(SelectPictureActivity.class, new Intent().putExtra("max", 3)).setup().get();
        shadowOf(a).clickMenuItem(R.id.category_done);
        assertNotNull(shadowOf(a).getResultIntent().getSerializableExtra("intent_selected_picture"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void filePreviewShowsTheFile() {
        JTFile file = new JTFile();
        file.mFileName = "a.pdf";
        file.mFileSize = 1234;
        Activity a = Robolectric.buildActivity(FilePreviewActivity.class, new Intent().putExtra("jt_file", file)).setup().get();
        TextView name = (TextView) a.findViewById(R.id.file_download_name_tv);
        assertTrue(name.getText().toString().contains("a.pdf"));
    }
}
