/*
 * An activity that adds nothing to JBaseFragmentActivity: onCreate only calls the superclass, and
 * initJabActionBar is empty.
 */
package com.tr.ui.home;

import android.os.Bundle;

import com.tr.ui.base.JBaseFragmentActivity;

public class CollectionActivity extends JBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initJabActionBar() {

    }
}
