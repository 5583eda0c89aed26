/*
 * Lets the user pick how early a reminder fires, held as a type code ("o", "m", "h" or "d") plus
 * an integer that arrive in the "RemindValue" and "RemindType" extras. initData hides every check
 * mark and then shows the one matching the current pair, or writes a sentence into TextValue when
 * no preset matches. Taps on tagged layout items change the pair and redraw it. Any other tag
 * opens WorkNewRemaindActivity with request code 102. Save (menu id 101), or a result 1000 from
 * that screen, returns the pair to the caller with result code 1000.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

//新提醒
public class WorkNewRemaindFirstActivity extends JBaseActivity {
	@BindView(R.id.ImageViewNo)
	ImageView ImageViewNo;

	@BindView(R.id.ImageViewZero)
	ImageView ImageViewZero;

	@BindView(R.id.ImageViewFiveMinute)
	ImageView ImageViewFiveMinute;

	@BindView(R.id.ImageViewFifteenMinute)
	ImageView ImageViewFifteenMinute;

	@BindView(R.id.ImageViewThirtyMinute)
	ImageView ImageViewThirtyMinute;

	@BindView(R.id.ImageViewOneHours)
	ImageView ImageViewOneHours;

	@BindView(R.id.ImageViewOneDay)
	ImageView ImageViewOneDay;

	@BindView(R.id.ImageViewTwoDay)
	ImageView ImageViewTwoDay;

	@BindView(R.id.TextValue)
	TextView TextValue;

	/**
	 * Type code: "o" forces the value to 0 and shows ImageViewNo; "m", "h" and "d" make TextValue
	 * read the value as minutes, hours or days.
	 */
	private String mRemindType;
	private int mRemindValue;

	/**
	 * Set when the current pair matches a preset check mark or a preset was tapped; Save accepts
	 * an empty TextValue only while this is true.
	 */
	boolean isClick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_new_remindfirst_activity);

		ButterKnife.bind(this);

		mRemindType="o";

		// Falls back to 0 when the caller sends no RemindValue.
		mRemindValue=this.getIntent().getIntExtra("RemindValue", 0);
		// Replaces the "o" set above; initData switches on this String, so a caller must pass
		// RemindType.
		mRemindType = this.getIntent().getStringExtra("RemindType");

		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 101 is the one onOptionsItemSelected treats as Save.
		MenuItem itemSave = menu.add(Menu.NONE, 101, 0, "保存");
		itemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Rebuilds the display from mRemindType and mRemindValue, for example "h" with 1 shows
	 * ImageViewOneHours, while "m" with 10 matches no preset and TextValue reads 提前10分钟提醒.
	 */
	public void initData() {
		// Hiding every mark first leaves at most one visible after the choice changes.
		ImageViewNo.setVisibility(View.GONE);

		ImageViewZero.setVisibility(View.GONE);
		ImageViewFiveMinute.setVisibility(View.GONE);
		ImageViewFifteenMinute.setVisibility(View.GONE);
		ImageViewThirtyMinute.setVisibility(View.GONE);

		ImageViewOneHours.setVisibility(View.GONE);

		ImageViewOneDay.setVisibility(View.GONE);
		ImageViewTwoDay.setVisibility(View.GONE);

		switch (mRemindType) {
		case "o":
			mRemindValue = 0;
			ImageViewNo.setVisibility(View.VISIBLE);
			TextValue.setText("");
			break;
		case "m":
			// Only 0, 5, 15 and 30 minutes have preset marks; other minute values go to the text
			// line.
			if (mRemindValue == 0) {
				isClick = true;
				ImageViewZero.setVisibility(View.VISIBLE);
			} else if (mRemindValue == 5) {
				isClick = true;
				ImageViewFiveMinute.setVisibility(View.VISIBLE);
			} else if (mRemindValue == 15) {
				isClick = true;
				ImageViewFifteenMinute.setVisibility(View.VISIBLE);
			} else if (mRemindValue == 30) {
				isClick = true;
				ImageViewThirtyMinute.setVisibility(View.VISIBLE);
			} else
				TextValue.setText("提前" + mRemindValue + "分钟提醒");
			break;
		case "h":
			if (mRemindValue == 1) {
				isClick = true;
				ImageViewOneHours.setVisibility(View.VISIBLE);
			} else
				TextValue.setText("提前" + mRemindValue + "小时提醒");
			break;
		case "d":
			if (mRemindValue == 1) {
				isClick = true;
				ImageViewOneDay.setVisibility(View.VISIBLE);
			} else if (mRemindValue == 2) {
				isClick = true;
				ImageViewTwoDay.setVisibility(View.VISIBLE);
			} else
				TextValue.setText("提前" + mRemindValue + "天提醒");
			break;

		// An unknown type leaves all marks hidden and TextValue as it was.
		default:
			break;
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.jabGetActionBar(), "提醒", false, null, false, true);
		this.jabGetActionBar().setDisplayShowHomeEnabled(true);// 左侧图标是否显示
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { // 创建菜单项的点击事件
		if (101 == item.getItemId()) { // 这个id就是你点击的那个item的id
			boolean vCanReturn = true;
			int vValue = 0;
			// Type "o" skips all checks and returns value 0.
			if (!mRemindType.equals("o")) {
				// An empty TextValue means a preset is chosen, which is accepted only if isClick
				// is set.
				if (TextValue.getText() == null
						|| TextValue.getText().toString().equals("")
						|| TextValue.getText().toString().equals("自定义")) {

					if (isClick) {
						vValue = mRemindValue;
						vCanReturn = true;
					} else {
						Toast.makeText(WorkNewRemaindFirstActivity.this, "请输入提前时间",
								Toast.LENGTH_SHORT).show();
						vCanReturn = false;
					}
				} else {
					try {
						vValue = Integer.parseInt(TextValue.getText().toString());
					} catch (NumberFormatException e) {
						// The text is the sentence built by initData, so use the value it shows.
						vValue = mRemindValue;
					}

					// Limits are inclusive: minutes 0–60, hours 0–24, days 0–30. A caller's "h"
					// with 30 shows 提前30小时提醒, parsing fails, vValue falls back to 30, and the
					// toast keeps the screen open.
					if (mRemindType.equals("m")) {
						if (vValue < 0 || vValue > 60) {
							Toast.makeText(WorkNewRemaindFirstActivity.this,
									"请输入0-60中间的数字", Toast.LENGTH_SHORT).show();
							vCanReturn = false;
						}
					}

					if (mRemindType.equals("h")) {
						if (vValue < 0 || vValue > 24) {
							Toast.makeText(WorkNewRemaindFirstActivity.this,
									"请输入0-24中间的数字", Toast.LENGTH_SHORT).show();
							vCanReturn = false;
						}
					}

					if (mRemindType.equals("d")) {
						if (vValue < 0 || vValue > 30) {
							Toast.makeText(WorkNewRemaindFirstActivity.this,
									"请输入0-30中间的数字", Toast.LENGTH_SHORT).show();
							vCanReturn = false;
						}
					}
				}
			}

			// On success the pair is written into the launching Intent under the same keys it was
			// read from, and the screen returns code 1000.
			if (vCanReturn) {
				mRemindValue = vValue;
				Log.d("xmx", "type:" + mRemindType + ",value:" + mRemindValue);
				// Reusing getIntent keeps any other extras the caller sent.
				Intent intent = this.getIntent();
				intent.putExtra("RemindValue", mRemindValue);
				intent.putExtra("RemindType", mRemindType);

				setResult(1000, intent);
				finish();
			}
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 102 comes from the default case of onLinearTypeClick; its result is passed
		// straight on to this screen's caller without the Save checks.
		if (requestCode == 102
				&& resultCode == 1000) {
			int vValue = data.getIntExtra("RemindValue", 0);

			String vRemindType = data.getStringExtra("RemindType");

			Intent intent = this.getIntent();
			intent.putExtra("RemindValue", vValue);
			intent.putExtra("RemindType", vRemindType);

			setResult(1000, intent);
			finish();
		}
	}

	// 布局中各选项的点击事件
	public void onLinearTypeClick(View v) {
		// Tags name the presets as "o" or a value plus unit such as "5m"; any other tag opens the
		// detail screen, seeded with the current pair.
		String tag = v.getTag().toString();
		switch (tag) {
		case "o":
			// The value is left as it is here; initData then sets it to 0 for "o".
			mRemindType = tag;
			TextValue.setText("");
			isClick = true;
			break;
		case "0m":
			mRemindType = "m";
			mRemindValue = 0;
			TextValue.setText("");
			isClick = true;
			break;
		case "5m":
			mRemindType = "m";
			mRemindValue = 5;
			TextValue.setText("");
			isClick = true;
			break;
		case "15m":
			mRemindType = "m";
			mRemindValue = 15;
			TextValue.setText("");
			isClick = true;
			break;
		case "30m":
			mRemindType = "m";
			mRemindValue = 30;
			TextValue.setText("");
			isClick = true;
			break;
		case "1h":
			mRemindType = "h";
			mRemindValue = 1;
			TextValue.setText("");
			isClick = true;
			break;
		case "1d":
			mRemindType = "d";
			mRemindValue = 1;
			TextValue.setText("");
			isClick = true;
			break;
		case "2d":
			mRemindType = "d";
			mRemindValue = 2;
			TextValue.setText("");
			isClick = true;
			break;

		default:
			Intent intent = new Intent(this, WorkNewRemaindActivity.class);
			intent.putExtra("RemindValue", mRemindValue);
			intent.putExtra("RemindType", mRemindType);
			startActivityForResult(intent, 102);
			break;
		}

		// Runs after every tap, including the default case where the pair is unchanged.
		initData();
	}
}
