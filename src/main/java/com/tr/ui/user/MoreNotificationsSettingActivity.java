/*
 * Shows per-type notification switches for the current user and restores them from
 * MessageNotifySettingPreference. Each toggle is mirrored into those preferences and into a
 * MessageNotifySetting, which is uploaded when the screen finishes. onCreate binds the views,
 * builds an empty setting and calls getSetting, which fills the boxes and the setting before
 * attaching the shared listener. The master switch only saves its own preference and hides or
 * shows the sub-switch panel. The other handled switches write both stores, using 1 for on and 0
 * for off.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.bean.MessageNotifySetting;
import com.tr.ui.user.utils.MessageNotifySettingPreference;

import rx.functions.Action1;

public class MoreNotificationsSettingActivity extends JBaseActivity {
    @BindView(R.id.cb_accept_notification)
    CheckBox cbAcceptNotification;
    @BindView(R.id.cb_like)
    CheckBox cbLike;
    @BindView(R.id.cb_comment)
    CheckBox cbComment;
    @BindView(R.id.cb_friend_new_dynamic)
    CheckBox cbFriendNewDynamic;
    @BindView(R.id.cb_group)
    CheckBox cbGroup;
    @BindView(R.id.cb_affair)
    CheckBox cbAffair;
    @BindView(R.id.cb_activity)
    CheckBox cbActivity;
    @BindView(R.id.cb_comment_for_homepage)
    CheckBox cbCommentForHomepage;
    /**
     * Panel holding the per-type switches; it is visible only while cbAcceptNotification is
     * checked, and both getSetting and the listener enforce that.
     */
    @BindView(R.id.LL_sub_ll)
    LinearLayout LLSubLl;
    @BindView(R.id.cb_at)
    CheckBox cbAt;
    @BindView(R.id.tv_dynamicAt)
    TextView textView;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which sets every bound view field
     * back to null.
     */
    private Unbinder unbinder;

    /**
     * Request body for the upload in finish; its per-type fields hold 1 for on and 0 for off.
     */
    private MessageNotifySetting setting;

    /**
     * Order matters here: the views must be bound before textView and getSetting touch them, and
     * setting must exist before getSetting writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_notifications_setting);
        unbinder = ButterKnife.bind(this);
        textView.setText("@通知");
        // Starts empty; getSetting fills the six per-type flags and finish adds the user id just
        // before upload.
        setting = new MessageNotifySetting();
        getSetting();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "更多消息通知", false, null, false, true);
    }

    /**
     * Initialized with the activity instance, so it already exists when getSetting attaches it. It
     * handles seven ids; any other id, including those of cbFriendNewDynamic and
     * cbCommentForHomepage, reaches default and changes nothing.
     */
    private CompoundButton.OnCheckedChangeListener mCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                // Goes only to the preferences and to panel visibility; setting has no field for
                // it here, so when this is off the upload still carries the sub-switches as they
                // stand.
                case R.id.cb_accept_notification:
                    //接受新消息通知
                    MessageNotifySettingPreference.getInstance(context).setNewMessageAlert(isChecked);
                    if (isChecked) {
                        LLSubLl.setVisibility(View.VISIBLE);
                    } else {
                        LLSubLl.setVisibility(View.GONE);
                    }
                    break;
                // Example: unchecking cbLike stores false in the preferences and 0 in setting, so
                // the next getSetting restores it unchecked and finish uploads 0.
                case R.id.cb_like:
                    //获得赞
                    MessageNotifySettingPreference.getInstance(context).setDynamicApprove(isChecked);
                    if (isChecked) {
                        setting.setDynamicApprove(1);
                    } else {
                        setting.setDynamicApprove(0);
                    }
                    break;
                case R.id.cb_comment:
                    // 评论
                    MessageNotifySettingPreference.getInstance(context).setDynamicComment(isChecked);
                    if (isChecked) {
                        setting.setDynamicComment(1);
                    } else {
                        setting.setDynamicComment(0);
                    }
                    break;
                case R.id.cb_group:
                    //新群聊
                    MessageNotifySettingPreference.getInstance(context).setCommunity(isChecked);
                    if (isChecked) {
                        setting.setCommunity(1);
                    } else {
                        setting.setCommunity(0);
                    }
                    break;
                case R.id.cb_affair:
                    //新事务消息
                    MessageNotifySettingPreference.getInstance(context).setAffair(isChecked);
                    if (isChecked) {
                        setting.setAffair(1);
                    } else {
                        setting.setAffair(0);
                    }
                    break;
                // Same rule with the two writes in reverse order; they touch separate stores, so
                // the order has no effect.
                case R.id.cb_activity:
                    //活动
                    if (isChecked) {
                        setting.setActivity(1);
                    } else {
                        setting.setActivity(0);
                    }
                    MessageNotifySettingPreference.getInstance(context).setActivity(isChecked);
                    break;
                case R.id.cb_at:
                    //@
                    MessageNotifySettingPreference.getInstance(context).setDynamicAt(isChecked);
                    if (isChecked) {
                        setting.setDynamicAt(1);
                    } else {
                        setting.setDynamicAt(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restores every box from the preferences before any listener is attached. Those setChecked
     * calls therefore do not rewrite the preferences; setting takes the restored values, so the
     * upload holds every switch as shown, toggled or not.
     */
    private void getSetting() {
        boolean isChecked = MessageNotifySettingPreference.getInstance(context).getNewMessageAlert();
        cbAcceptNotification.setChecked(isChecked);

        // Applies the listener's visibility rule by hand, since no listener is attached yet to do
        // it.
        if (isChecked) {
            LLSubLl.setVisibility(View.VISIBLE);
        } else {
            LLSubLl.setVisibility(View.GONE);
        }
        cbLike.setChecked(MessageNotifySettingPreference.getInstance(context).getDynamicApprove());
        cbComment.setChecked(MessageNotifySettingPreference.getInstance(context).getDynamicComment());
        cbGroup.setChecked(MessageNotifySettingPreference.getInstance(context).getCommunity());
        cbAffair.setChecked(MessageNotifySettingPreference.getInstance(context).getAffair());
        cbActivity.setChecked(MessageNotifySettingPreference.getInstance(context).getActivity());
        cbAt.setChecked(MessageNotifySettingPreference.getInstance(context).getDynamicAt());
        // Read back from the boxes rather than from the preferences again, so setting matches
        // exactly what is displayed.
        setting.setDynamicApprove(cbLike.isChecked() ? 1 : 0);
        setting.setDynamicComment(cbComment.isChecked() ? 1 : 0);
        setting.setCommunity(cbGroup.isChecked() ? 1 : 0);
        setting.setAffair(cbAffair.isChecked() ? 1 : 0);
        setting.setActivity(cbActivity.isChecked() ? 1 : 0);
        setting.setDynamicAt(cbAt.isChecked() ? 1 : 0);

        cbAcceptNotification.setOnCheckedChangeListener(mCheckChangeListener);
        cbLike.setOnCheckedChangeListener(mCheckChangeListener);
        cbComment.setOnCheckedChangeListener(mCheckChangeListener);
        cbFriendNewDynamic.setOnCheckedChangeListener(mCheckChangeListener);
        cbGroup.setOnCheckedChangeListener(mCheckChangeListener);
        cbAffair.setOnCheckedChangeListener(mCheckChangeListener);
        cbActivity.setOnCheckedChangeListener(mCheckChangeListener);
        cbCommentForHomepage.setOnCheckedChangeListener(mCheckChangeListener);
        cbAt.setOnCheckedChangeListener(mCheckChangeListener);
    }

    @Override
    public void finish() {
        // The upload starts after super.finish() and reads setting as it is now, so it includes
        // any toggle made just before leaving.
        super.finish();
        // Upload the changed settings to the server when leaving the screen
        setting.setUserId(Long.valueOf(App.getUserID()));
        // The request is started without waiting for it; only the two callbacks below ever see the
        // response or the failure.
        RetrofitHelper.getUpdateSettingApi().updateSetting(setting)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Only notification code "0" is logged; any other code passes silently,
                        // and the local preferences keep the user's choice either way.
                        if (baseResponse.getNotification().getNotifCode().equals("0")) {
                            Log.i("保存配置到服务器", "成功");
                        }
                    }
                }, new Action1<Throwable>() {
                    // Under RxJava 1, subscribing without an error action raises
                    // OnErrorNotImplementedException on failure; this empty action absorbs network
                    // errors instead.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind runs in onCreate; this check covers an onCreate that stopped before reaching it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
