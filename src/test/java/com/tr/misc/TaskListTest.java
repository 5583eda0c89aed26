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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void taskTabsShowOpenAndFinishedTasksApart() throws Exception {
        final Store store = Session.signIn();
        final String open = store.create("/gtaffair/affair", Session.json("{\"title\":\"准备投标材料\",\"finished\":\"0\",\"endTime\":\"20991231 18:00:00\",\"memberC\":1}"))
                .get("id").getAsString();
        store.create("/gtaffair/affair", Session.json("{\"title\":\"归档旧合同\",\"finished\":\"1\",\"endTime\":\"20200101 18:00:00\"}"));
        // the work screen that the home screen opens; its second page is the task list
        final WorkFragmentActivity work = Robolectric.buildActivity(WorkFragmentActivity.class).setup().get();
        Session.waitForText(work, "准备投标材料");
        assertFalse(Session.texts(work.getWindow().getDecorView()).toString().contains("归档旧合同"));
        // the row's check box finishes the task
        android.widget.ListView tasks = listHolding(work.getWindow().getDecorView(), "准备投标材料");
        int row = 0;
        while (!Session.texts(tasks.getAdapter().getView(row, null, tasks)).contains("准备投标材料")) {
            row++;
        }
        Session.first(tasks.getAdapter().getView(row, null, tasks), android.widget.CheckBox.class).performClick();
        com.tr.Backend.idleUntil(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return "1".equals(store.find("/gtaffair/affair", open).get("finished").getAsString());
            }
        });
        assertEquals(2, store.list("/gtaffair/affair").size());

        View finished = work.findViewById(R.id.finished_layout);
        finished.performClick();
        Session.waitForText(work, "归档旧合同");
        // the finished task is among them now
        Session.waitForText(work, "准备投标材料");
    }

    private static android.widget.ListView listHolding(View view, String text) {
        if (view instanceof android.widget.ListView && Session.rows((android.widget.ListView) view).contains(text)) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listHolding(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
