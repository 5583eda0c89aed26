package com.tr.core;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.ColophonDetailActivity;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.user.ColophonActivity;
import com.tr.update.GinTongUpdateManager;
import com.tr.update.UpdateService;

import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Version history and its detail from the stand-in, and the update download service. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void versionListOpensTheDetailOfTheChosenVersion() throws Exception {
        Answer.signIn();
        final ColophonActivity list = Robolectric.buildActivity(ColophonActivity.class).setup().get();
        final RecyclerView recycler = recycler(list.findViewById(R.id.recyclerView));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return recycler.getAdapter().getItemCount() >= 2;
            }
        });
        // newest first
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ColophonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getLongExtra("id", 0));

        final ColophonDetailActivity page = Robolectric.buildActivity(ColophonDetailActivity.class, detail).setup().get();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return texts(page.getWindow().getDecorView()).contains("新增版本说明页面");
            }
        });
        assertTrue(texts(page.getWindow().getDecorView()).contains("2026-09-15"));

        // a version the server no longer has
        final ColophonDetailActivity gone = Robolectric.buildActivity(ColophonDetailActivity.class,
                new Intent().putExtra("id", 9L).putExtra("title", "0.9")).setup().get();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return texts(gone.getWindow().getDecorView()).contains("暂无版本说明");
            }
        });
    }

    @Test
    public void updatePackageIsDownloadedAndHandedToTheInstallerOrReportedMissing() throws Exception {
        Store store = Backend.start().getStore();
        byte[] apk = "PK-not-really-an-apk".getBytes("UTF-8");
        String key = store.putUpload("update.apk", "application/vnd.android.package-archive", apk);
        Robolectric.buildIntentService(UpdateService.class,
                new Intent().putExtra("url", Backend.start().getAddress().replaceFirst("^", "http://") + "/files/" + key))
                .handleIntent();
        File saved = GinTongUpdateManager.getApkFile(RuntimeEnvironment.getApplication());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        Robolectric.buildIntentService(UpdateService.class,
                new Intent().putExtra("url", "http://" + Backend.start().getAddress() + "/files/0/none.apk")).handleIntent();
        assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast());
        // the package that was there stays whole
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
