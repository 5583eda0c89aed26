/*
 * Builds a rounded dialog in code with a title chosen by type, a scrollable column of numbers and
 * a cancel row. Mobile numbers are listed before fixed-line ones, entries that are null or have an
 * empty mobile are skipped, and a placeholder row appears when none remain. Tapping a number
 * dismisses the dialog and opens the dialer or SMS composer for it through an intent, with a toast
 * when no app can handle it. Each row shows the entry's name and number, or the number alone when
 * the name is empty.
 */
package com.tr.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.model.obj.MobilePhone;

import java.util.ArrayList;

/**
 * 选号码打电话或发短信：列出手机（和座机）号码，点一个就打开拨号或短信界面
 */
public class ConnsCallAndSendSmsDialog extends Dialog {

	/** 发短信；其它类型为打电话 */
	private static final int TYPE_SMS = 2;

	private Activity mActivity;
	/**
	 * Any value other than 2 means calling, for both the title and the intent.
	 */
	private int mType;

	/**
	 * @param type         1 打电话，2 发短信
	 * @param mobilePhones 手机号码
	 * @param fixedPhones  座机号码，可为 null
	 */
	public ConnsCallAndSendSmsDialog(Activity activity, int type, ArrayList<MobilePhone> mobilePhones,
			ArrayList<MobilePhone> fixedPhones) {
		super(activity, R.style.dialog);
		mActivity = activity;
		mType = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(6));
		root.setBackgroundDrawable(bg);
		root.setMinimumWidth(dp(280));

		TextView titleTv = new TextView(activity);
		titleTv.setText(type == TYPE_SMS ? "发短信" : "打电话");
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setPadding(0, dp(14), 0, dp(14));
		root.addView(titleTv);

		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		addPhones(list, mobilePhones);
		// Fixed-line entries are also read through getMobile(), so only those with that field
		// filled appear.
		addPhones(list, fixedPhones);
		// Counts only number rows, so the placeholder appears when none were added; the
		// placeholder has no click handler.
		if (list.getChildCount() == 0) {
			TextView emptyTv = new TextView(activity);
			emptyTv.setText("暂无号码");
			emptyTv.setGravity(Gravity.CENTER);
			emptyTv.setPadding(0, dp(14), 0, dp(14));
			list.addView(emptyTv);
		}
		// Lets a long number list scroll; a ScrollView takes a single child, hence the wrapping
		// list.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(list);
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView cancelTv = new TextView(activity);
		cancelTv.setText("取消");
		cancelTv.setGravity(Gravity.CENTER);
		cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancelTv.setTextColor(Color.parseColor("#999999"));
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(cancelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
		setContentView(root);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mActivity.getResources().getDisplayMetrics());
	}

	private void addPhones(LinearLayout list, ArrayList<MobilePhone> phones) {
		if (phones == null) {
			return;
		}
		for (final MobilePhone phone : phones) {
			if (phone == null || TextUtils.isEmpty(phone.getMobile())) {
				continue;
			}
			TextView tv = new TextView(mActivity);
			tv.setText(TextUtils.isEmpty(phone.name) ? phone.getMobile() : phone.name + "  " + phone.getMobile());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(Color.parseColor("#2e8ee5"));
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// The dialog closes first; the number is trimmed before it goes into the URI.
					open(phone.getMobile().trim());
				}
			});
			list.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
		}
	}

	private void open(String number) {
		Intent intent;
		// ACTION_DIAL only fills in the dialer, so no call starts without the user and no call
		// permission is needed; smsto: addresses the SMS composer to the number.
		if (mType == TYPE_SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		} else {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		}
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "无法打开" + (mType == TYPE_SMS ? "短信" : "拨号") + "界面", Toast.LENGTH_SHORT).show();
		}
	}
}
