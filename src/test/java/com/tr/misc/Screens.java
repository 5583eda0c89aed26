package com.tr.misc;

import android.app.Activity;
import android.view.MenuItem;

import org.robolectric.fakes.RoboMenu;

/** Drives a screen's action bar menu the way a tap on an item would. */
final class Screens {

    private Screens() {
    }

    static boolean clickMenu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                return activity.onOptionsItemSelected(item);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static boolean clickMenu(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return activity.onOptionsItemSelected(menu.findItem(id));
    }
}
