/*
 * Gives fragment-based editing screens the same confirmation before leaving. The back key and the
 * action bar home button both call exit(), and the activity closes only if the user confirms the
 * dialog.
 */
package com.tr.ui.base;

import android.view.MenuItem;

import com.tr.ui.widgets.MessageDialog;

/**
 * 二次确认的页面，比如编辑页
 */
public class BackSecondConfirmFragmentActivity extends JBaseFragmentActivity
{

	@Override
	public void initJabActionBar()
	{
	}

	@Override
	public void onBackPressed()
	{
		exit();
	}

	private void exit()
	{
		final MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setContent("将放弃已编辑内容?");
		messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener()
		{
			@Override
			public void onFinish(String content)
			{
				messageDialog.dismiss();
				finish();
			}

			@Override
			public void onCancel(String content)
			{
			}
		});
		messageDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			exit();
			// Returning true consumes the home press, so the parent class does not also navigate
			// up.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
