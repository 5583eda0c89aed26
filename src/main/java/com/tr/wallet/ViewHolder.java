/*
 * Holds view references in three field groups, header, open-member and pay-for-other, with no
 * logic of its own; whoever fills it sets every field.
 */
package com.tr.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder{
    LinearLayout pay_head_layout,open_member_layout,pay_for_other;
    View head_driver;
    TextView headKey,pay_total_tv,subject_tv,duration_tv,open_amount_tv,open_result_tv, open_pay_statue, open_pay_time_tv, open_duration_tv;
    TextView friend_name_tv,other_amount_tv,pay_statue_tv,pay_time_tv;
}
