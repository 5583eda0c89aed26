package com.tr.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.android.pushservice.PushManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tr.App;
import com.tr.R;
import com.tr.api.CheckUpateRequest;
import com.tr.api.UserReqUtil;
import com.tr.db.AppDataDBManager;
import com.tr.image.FileUtils;
import com.tr.model.api.DataBox;
import com.tr.model.update.UpdateInfo;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.user.modified.LoginActivity;
import com.tr.update.GinTongUpdateManager;
import com.tr.update.UpdateService;
import com.utils.common.EUtil;
import com.utils.common.NotificationUtil;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Implements IBindData so request helpers can hand their results to bindData; updateInfo is
 * written there and read later by the update dialog's confirm button.
 */
public class UserSettingActivity extends JBaseActivity implements IBindData {
    /**
     * Set to the activity itself in onCreate and used for dialogs, toasts, the update service
     * intent and the push calls.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * 版本更新类
     */
    private GinTongUpdateManager updateManager;
    private App mMainApp;
    /**
     * 版本更新提示框
     */
    private AlertDialog updateDialog;
    /**
     * Stays null until bindData receives a non-null object for tag 3422; the dialog's confirm
     * button checks for that null case.
     */
    UpdateInfo updateInfo;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rl_feed_back;
    @BindView(R.id.user_setting_clear_cache_tv)
    TextView userSettingClearCacheTv;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.btn_exist)
    Button btnExist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context must be set before initUpdateManager passes it on, and
        // ButterKnife must bind before initCacheData writes into the bound text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        mMainApp = App.getApp();
        unbinder = ButterKnife.bind(this);
        context=this;
        initUpdateManager();
        initCacheData();
        initUpdateDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from system settings, so the new-version
        // badge reflects the latest answer.
        CheckUpateRequest.checkUpdate(this, UserSettingActivity.this);
    }

    /**
     * 初始化自定义标题栏
     */
    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "设置",
                false, null, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the bind call.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
    /**
     * 版本更新提示
     */
    private void initUpdateDialog() {

        // Built once and reused. Because it is not cancelable, only its two buttons close it. The
        // confirm button reads updateInfo at click time, not when the dialog is built.
        updateDialog = new AlertDialog.Builder(this)
                .setTitle("版本更新").setMessage("是否下载更新？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (updateInfo == null) {
                            showToast("更新异常");
                            return;
                        }
                        // With an empty URL no download service is started and only a toast is
                        // shown; the dialog is dismissed in both branches.
                        if (!StringUtils.isEmpty(updateInfo.updateUrl)) {
                            Intent intent = new Intent(context, UpdateService.class);
                            intent.putExtra("url", updateInfo.updateUrl);
                            startService(intent);

                            Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "无法更新，下载链接有误", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create();
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void initUpdateManager() {
        updateManager = new GinTongUpdateManager(context);
    }

    @OnClick({R.id.rl_privacy,R.id.account_safe,R.id.message_caution,R.id.rl_source_sync,R.id.rl_clear_cache,R.id.rl_colophon
            ,R.id.rl_version_update,R.id.rl_feed_back,R.id.btn_exist})
    public void onClick(View view) {
        // One handler serves every row listed in the OnClick annotation, and the view id selects
        // the action.
        switch (view.getId()){
            case R.id.rl_privacy:
                startActivity(new Intent(context, PrivacyActivity.class));
                break;
            case R.id.account_safe://账户与安全
                ENavigate.startAccountInformationActivity(this);
                break;
            case R.id.message_caution:
                startActivity(new Intent(context, NewMessageNotificationSetting.class));
                break;
            case R.id.rl_source_sync://源端同步设置
                toSourceSyncSettingActivity();
                break;
            case R.id.rl_clear_cache://清除缓存
                clearCache();
                break;
            case R.id.rl_colophon://版权说明
                startActivity(new Intent(context, ColophonActivity.class));
                break;
            case R.id.rl_version_update://版本更新
                // No new check is made here. The badge visibility that bindData set from the
                // version comparison is the only signal, so before a tag 3422 result the layout's
                // default decides.
                if (tvNew.getVisibility() == View.VISIBLE) {
                    checkNotificationPermission();

                } else {
                    showToast("已经是最新版本");
                }
                break;
            case R.id.rl_feed_back:
                ENavigate.startOnekeyBackActivity(this);
                break;
            case R.id.btn_exist:
                doLogout();
                break;
        }
    }

    /**
     * 源端同步设置
     */
    private void toSourceSyncSettingActivity() {
        Intent intent = new Intent(this, SourceSyncSettingActivity.class);
        startActivity(intent);
    }

    /**
     * 检查通知栏权限是否开启
     */
    private void checkNotificationPermission() {
        // When checkApkFileExist returns true, this click does nothing. Otherwise the update
        // dialog is always reached: directly if notifications are enabled, after the "否" button,
        // or on return from settings through onActivityResult.
        if (!updateManager.checkApkFileExist(context)) {
            if (!NotificationUtil.isNotificationEnabled(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("开启通知栏权限")
                        .setMessage("若关闭通知栏权限，则会影响app正常运行！")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                toSetting();

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The isShowing guard keeps the shared dialog from being shown
                                // twice when several paths lead to it.
                                if (!updateDialog.isShowing()) {
                                    updateDialog.show();

                                }

                            }
                        });
                builder.create().show();
            } else {
                if (!updateDialog.isShowing()) {
                    updateDialog.show();

                }

            }

        }
    }

    /**
     * 跳转到系统设置页面
     */
    private void toSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Request code 0 is the value onActivityResult matches to show the update dialog after the
        // user comes back.
        startActivityForResult(intent, 0);
    }

    private void initCacheData() {
        // The shown size is growth since the baseline stored in AppData. For example, with a
        // baseline of 2 MB and a directory of 5 MB, the row shows 3 MB. If the directory has
        // shrunk to 1 MB, the baseline is lowered to 1 MB and 0 is shown.
        long fileSize = EUtil.getDirSize(getCacheDir());
        if (fileSize < mMainApp.getAppData().getAppCache()) {
            mMainApp.getAppData().setAppCache(fileSize);
            userSettingClearCacheTv.setText(EUtil.formatFileSize(0L));
        } else {
            userSettingClearCacheTv.setText(EUtil.formatFileSize(fileSize
                    - mMainApp.getAppData().getAppCache()));

        }
        tvVersionName.setText(String.format("版本号%s",EUtil.getVersionName(this) ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so the update dialog appears whether or not the user changed
        // any setting.
        if (requestCode == 0) {
            if (!updateDialog.isShowing()) {
                updateDialog.show();

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clearCache() {
        // The loading dialog stays up until mHandler receives the message sent at the end of the
        // worker thread.
        showLoadingDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Deletions run off the main thread. Failures in the image-directory steps are
                // caught and logged, so the completion message is still sent after them.
                EUtil.deleteFilesByDirectory(getCacheDir());

                @SuppressWarnings("static-access")
                File icondir = new File(FileUtils.getIconDir());
                EUtil.deleteDirectory(icondir);
                try {
                    if (FileUtils.getDir("image") != null) {
                        EUtil.deleteDirectory(new File(FileUtils.getDir("image")));
                    }

                    // This is a directory under the image loader's own cache location; it is
                    // deleted only if it exists.
                    File cacheDir = StorageUtils.getOwnCacheDirectory(
                            context, "/TongRen/image/ClientDetails");
                    if (cacheDir.exists()) {
                        EUtil.deleteDirectory(cacheDir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tongRen", "image清除缓存失败");
                }
                // The message carries no data; mHandler only needs the signal to update the UI on
                // the main thread.
                mHandler.sendEmptyMessage(0);

            }
        }).start();

    }

    /**
     * After clearing, the directory's remaining size becomes the new baseline, so initCacheData
     * later reports only growth from this point. The null check covers views already unbound.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            dismissLoadingDialog();
            mMainApp.getAppData()
                    .setAppCache(EUtil.getDirSize(getCacheDir()));
            if (userSettingClearCacheTv != null) {
                userSettingClearCacheTv.setText(EUtil.formatFileSize(0L));
            }

        }
    };


    /**
     * 退出
     */
    private void doLogout() {
        // Resets two flags in the "upLoad" preferences. The chat logout and the server request
        // then start together without waiting on each other. Chat success does nothing, chat
        // failure shows a toast through handler, and the server reply (tag 1025) calls exit().
        SharedPreferences param = getSharedPreferences("upLoad", 0);
        SharedPreferences.Editor editor = param.edit();
        editor.putBoolean("isComp", false);
        editor.putBoolean("isCompZonghe", false);
        editor.apply();
        showLoadingDialog();
        logout(new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                handler.sendEmptyMessage(1);

            }
        });
        UserReqUtil.doLoginOut(this, this, new JSONObject(), null);


    }

    /**
     * 退出环信登录，成功和进度转发给callback
     */
    public void logout(final EMCallBack callback) {

        // Wraps the chat client's logout and forwards each outcome to the caller's callback; a
        // null callback is allowed and simply receives nothing.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {

                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }

            }
        });
    }

    public void exit() {
        // Clears organisation and credential state first, then stops push before any identity
        // fields are blanked.
        App.getLoginUser().mUserType = 1;
        App.getApp().isOrganUser = false;
        App.getApp().setCurOrganInfo(null);
        App.getApp().getAppData().setPassword("");
        App.getApp().getAppData().setIsFingerPrinter(false);

        PushManager.stopWork(context);

        AppDataDBManager appDataDBManager = new AppDataDBManager(this);
        // The stored record is keyed by the user's mID, which is read here before the user ID and
        // session are cleared.
        appDataDBManager.delete(App.getApp().getAppData().getUser().mID + "");
        // The open screens finish while the user is still known: some send their state on finish.
        App.getApp().finishAllActivity();

        App.getApp().getAppData().setUserID("");
        App.getApp().getAppData().setSessionID("");
        File noread = new File(getExternalFilesDir(null), "messages");

        // The boolean result of delete is not checked.
        if (noread.exists()) {
            noread.delete();
        }

        SharedPreferences userTableNameSp = getSharedPreferences("firstLoginGetConnections", 0);
        SharedPreferences.Editor userTableNameSE = userTableNameSp.edit();
        // Resets the first-login counter and table name so the next sign-in is treated as a first
        // login.
        userTableNameSE.putInt("share_itemFirstLogin", 0);
        userTableNameSE.putString("share_itemUserTableName", "");
        userTableNameSE.apply();
        NotificationManager nm = (NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification with id 0.
        nm.cancel(0);

        Intent intent = new Intent(this, LoginActivity.class);
        // Opens the login screen with CLEAR_TOP and then finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Created on the main thread, so a message sent from a chat callback shows its toast there.
     * Message 0 resends the server logout request and message 1 reports a failed chat logout.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    UserReqUtil.doLoginOut(UserSettingActivity.this, UserSettingActivity.this, new JSONObject(), null);
                    break;
                case 1:
                    Toast.makeText(context, "退出失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void bindData(int tag, Object object) {
        // Logout reply: a non-null DataBox supplies a new session ID, but exit() runs even when
        // the object is null, so local logout always completes.
        if (tag == 1025) {
            if (object != null) {
                DataBox dataBox = (DataBox) object;
                App.getApp().getAppData().setSessionID(dataBox.mMessage);
            }
            exit();

        }
        // Account-switch reply: on success it resets organisation state and finishes every listed
        // activity except AccountManagerActivity. It then restarts push with the manifest's
        // api_key meta value, opens the main screen and finishes this one after a delay.
        if(tag== 1063){

            if (object != null) {

                App.getLoginUser().mUserType = 1;
                App.getApp().isOrganUser = false;
                App.getApp().setCurOrganInfo(null);
                App.getApplication().getAppData().getmIndustrys()
                        .setListIndustry(App.getLoginUser().getListIndustry());
                for(Activity activity:App.activityList) {
                    if(!(activity instanceof AccountManagerActivity))
                    activity.finish();
                }
                // 如果账号切换成功，重启百度推送
                PushManager.startWork(context,
                        0, EUtil.getMetaValue(UserSettingActivity.this, "api_key"));
                ENavigate.startMainActivityEx(UserSettingActivity.this, null, null);
                delayedfinish();
            } else {
                ToastUtil.showToast(context, "切换失败，请检查网络设置");
            }
        }
        if (tag == 3422) {
            if (object != null) {
                // Stored before the version comparison, so the update dialog can still use it if
                // reading the package info throws.
                updateInfo = (UpdateInfo) object;
                try {
                    PackageInfo pi = getPackageManager().getPackageInfo(
                            getPackageName(), 0);
                    if (tvNew != null) {
                        // The installed versionCode is compared with the server's number. For
                        // example, 40 against 41 shows the badge, while 41 against 41 hides it.
                        if (pi.versionCode < updateInfo.version) {
                            tvNew.setVisibility(View.VISIBLE);
                        } else {
                            tvNew.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    //延时关闭当前页面
    private void delayedfinish() {
        // Posts finish() 2000 ms later on the main thread, so the main screen is started before
        // this one closes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 2000L);
    }


}
