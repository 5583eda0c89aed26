/*
 * Opens a search screen by placing a ConnectionsAndContactsSearchFragment in the layout's
 * container and passing it the integer type from the starting intent.
 */
package com.tr.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tr.R;
import com.tr.ui.base.AppCompatJBaseFragmentActivity;

public class ActivitySearchForConnectionsAndContacts extends AppCompatJBaseFragmentActivity {
    public int type;
    private ConnectionsAndContactsSearchFragment connectionsAndContactsSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searc_for_connections_and_contacts);
        // Defaults to 3 when the intent has no "type" extra. The value is kept in the public field
        // and copied into the fragment's arguments under the same key.
        type = getIntent().getIntExtra("type", 3);
        FragmentManager fragmentManager = getSupportFragmentManager();
        connectionsAndContactsSearchFragment = new ConnectionsAndContactsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        connectionsAndContactsSearchFragment.setArguments(bundle);
        // Runs on every onCreate, including after recreation, so a new fragment replaces whatever
        // the container held.
        fragmentManager.beginTransaction()
                .replace(R.id.activity_searc_for_connections_and_contacts, connectionsAndContactsSearchFragment).commit();
    }

    @Override
    public void initJabActionBar() {
    }
}
