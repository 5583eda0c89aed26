/*
 * Stores the user's message-notification switches and a pair of decline-message times in the
 * private "LOCAL_SETTING" shared preferences file. getInstance hands out a single instance and
 * also fills the static preferences and editor fields that every getter and setter reads, so
 * getInstance has to run before any other method. Each setter writes through the one shared editor
 * and applies at once. Each boolean getter reports true when its key was never written, and each
 * time getter reports 0.
 */
package com.tr.ui.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageNotifySettingPreference {
    private static final String DECLINE_MESSAGE_END_TIME = "DECLINE_MESSAGE_END_TIME";
    private static final String DECLINE_MESSAGE_START_TIME = "DECLINE_MESSAGE_START_TIME";
    private static final String DECLINE_MESSAGE = "DECLINE_MESSAGE";
    private static final String ACTIVITY = "ACTIVITY";
    private static final String COMMUNITY = "COMMUNITY";
    private static final String DYNAMIC_AT = "DYNAMIC_AT";
    private static final String DYNAMIC_COMMENT = "DYNAMIC_COMMENT";
    private static final String DYNAMIC_APPROVE = "DYNAMIC_APPROVE";
    private static final String AFFAIR = "AFFAIR";
    private static final String NEW_MESSAGE_ALERT = "NEW_MESSAGE_ALERT";
    private static final String VIBRATION = "VIBRATION";
    private static final String SOUND = "SOUND";
    private static final String GINTONG_BRAIN_PUSH = "GINTONG_BRAIN_PUSH";
    /**
     * Static and shared by every caller; it stays null until getInstance first runs.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * One editor is reused by all setters, so each apply also writes any edits still pending on
     * it.
     */
    public static SharedPreferences.Editor editor;
    public static MessageNotifySettingPreference instance;

    /**
     * The context is used only while the preferences or editor are null; once both are set, later
     * contexts are ignored and the same instance is returned.
     */
    public static MessageNotifySettingPreference getInstance(Context context) {

        if (instance == null) {
            instance = new MessageNotifySettingPreference();
        }
        // Checked apart from instance so the preferences are opened again if either static field
        // was cleared while the instance remained.
        if (sharedPreferences == null || editor == null) {
            sharedPreferences = context.getSharedPreferences("LOCAL_SETTING", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

    }
        return instance;
    }
    /**
     * Private so that instances come only from getInstance.
     */
    private MessageNotifySettingPreference() {
        super();
    }

    public void setGinTongBrainPush(boolean isPush) {
        editor.putBoolean(GINTONG_BRAIN_PUSH, isPush);
        // apply writes to disk asynchronously but updates the in-memory values at once, so a
        // following getter sees the new value.
        editor.apply();
    }

    public boolean getGinTongPush() {
        // Reads the key that setGinTongBrainPush writes, though the two method names differ.
        // Default true means push counts as on until it is turned off.
        return sharedPreferences.getBoolean(GINTONG_BRAIN_PUSH, true);
    }

    public void setSound(boolean hasVoice) {
        editor.putBoolean(SOUND, hasVoice).apply();
    }

    public boolean getSound() {
        return sharedPreferences.getBoolean(SOUND, true);
    }

    public void setVibration(boolean vibration) {
        editor.putBoolean(VIBRATION, vibration).apply();
    }

    public boolean getVibration() {
        return sharedPreferences.getBoolean(VIBRATION, true);
    }

    public void setNewMessageAlert(boolean newMessageAlert) {
        editor.putBoolean(NEW_MESSAGE_ALERT, newMessageAlert).apply();
    }

    public boolean getNewMessageAlert() {
        return sharedPreferences.getBoolean(NEW_MESSAGE_ALERT, true);
    }

    public void setAffair(boolean affair) {
        editor.putBoolean(AFFAIR, affair).apply();
    }

    public boolean getAffair() {
        return sharedPreferences.getBoolean(AFFAIR, true);
    }

    public void setDynamicApprove(boolean dynamicApprove) {
        editor.putBoolean(DYNAMIC_APPROVE, dynamicApprove).apply();
    }

    public boolean getDynamicApprove() {
        return sharedPreferences.getBoolean(DYNAMIC_APPROVE, true);
    }

    public void setDynamicComment(boolean dynamicApprove) {
        editor.putBoolean(DYNAMIC_COMMENT, dynamicApprove).apply();
    }

    public boolean getDynamicComment() {
        return sharedPreferences.getBoolean(DYNAMIC_COMMENT, true);
    }

    public void setDynamicAt(boolean dynamicAt) {
        editor.putBoolean(DYNAMIC_AT, dynamicAt).apply();
    }

    public boolean getDynamicAt() {
        return sharedPreferences.getBoolean(DYNAMIC_AT, true);
    }

    public void setCommunity(boolean community) {
        editor.putBoolean(COMMUNITY, community).apply();
    }

    public boolean getCommunity() {
        return sharedPreferences.getBoolean(COMMUNITY, true);
    }

    public void setActivity(boolean activity) {
        editor.putBoolean(ACTIVITY, activity).apply();
    }

    public boolean getActivity() {
        return sharedPreferences.getBoolean(ACTIVITY, true);
    }

    public void setDeclineMessage(boolean declineMessage) {
        editor.putBoolean(DECLINE_MESSAGE, declineMessage).apply();
    }

    /**
     * Like the other switches, an unset value reads as true.
     */
    public boolean getDeclineMessage() {
        return sharedPreferences.getBoolean(DECLINE_MESSAGE, true);
    }

    /**
     * Stored as a raw long with no check, so nothing here requires the start to come before the
     * end.
     */
    public void setDeclineMessageStartTime(long declineMessageStartTime) {
        editor.putLong(DECLINE_MESSAGE_START_TIME, declineMessageStartTime).apply();
    }

    public long getDeclineMessageStartTime() {
        // Returns 0 when nothing has been saved under this key; a saved 0 looks the same.
        return sharedPreferences.getLong(DECLINE_MESSAGE_START_TIME, 0l);
    }

    public void setDeclineMessageEndTime(long declineMessageEndTime) {
        editor.putLong(DECLINE_MESSAGE_END_TIME, declineMessageEndTime).apply();
    }

    public long getDeclineMessageEndTime() {
        // Same rule as the start time: 0 when unset.
        return sharedPreferences.getLong(DECLINE_MESSAGE_END_TIME, 0l);
    }

}
