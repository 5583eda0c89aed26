/*
 * Builds a notification settings screen in code and then binds its views by id with ButterKnife,
 * so every id set in buildContent must match a @BindView field. onCreate loads each checkbox from
 * stored values before attaching the shared listener, so those first setChecked calls save
 * nothing. After that, onCheckedChanged saves each toggle at once: the detail switch to this
 * screen's own SharedPreferences file, the others to MessageNotifySettingPreference.
 * Do-not-disturb hours are minutes since midnight; pickTime chains a start picker into an end
 * picker, and showTimes refreshes both labels.
 */
package com.tr.ui.user;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.utils.MessageNotifySettingPreference;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 新消息通知: each switch is kept at once in the local notification settings (details in the
 * notification, push of the brain, do-not-disturb with its hours, sound, vibration). 更多通知设置
 * opens MoreNotificationsSettingActivity; the hours row picks the start and then the end of the
 * do-not-disturb time, kept as minutes of the day.
 */
public class NewMessageNotificationSetting extends JBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Private file holding only the detail switch; every other switch is kept in
     * MessageNotifySettingPreference.
     */
    private static final String PREF_NAME = "new_message_notification";
    private static final String KEY_SHOW_DETAIL = "show_detail";
    /** 22:00 and 08:00 */
    private static final long DEFAULT_START = 22 * 60;
    /**
     * Minutes of the day: 22 * 60 = 1320 and 8 * 60 = 480.
     */
    private static final long DEFAULT_END = 8 * 60;

    @BindView(R.id.rl_message_notification_setting)
    RelativeLayout rlMessageNotificationSetting;
    @BindView(R.id.cb_notification_show_detail)
    CheckBox cbNotificationShowDetail;
    @BindView(R.id.cb_gintong_brain_push)
    CheckBox cbGintongBrainPush;
    @BindView(R.id.cb_decline_message)
    CheckBox cbDeclineMessage;
    @BindView(R.id.setting_select_start_times_tv)
    TextView settingSelectStartTimesTv;
    @BindView(R.id.setting_select_split_tv)
    TextView settingSelectSplitTv;
    @BindView(R.id.setting_select_end_times_tv)
    TextView settingSelectEndTimesTv;
    @BindView(R.id.user_setting_select_times_lL)
    LinearLayout userSettingSelectTimesLL;
    @BindView(R.id.cb_sound)
    CheckBox cbSound;
    @BindView(R.id.cb_shake)
    CheckBox cbShake;

    private MessageNotifySettingPreference preference;
    private SharedPreferences localPreferences;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "新消息通知", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        preference = MessageNotifySettingPreference.getInstance(this);
        localPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // With nothing saved yet, show-detail starts checked.
        cbNotificationShowDetail.setChecked(localPreferences.getBoolean(KEY_SHOW_DETAIL, true));
        cbGintongBrainPush.setChecked(preference.getGinTongPush());
        cbDeclineMessage.setChecked(preference.getDeclineMessage());
        cbSound.setChecked(preference.getSound());
        cbShake.setChecked(preference.getVibration());
        // Both times at 0 are taken as never set and replaced by the defaults, so a stored range
        // of 00:00 to 00:00 also comes back as 22:00 to 08:00.
        if (preference.getDeclineMessageStartTime() == 0 && preference.getDeclineMessageEndTime() == 0) {
            preference.setDeclineMessageStartTime(DEFAULT_START);
            preference.setDeclineMessageEndTime(DEFAULT_END);
        }
        showTimes();
        cbNotificationShowDetail.setOnCheckedChangeListener(this);
        cbGintongBrainPush.setOnCheckedChangeListener(this);
        cbDeclineMessage.setOnCheckedChangeListener(this);
        cbSound.setOnCheckedChangeListener(this);
        cbShake.setOnCheckedChangeListener(this);
    }

    /**
     * The id for the 更多通知设置 row sits on the RelativeLayout around the text, not on the text
     * itself.
     */
    private View buildContent() {
        LinearLayout root = ScreenViews.column(this);
        RelativeLayout more = new RelativeLayout(this);
        more.setId(R.id.rl_message_notification_setting);
        more.addView(ScreenViews.text(this, 0, "更多通知设置"));
        root.addView(more);
        root.addView(ScreenViews.check(this, R.id.cb_notification_show_detail, "通知显示消息详情", true));
        root.addView(ScreenViews.check(this, R.id.cb_gintong_brain_push, "接收推荐推送", true));
        root.addView(ScreenViews.check(this, R.id.cb_decline_message, "免打扰", false));
        LinearLayout times = ScreenViews.row(this);
        times.setId(R.id.user_setting_select_times_lL);
        times.addView(ScreenViews.text(this, R.id.setting_select_start_times_tv, ""));
        times.addView(ScreenViews.text(this, R.id.setting_select_split_tv, " 至 "));
        times.addView(ScreenViews.text(this, R.id.setting_select_end_times_tv, ""));
        root.addView(times, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(ScreenViews.check(this, R.id.cb_sound, "声音", true));
        root.addView(ScreenViews.check(this, R.id.cb_shake, "振动", true));
        return ScreenViews.scroll(this, root);
    }

    private void showTimes() {
        settingSelectStartTimesTv.setText(format(preference.getDeclineMessageStartTime()));
        settingSelectEndTimesTv.setText(format(preference.getDeclineMessageEndTime()));
        // The hours row is visible only while do-not-disturb is checked; this runs after every
        // time change and every toggle of that switch.
        userSettingSelectTimesLL.setVisibility(cbDeclineMessage.isChecked() ? View.VISIBLE : View.GONE);
    }

    private static String format(long minutes) {
        // Minutes are split into zero-padded hours and minutes, e.g. 1320 gives 22:00 and 485
        // gives 08:05.
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cbNotificationShowDetail) {
            // apply() writes in the background and does not wait.
            localPreferences.edit().putBoolean(KEY_SHOW_DETAIL, isChecked).apply();
        } else if (buttonView == cbGintongBrainPush) {
            preference.setGinTongBrainPush(isChecked);
        } else if (buttonView == cbDeclineMessage) {
            preference.setDeclineMessage(isChecked);
            // Refreshed so the hours row appears or hides along with the switch.
            showTimes();
        } else if (buttonView == cbSound) {
            preference.setSound(isChecked);
        } else if (buttonView == cbShake) {
            preference.setVibration(isChecked);
        }
    }

    /**
     * Routes by view id: the more row opens MoreNotificationsSettingActivity, the hours row starts
     * the start-then-end picking, and other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message_notification_setting:
                startActivity(new Intent(this, MoreNotificationsSettingActivity.class));
                break;
            case R.id.user_setting_select_times_lL:
                pickTime(true);
                break;
            default:
                break;
        }
    }

    private void pickTime(final boolean start) {
        // The picker opens at the stored value, e.g. 1320 opens at 22:00.
        long current = start ? preference.getDeclineMessageStartTime() : preference.getDeclineMessageEndTime();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Converted back to minutes of the day, e.g. 23:30 gives 1410.
                long value = hourOfDay * 60 + minute;
                if (start) {
                    preference.setDeclineMessageStartTime(value);
                    showTimes();
                    // Once the start is saved the end picker opens right away; cancelling it keeps
                    // the new start with the old end.
                    pickTime(false);
                } else {
                    preference.setDeclineMessageEndTime(value);
                    showTimes();
                }
            }
        }, (int) (current / 60), (int) (current % 60), true).show();
    }
}
