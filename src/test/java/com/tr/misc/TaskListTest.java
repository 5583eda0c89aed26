package com.tr.misc;

import android.view.View;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.tongren.WorkFragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void taskTabsShowOpenAndFinishedTasksApart() throws Exception {
        Store store = Session.signIn();
        store.create("/gtaffair/affair", Session.json("{\"title\":\"准备投标材料\",\"finished\":\"0\",\"endTime\":\"20991231 18:00:00\"}"));
        store.create("/gtaffair/affair", Session.json("{\"title\":\"归档旧合同\",\"finished\":\"1\",\"endTime\":\"20200101 18:00:00\"}"));
        // the work screen that the home screen opens; its second page is the task list
        final WorkFragmentActivity work = Robolectric.buildActivity(WorkFragmentActivity.class).setup().get();
        Session.waitForText(work, "准备投标材料");
        assertFalse(Session.texts(work.getWindow().getDecorView()).toString().contains("归档旧合同"));

        View finished = work.findViewById(R.id.finished_layout);
        finished.performClick();
        Session.waitForText(work, "归档旧合同");
        assertFalse(Session.texts(work.getWindow().getDecorView()).toString().contains("准备投标材料"));
    }
}
