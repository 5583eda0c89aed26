package com.tr.misc;

import android.app.Activity;

import org.robolectric.fakes.RoboMenu;

/** Drives a screen's action bar menu the way a tap on an item would. */
final class Screens {

    private Screens() {
    }

    static boolean clickMenu(Activity activity, String title) {
        return com.tr.TestSession.clickMenu(activity, title);
    }

    static boolean clickMenu(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(id));
    }
}
