/*
 * Robolectric tests that drive the comment screens (list, writer, details) against the backend
 * started once for the class, and check both what the screens show and what the Store returned by
 * Session.signIn holds. Each screen is built with Robolectric from the Intent its predecessor
 * started, taken from getNextStartedActivity, so navigation is replayed by hand. Work that
 * finishes later is awaited through Backend.idleUntil with a condition on views or the Store.
 * Session.signIn with a name switches the acting user, which is how the tests check who a reply is
 * addressed to. The private helpers reopen a target-103 comment and wait for reply text or an
 * exact label.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.people.home.CommentDetailsActivity;
import com.tr.ui.people.home.CommentListActivity;
import com.tr.ui.people.home.NewCommentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Runs once before any test in the class, so every test talks to the same backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aNewCommentIsKeptAndListedForItsTarget() throws Exception {
        // The returned Store is used later to check what the backend kept, such as comments,
        // replies and praises.
        final com.tr.backend.Store store = Session.signIn();
        Intent open = new Intent().putExtra("targetId", 101L);
        ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class, open).setup();
        CommentListActivity list = controller.get();
        // The create item must start NewCommentActivity and forward the list's targetId, which the
        // two assertions below check.
        shadowOf(list).clickMenuItem(R.id.flow_create);
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(101L, write.getLongExtra("targetId", 0));

        final NewCommentActivity comment = Robolectric.buildActivity(NewCommentActivity.class, write).setup().get();
        // Confirming with empty content must only show the prompt toast and must not finish the
        // activity.
        comment.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请写下您的想法...", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.new_comment_content_tv)).setText("合作很愉快");
        // Runs the tasks queued on the main looper, so work posted after the text change has run
        // before confirm is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        comment.findViewById(R.id.tv_confirm).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return comment.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // Separately built activities do not pass results to each other, so the writer's result is
        // handed to the list by hand so that it reloads.
        shadowOf(list).receiveResult(write, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        ListView rows = (ListView) list.findViewById(R.id.comment_list_lv);
        Session.waitForRow(rows, "合作很愉快");
        assertTrue(Session.rows(rows).contains("测试用户"));

        // the comment's own page, opened as the list does
        long commentId = 0;
        // Keeps the id of the last comment stored for orgid 101. If none matches, commentId stays
        // 0.
        for (com.google.gson.JsonObject c : store.filter("personComment", "orgid", "101")) {
            commentId = c.get("id").getAsLong();
        }
        // Opens the details page the way a row tap would, with only the comment id in the Intent.
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class,
                new Intent(list, CommentDetailsActivity.class).putExtra("commentId", commentId)).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "合作很愉快");

        // a reply from the comment's page is kept under the comment and shown there
        ((EditText) details.findViewById(R.id.comment_content_et)).setText("谢谢支持");
        details.findViewById(R.id.comment_send_btn).performClick();
        final android.view.View replies = details.findViewById(R.id.comment_critical_box_ll);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(replies).toString().contains("谢谢支持");
            }
        });
        // Exactly one reply must be stored under this comment, so sending does not save
        // duplicates.
        assertEquals(1, store.filter("personCommentReply", "commentid", String.valueOf(commentId)).size());

        // a reply written on the reply screen (回复 on an organization's comments) shows on the comment's page too
        com.tr.ui.people.model.comment.CommentItem item = new com.tr.ui.people.model.comment.CommentItem();
        // The CommentItem extra makes the writer answer this comment. Its author id 1 and name are
        // what the reply is addressed to.
        item.setId(commentId);
        item.setCommentuserid(1);
        item.setCommentusername("测试用户");
        final NewCommentActivity reply = Robolectric.buildActivity(NewCommentActivity.class,
                new Intent().putExtra("targetId", 1L).putExtra("CommentItem", item)).setup().get();
        ((EditText) reply.findViewById(R.id.new_comment_content_tv)).setText("期待再次合作");
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.tv_confirm).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return reply.isFinishing();
            }
        });
        // A freshly built details page shows the replies loaded from the backend, so a reply saved
        // from another screen must appear here.
        CommentDetailsActivity reopened = Robolectric.buildActivity(CommentDetailsActivity.class,
                new Intent(list, CommentDetailsActivity.class).putExtra("commentId", commentId)).setup().get();
        final android.view.View allReplies = reopened.findViewById(R.id.comment_critical_box_ll);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(allReplies).toString().contains("期待再次合作");
            }
        });

        // 赞 on the comment's page counts, and a second tap withdraws it
        TextView praise = (TextView) details.findViewById(R.id.comment_approval_count_tv);
        // waitForText below is this class's helper, which needs an exact match, so the count must
        // read exactly "1".
        praise.performClick();
        waitForText(praise, "1");
        // the comment list opened again shows the praise (the user's own) and both replies
        final ListView again = (ListView) Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("targetId", 101L)).setup().get().findViewById(R.id.comment_list_lv);
        Session.waitForRow(again, "合作很愉快");
        int at = 0;
        // No bound check is needed here, because waitForRow has already shown a matching row.
        while (!Session.texts(again.getAdapter().getView(at, null, again)).contains("合作很愉快")) {
            at++;
        }
        android.view.View row = again.getAdapter().getView(at, null, again);
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_approval_count_tv)).getText().toString());
        // "2" counts both replies: the one sent from the details page and the one from the reply
        // screen.
        assertEquals("2", ((TextView) row.findViewById(R.id.comment_critical_count_tv)).getText().toString());
        // The row's model must record that the current user has praised it, besides showing the
        // count.
        assertTrue(((com.tr.ui.people.model.comment.CommentItem) again.getAdapter().getItem(at)).isPraiseresult());
        praise.performClick();
        waitForText(praise, "0");
        // Tapping again must remove the stored praise, not only reset the label.
        assertEquals(0, store.filter("personCommentPraise", "commentid", String.valueOf(commentId)).size());

        // the list's long-press 删除 removes the comment
        list.onItemLongClick(0);
        // The long-press menu is read as the latest popup window recorded for the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Session.find(menu.getContentView(), "删除").performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Copied to a final local so the anonymous condition can read it.
        final long deleted = commentId;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("personComment", String.valueOf(deleted)) == null;
            }
        });

        // another target has no comments
        CommentListActivity other = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("targetId", 102L)).setup().get();
        Backend.idleUntil(new Backend.Condition() {
            // end is fixed when the condition is created, so this only waits 1.5 seconds. An
            // absent row cannot be awaited, so the list is given time to load before the check.
            long end = System.currentTimeMillis() + 1500;

            @Override
            public boolean done() {
                return System.currentTimeMillis() > end;
            }
        });
        assertTrue(!Session.rows((ListView) other.findViewById(R.id.comment_list_lv)).contains("合作很愉快"));
    }

    /** 李四's reply on 测试用户's comment page is addressed to 测试用户; 测试用户 taps it and answers: the answer is addressed to 李四. */
    @Test
    public void answeringAReplyAddressesItsAuthor() throws Exception {
        // Both later tests use target 103, so openComment finds comments there by their text.
        Session.signIn("test");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("targetId", 103L)).setup().get();
        shadowOf(list).clickMenuItem(R.id.flow_create);
        NewCommentActivity comment = Robolectric.buildActivity(NewCommentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.new_comment_content_tv)).setText("方案很专业");
        shadowOf(Looper.getMainLooper()).idle();
        comment.findViewById(R.id.tv_confirm).performClick();
        Session.waitFinishing(comment);

        // From here the actions run as lisi, the user who answers the comment.
        Session.signIn("lisi");
        CommentDetailsActivity details = openComment("方案很专业");
        // Tapping the comment's reply count opens the input aimed at the comment's author.
        details.findViewById(R.id.comment_critical_count_tv).performClick();
        ((EditText) details.findViewById(R.id.comment_content_et)).setText("谢谢认可");
        details.findViewById(R.id.comment_send_btn).performClick();
        // As lisi answers the comment, the shown reply must carry the author's name as its
        // addressee.
        waitForReply(details, "回复测试用户：谢谢认可");

        Session.signIn("test");
        details = openComment("方案很专业");
        waitForReply(details, "谢谢认可");
        android.view.ViewGroup replies = (android.view.ViewGroup) details.findViewById(R.id.comment_critical_box_ll);
        // The loop starts at child 1, so child 0 of the reply box is never tapped. Tapping the
        // matching reply retargets the input at that reply's author.
        for (int i = 1; i < replies.getChildCount(); i++) {
            if (Session.texts(replies.getChildAt(i)).toString().contains("谢谢认可")) {
                replies.getChildAt(i).performClick();
            }
        }
        ((EditText) details.findViewById(R.id.comment_content_et)).setText("不客气");
        details.findViewById(R.id.comment_send_btn).performClick();
        // The answer must now be addressed to lisi, the reply's author, not to the comment's
        // author.
        waitForReply(details, "回复李四：不客气");
    }

    /** 李四 answers 测试用户's comment from the comment list (点评 on its row): the answer is addressed to 测试用户. */
    @Test
    public void answeringACommentFromTheListAddressesItsAuthor() throws Exception {
        Session.signIn("test");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("targetId", 103L)).setup().get();
        shadowOf(list).clickMenuItem(R.id.flow_create);
        NewCommentActivity comment = Robolectric.buildActivity(NewCommentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.new_comment_content_tv)).setText("交付很准时");
        shadowOf(Looper.getMainLooper()).idle();
        comment.findViewById(R.id.tv_confirm).performClick();
        Session.waitFinishing(comment);

        Session.signIn("lisi");
        list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("targetId", 103L)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.comment_list_lv);
        Session.waitForRow(rows, "交付很准时");
        // Every row whose texts include the comment has its reply-count view tapped, which opens
        // the list's own input box.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (Session.texts(row).contains("交付很准时")) {
                row.findViewById(R.id.comment_critical_count_tv).performClick();
            }
        }
        ((EditText) list.findViewById(R.id.comment_content_et)).setText("应该的");
        list.findViewById(R.id.comment_send_btn).performClick();
        // The input view turning GONE is what shows the send completed, before the details page is
        // checked.
        final android.view.View box = list.findViewById(R.id.comment_input_view);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return box.getVisibility() == android.view.View.GONE;
            }
        });

        waitForReply(openComment("交付很准时"), "回复测试用户：应该的");
    }

    /**
     * Matches by substring on the joined texts of the reply box, so the addressee prefix and the
     * content can be checked in one string.
     */
    private static void waitForReply(CommentDetailsActivity details, final String text) throws InterruptedException {
        final android.view.View replies = details.findViewById(R.id.comment_critical_box_ll);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return Session.texts(replies).toString().contains(text);
            }
        });
    }

    /** The comment's page, opened by a tap on its row in the list of target 103. */
    private static CommentDetailsActivity openComment(String text) throws Exception {
        // Builds a new list, so the rows reflect what the backend holds for the user signed in
        // now.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("targetId", 103L)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.comment_list_lv);
        Session.waitForRow(rows, text);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (Session.texts(row).contains(text)) {
                // The row tap starts the details Intent, which the next line builds from
                // getNextStartedActivity.
                row.performClick();
            }
        }
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Returns only once the comment text has loaded into the page.
        Session.waitForText(details.getWindow().getDecorView(), text);
        return details;
    }

    /**
     * Needs an exact match with the whole label, unlike waitForReply, so that counts such as "1"
     * and "10" are not confused.
     */
    private static void waitForText(final TextView view, final String text) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return text.equals(view.getText().toString());
            }
        });
    }
}
