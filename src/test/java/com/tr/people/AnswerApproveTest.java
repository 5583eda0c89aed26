/*
 * Signs in, seeds one question and one answer in the store, and opens the question's detail
 * screen. It then taps the answer's praise label and follows 赞过的人 to the praisers screen. There it
 * checks that the signed-in user's nickname shows in the list. Each wait polls a Backend.Condition
 * through Backend.idleUntil. Two recursive helpers walk the view tree depth-first: one finds the
 * praise label and the other finds the first RecyclerView.
 */
package com.tr.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.AnswerApproveActivity;
import com.tr.ui.home.InterlocutionDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Praising an answer on the question page puts the user among the praisers its 赞过的人 opens. */
@RunWith(RobolectricTestRunner.class)
public class AnswerApproveTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aPraiserIsListedUnderTheAnswer() throws Exception {
        // The returned Store is used both to seed records and, later, to read the signed-in user's
        // nickname.
        Store store = Session.signIn();
        JsonObject question = new JsonObject();
        question.addProperty("title", "如何评估一个项目？");
        question.addProperty("userId", 2);
        question.addProperty("createTime", System.currentTimeMillis());
        // The generated id links the answer to this question and is the extra the detail screen is
        // opened with.
        long questionId = store.create("/ask-answer/ask", question).get("id").getAsLong();
        JsonObject reply = new JsonObject();
        reply.addProperty("questionId", questionId);
        reply.addProperty("answererId", 3);
        reply.addProperty("answererName", "李四");
        reply.addProperty("content", "先看现金流。");
        reply.addProperty("type", 0);
        // The answer starts at zero praises; after the tap the label is expected to begin with 已赞.
        reply.addProperty("praiseCount", 0);
        JsonObject answer = store.create("/ask-answer/answer", reply);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), InterlocutionDetailActivity.class)
                .putExtra("interlocution_id", questionId);
        // setup() drives the activity through create, start and resume, so its view tree exists
        // before it is searched.
        final InterlocutionDetailActivity shown = Robolectric.buildActivity(InterlocutionDetailActivity.class, detail).setup().get();
        // Waiting for the answer's text makes sure the answer list has loaded; without it,
        // praiseOf could return null.
        Session.waitForText(shown.getWindow().getDecorView(), "先看现金流。");
        // praiseOf returns the first TextView, in depth-first order, whose text starts with "赞 "
        // (with a space), so only that one label is tapped.
        TextView praise = praiseOf(shown.getWindow().getDecorView());
        assertNotNull(praise);
        praise.performClick();
        // A final alias lets the anonymous Condition read the label.
        final TextView tapped = praise;
        // The praise request completes asynchronously, so this polls until the label's text has
        // switched to 已赞.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return tapped.getText().toString().startsWith("已赞");
            }
        });

        Session.find(shown, "赞过的人").performClick();
        // getNextStartedActivity only hands back the intent the click started; the test builds
        // that activity itself from it.
        Intent open = shadowOf(shown).getNextStartedActivity();
        assertEquals(AnswerApproveActivity.class.getName(), open.getComponent().getClassName());
        // The praisers screen must be keyed by this answer's id under "answerId"; an absent extra
        // yields 0 and fails the comparison.
        assertEquals(answer.get("id").getAsLong(), open.getLongExtra("answerId", 0));
        AnswerApproveActivity praisers = Robolectric.buildActivity(AnswerApproveActivity.class, open).setup().get();
        // The expected nickname is read from the signed-in user's record rather than written out.
        String nick = store.user(App.getUserID()).get("nick").getAsString();
        final View list = praisers.findViewById(R.id.recyclerView);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Robolectric lays nothing out by itself; measuring and laying the list out at 480
                // by 800 on each poll gives the RecyclerView a size, so it creates the row views
                // the text search below reaches.
                list.measure(0, 0);
                list.layout(0, 0, 480, 800);
                // The condition holds only once a RecyclerView exists under the list view and its
                // adapter reports at least one item.
                return firstRecycler(list) != null && firstRecycler(list).getAdapter().getItemCount() > 0;
            }
        });
        Session.waitForText(list, nick);
    }

    /**
     * This is a pre-order depth-first search. A matching view is returned before its children are
     * visited, the first match among siblings wins, and null means none was found.
     */
    private static TextView praiseOf(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("赞 ")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = praiseOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * This uses the same walk as praiseOf. A view that is itself a RecyclerView is returned at
     * once, so passing R.id.recyclerView finds that view directly when it is one.
     */
    private static RecyclerView firstRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
