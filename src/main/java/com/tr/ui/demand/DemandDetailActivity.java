/*
 * Shows one demand in a two-page pager: page 0 is a DemandDetailFragment and page 1 is a
 * JoinResourcesFragment graph, with a top bar for back, share, comment scrolling and a more-menu.
 * The detail fragment reports back through toNeedDetail. Type 3 carries the loaded
 * NewDemandDetailBean, which fills detailsData, feeds the graph page through setData, and lets
 * showMenu derive permissionType, createByMyself and couldShare. Type 2 carries the comment count.
 * Sharing turns the bean's three permission flags into a number, shows a permission dialog, then
 * either shares at once or updates the permission on the server and shares after success. Menu
 * actions go through NetWorkUtils and return through onReceive or bindData, while broadcasts and
 * activity results make the detail fragment reload.
 */
package com.tr.ui.demand;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.tr.App;
import com.tr.R;
import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.home.MShareContent;
import com.tr.model.joint.AffairNode;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyPermissionBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.MyView.MyViewPager;
import com.tr.ui.demand.fragment.DemandDetailFragment;
import com.tr.wallet.MyFragmentPagerAdapter;
import com.tr.ui.demand.popu.MyPopupWindow;
import com.tr.ui.demand.util.OnNeedDetails;
import com.tr.ui.demand.util.OnNeedRefresh;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.ShareUtils;
import com.tr.ui.home.frg.JoinResourcesFragment;
import com.tr.ui.knowledge.swipeback.SwipeBackActivity;
import com.tr.ui.people.model.PeopleDetails;
import com.tr.ui.people.model.PersonName;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.ui.user.WorkMessageListSelectActivity;
import com.tr.ui.widgets.ModifyPermissionCallBack;
import com.tr.ui.widgets.ModifyPermissionDialog;
import com.umeng.analytics.MobclickAgent;
import com.utils.common.CheckDemandTypeHelper;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.string.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class DemandDetailActivity extends SwipeBackActivity implements IBindData,OnNeedDetails,MyReceiveDataListener {

    /**
     * Action codes handed to NetWorkUtils with this activity as listener; onReceive matches them
     * to tell which request finished.
     */
    private static final int DELETE_DEMAND_ACTION = 2016;
    private static final int COLLECT_DEMAND_ACTION = 2017;
    private static final int CANCEL_COLLECT_DEMAND_ACTION = 2018;
    /**
     * Matched in onActivityResult; a RESULT_OK under this code makes every registered
     * OnNeedRefresh reload the demand.
     */
    private static final int REQUEST_CODE_DEMAND_EDIT_ACTION = 4001;
    /**
     * Filled by getNeedRefresh and walked after an edit result. Nothing removes or dedupes
     * entries, so a listener registered twice is called twice.
     */
    private List<OnNeedRefresh> onRefreshList = new ArrayList<>();
    private View headerVi;
    private ImageView demandHomeBackIv;
    private ImageView demandCommentIv;
    private ImageView demandShareIv;
    private ImageView demandMoreIv;
    private ImageView demand_titlebar;
    private TextView demandtypeTv;
    private TextView demandtypeTv_joint;
    private TextView demandCommentTv;
    private MyViewPager mPager;
    private View barText;
    /**
     * Page currently selected, written in onPageSelected (0 details, 1 graph). The back button
     * reads it and the cursor math in onPageScrolled starts from it.
     */
    private int currIndex;
    private DemandDetailFragment needFragment;
    private String demandId;
    private String demandType;
    /**
     * Created anew on every showPopup; MyOnClick dismisses it after any item or the cancel button
     * is tapped.
     */
    private MyPopupWindow popupW;
    private MyOnClick myOnClick;
    /**
     * Stays null until the fragment delivers type 3 through toNeedDetail. Sharing, the more-menu
     * and getPermission check it before use.
     */
    private NewDemandDetailBean detailsData;
    /**
     * Shared by both showDialog overloads. Each call replaces it, so dismiss calls inside their
     * click handlers act on the most recently shown dialog.
     */
    private Dialog dialog;
    /**
     * Recomputed from ownerId against the current user by both getPermission and showMenu; the
     * share button and showPopup read it.
     */
    private boolean createByMyself = false;
    /**
     * Comes from the SHOW_MORE_OPERATION extra; onCreate and onPageSelected use it to keep the
     * more button hidden when false.
     */
    private boolean showMoreOperation = true;
    /**
     * Only ever set to true, by showMenu or by a successful permission update in modifyPermission.
     */
    private boolean couldShare = false;
    private RefreshBroadCast refreshBroadCast;
    /**
     * Menu codes. addPopuItem sets one entry as a menu TextView's id, and MyOnClick and menuItem
     * compare the clicked id with the same indexes, so indexes rather than values tie the parts
     * together.
     */
    private static final int[] type = new int[]{2015031001, 2015031002, 2015031003, 2015031004, 2015031005, 2015031006, 2015031007, 2015031008, 201503109, 2015031011, 2015031012, 2015031013};
    private JoinResourcesFragment mJointResource;
    private PeopleDetails details;
    Subscription rxSubscription;
    /**
     * Filled from the privilege screen's result (request 1008). Each share copies it and resets it
     * to 0, so a returned id is used for one share only.
     */
    private long shareId;
    /**
     * 1 means the user has collected this demand. It comes from the bean in setData, changes on
     * collect or cancel results, and picks both the menu label and which request menuItem sends.
     */
    private int collectionFlag;
    /**
     * Share id from the launching intent, 0 when absent; also passed to the detail fragment and to
     * collectDemand.
     */
    private long mShareId;

    /**
     * Levels follow the bean's flags connect/public/share: BIG is 1/1/1, MIDDLE 1/1/0, SMALL
     * 1/0/0, PRIVATE 0/0/0.
     */
    enum Permission {

        BIG,//全外部权限
        MIDDLE,//全内部权限
        SMALL,//只查看，可对接
        PRIVATE//只查看

    }


    /**
     * Starts as PRIVATE. Any flag mix that matches none of the four levels leaves the previous
     * value in place.
     */
    private Permission permissionType = Permission.PRIVATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_demand_need_details);
        MobclickAgent.onEvent(this, "需求_详情");
        this.myOnClick = new MyOnClick();
        MyTopBarOnClick myTopBarOnClick = new MyTopBarOnClick();
        this.headerVi = this.findViewById(R.id.headerVi);
        this.demandHomeBackIv = (ImageView) this.findViewById(R.id.demandHomeBackIv);
        this.demandCommentIv = (ImageView) this.findViewById(R.id.demandCommentIv);
        this.demandShareIv = (ImageView) this.findViewById(R.id.demandShareIv);
        this.demandMoreIv = (ImageView) this.findViewById(R.id.demandMoreIv);
        this.demandtypeTv = (TextView) this.findViewById(R.id.demandtypeTv);
        this.demandtypeTv_joint = (TextView) this.findViewById(R.id.demandtypeTv_joint);
        this.demandCommentTv = (TextView) this.findViewById(R.id.demandCommentTv);
        this.demand_titlebar = (ImageView) this.findViewById(R.id.demand_titlebar);
        this.demandHomeBackIv.setOnClickListener(myTopBarOnClick);
        this.demandShareIv.setOnClickListener(myTopBarOnClick);
        this.demandCommentIv.setOnClickListener(myTopBarOnClick);
        this.demandMoreIv.setOnClickListener(myTopBarOnClick);
        this.demand_titlebar.setOnClickListener(myTopBarOnClick);
        getParam();
        if (!showMoreOperation) {
            demandMoreIv.setVisibility(View.GONE);
        }
        this.InitTextBar();
        this.InitViewPager();

        // Any of these three actions makes the detail fragment refresh. Registration here pairs
        // with the unregister in onDestroy.
        refreshBroadCast = new RefreshBroadCast();
        IntentFilter filter = new IntentFilter("devuser_refresh_demand_detail");
        filter.addAction("jsonhu_refresh_demand_detail");
        filter.addAction("lihua_refresh_demand_detail");
        registerReceiver(refreshBroadCast, filter);

        // Organization accounts get no operation bar at all.
        if (App.getApp().isOrganUser) {
            findViewById(R.id.ll_operation).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadCast);
    }

    /**
     * True only for public 0, connect 1, share 0, which is the SMALL combination. It is false when
     * there is no bean or no permission. The constant-first equals calls return false on null
     * flags instead of throwing.
     */
    private boolean getIsSmallPermission() {
        boolean isSmall = false;
        if (detailsData != null && detailsData.permission != null) {
            com.tr.ui.organization.model.permission.Permission permission = detailsData.permission;
            String publicFlag = permission.publicFlag;
            String connectFlag = permission.connectFlag;
            String shareFlag = permission.shareFlag;
            isSmall = "0".equals(publicFlag) && "1".equals(connectFlag) && "0".equals(shareFlag);
        }

        return isSmall;
    }

    /**
     * 分享展示popupwindow
     */
    private void shareShowPopupWindow() {
        // Each share target's view id becomes the tag code listed on showPermissionPopupWindow;
        // any other id does nothing.
        FrameWorkUtils.showSharePopupWindow2(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.logo_friends:
                        showPermissionPopupWindow(6);
                        break;
                    case R.id.logo_sociality:
                        showPermissionPopupWindow(5);
                        break;
                    case R.id.logo_community:
                        showPermissionPopupWindow(7);
                        break;
                    case R.id.logo_affair:
                        showPermissionPopupWindow(8);
                        break;
                    case R.id.logo_wechatmoments:
                        showPermissionPopupWindow(2);
                        break;
                    case R.id.logo_qq:
                        showPermissionPopupWindow(3);
                        break;
                    case R.id.logo_wechat:
                        showPermissionPopupWindow(0);
                        break;
                    case R.id.logo_sinaweibo:
                        showPermissionPopupWindow(1);
                        break;
                    case R.id.share_other:
                        showPermissionPopupWindow(4);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @param tag 0微信，1新浪，2微信朋友圈，3qq，4其它，5趣聊，6通讯录，7社群，8事务
     */
    private void showPermissionPopupWindow(final int tag) {
        // Both values are taken once, when the dialog is built, so the callback compares the
        // chosen mode against this snapshot even if the bean changes while the dialog is open.
        final boolean isSmall = getIsSmallPermission();
        final int permission = getPermission();
        ModifyPermissionDialog dialog = new ModifyPermissionDialog(this,
                isSmall, permission, tag, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privilege screen with request code 1008; onActivityResult keeps its
                // returned shareId for the next share. demandId must parse as a long or this
                // throws NumberFormatException.
                ENavigate.startRelationSharePrivilegeActivity(DemandDetailActivity.this, 1008, Long.parseLong(demandId), 7, 4);
            }
        });
        dialog.setCallBack(new ModifyPermissionCallBack() {
            @Override
            public void callBack(int mode) {
                Log.e("ZDM", "mode:" + mode + "permission:" + permission);
                // Same mode as now means no server call. For example, permission 1 and mode 1
                // shares straight away, while permission 0 and mode 2 goes through
                // modifyPermission(2, tag), which shares only on success.
                if (permission == mode) {
                    shareDemand(tag);
                } else {
                    modifyPermission(mode, tag);
                }
            }
        });
        dialog.show();
    }

    /**
     * 获得权限
     */
    private int getPermission() {
        // Turns the flags into permissionType, then into a number. It also sets createByMyself as
        // a side effect, which the share button reads right after calling this. It returns 0 when
        // no bean has loaded.
        int permission = 0;//1 大权限 2 中权限 其余为0

        if (detailsData != null) {
            if (detailsData.permission != null) {
                //判断权限
                com.tr.ui.organization.model.permission.Permission permissionBean = detailsData.permission;

                // Example: connect "1", public "1", share "0" matches only this second test, so
                // permissionType becomes MIDDLE and the method returns 2.
                if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("1") && permissionBean.shareFlag.equals("1"))
                    permissionType = Permission.BIG;

                if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("1") && permissionBean.shareFlag.equals("0"))
                    permissionType = Permission.MIDDLE;

                if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("0") && permissionBean.shareFlag.equals("0"))
                    permissionType = Permission.SMALL;

                if (permissionBean != null && permissionBean.connectFlag.equals("0") && permissionBean.publicFlag.equals("0") && permissionBean.shareFlag.equals("0"))
                    permissionType = Permission.PRIVATE;
            }

            // Both branches map levels to numbers the same way; only createByMyself differs
            // between them.
            if (detailsData.ownerId.equals(App.getUserID())) {
                createByMyself = true;
                if (permissionType == Permission.BIG) {
                    permission = 1;
                } else if (permissionType == Permission.MIDDLE) {
                    permission = 2;
                }
            } else {
                createByMyself = false;
                if (permissionType == Permission.BIG) {
                    permission = 1;
                } else if (permissionType == Permission.MIDDLE) {
                    permission = 2;
                }
            }
        }

        return permission;
    }


    /**
     * Turns share outcomes into toasts: 1 means failure, 2 means the WeChat client is missing, and
     * 0 or any other value means success. Posting empty messages is the only way the listeners
     * below report.
     */
    private static Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                if (msg.what == 1) {
                    Toast.makeText(App.getApplicationConxt(), "分享失败", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 2) {
                    Toast.makeText(App.getApplicationConxt(), "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.getApplicationConxt(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(App.getApplicationConxt(), "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a type-15 JTFile from the loaded bean, computes a web link for it, and sends it to
     * the target picked by tag. Without a bean it only shows a failure toast.
     */
    private void shareDemand(final int tag) {
        JTFile jtFile = new JTFile();
        MShareContent shareContent = new MShareContent();
        if (detailsData != null) {
            jtFile.mFileName = detailsData.title;
            jtFile.mType = 15;
            jtFile.mTaskId = detailsData.id;
            jtFile.reserved2 = detailsData.demandType + "";
            jtFile.reserved1 = detailsData.noteIgnoreHtml;
            jtFile.mSuffixName = detailsData.noteIgnoreHtml;
            jtFile.reserved3 = detailsData.ownerId;
            jtFile.shareId = shareId;
            // Reset right after copying, so a shareId returned from the privilege screen is used
            // once.
            shareId = 0;

            Log.e("ZDM", "分享需求：" + jtFile);

            String destUrl = null;
            // Environments 2, 1 and 6 use fixed hosts. Any other environment takes the TMS URL,
            // cuts it at its last colon so a trailing port is dropped, and appends two slashes.
            if (EAPIConsts.ENVIRONMENT == 2) {
                destUrl = "http://www.app.example/";
            } else if (EAPIConsts.ENVIRONMENT == 1) {
                destUrl = "http://test.online.app.example/";
            } else if (EAPIConsts.ENVIRONMENT == 6) {
                destUrl = "http://fz.app.example/";
            } else {
                destUrl = EAPIConsts.getTMSUrl();
                int endIndex = destUrl.lastIndexOf(":");
                destUrl = destUrl.substring(0, endIndex) + "//";
            }

            shareContent.setImageUrl(jtFile.getmUrl());
            shareContent.setShareText(jtFile.reserved1);
            shareContent.setTitle(TextUtils.isEmpty(jtFile.fileName) ? jtFile.mFileName : jtFile.fileName);
            shareContent.setTitleUrl("http://static.app.example/resources/appweb/index.html");
            String shareOtherUrlString = null;
            // With a share id, the query string is the Base64 of "taskId,demandType,shareId"; for
            // example id 12, type 3, share 45 encodes the text "12,3,45". Without one, the id and
            // fType go as plain parameters.
            if (jtFile.shareId != 0) {
                String parameter = jtFile.mTaskId + "," + jtFile.reserved2 + "," + jtFile.shareId;
                byte[] base64Bytes = Base64.encode(parameter.getBytes());
                String uri = new String(base64Bytes);
                Log.e("ZDM", "6parameter->" + parameter);
                shareOtherUrlString = destUrl + "html/demand.html" + "?" + uri;
            } else {
                shareOtherUrlString = destUrl + "html/demand.html?id=" + jtFile.mTaskId + "&fType=2";
            }
            // Tags 0 to 3 are SDK shares whose listeners post to handlerShare; only the moments
            // listener reports success. Tag 4 uses the system chooser, and tags 5 to 8 open
            // screens inside the app with the JTFile.
            switch (tag) {
                case 0://微信好友
                    ShareUtils.share_WxFriend(context, new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // A missing WeChat client gets its own message code, so the user sees
                            // an install hint instead of a plain failure.
                            Log.e("微信分享", arg1 + "//" + arg2.toString());
                            if (arg2 instanceof WechatClientNotExistException) {
                                handlerShare.sendEmptyMessage(2);
                            } else {
                                handlerShare.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                        }
                    }, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());

                    break;
                case 1: // 新浪
                    ShareUtils.share_SinaWeibo(context, new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            arg2.printStackTrace();
                            handlerShare.sendEmptyMessage(1);
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                        }
                    }, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
                    break;
                case 2: // 朋友圈
                    ShareUtils.share_CircleFriend(context, new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            handlerShare.sendEmptyMessage(1);
                            Log.e("微信朋友圈分享", arg1 + "//" + arg2.toString());
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            handlerShare.sendEmptyMessage(3);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                        }
                    }, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
                    break;
                case 3://qq
                    ShareUtils.share_toMYQQFriend(context, new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            handlerShare.sendEmptyMessage(1);
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                        }
                    }, shareContent.getTitle(), shareOtherUrlString, shareContent.getShareText(), shareContent.getImageUrl());
                    break;
                case 4://其他
                    if (jtFile.mType == 28) {
                        ToastUtil.showToast(context, "暂不支持");
                        break;
                    }
                    // Plain-text send with the demand link as the body. NEW_TASK is set so
                    // startActivity works from the context field.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareOtherUrlString);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String title = "分享";
                    context.startActivity(Intent.createChooser(intent, title));
                    break;
                case 5://趣聊
                    // Chat, community and affair targets receive the file as type 7 instead of 15.
                    // fileName falls back to mFileName so the receiving screen has a title.
                    if (jtFile.mType == 15) {
                        jtFile.mType = 7;
                    }
                    if (jtFile.fileName == null)
                        jtFile.fileName = jtFile.mFileName;
                    // For types 13 and 11, a note over 1000 characters is cut to its first 800.
                    if (jtFile.getmType() == 13 || jtFile.getmType() == 11) {
                        if (jtFile.mSuffixName.length() > 1000)
                            jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
                    }
                    ENavigate.startSocialShareActivity(context, jtFile);
                    break;
                case 6://通讯录
                    // The contacts flow keeps type 15 and passes the current user id with the
                    // file.
                    if (jtFile.mType == 15 || jtFile.mType == 7) {
                        if (jtFile.fileName == null)
                            jtFile.fileName = jtFile.mFileName;
                    }
                    if (jtFile.getmType() == 13 || jtFile.getmType() == 11) {
                        if (jtFile.mSuffixName != null && jtFile.mSuffixName.length() > 1000)
                            jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
                    }
                    // Unlike the chat branch, this one checks mSuffixName for null before
                    // measuring it.
                    ENavigate.startCreateFlowActivity(context, jtFile, App.getUserID());
                    break;
                case 7://社群
                    if (jtFile.mType == 15) {
                        jtFile.mType = 7;
                    }
                    if (jtFile.fileName == null)
                        jtFile.fileName = jtFile.mFileName;
                    if (jtFile.getmType() == 13 || jtFile.getmType() == 11) {
                        if (jtFile.mSuffixName.length() > 1000)
                            jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
                    }
                    // Community and affair targets receive the file under the "EShareParam" extra.
                    Intent communityIntent = new Intent(context, CommunityMessageSelectActivity.class);
                    communityIntent.putExtra("EShareParam", jtFile);
                    context.startActivity(communityIntent);
                    break;
                case 8://事务
                    if (jtFile.mType == 15) {
                        jtFile.mType = 7;
                    }
                    if (jtFile.fileName == null)
                        jtFile.fileName = jtFile.mFileName;
                    if (jtFile.getmType() == 13 || jtFile.getmType() == 11) {
                        if (jtFile.mSuffixName.length() > 1000)
                            jtFile.mSuffixName = jtFile.mSuffixName.substring(0, 800);
                    }
                    Intent workIntent = new Intent(context, WorkMessageListSelectActivity.class);
                    workIntent.putExtra("EShareParam", jtFile);
                    context.startActivity(workIntent);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast(this, "分享失败");
        }
    }

    private void modifyPermission(final int mode, final int tag) {
        // Mode 1 sets all three flags to "1" and mode 2 sets share to "0"; other modes leave the
        // body flags unset. The update is sent as resource type 7 for this demand.
        showLoadingDialog();

        com.tr.ui.organization.model.permission.Permission permissionData = new com.tr.ui.organization.model.permission.Permission();
        BodyPermissionBean body = new BodyPermissionBean();
        //选择之后权限修改
        if (mode == 1) {
            body.publicFlag = "1";
            body.connectFlag = "1";
            body.shareFlag = "1";
        } else if (mode == 2) {
            body.publicFlag = "1";
            body.connectFlag = "1";
            body.shareFlag = "0";
        }
        body.resId = Long.parseLong(demandId);
        body.resType = 7;
        permissionData.resOwnerId = App.getUserID();
        // The response is handled on the schedulers set by RxUtil. The loading dialog closes in
        // onCompleted or onError, and the subscription goes to addSubscribe.
        rxSubscription = RetrofitHelper.getTagsApiNoCross().updatePermissionList(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                showToast("修改失败");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only notifInfo "success" shares, with the same tag the user picked; any other
                // reply ends silently once the dialog closes.
                if (baseResponse.getNotification().getNotifInfo().equals("success")) {
                    couldShare = true;
                    shareDemand(tag);
                }
            }
        });

        addSubscribe(rxSubscription);
    }

    /**
     * The no-argument form, used by the share button when the permission dialog is skipped. It
     * builds the same JTFile and hands it to the framework share window instead of one target.
     */
    private void shareDemand() {
        if (detailsData != null) {
            JTFile jtfile = new JTFile();
            jtfile.mFileName = detailsData.title;
            jtfile.mType = 15;
            jtfile.mTaskId = detailsData.id;
            jtfile.reserved2 = detailsData.demandType + "";
            jtfile.reserved1 = detailsData.noteIgnoreHtml;
            jtfile.mSuffixName = detailsData.noteIgnoreHtml;
            jtfile.reserved3 = detailsData.ownerId;
            // The intent's share id wins when nonzero. For example, mShareId 0 with shareId 45
            // uses 45, while mShareId 9 uses 9; shareId is cleared either way.
            if (mShareId == 0)
                jtfile.shareId = shareId;
            else
                jtfile.shareId = mShareId;
            shareId = 0;
            FrameWorkUtils.showSharePopupWindow2(this, jtfile);
        }
    }

    private void getParam() {
        Intent intent = getIntent();
        // Missing extras give null ids, a share id of 0, and a visible more button.
        demandId = intent.getStringExtra("demand_id");
        demandType = intent.getStringExtra("demand_type");
        mShareId = intent.getLongExtra("shareId", 0);
        showMoreOperation = intent.getBooleanExtra("SHOW_MORE_OPERATION", true);

    }

    /**
     * Set in onCreate; hideKeyboard and onTouchEvent both use it, so neither may run before
     * onCreate.
     */
    InputMethodManager imm;

    public void hideKeyboard() {
        // Does nothing when no view has focus or the focused view has no window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(
                    DemandDetailActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-down closes the keyboard; the event then goes to the superclass unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        DemandDetailActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void InitTextBar() {
        // The cursor is half the screen wide because there are two pages; a 1080-pixel-wide screen
        // gives 540.
        barText = findViewById(R.id.cursor);
        Display display = this.getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
        lp.width = width;
        barText.setLayoutParams(lp);
    }

    public void InitViewPager() {
        // Page order is fixed: 0 is the detail fragment and 1 the graph. Back-button logic,
        // onPageSelected and the cursor math all assume this order.
        this.mPager = (MyViewPager) findViewById(R.id.contentVp);
        this.mPager.isCanScroll = true;
        ArrayList<Fragment> fragmentList = new ArrayList();
        this.needFragment = new DemandDetailFragment(this, mPager, this, demandId, demandType, mShareId);
        AffairsMini demand = new AffairsMini();
        // A demandId that does not parse as an int gives id 0 instead of throwing.
        try {
            demand.id = Integer.parseInt(demandId);
        } catch (Exception e) {
            demand.id = 0;
        }
        //需求详情页对接看图谱
        Bundle b = new Bundle();
        // The graph fragment receives the demand id and type 2 as arguments before it is added.
        b.putString("id", demandId);
        b.putInt("type", 2);
        mJointResource = new JoinResourcesFragment();
        mJointResource.setArguments(b);

        fragmentList.add(this.needFragment);
        fragmentList.add(mJointResource);
        this.mPager.setAdapter(new MyFragmentPagerAdapter(this.getSupportFragmentManager(), fragmentList));
        this.mPager.setCurrentItem(0);
        this.mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void setData(NewDemandDetailBean demandDetailBean) {
        // Wraps the demand as a person for the graph page: the person's id is the demand id and
        // the last name is the title, with an empty portrait. The same details object is later
        // passed when the type[3] menu item is chosen, and the bean's id must parse as a long.
        collectionFlag = demandDetailBean.collectionFlag;
        details = new PeopleDetails();
        String iconUrl = "";
        String name = demandDetailBean.title;
        details.people = new Person();
        details.people.portrait = iconUrl;
        details.people.id = Long.parseLong(demandDetailBean.id);
        PersonName personName = new PersonName();
        personName.lastname = name;
        details.people.getPeopleNameList().add(personName);
        mJointResource.setdata(details, 2);
    }


    /**
     * 设置顶部导航栏
     */
    public class MyTopBarOnClick implements View.OnClickListener {

        /**
         * Toggles between the comment area and the top on each comment tap; tapping the title bar
         * resets it to the top.
         */
        private boolean isComment = false;

        public MyTopBarOnClick() {
        }

        @Override
        public void onClick(View v) {
            // On the graph page, back returns to page 0 instead of closing the activity.
            if (v.getId() == DemandDetailActivity.this.demandHomeBackIv.getId()) {
                if (currIndex == 1)
                    mPager.setCurrentItem(0);
                else
                    DemandDetailActivity.this.finish();
            } else if (v.getId() == DemandDetailActivity.this.demandShareIv.getId()) {
                // getPermission is called first because it refreshes createByMyself. An owner
                // opened without an intent share id gets the dialog flow. An owner with one, and
                // any non-owner, need permission 1 for a direct share; for example, a non-owner at
                // MIDDLE gets 2 and sees the no-permission toast.
                int permission = getPermission();
                if (createByMyself) {
                    if (mShareId == 0) {
                        shareShowPopupWindow();
                    } else {
                        if (permission == 1) {
                            shareDemand();
                        } else {
                            showToast("您暂未获得分享该需求的权限");
                        }
                    }
                    // The statistic call is made only for the owner's share taps.
                    new NetWorkUtils(DemandDetailActivity.this).statisticDemandDetail(demandId, 2);
                } else {
                    if (permission == 1) {
                        shareDemand();
                    } else {
                        showToast("您暂未获得分享该需求的权限");
                    }

                }
            } else if (v.getId() == DemandDetailActivity.this.demandCommentIv.getId()) {
                //这里添加点击状态
                if (needFragment != null && needFragment.NeedDetailsSv != null && needFragment.NeedDetailsInformationLl != null) {
                    // The first tap scrolls down by the info block's height and opens the input
                    // bar; the next tap scrolls back to the top.
                    if (!isComment) {
                        needFragment.NeedDetailsSv.scrollTo(0, needFragment.NeedDetailsInformationLl.getHeight());
                        needFragment.showBottomBar();
                        needFragment.isShowInput = true;
                        isComment = true;
                    } else {
                        needFragment.NeedDetailsSv.fullScroll(View.FOCUS_UP);
                        isComment = false;
                    }
                }
            } else if (v.getId() == DemandDetailActivity.this.demandMoreIv.getId()) {
                // The menu needs the loaded bean, since showPopup reads its permission and the
                // item handlers use its fields.
                if (detailsData != null)
                    DemandDetailActivity.this.showPopup();
            } else if (v.getId() == DemandDetailActivity.this.demand_titlebar.getId()) {
                if (needFragment != null && needFragment.NeedDetailsSv != null) {

                    needFragment.NeedDetailsSv.fullScroll(View.FOCUS_UP);
                    isComment = false;
                }
            }
        }
    }

    /**
     * Moves the half-width cursor as the pager scrolls and swaps the top bar between the detail
     * and graph pages.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyOnPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Example at width 540: going from page 0 at offset 0.5 gives a margin of 270. Going
            // back with currIndex 1, position 0 and offset 0.25 gives 540 − 0.75 × 540 = 135.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText
                    .getLayoutParams();

            if (currIndex == position) {   // "0->1"
                ll.leftMargin = (int) (currIndex * (barText.getWidth()) + barText.getWidth()
                        * positionOffset);
            } else if (currIndex > position) {  //"1->0"
                ll.leftMargin = (int) (currIndex * (barText.getWidth()) - (1 - positionOffset)
                        * barText.getWidth());
            }
            barText.setLayoutParams(ll);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Hides the keyboard, since the detail page may have the comment input open. Page 1
            // hides every detail control and shows the graph title; page 0 restores them and keeps
            // honoring showMoreOperation.
            hideKeyboard();
            currIndex = position;
            if (position == 1) {
                demandtypeTv_joint.setVisibility(View.VISIBLE);
                demandtypeTv_joint.setText("对接图谱");
                demandtypeTv.setVisibility(View.GONE);
                demandCommentIv.setVisibility(View.GONE);
                demandMoreIv.setVisibility(View.GONE);
                demandShareIv.setVisibility(View.GONE);
                demandCommentTv.setVisibility(View.GONE);
            } else if (position == 0) {
                demandCommentIv.setVisibility(View.VISIBLE);
                demandShareIv.setVisibility(View.VISIBLE);
                demandMoreIv.setVisibility(showMoreOperation ? View.VISIBLE : View.GONE);
                demandCommentTv.setVisibility(View.VISIBLE);
                demandtypeTv_joint.setVisibility(View.GONE);
                demandtypeTv.setVisibility(View.VISIBLE);
                demandtypeTv.setText("详情");
            }
        }
    }

    /**
     * 执行收藏、取消收藏或删除操作
     */
    private void menuItem(int id) {
        // Runs only after the confirmation dialog is accepted. The type[5] code collects or
        // cancels depending on collectionFlag and records a statistic; the type[6] code deletes.
        // Results come back through onReceive under the action codes.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        if (type[5] == id) {
            if (collectionFlag == 1) {
                netWorkUtils.cancleCollectDemand(demandId, this, CANCEL_COLLECT_DEMAND_ACTION);
            } else {
                netWorkUtils.collectDemand(demandId, this.mShareId, demandType, this, COLLECT_DEMAND_ACTION);
            }
            netWorkUtils.statisticDemandDetail(demandId, 1);
        } else if (type[6] == id) {
            netWorkUtils.deleteDemand(demandId, this, DELETE_DEMAND_ACTION);
        }
    }

    /**
     * 显示dialog
     *
     * @param str  dialog里面的文本
     * @param type int类型 区分类型
     */
    private void showDialog(String str, final int type) {
        // Confirmation dialog: confirm runs menuItem with the item's code and then closes the
        // dialog, while a tap on the container closes it with no action.
        View upView = View.inflate(this, R.layout.demand_user_setting_dialog1, null);
        TextView infoTv = (TextView) upView.findViewById(R.id.infoTv);

        infoTv.setText(str);

        dialog = new Dialog(this, R.style.MyDialog);
        dialog.addContentView(upView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();

        upView.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuItem(type);
                dialog.dismiss();
            }
        });

        //被点到时取消dialog
        upView.findViewById(R.id.containerLl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 用来显示带姓名信息的dialog
     *
     * @param str 名字
     */
    private void showDialog(String str) {
        // Shows the owner's name. A tap opens the relation home page when ownerIsVirtual is "2",
        // and then closes the dialog; otherwise it opens the organization home page and leaves the
        // dialog open.
        View upView = View.inflate(this, R.layout.demand_item_dialog, null);

        TextView CreateDemandName = (TextView) upView.findViewById(R.id.neetNameTv);
        if (detailsData.ownerId.equals("0")) {
            CreateDemandName.setClickable(false);
        }
        CreateDemandName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Owner id "0" means there is no page to open. Navigation errors, including a
                    // non-numeric ownerId, are caught and ignored.
                    if (!detailsData.ownerId.equals("0")) {
                        if (detailsData.ownerIsVirtual.equals("2")) {
                            ENavigate.startRelationHomeActivity(DemandDetailActivity.this, detailsData.ownerId, true, 1);
                            dialog.dismiss();
                        } else {
                            ENavigate.startOrgMyHomePageActivityByUseId(DemandDetailActivity.this, Long.parseLong(detailsData.ownerId));
                        }
                    }
                } catch (Exception e) {
                    // 跳转页面出错
                }
            }
        });
        // Same view id as above, so this is the same TextView that got the click listener.
        TextView userName = (TextView) upView.findViewById(R.id.neetNameTv);
        userName.setText(str);

        dialog = new Dialog(this, R.style.MyDialog);
        dialog.addContentView(upView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showPopup() {
        // Items depend on createByMyself and permissionType, which showMenu sets after the bean
        // loads. The owner gets type[3], type[4], type[6] and type[10]. A non-owner at BIG also
        // gets type[2], collect, type[8] and type[10]; MIDDLE is the same without type[2]; SMALL
        // and PRIVATE get only type[3]. Everyone gets type[11] last.
        View v = View.inflate(this, R.layout.demand_need_details_popup_menu, null);
        TextView cancleTv = (TextView) v.findViewById(R.id.cancel_tv);
        this.popupW = new MyPopupWindow(this, v);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.containerLl);
        this.popupW.showAsDropDown(this.headerVi);
        // 判断一个需求是否是自己的需求

        if (createByMyself) {
            // 是自己的需求
            addPopuItem(ll, "对接", true, this.type[3]);
            addPopuItem(ll, "编辑", true, this.type[4]);
            addPopuItem(ll, "删除", true, this.type[6]);
            addPopuItem(ll, "转为事务", true, this.type[10]);
        } else {
            // 不是自己的需求
            if (detailsData.permission == null) {
                // A non-owner with no permission block gets an error toast and the popup closes at
                // once.
                showToast("权限信息错误");
                this.popupW.dismiss();
                return;
            }
            //判断权限
            if (permissionType == Permission.BIG) {
                addPopuItem(ll, "对接", true, this.type[3]);
                addPopuItem(ll, "保存", true, this.type[2]);
                if (collectionFlag == 1)
                    addPopuItem(ll, "取消收藏", true, this.type[5]);
                else
                    addPopuItem(ll, "收藏", true, this.type[5]);
                addPopuItem(ll, "举报", true, this.type[8]);
                addPopuItem(ll, "转为事务", true, this.type[10]);
            } else if (permissionType == Permission.MIDDLE) {
                addPopuItem(ll, "对接", true, this.type[3]);
                if (collectionFlag == 1)
                    addPopuItem(ll, "取消收藏", true, this.type[5]);
                else
                    addPopuItem(ll, "收藏", true, this.type[5]);
                addPopuItem(ll, "举报", true, this.type[8]);
                addPopuItem(ll, "转为事务", true, this.type[10]);
            } else if (permissionType == Permission.SMALL) {
                addPopuItem(ll, "对接", true, this.type[3]);
            } else {
                addPopuItem(ll, "对接", true, this.type[3]);
            }
        }
        addPopuItem(ll, "返回首页", true, this.type[11]);
        cancleTv.setOnClickListener(this.myOnClick);

    }

    /**
     * 显示菜单项
     *
     * @param parent     父布局
     * @param str        菜单名
     * @param isShowLine 是否显示当前菜单下的分割线
     * @param id         当前菜单性能标记
     */
    public void addPopuItem(LinearLayout parent, String str, boolean isShowLine, int id) {
        // The TextView's id is replaced by the menu code, which MyOnClick reads back, so codes
        // must be unique within one menu. Every call here passes true, so each item shows its
        // divider.
        View item = View.inflate(this, R.layout.demand_need_details_popup_item, null);
        TextView textView = (TextView) item.findViewById(R.id.txtTv);
        textView.setText(str);
        textView.setId(id);
        textView.setOnClickListener(this.myOnClick);
        item.findViewById(R.id.lineV).setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        parent.addView(item);
    }

    /**
     * Dispatches menu taps by view id. The cancel button also routes here, matches no code, and
     * just closes the popup.
     */
    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (type[2] == id) {
                // The type[2] and type[4] codes open the same editor and differ only in the last
                // flag, true versus false.
                CheckDemandTypeHelper helper = new CheckDemandTypeHelper();
                helper.jumpToDemandEdit(DemandDetailActivity.this, demandType, demandId, detailsData, true);
            } else if (type[3] == id) {// 对接
                if (detailsData != null) {
                    AffairsMini demand = new AffairsMini();
                    demand.id = Long.parseLong(detailsData.id);
                    demand.title = detailsData.title;
                    demand.type = detailsData.demandType;
                    demand.name = detailsData.ownerName;
                    demand.content = detailsData.noteIgnoreHtml;

                    // The demand goes as the person setData wraps it. The other fields filled into
                    // demand are not used by this call.
                    ENavigate.startJointResourceActivity(DemandDetailActivity.this, demand.id + "", 2, details);
                }
            } else if (type[4] == id) {//编辑
                CheckDemandTypeHelper helper = new CheckDemandTypeHelper();
                helper.jumpToDemandEdit(DemandDetailActivity.this, demandType, demandId, detailsData, false);
            } else if (type[5] == id) {
                // Collect, cancel and delete first ask for confirmation; menuItem does the work
                // only after the user confirms.
                if (collectionFlag == 1)
                    showDialog("是否取消收藏需求？", id);
                else
                    showDialog("是否要收藏需求？", id);
            } else if (type[6] == id) {
                showDialog("是否要删除需求？", id);
            } else if (type[8] == id) {//举报
                ENavigate.startReportMessageActivity(DemandDetailActivity.this, demandId);
            } else if (type[9] == id) {// 关系
                // Falls back to showing "未知" when the bean is missing or the owner has no name.
                if (detailsData == null || TextUtils.isEmpty(detailsData.ownerName)) {
                    showDialog("未知");
                } else {
                    showDialog(detailsData.ownerName);
                }
            } else if (type[10] == id) {
                // Wraps the demand as one AffairsMini in a new AffairNode, so the new-affair
                // screen starts with it linked.
                AffairNode affarObj = new AffairNode();
                ArrayList<AffairsMini> listAffry = new ArrayList();
                AffairsMini affair = new AffairsMini();
                affair.id = Long.parseLong(detailsData.id);
                affair.title = detailsData.title;
                affair.type = detailsData.demandType;
                affair.name = detailsData.ownerName;
                affair.content = detailsData.noteIgnoreHtml;
                listAffry.add(affair);
                affarObj.setListAffairMini(listAffry);
                affarObj.setMemo("事务");
                ENavigate.startNewAffarActivityByRelation(DemandDetailActivity.this, null, null, null, affarObj);
            } else if (type[11] == id) {//home
                Intent it = new Intent(context,MainActivity.class);
                startActivity(it);
            }
            // Runs after every branch, so any tap in the menu closes it.
            popupW.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. An edit result broadcasts demand_delete_action, then
        // notifies listeners with the returned id or, when none comes back, this page's id.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_DEMAND_EDIT_ACTION) {//编辑需求
                sendBroadcast(new Intent("demand_delete_action"));
                String demandId = data.getStringExtra("demand_details_id");
                if (demandId == null) {
                    demandId = DemandDetailActivity.this.demandId;
                }
                for (OnNeedRefresh refresh : onRefreshList) {
                    refresh.getRefresh(demandId);
                }
            } else if (requestCode == 4013) {
                // Result 4013 makes the detail fragment fetch its data again.
                showToast("刷新详情页面");
                if (needFragment != null)
                    needFragment.startGetData();
            } else if (requestCode == 1008) {
                // Kept for the next share only; both share methods clear it after use.
                shareId = data.getLongExtra("shareId", 0);
            }
        }
    }

    @Override
    public void toNeedDetail(int type, Object obj) {
        // Type 2 carries the comment count as an Integer: a positive count is shown beside the
        // icon, and 0 or less clears the text and switches the icon.
        if (type == 2) {
            if ((Integer) obj > 0) {
                DemandDetailActivity.this.demandCommentTv.setText(obj + "");
                DemandDetailActivity.this.demandCommentIv.setImageResource(R.drawable.comment_underthe100);
            } else {
                DemandDetailActivity.this.demandCommentTv.setText("");
                DemandDetailActivity.this.demandCommentIv.setImageResource(R.drawable.comment_overthe100);
            }
        }

        // Type 3 is the loaded bean. demandType is replaced with the bean's value as a string so
        // later edit and collect calls use it. setData runs before showMenu, and showMenu needs
        // detailsData set.
        if (type == 3) {
            detailsData = (NewDemandDetailBean) obj;
            demandType = detailsData.demandType + "";
            setData(detailsData);
            showMenu();
        }
    }

    private void showMenu() {
        //判断权限
        com.tr.ui.organization.model.permission.Permission permissionBean = detailsData.permission;

        if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("1") && permissionBean.shareFlag.equals("1"))
            permissionType = Permission.BIG;

        if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("1") && permissionBean.shareFlag.equals("0"))
            permissionType = Permission.MIDDLE;

        if (permissionBean != null && permissionBean.connectFlag.equals("1") && permissionBean.publicFlag.equals("0") && permissionBean.shareFlag.equals("0"))
            permissionType = Permission.SMALL;

        if (permissionBean != null && permissionBean.connectFlag.equals("0") && permissionBean.publicFlag.equals("0") && permissionBean.shareFlag.equals("0"))
            permissionType = Permission.PRIVATE;

        if (detailsData.ownerId.equals(App.getUserID())) {
            // 是自己创建的情况
            createByMyself = true;
            if (permissionType == Permission.BIG) {
                couldShare = true;
            }
            if (permissionType == Permission.MIDDLE) {
                couldShare = true;
            }
        } else {
            // 不是自己的的情况
            createByMyself = false;
            if (permissionType == Permission.BIG) {
                couldShare = true;
            }
        }
    }

    @Override
    protected void onStop() {
        // Closes any open keyboard before the activity leaves the screen.
        hideKeyboard();
        super.onStop();
    }

    /**
     * 初始化actionbar
     */
    @Override
    public void initJabActionBar() {
        // Installs a centered custom title: the mask clears only the horizontal gravity bits and
        // sets center, so any vertical gravity is kept. The bar is then hidden, leaving the
        // layout's own header on screen.
        ActionBar mActionBar = this.jabGetActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(true);
            View mCustomView = getLayoutInflater().inflate(R.layout.demand_actionbar_title, null);
            mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
            mP.gravity = (mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK)
                    | Gravity.CENTER_HORIZONTAL;
            mActionBar.setCustomView(mCustomView, mP);
            mActionBar.setTitle(" ");
            ((TextView) mCustomView.findViewById(R.id.titleTv)).setText("详情");
            mCustomView.findViewById(R.id.titleIv).setVisibility(View.GONE);
            mActionBar.hide();
        }
    }

    @Override
    public void bindData(int requestType, Object data) {
        // The loading dialog closes even when data is null. The map holds a Boolean success under
        // key 1 and an optional message under key 2, with codes 5028 for delete, 5027 for collect
        // and 5026 for save.
        dismissLoadingDialog();
        if (data != null) {
            Map<Integer, Object> map = (Map<Integer, Object>) data;
            if (requestType == 5028) {
                boolean isSuccess = (Boolean) map.get(1);
                if (isSuccess) {
                    showToast("需求删除成功");
                    sendBroadcast(new Intent("demand_delete_action"));
                    // A successful delete broadcasts demand_delete_action and closes the page.
                    DemandDetailActivity.this.finish();
                } else {
                    String info = (String) map.get(2);
                    showToast(TextUtils.isEmpty(info) ? "删除失败" : info);
                }
            } else if (requestType == 5027) {
                boolean isSuccess = (Boolean) map.get(1);
                if (isSuccess) {
                    showToast("收藏成功");
                } else {
                    String info = (String) map.get(2);
                    showToast(TextUtils.isEmpty(info) ? "收藏失败" : info);
                }
            } else if (requestType == 5026) {
                boolean isSuccess = (Boolean) map.get(1);
                if (isSuccess) {
                    showToast("保存成功");
                } else {
                    String info = (String) map.get(2);
                    showToast(TextUtils.isEmpty(info) ? "保存失败" : info);
                }
            }
        }
    }

    @Override
    public void getNeedRefresh(OnNeedRefresh refresh, int actionType) {
        // actionType is ignored; every caller is simply added to the list used after an edit.
        onRefreshList.add(refresh);
    }

    @Override
    public void onReceive(int action, String requestCode, String errorMessage, Object obj) {
        // Delete and collect results arrive as a Boolean; cancel arrives as a String that must
        // equal "success". A failed result changes nothing and shows no toast here.
        if (action == DELETE_DEMAND_ACTION) {
            Boolean isSuccess = (Boolean) obj;
            if (isSuccess) {
                showToast("删除成功");
                // Sets RESULT_OK and broadcasts the deleted id before finishing.
                this.setResult(RESULT_OK);
                Intent intent = new Intent();
                intent.setAction("demand_delete_action");
                intent.putExtra("demand_id", demandId);
                sendBroadcast(intent);
                DemandDetailActivity.this.finish();
            }
        } else if (action == COLLECT_DEMAND_ACTION) {
            Boolean isSuccess = (Boolean) obj;
            if (isSuccess) {
                // collectionFlag changes only on success, so the next menu shows the opposite
                // label.
                collectionFlag = 1;
                showToast("收藏成功");
            }
        } else if (action == CANCEL_COLLECT_DEMAND_ACTION) {
            String result = (String) obj;
            if ("success".equals(result)) {
                collectionFlag = 0;
                showToast("取消收藏成功");
            }
        }
    }

    @Override
    public void onFile(int action, Object data) {
        // Failures are only logged; no toast is shown.
        Log.i("DemandDetail", "失败：" + data);
    }

    /**
     * Any of the three registered actions reloads the detail fragment; the intent's contents are
     * not read.
     */
    class RefreshBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            needFragment.refreshData();
        }

    }
}
