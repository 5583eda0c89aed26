/*
 * Reads the meeting from the intent and shows two text lines built in code, or a single
 * placeholder line when none was passed.
 */
package com.tr.ui.people.contactsdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.people.model.PersonMeet;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 会面详情: shows the meeting with a contact passed under "meet" (time and place).
 */
public class MeetingDetailsActivity extends JBaseActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "会面详情", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonMeet meet = (PersonMeet) getIntent().getSerializableExtra("meet");
        LinearLayout root = ScreenViews.column(this);
        if (meet == null) {
            root.addView(ScreenViews.text(this, 0, "暂无会面信息"));
        } else {
            // A missing time shows as an empty value; otherwise the format gives a four-digit
            // year, month and day, then 24-hour hours and minutes.
            String time = meet.meetTime == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(meet.meetTime);
            // Province, city and location are joined with no separator and empty parts are
            // skipped, so parts "A", empty and "C" show as "AC".
            StringBuilder place = new StringBuilder();
            if (!TextUtils.isEmpty(meet.province)) {
                place.append(meet.province);
            }
            if (!TextUtils.isEmpty(meet.city)) {
                place.append(meet.city);
            }
            if (!TextUtils.isEmpty(meet.location)) {
                place.append(meet.location);
            }
            root.addView(ScreenViews.text(this, 0, "会面时间：" + time));
            root.addView(ScreenViews.text(this, 0, "会面地点：" + place));
        }
        setContentView(root);
    }
}
