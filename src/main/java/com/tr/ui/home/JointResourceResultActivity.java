/*
 * Shows a joint-resource result screen with its action bar hidden. The screen holds one result
 * fragment, fed a people-details object and three JointResource extras. The fragment is first
 * built from the launching intent. It is rebuilt the same way, from the same extra keys, each time
 * a "froceFresh" broadcast arrives, replacing the previous fragment in the same container. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.tr.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tr.R;
import com.tr.model.joint.JointResource;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.common.JointResourceResultMainFragment;
import com.tr.ui.people.model.PeopleDetails;

public class JointResourceResultActivity extends JBaseFragmentActivity {

	JointResourceResultMainFragment resultFragment;
	/**
	 * Set from the "jointMy" extra and overwritten on every refresh broadcast; null when that
	 * extra is absent, as are gtJR and friendJR for their keys.
	 */
	public JointResource myJR;
	public JointResource gtJR;
	public JointResource friendJR;
	BroadcastReceiver broadcastReceiver;

	@Override
	public void initJabActionBar() {
		jabGetActionBar().hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joint_resource_main);
		// setContentView must come first so the fragment_jointresource container exists when the
		// transaction runs.
		initVars();
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				final PeopleDetails people = (PeopleDetails) intent.getSerializableExtra("peopleDetails");
				resultFragment = new JointResourceResultMainFragment();
				myJR = (JointResource) intent.getSerializableExtra("jointMy");
				gtJR = (JointResource) intent.getSerializableExtra("jointGintong");
				friendJR = (JointResource) intent.getSerializableExtra("jointfriend");
				// The setter takes friendJR before gtJR, unlike the order the extras are read in.
				resultFragment.setJointResourceResourceBase(people, myJR, friendJR, gtJR);
				// commitAllowingStateLoss because a broadcast can arrive after
				// onSaveInstanceState, where a plain commit would throw IllegalStateException; the
				// cost is that this replacement can be lost on restore.
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_jointresource, resultFragment).commitAllowingStateLoss();
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("froceFresh");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			// Pairs with registerReceiver in onCreate so the receiver does not outlive the
			// activity.
			unregisterReceiver(broadcastReceiver);
		}
	}

	private void initVars() {
		final Intent intent = getIntent();
		final PeopleDetails people = (PeopleDetails) intent.getSerializableExtra("peopleDetails");
		resultFragment = new JointResourceResultMainFragment();
		myJR = (JointResource) intent.getSerializableExtra("jointMy");
		gtJR = (JointResource) intent.getSerializableExtra("jointGintong");
		friendJR = (JointResource) intent.getSerializableExtra("jointfriend");
		resultFragment.setJointResourceResourceBase(people, myJR, friendJR, gtJR);
		// replace, so a fragment restored after recreation is swapped for this one. Later rebuilds
		// go through replace in the receiver.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_jointresource, resultFragment)
				.commit();
	}

}
