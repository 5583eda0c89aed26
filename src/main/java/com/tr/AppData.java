/*
 * Keeps the logged-in user's session fields in memory and loads them once, in the constructor,
 * from a private SharedPreferences file. Nothing is written back until saveAppData runs, so
 * setters alone do not persist anything. Object fields (user, third-party login, permission list)
 * are stored as Gson JSON strings and read back with Gson. clear() resets the session fields and
 * saves at once. The browse and appraise types, industries, money types and orgInstruryList live
 * only in memory.
 */
package com.tr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.api.UserLoginThird;
import com.tr.model.demand.Metadata;
import com.tr.model.home.MIndustrys;
import com.tr.model.obj.MoneyType;
import com.tr.model.user.JTMember;
import com.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户的数据，保存在 SharedPreferences 中，应用重启后仍然有效
 */
public class AppData {

    /**
     * Name of the preferences file. Changing it makes stored logins unreadable, so every user
     * appears logged out.
     */
    private static final String PREFS = "app_data";

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    /**
     * String fields start as "" rather than null. App.isLogin calls length() on the user and
     * session ids and relies on this.
     */
    private String userID = "";
    private String sessionID = "";
    private String userName = "";
    private String password = "";
    private String userAvatar = "";
    private JTMember user;
    private UserLoginThird userLoginThird;
    private boolean isFingerPrinter;
    private long appCache;
    private int isAssociator;
    private long endTime;
    private List<MemberPermissionLimite> list;
    /**
     * Fields from here down are not written by saveAppData, so they return to their initial values
     * whenever the process starts again.
     */
    private int mBrowseHomepageType;
    private int mFriendsAppraiseType;
    private MIndustrys mIndustrys = new MIndustrys();
    private List<MoneyType> listMoneyType = new ArrayList<MoneyType>();
    public List<Metadata> orgInstruryList;

    public AppData(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userID = mPrefs.getString("userID", "");
        sessionID = mPrefs.getString("sessionID", "");
        userName = mPrefs.getString("userName", "");
        password = mPrefs.getString("password", "");
        userAvatar = mPrefs.getString("userAvatar", "");
        // The default "null" is the JSON null literal, which Gson turns into a null object. A user
        // that was never saved therefore loads as null instead of throwing.
        user = mGson.fromJson(mPrefs.getString("user", "null"), JTMember.class);
        userLoginThird = mGson.fromJson(mPrefs.getString("userLoginThird", "null"), UserLoginThird.class);
        isFingerPrinter = mPrefs.getBoolean("isFingerPrinter", false);
        appCache = mPrefs.getLong("appCache", 0);
        isAssociator = mPrefs.getInt("isAssociator", 0);
        endTime = mPrefs.getLong("endTime", 0);
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds
        // MemberPermissionLimite elements rather than plain maps. A missing key yields null, as
        // with user.
        list = mGson.fromJson(mPrefs.getString("list", "null"), new TypeToken<List<MemberPermissionLimite>>() {
        }.getType());
    }

    public void saveAppData() {
        // All persisted fields go into one editor and one apply(), so the stored copy is updated
        // as a unit. Gson writes a null object as "null", which the constructor reads back as
        // null.
        mPrefs.edit()
                .putString("userID", userID)
                .putString("sessionID", sessionID)
                .putString("userName", userName)
                .putString("password", password)
                .putString("userAvatar", userAvatar)
                .putString("user", mGson.toJson(user))
                .putString("userLoginThird", mGson.toJson(userLoginThird))
                .putBoolean("isFingerPrinter", isFingerPrinter)
                .putLong("appCache", appCache)
                .putInt("isAssociator", isAssociator)
                .putLong("endTime", endTime)
                .putString("list", mGson.toJson(list))
                .apply();
    }

    /** 退出登录：清除用户与会话 */
    public void clear() {
        // userName, isFingerPrinter and appCache are left unchanged. Only the session, the user
        // objects, the membership data and the permission list are reset.
        userID = "";
        sessionID = "";
        password = "";
        userAvatar = "";
        user = null;
        userLoginThird = null;
        isAssociator = 0;
        endTime = 0;
        list = null;
        // Saved immediately, so a restart right after logout also sees the user as logged out.
        saveAppData();
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        // null is stored as "" to keep the non-null rule that App.isLogin depends on. setSessionID
        // and setUserAvatar do the same.
        this.userID = userID == null ? "" : userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID == null ? "" : sessionID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Stores null as given. SharedPreferences treats putString with a null value as removing
        // the key, so after a restart the constructor reads "".
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar == null ? "" : userAvatar;
    }

    public JTMember getUser() {
        return user;
    }

    public void setUser(JTMember user) {
        this.user = user;
    }

    public UserLoginThird getUserLoginThird() {
        return userLoginThird;
    }

    public void setUserLoginThird(UserLoginThird userLoginThird) {
        this.userLoginThird = userLoginThird;
    }

    public boolean getIsFingerPrinter() {
        return isFingerPrinter;
    }

    public void setIsFingerPrinter(boolean isFingerPrinter) {
        this.isFingerPrinter = isFingerPrinter;
    }

    public long getAppCache() {
        return appCache;
    }

    public void setAppCache(long appCache) {
        this.appCache = appCache;
    }

    public int getIsAssociator() {
        return isAssociator;
    }

    public void setIsAssociator(int isAssociator) {
        this.isAssociator = isAssociator;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<MemberPermissionLimite> getList() {
        return list;
    }

    public void setList(List<MemberPermissionLimite> list) {
        this.list = list;
    }

    public void setmBrowseHomepageType(int type) {
        mBrowseHomepageType = type;
    }

    public void setmFriendsAppraiseType(int type) {
        mFriendsAppraiseType = type;
    }

    public MIndustrys getmIndustrys() {
        return mIndustrys;
    }

    public void setmIndustrys(MIndustrys industrys) {
        mIndustrys = industrys;
    }

    /** 币种，登录后由首页从服务器取得 */
    public List<MoneyType> getListMoneyType() {
        return listMoneyType;
    }

    public void setListMoneyType(List<MoneyType> listMoneyType) {
        this.listMoneyType = listMoneyType;
    }

    /** 金额区间 */
    public List<String> getListMoneyRange() {
        // Built anew on each call from the context by StringUtils and never stored.
        return StringUtils.getMoneyRangeList(mContext);
    }
}
