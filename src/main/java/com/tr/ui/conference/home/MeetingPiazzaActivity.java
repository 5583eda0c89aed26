/*
 * Activity-square screen built on MeetingListBaseActivity. It supplies the title, two header rows
 * that open the start-meeting screen and the meeting-message screen, a page size of 20, and an
 * item click that opens the square details for the tapped meeting.
 */
package com.tr.ui.conference.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.tr.navigate.ENavigate;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.home.ActivityImageBean;

/**
 * 活动广场：列出推荐的活动，点一项打开活动详情；上方可发起活动、看活动消息
 */
public class MeetingPiazzaActivity extends MeetingListBaseActivity {

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "活动广场", true);
    }

    @Override
    protected void addHeaderRows(LinearLayout root) {
        addRow(root, "发起活动", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ENavigate.startInitiatorHYActivity(MeetingPiazzaActivity.this);
            }
        });
        addRow(root, "活动消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MeetingPiazzaActivity.this, ConferenceMessageActivity.class));
            }
        });
    }

    @Override
    protected int pageSize() {
        return 20;
    }

    @Override
    protected void onItemClick(ActivityImageBean meeting) {
        // Only the meeting id is taken from the list item; 0, null and false fill the other
        // arguments of startSquareActivity.
        ENavigate.startSquareActivity(this, meeting.meetingId, 0, null, false);
    }
}
