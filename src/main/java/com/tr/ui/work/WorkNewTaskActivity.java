/*
 * Hosts a WorkNewTaskFragment for one affair whose id comes from the "mAffarId" extra, passing it
 * with operation type "s" as fragment arguments. The action bar has a view mode "s" (share 104,
 * more 102) and an edit mode "b" (done 103), set up by initTopMenu. Menu actions are passed on to
 * the fragment. Back and home both finish with WorkNewActivity.deletedAffair as the result code.
 * Activity results are forwarded to the fragment.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.utils.HomeCommonUtils;

import rx.Subscription;

public class WorkNewTaskActivity extends JBaseFragmentActivity {

	/**
	 * Created in initVars during onCreate; the menu handlers and onActivityResult rely on it
	 * existing.
	 */
	private WorkNewTaskFragment resultFragment;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftMainActionBar(this, this.getActionBar(), "任务详情", false, null, R.color.white);
		this.jabGetActionBar().setDisplayShowHomeEnabled(true);// 左侧图标是否显示
	}

	String AffarId;
	/**
	 * Sent to the fragment as "OperType"; "s" is also the mode initTopMenu shows first.
	 */
	String OperType = "s";
	Subscription rxSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joint_resource_main);
		readParams();
		initVars();
	}

	private void readParams() {
		this.AffarId = this.getIntent().getStringExtra("mAffarId");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored before initTopMenu runs, because initTopMenu does nothing while mMenu is null.
		this.mMenu = menu;
		initTopMenu("s");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finishBack();
		} else if (102 == item.getItemId()) {
			this.resultFragment.showEditDialog();
		} else if (103 == item.getItemId()) {
			this.resultFragment.EditTaskEvent();
		} else if (item.getItemId() == 104) {
			// Reads the affair from the fragment class's static tAffar, so it needs the fragment
			// to have filled that field.
			JTFile jtFile = WorkNewTaskFragment.tAffar.toJTFile(1);
			FrameWorkUtils.showSharePopupWindow2(this, jtFile);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finishBack();
	}

	private void finishBack() {
		Intent delete = new Intent();
		// Back and home both report the same code, with an empty Intent.
		setResult(WorkNewActivity.deletedAffair, delete);
		finish();
	}

	private Menu mMenu = null;

	/**
	 * Removes ids 101–104 before adding, so repeated calls never duplicate items; a type other
	 * than "s" or "b" leaves the menu unchanged.
	 */
	public void initTopMenu(String mOperateType) {
		if (mMenu != null) {
			if (mOperateType.equals("s")) {
				mMenu.removeItem(101);
				mMenu.removeItem(102);
				mMenu.removeItem(103);
				mMenu.removeItem(104);

				MenuItem itemShare = mMenu.add(Menu.NONE, 104, 0, "分享");
				itemShare.setIcon(R.drawable.forward_share_white);
				itemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				MenuItem itemMore = mMenu.add(Menu.NONE, 102, 0, "更多");
				itemMore.setIcon(R.drawable.ic_action_overflow);
				itemMore.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				HomeCommonUtils.initLeftMainActionBar(this, this.getActionBar(), "任务详情", false, null, R.color.white);
				this.jabGetActionBar().setDisplayShowHomeEnabled(true);// 左侧图标是否显示

			} else if (mOperateType.equals("b")) {

				mMenu.removeItem(101);
				mMenu.removeItem(102);
				mMenu.removeItem(103);
				mMenu.removeItem(104);

				MenuItem item = mMenu.add(Menu.NONE, 103, 0, "完成");
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				HomeCommonUtils.initLeftMainActionBar(this, this.getActionBar(), "编辑任务", false, null, R.color.white);
				this.jabGetActionBar().setDisplayShowHomeEnabled(true);// 左侧图标是否显示

			} 
		}

	}

	private void initVars() {
		FragmentManager mFragMent = getSupportFragmentManager();
		FragmentTransaction mFragTrans = mFragMent.beginTransaction();
		// The fragment takes this activity twice in its constructor and gets the id and type
		// through its arguments Bundle.
		resultFragment = new WorkNewTaskFragment(this, this);
		Bundle bd = new Bundle();
		bd.putString("AffarId", AffarId);
		bd.putString("OperType", OperType);
		resultFragment.setArguments(bd);
		mFragTrans.replace(R.id.fragment_jointresource, resultFragment);
		mFragTrans.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded by hand after super, so the fragment sees every result this activity gets.
		resultFragment.onActivityResult(requestCode, resultCode, intent);
	}

}
