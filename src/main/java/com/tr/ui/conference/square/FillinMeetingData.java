/*
 * Activity whose view and data setup hooks are both left empty.
 */
package com.tr.ui.conference.square;

import com.tr.ui.conference.common.BaseActivity;

public class FillinMeetingData extends BaseActivity {
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
