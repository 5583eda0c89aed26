/*
 * Screen helpers for the people tests, built on the shared test session. Each helper drives a real
 * activity through Robolectric: it taps labelled views, builds the next activity from the intent
 * the last one recorded, and, where the app answers asynchronously, idles the backend until a
 * visible sign appears. tapRowMenu needs its row loaded before it scrolls. orderAMonth clears old
 * toasts so that its wait ends on this order's answer.
 */
package com.tr.people;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers that only the people tests use. */
final class Session extends com.tr.TestSession {

    /**
     * Private constructor, so nobody makes an instance; the class only holds static helpers.
     */
    private Session() {
    }

    /** 我的 → 万能创建 → 畅聊: 选择联系人. */
    static com.tr.ui.im.IMRelationSelectActivity chatPicker() throws Exception {
        OmnipotentCreateActivity create = createAnything(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The 畅聊 tap only records the next activity start, so the picker is built from that
        // recorded intent.
        tap(create.getWindow().getDecorView(), "畅聊");
        return Robolectric.buildActivity(com.tr.ui.im.IMRelationSelectActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
    }

    /** Taps the menu button of name's row on 人脉's list, scrolled to. */
    static void tapRowMenu(ListView connections, String name) throws Exception {
        // Waiting first matters, because until the backend answers the adapter may hold no row,
        // and then nothing would be selected.
        waitForRow(connections, name);
        // A fresh view is built for each adapter position to read its texts. If several rows share
        // the name, the later match wins the selection.
        for (int i = 0; i < connections.getCount(); i++) {
            if (texts(connections.getAdapter().getView(i, null, connections)).contains(name)) {
                connections.setSelection(i);
            }
        }
        // Idling the main looper lets the posted selection settle before the list is laid out.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Measuring with zero specs and laying out at 480×1600 makes the list create child views
        // for the scrolled-to window. Only those children are searched below.
        connections.measure(0, 0);
        connections.layout(0, 0, 480, 1600);
        for (int i = 0; i < connections.getChildCount(); i++) {
            if (texts(connections.getChildAt(i)).contains(name)) {
                // Every shown child holding the name gets its shotcut_iv clicked, not just the
                // first.
                click(connections.getChildAt(i).findViewById(R.id.shotcut_iv));
            }
        }
    }

    /** 开通会员's 1个月 paid by 微信支付: the order reaches the server, and the billing stand-in answers. */
    static void orderAMonth(com.tr.ui.member.OpenMemberActivity member) throws Exception {
        // Clearing toasts means a toast left from an earlier step cannot end the wait below.
        org.robolectric.shadows.ShadowToast.reset();
        tap(member.getWindow().getDecorView(), "1个月 10元");
        // The payment choices appear in a popup, taken as the latest one the application has
        // shown.
        android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(sheet.getContentView(), "微信支付");
        sheet.getContentView().findViewById(R.id.button_pay).performClick();
        com.tr.Backend.idleUntil(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** The first EditText under view, or null. */
    static EditText findEdit(View view) {
        // Depth-first in child order: a group's first subtree is searched fully before its second.
        // Any view that is neither an EditText nor a group gives null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
