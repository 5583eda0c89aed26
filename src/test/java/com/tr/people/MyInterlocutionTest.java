package com.tr.people;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MyInterlocutionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyInterlocutionTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void myQuestionsAndMyAnswersTabsListWhatTheServerHolds() throws Exception {
        Store store = Session.signIn();
        JsonObject mine = new JsonObject();
        mine.addProperty("title", "我的第一个问题");
        mine.addProperty("userId", 1);
        mine.addProperty("userName", "测试用户");
        store.create("/ask-answer/ask", mine);
        JsonObject answer = new JsonObject();
        answer.addProperty("questionId", 402);
        answer.addProperty("answererId", 1);
        answer.addProperty("content", "定期一对一沟通。");
        store.create("/ask-answer/answer", answer);

        MyInterlocutionActivity my = Robolectric.buildActivity(MyInterlocutionActivity.class, new Intent()).setup().get();
        ListView list = (ListView) my.findViewById(R.id.recyclerView);
        Session.waitForRow(list, "我的第一个问题");
        assertFalse(Session.rows(list).contains("团队管理有哪些好用的方法？"));
        my.findViewById(R.id.layout_myanswer).performClick();
        Session.waitForRow(list, "团队管理有哪些好用的方法？");
    }
}
