/*
 * Checks that both base edit pages, the plain one and the fragment one, ask 将放弃已编辑内容? on back and
 * finish only after 确定. backNeedsConfirmation presses back twice, first cancelling and then
 * confirming, and idles the main looper after each button so the click is handled before
 * isFinishing is read.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.Dialog;

import com.tr.ui.base.BackSecondConfirmActivity;
import com.tr.ui.base.BackSecondConfirmFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackConfirmTest {

    /** Back asks "将放弃已编辑内容?"; 取消 keeps the page, 确定 closes it. */
    private static void backNeedsConfirmation(Activity page) {
        page.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Session.texts(dialog.getWindow().getDecorView()).contains("将放弃已编辑内容?"));
        Session.find(dialog.getWindow().getDecorView(), "取消").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        // 取消 closed the first dialog, so a second back press is needed to raise the one that gets
        // 确定.
        page.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        Session.find(dialog.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void editPagesConfirmBeforeDiscarding() {
        backNeedsConfirmation(Robolectric.buildActivity(BackSecondConfirmActivity.class).setup().get());
        backNeedsConfirmation(Robolectric.buildActivity(BackSecondConfirmFragmentActivity.class).setup().get());
    }
}
