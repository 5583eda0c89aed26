package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.file.activity.LocalFileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void documentTabReturnsThePickedFilesPath() throws Exception {
        Session.signIn();
        File doc = new File(Environment.getExternalStorageDirectory(), "会议纪要.txt");
        FileOutputStream out = new FileOutputStream(doc);
        out.write("纪要".getBytes("UTF-8"));
        out.close();
        Activity host = Session.host();
        ENavigate.startLocalFileActivity(host, 1006, false);
        final LocalFileActivity local = Session.open(host);
        Screens.clickMenu(local, R.id.confirm);
        assertEquals("尚未选中文件", ShadowToast.getTextOfLatestToast());

        local.findViewById(R.id.tv_document).performClick();
        Session.waitForText(local, "会议纪要.txt");
        View item = Session.find(local.getWindow().getDecorView(), "会议纪要.txt");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Screens.clickMenu(local, R.id.confirm);
        assertTrue(local.isFinishing());
        Intent result = shadowOf(local).getResultIntent();
        assertEquals(doc.getAbsolutePath(), result.getStringExtra("path"));
    }
}
