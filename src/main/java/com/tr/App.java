/*
 * Application class whose onCreate loads the saved login data into an AppData instance,
 * initializes the greenDao database manager and the image loader, and registers the app with the
 * WeChat API. The static getters all read through the single instance stored in mApp, so they only
 * work after onCreate has run. Open activities are tracked in a static list so they can be
 * finished together, and organization-structure screens are kept in a second list that can be
 * closed on its own.
 */
package com.tr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.model.api.MemberPermissionLimite;
import com.tr.model.user.JTMember;
import com.tr.model.user.OrganizationInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存登录用户与会话、打开的页面、图片加载器和微信接口
 */
public class App extends Application {

    public static final String WX_APP_ID = "wx_app_id";

    /**
     * Set in onCreate. The static getters dereference it directly, so calling them before the
     * Application is created throws a NullPointerException.
     */
    private static App mApp;
    public static IWXAPI mWxApi;
    /**
     * Static, so it is shared across the whole process. addActivity and removeActivity keep it up
     * to date, and finishAllActivity empties it.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    private AppData mAppData;
    private OrganizationInfo mCurOrganInfo;
    private ArrayList<Long> mMyOrganizationIds = new ArrayList<Long>();
    private List<Activity> mOrgStructureActivities = new LinkedList<Activity>();
    public boolean isOrganUser = false;
    public int joinActivityDepth = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mAppData = new AppData(this);
        GinTongDbManager.init(this);
        // The image loader is a process-wide singleton. The check skips init if it was already
        // initialized, so onCreate never configures it twice.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // The same id is given to createWXAPI and to registerApp, so mWxApi stays null until
        // onCreate has run.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static App getApp() {
        return mApp;
    }

    public static App getApplication() {
        return mApp;
    }

    public static Context getApplicationConxt() {
        return mApp.getApplicationContext();
    }

    public AppData getAppData() {
        return mAppData;
    }

    public static String getUserID() {
        return mApp.mAppData.getUserID();
    }

    public static String getSessionID() {
        return mApp.mAppData.getSessionID();
    }

    public static String getUserName() {
        return mApp.mAppData.getUserName();
    }

    public static JTMember getLoginUser() {
        return mApp.mAppData.getUser();
    }

    public static String getNick() {
        JTMember user = getLoginUser();
        // Returns "" when nobody is logged in or the nick is missing, so callers can display or
        // concatenate the result without a null check.
        return user == null || user.getmNick() == null ? "" : user.getmNick();
    }

    public static String getUserAvatar() {
        return mApp.mAppData.getUserAvatar();
    }

    public static int getUserType() {
        JTMember user = getLoginUser();
        // Falls back to type 1 when no user object is stored, for example after AppData.clear()
        // has set user to null.
        return user == null ? 1 : user.mUserType;
    }

    public boolean isLogin() {
        // Logged in means both the session id and the user id are non-empty. AppData turns null
        // into "" for both, so length() is called on a string.
        return mAppData.getSessionID().length() > 0 && mAppData.getUserID().length() > 0;
    }

    public int isAssociator() {
        return mAppData.getIsAssociator();
    }

    public long getEndTime() {
        return mAppData.getEndTime();
    }

    public List<MemberPermissionLimite> getMemberPermissionLimiteList() {
        return mAppData.getList();
    }

    public void setCurOrganInfo(OrganizationInfo organInfo) {
        mCurOrganInfo = organInfo;
    }

    public void setMyOrganizationIds(ArrayList<Long> ids) {
        mMyOrganizationIds = ids;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so removeActivity calls made while activities finish cannot disturb
        // the iteration. The real list is then cleared in one step.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    public void addOrgStructureActivity(Activity activity) {
        mOrgStructureActivities.add(activity);
    }

    public void finishOrgStructureActivity() {
        for (Activity activity : mOrgStructureActivities) {
            activity.finish();
        }
        // Cleared after the loop so that a later call does not finish the same activities again.
        mOrgStructureActivities.clear();
    }
}
