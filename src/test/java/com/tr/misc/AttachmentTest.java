package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.AccessoryActivity;
import com.tr.ui.demand.CreateFinanceDemandActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    private static File localFile(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write("附件内容".getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void demandPicksLocalAttachmentsWithinItsLimit() throws Exception {
        Session.signIn();
        File first = localFile("报价单.txt");
        localFile("说明.txt");
        Activity host = Session.host();
        ENavigate.startDemandNewActivityForResult(host, 1, 1, null, null, null, false);
        CreateFinanceDemandActivity demand = Session.open(host);
        demand.findViewById(R.id.otherRl).performClick();
        Intent pick = shadowOf(demand).getNextStartedActivity();
        assertEquals(AccessoryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(10, pick.getIntExtra("maxCount", 0));

        // the picker keeps to the limit it was given
        AccessoryActivity limited = Robolectric.buildActivity(AccessoryActivity.class,
                new Intent(pick).putExtra("maxCount", 1)).setup().get();
        ListView list = Session.first(limited, ListView.class);
        int firstPos = Session.waitForItem(list, "报价单.txt");
        int secondPos = Session.waitForItem(list, "说明.txt");
        list.performItemClick(null, firstPos, firstPos);
        list.performItemClick(null, secondPos, secondPos);
        assertEquals("最多选择1个附件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCheckedItemCount());

        Screens.clickMenu(limited, "完成");
        @SuppressWarnings("unchecked")
        HashSet<String> selected = (HashSet<String>) shadowOf(limited).getResultIntent().getSerializableExtra("select_list");
        assertEquals(1, selected.size());
        assertTrue(selected.contains(first.getPath()));
        shadowOf(demand).receiveResult(pick, Activity.RESULT_OK, shadowOf(limited).getResultIntent());
        assertEquals("上传附件", ShadowToast.getTextOfLatestToast());
    }
}
