/*
 * Lets the user choose one of four sharing levels for a resource, where each level is a fixed set
 * of three 0/1 flags (publicFlag, can_share, can_docking), and set two extra toggles: sync to the
 * dynamic feed, and "could be searched or recommended". onCreate reads the intent extras first,
 * because getMyPermission needs sourceId and resType; for an existing resource it then fetches the
 * current flags from one of three services chosen by resType. Each successful fetch overwrites the
 * shared flag fields and calls initView to redraw. Row clicks change the same fields, and save
 * then either returns them to the caller or posts them to the matching service.
 */
package com.tr.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.constvalue.EnumConst;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.BodyPermissionBean;
import com.tr.model.upgrade.bean.request.CustomerPermissionsBean;
import com.tr.model.upgrade.bean.request.PersonPermissionRequestBean;
import com.tr.model.upgrade.bean.request.PersonPermissionSaveBean;
import com.tr.model.upgrade.bean.request.SaveCustomerPermissionRequest;
import com.tr.model.upgrade.bean.response.CustomerPermissionResponse;
import com.tr.model.upgrade.bean.response.PermissionResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.permission.Permission;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class PermissionSettingActivity extends JBaseActivity {

    /**
     * Default flags are docking 1, share 1, public 0, which match none of the first three branches
     * in initView, so a screen opened without permission data shows the private level.
     */
    private int can_docking = 1;
    private int can_share = 1;
    private int publicFlag = 0;
    /**
     * getParameters replaces this with getString, which gives null when the extras lack
     * "iscreate"; then the sync row is hidden. The default "1" survives only when there are no
     * extras at all.
     */
    private String isCreate = "1"; //新建资源时显示同步动态选项
    /**
     * True only for the big and middle levels; clickShareToDynamic uses it to decide whether sync
     * may be toggled.
     */
    private boolean couldShareToZone = true;
    /**
     * Same rule as couldShareToZone, but it gates clickRecommendOrSearch and the checked state of
     * the search icon.
     */
    private boolean recommendOrSearchButtonClickable;
    /**
     * Set only by requestPermissionData; the DEMAND/KNOWLEDGE branch of save reads resId from it.
     */
    private BodyPermissionBean bodyPermissionBean;

    @BindView(R.id.rl_permission_big)
    RelativeLayout rlPermissionBig;
    @BindView(R.id.rl_permission_middle)
    RelativeLayout rlPermissionMiddle;
    @BindView(R.id.rl_permission_small)
    RelativeLayout rlPermissionSmall;
    @BindView(R.id.rl_permission_private)
    RelativeLayout rlPermissionPrivate;

    @BindView(R.id.cb_big_share)
    ImageView ivBigShare;
    @BindView(R.id.cb_middle_share)
    ImageView ivMiddleShare;
    @BindView(R.id.cb_small_share)
    ImageView ivSmallShare;
    @BindView(R.id.cb_private)
    ImageView ivPrivate;
    @BindView(R.id.ll_share_to_dynamic)
    public LinearLayout llShareToDynamic;
    @BindView(R.id.iv_share_to_dynamic)
    ImageView ivShareToDynamic;
    @BindView(R.id.tv_share_to_zone)
    TextView tvShareToZone;
    @BindView(R.id.tv_could_be_search)
    TextView tvCouldBeSearchOrRecommend;//推荐搜索
    @BindView(R.id.ll_could_be_search)
    LinearLayout llCouldBeSearch;//推荐搜索LL
    @BindView(R.id.iv_could_be_search)
    ImageView ivCouldBeSearchOrRecommend;

    /**
     * A value of 0 makes save return the choice to the caller instead of calling a service;
     * getLong also yields 0 when the extra is missing.
     */
    private long sourceId;
    /**
     * Assigned only for DEMAND (7) and KNOWLEDGE (8), then sent both to the fetch and to the
     * update request.
     */
    int sourceType;//本地转换的resType
    /**
     * Whether the resource is synced to the dynamic feed; it is cleared by the small and private
     * rows and flipped by clickShareToDynamic.
     */
    private boolean sync;
    /**
     * initView treats the value 3 as "force private".
     */
    private int operateType;
    EnumConst.ModuleType resType;
    /**
     * 1 means searchable/recommendable, any other value means not; it is sent as isSearch for
     * PEOPLE and returned to the caller for new resources.
     */
    private int couldBeRecommendOrSearch;
    /**
     * When true, initView hides both toggle rows whatever level is chosen.
     */
    private boolean isSourceSyncSetting;

    /**
     * Extra key used both to read the initial search flag and to return it from save.
     */
    public static final String COULD_BE_SEARCH_AND_RECOMMAND = "COULD_BE_SEARCH_AND_RECOMMAND";
    public static final String SOURCE_SYNC_SETTING = "SOURCE_SYNC_SETTING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisson_first);
        // Views must be bound before initView or any fetch callback touches them.
        unbinder = ButterKnife.bind(this);
        getParameters();//此处可以看到,sourceId和resType都由上个Activity传值而来
        // With no resType nothing is fetched, and the search row keeps its layout visibility.
        if (null != resType) {
            if (0 != sourceId) {
                // Fetch runs only for existing resources; new ones keep the flags from the intent.
                getMyPermission();
            }
            // Only PEOPLE resources show the search/recommend row.
            if (resType == EnumConst.ModuleType.PEOPLE) {
                llCouldBeSearch.setVisibility(View.VISIBLE);
            }
        }
        // Draws the intent-supplied flags at once; a later fetch result redraws over them.
        initView();
    }

    /**
     * Chooses the fetch by resType: DEMAND and KNOWLEDGE share one endpoint that is told apart by
     * sourceType, PEOPLE and ORG each have their own service, and any other type fetches nothing.
     */
    private void getMyPermission() {
        switch (resType) {
            case DEMAND:
                sourceType = 7;
                requestPermissionData();
                break;
            case KNOWLEDGE:
                sourceType = 8;
                requestPermissionData();
                break;
            case PEOPLE:
                requestPersonPermission(sourceId);
                break;
            case ORG:
                getCustomerPermission(sourceId);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the organization's flags by customerId. The service sends them as strings, so each
     * is parsed to int before initView redraws.
     */
    private void getCustomerPermission(long sourceId) {
        showLoadingDialog();
        Map<String, Long> request = new HashMap<>();
        request.put("customerId", sourceId);
        Subscription subscribe = RetrofitHelper.getCustomerApi().getPermission(request)
                .compose(RxUtil.<CustomerPermissionResponse>rxSchedulerHelper())
                .compose(RxUtil.<CustomerPermissionResponse>handleResult())
                .subscribe(new Subscriber<CustomerPermissionResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取权限失败");
                        // A failed request closes the screen, so the user cannot edit flags that
                        // were never loaded.
                        finish();
                    }

                    @Override
                    public void onNext(CustomerPermissionResponse customerPermissionsBeanBaseResponse) {
                        // A null response or one not marked successful also closes the screen.
                        if (customerPermissionsBeanBaseResponse != null && customerPermissionsBeanBaseResponse.isSuccess()) {
                            try {
                                can_docking = Integer.parseInt(customerPermissionsBeanBaseResponse.getCustomerPermissions().getConnectFlag());
                                can_share = Integer.parseInt(customerPermissionsBeanBaseResponse.getCustomerPermissions().getShareFlag());
                                publicFlag = Integer.parseInt(customerPermissionsBeanBaseResponse.getCustomerPermissions().getPublicFlag());
                                initView();
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("权限信息异常");
                            }
                        }else{
                            showToast("获取权限失败");
                            finish();
                        }
                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * Fetches a person's flags, which arrive as ints and need no parsing, and also loads the
     * search flag from isSearch.
     */
    private void requestPersonPermission(long personId) {
        showLoadingDialog();
        PersonPermissionRequestBean bean = new PersonPermissionRequestBean();
        bean.personId = personId;

        Subscription rxSubscription = RetrofitHelper
                .getPersonApi()
                .getPersonPermissionList(bean)
                .compose(RxUtil.<PermissionResponse>rxSchedulerHelper())
                .compose(RxUtil.<PermissionResponse>handleResult())
                .subscribe(new Subscriber<PermissionResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取权限失败");
                        finish();
                    }

                    @Override
                    public void onNext(PermissionResponse permissionResponse) {
                        if( permissionResponse != null){
                            try {
                                // A null permissions object throws here and is caught below,
                                // leaving the earlier values on screen.
                                can_docking = permissionResponse.permissions.connectFlag;
                                can_share = permissionResponse.permissions.shareFlag;
                                publicFlag = permissionResponse.permissions.publicFlag;
                                couldBeRecommendOrSearch = permissionResponse.isSearch;
                                initView();
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("权限信息异常");
                            }
                        }else{
                            showToast("获取权限失败");
                            finish();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Fetches DEMAND/KNOWLEDGE flags by sourceId and the type code set in getMyPermission.
     */
    private void requestPermissionData() {
        showLoadingDialog();
        Subscription rxSubscription = RetrofitHelper.getTagsApiNoCross()
                .getPermissionList(sourceId, sourceType)
                .compose(RxUtil.<BodyPermissionBean>rxSchedulerHelper())
                .compose(RxUtil.<BodyPermissionBean>handleResult())
                .subscribe(new Subscriber<BodyPermissionBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取权限失败");
                        finish();
                    }

                    @Override
                    public void onNext(BodyPermissionBean permissionInfo_bean) {
                        // Stored before the null check, so save later works with whatever bean
                        // arrived.
                        bodyPermissionBean = permissionInfo_bean;
                        if (bodyPermissionBean != null) {
                            try {
                                // If an earlier flag parses but a later one fails, the earlier
                                // field keeps its new value and initView is skipped.
                                can_docking = Integer.parseInt(bodyPermissionBean.connectFlag);
                                can_share = Integer.parseInt(bodyPermissionBean.shareFlag);
                                publicFlag = Integer.parseInt(bodyPermissionBean.publicFlag);
                                initView();
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("权限信息异常");
                            }
                        }else{
                            showToast("获取权限失败");
                            finish();
                        }

                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * 获取参数
     */
    private void getParameters() {
        // With no extras every field keeps its declared default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read under "permissionData"; save returns its result under a different key.
            Permission permission = (Permission) getIntent().getExtras().getSerializable("permissionData");
            isCreate = getIntent().getExtras().getString("iscreate");
            sync = getIntent().getExtras().getBoolean("syncToZone");
            operateType = getIntent().getIntExtra("operateType", 0);
            sourceId = getIntent().getExtras().getLong("NewpermissionData_id");
            // Missing extras default to 0, i.e. not searchable and no forced private.
            couldBeRecommendOrSearch = getIntent().getIntExtra(COULD_BE_SEARCH_AND_RECOMMAND, 0);
            isSourceSyncSetting = getIntent().getBooleanExtra(SOURCE_SYNC_SETTING, false);
            resType = (EnumConst.ModuleType) getIntent().getSerializableExtra("permission_resType");
            // Flags are strings in Permission; a non-numeric value throws NumberFormatException
            // here, and nothing in this method catches it.
            if (permission != null) {
                can_docking = Integer.parseInt(permission.connectFlag);
                can_share = Integer.parseInt(permission.shareFlag);
                publicFlag = Integer.parseInt(permission.publicFlag);
            }
        }
    }

    private void initView() {
        // Maps the three flags to a level, e.g. public 1, share 0, docking 1 selects middle. Every
        // combination not listed, such as public 0 with share 1, falls to private.
        if (publicFlag == 1 && can_share == 1 && can_docking == 1) { // 大分享
            ivBigShare.setImageResource(R.drawable.permission_checked);
            ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
            ivSmallShare.setImageResource(R.drawable.permission_uncheck);
            ivPrivate.setImageResource(R.drawable.permission_uncheck);
            couldShareToZone = true;
            recommendOrSearchButtonClickable = true;
        } else if (publicFlag == 1 && can_share == 0 && can_docking == 1) { // 中分享
            ivMiddleShare.setImageResource(R.drawable.permission_checked);
            ivBigShare.setImageResource(R.drawable.permission_uncheck);
            ivSmallShare.setImageResource(R.drawable.permission_uncheck);
            ivPrivate.setImageResource(R.drawable.permission_uncheck);
            couldShareToZone = true;
            recommendOrSearchButtonClickable = true;
        } else if (publicFlag == 0 && can_share == 0 && can_docking == 1) { // 小分享
            ivSmallShare.setImageResource(R.drawable.permission_checked);
            ivBigShare.setImageResource(R.drawable.permission_uncheck);
            ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
            ivPrivate.setImageResource(R.drawable.permission_uncheck);
            couldShareToZone = false;
            recommendOrSearchButtonClickable = false;
        } else { // 私有
            ivPrivate.setImageResource(R.drawable.permission_checked);
            ivBigShare.setImageResource(R.drawable.permission_uncheck);
            ivSmallShare.setImageResource(R.drawable.permission_uncheck);
            ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
            couldShareToZone = false;
            recommendOrSearchButtonClickable = false;
        }
        // Only new resources show the sync row.
        if ("1".equals(isCreate)) {
            llShareToDynamic.setVisibility(View.VISIBLE);
        } else {
            llShareToDynamic.setVisibility(View.GONE);
        }
        // The sync icon shows checked only when the level allows sharing and sync is true; for
        // small/private it is drawn unchecked, while the sync field itself is left as it is.
        if (couldShareToZone) {
            if (sync) {
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_checked);
            } else {
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_uncheck);
            }
            // context comes from the base activity.
            tvShareToZone.setTextColor(ContextCompat.getColor(context, R.color.share_to_zone));
        } else {
            tvShareToZone.setTextColor(Color.parseColor("#9FA0A4"));
            ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_uncheck);
        }
       //推荐or搜索
        if (recommendOrSearchButtonClickable) { //大or中分享
            tvCouldBeSearchOrRecommend.setTextColor(ContextCompat.getColor(context, R.color.share_to_zone));
        } else {
            tvCouldBeSearchOrRecommend.setTextColor(Color.parseColor("#9FA0A4"));
        }
        // The search icon is checked only when the level allows it and the flag is 1, e.g. a
        // PEOPLE record with isSearch 1 but private level shows unchecked.
        if (recommendOrSearchButtonClickable && couldBeRecommendOrSearch == 1) {
            ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_checked);
        } else {
            ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_uncheck);
        }

        // Forcing private through onClick also clears sync and the search flag; since initView
        // runs again after each fetch, the forced level replaces whatever the service returned.
        if (operateType == 3) {
            onClick(rlPermissionPrivate);
        }
        // Runs last so it overrides the visibility set above.
        if (isSourceSyncSetting) {
            llCouldBeSearch.setVisibility(View.GONE);
            llShareToDynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the save item handled below.
        getMenuInflater().inflate(R.menu.permission_setting_activity, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every item still goes on to the superclass.
        switch (item.getItemId()) {
            case R.id.save:
                save();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the current fields into the request that matches resType; the flags are sent as
     * strings for DEMAND/KNOWLEDGE and ORG and as ints for PEOPLE.
     */
    private void save() {
        Permission permissionData = new Permission();
        permissionData.publicFlag = publicFlag + "";
        permissionData.connectFlag = can_docking + "";
        permissionData.shareFlag = can_share + "";

        // sourceId 0 means the resource is not created yet, so nothing is sent. The choice is
        // returned with RESULT_OK. The caller must read the key "permissonData",
        // which differs from the "permissionData" key read in getParameters.
        if (sourceId == 0) { // 新建资源，返回权限设置结果
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("permissonData", permissionData);
            bundle.putBoolean("syncToZone", sync);
            bundle.putInt(COULD_BE_SEARCH_AND_RECOMMAND, couldBeRecommendOrSearch);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Uses resId from the fetched bodyPermissionBean and the sourceType set by
            // getMyPermission, so it relies on requestPermissionData having delivered a bean.
            if (resType == EnumConst.ModuleType.DEMAND || resType == EnumConst.ModuleType.KNOWLEDGE) { //需求/知识
                showLoadingDialog();
                BodyPermissionBean permissionListBean = new BodyPermissionBean();
                permissionListBean.publicFlag = publicFlag + "";
                permissionListBean.connectFlag = can_docking + "";
                permissionListBean.shareFlag = can_share + "";
                permissionListBean.resId = bodyPermissionBean.resId;
                permissionListBean.resType = sourceType;
                permissionData.resOwnerId = App.getUserID(); // 资源原主id
                // Unlike the fetches, this call has no handleResult step, so the raw BaseResponse
                // reaches onNext.
                Subscription rxSubscription = RetrofitHelper.getTagsApiNoCross()
                        .updatePermissionList(permissionListBean)
                        .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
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
                                // Finishes only when notifInfo is exactly "success"; any other
                                // text leaves the screen open with no message, once onCompleted
                                // has dismissed the dialog.
                                if (baseResponse.getNotification().getNotifInfo().equals("success")) {
                                    showToast("保存成功");
                                    finish();
                                }
                            }
                        });
                addSubscribe(rxSubscription);
            } else if (resType == EnumConst.ModuleType.PEOPLE) { //人脉
                showLoadingDialog();
                PersonPermissionSaveBean bean = new PersonPermissionSaveBean();
                bean.personId = sourceId;
                bean.isSearch = couldBeRecommendOrSearch;
                com.tr.model.upgrade.bean.request.Permission permission1 = new com.tr.model.upgrade.bean.request.Permission();
                permission1.connectFlag = can_docking;
                permission1.shareFlag = can_share;
                permission1.publicFlag =publicFlag;
                bean.permissions = permission1;

                Subscription rxSubscription = RetrofitHelper.getPersonApi().savePersonPermission(bean)
                        .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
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
                                // This service is checked for the text "succeed", not the
                                // "success" used in the branch above.
                                if (baseResponse.getNotification().getNotifInfo().equals("succeed")) {
                                    showToast("保存成功");
                                    finish();
                                }
                            }
                        });

                addSubscribe(rxSubscription);
            } else if (resType == EnumConst.ModuleType.ORG) {//ORG
                saveCustomerPermission();
            }
        }
    }

    /**
     * Saves organization flags as strings under the customer id; success is read from isSuccess
     * after handleResult.
     */
    private void saveCustomerPermission() {
        showLoadingDialog();
        SaveCustomerPermissionRequest request = new SaveCustomerPermissionRequest();
        request.setCustomerId(sourceId + "");
        CustomerPermissionsBean customerPermissionsBean = new CustomerPermissionsBean();
        customerPermissionsBean.setConnectFlag(can_docking + "");
        customerPermissionsBean.setPublicFlag(publicFlag + "");
        customerPermissionsBean.setShareFlag(can_share + "");
        request.setCustomerPermissions(customerPermissionsBean);
        Subscription subscribe = RetrofitHelper.getCustomerApi().savePermiss(request)
                .compose(RxUtil.<SaveResponse>rxSchedulerHelper())
                .compose(RxUtil.<SaveResponse>handleResult())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("保存失败");
                    }

                    @Override
                    public void onNext(SaveResponse saveResponse) {
                        // When isSuccess is false, onCompleted still clears the dialog, but no
                        // toast is shown and the screen stays open.
                        if (saveResponse.isSuccess()) {
                            showToast("保存成功");
                            finish();
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void initJabActionBar() {
        // Sets the action bar with its title; the boolean arguments are passed straight to
        // HomeCommonUtils.
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "权限",
                false, null, false, true);
    }

    /**
     * Also called directly by initView when operateType is 3.
     */
    @OnClick({R.id.rl_permission_big, R.id.rl_permission_middle, R.id.rl_permission_private, R.id.rl_permission_small, R.id.ll_share_to_dynamic,R.id.ll_could_be_search})
    public void onClick(View v) {
        switch (v.getId()) {
            // Big and middle set their flags and enable both toggles, but they do not repaint the
            // toggle icons, which keep their current state.
            case R.id.rl_permission_big:
                ivSmallShare.setImageResource(R.drawable.permission_uncheck);
                ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
                ivPrivate.setImageResource(R.drawable.permission_uncheck);
                ivBigShare.setImageResource(R.drawable.permission_checked);
                publicFlag = 1;
                can_docking = 1;
                can_share = 1;
                couldShareToZone = true;
                tvShareToZone.setTextColor(ContextCompat.getColor(context, R.color.share_to_zone));
                tvCouldBeSearchOrRecommend.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                recommendOrSearchButtonClickable = true;
                break;
            case R.id.rl_permission_middle:
                ivSmallShare.setImageResource(R.drawable.permission_uncheck);
                ivBigShare.setImageResource(R.drawable.permission_uncheck);
                ivPrivate.setImageResource(R.drawable.permission_uncheck);
                ivMiddleShare.setImageResource(R.drawable.permission_checked);
                publicFlag = 1;
                can_docking = 1;
                can_share = 0;
                couldShareToZone = true;
                tvShareToZone.setTextColor(ContextCompat.getColor(context, R.color.share_to_zone));
                tvCouldBeSearchOrRecommend.setTextColor(ContextCompat.getColor(context, R.color.common_blue));
                recommendOrSearchButtonClickable = true;
                break;
            // Small and private disable both toggles and reset sync and the search flag to off, so
            // saving afterwards sends them as off even after switching back to big or middle.
            case R.id.rl_permission_small:
                ivBigShare.setImageResource(R.drawable.permission_uncheck);
                ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
                ivPrivate.setImageResource(R.drawable.permission_uncheck);
                ivSmallShare.setImageResource(R.drawable.permission_checked);
                publicFlag = 0;
                can_docking = 1;
                can_share = 0;
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_uncheck);
                ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_uncheck);
                couldShareToZone = false;
                sync = false;
                tvShareToZone.setTextColor(Color.parseColor("#9FA0A4"));
                tvCouldBeSearchOrRecommend.setTextColor(Color.parseColor("#9FA0A4"));
                recommendOrSearchButtonClickable = false;
                couldBeRecommendOrSearch = 0;
                break;
            // Private is the only level with docking 0; all three flags become 0.
            case R.id.rl_permission_private:
                ivSmallShare.setImageResource(R.drawable.permission_uncheck);
                ivBigShare.setImageResource(R.drawable.permission_uncheck);
                ivMiddleShare.setImageResource(R.drawable.permission_uncheck);
                ivPrivate.setImageResource(R.drawable.permission_checked);
                publicFlag = 0;
                can_docking = 0;
                can_share = 0;
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_uncheck);
                ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_uncheck);
                couldShareToZone = false;
                sync = false;
                tvShareToZone.setTextColor(Color.parseColor("#9FA0A4"));
                tvCouldBeSearchOrRecommend.setTextColor(Color.parseColor("#9FA0A4"));
                recommendOrSearchButtonClickable = false;
                couldBeRecommendOrSearch = 0;
                break;
            case R.id.ll_share_to_dynamic:
                clickShareToDynamic();
                break;
            case R.id.ll_could_be_search:
                clickRecommendOrSearch();
                break;
        }
    }

    /**
     * 同步至动态圈
     */
    void clickShareToDynamic() {
        // Flips sync and its icon only while the level allows sharing; otherwise a long toast
        // tells the user to change the level first.
        if (couldShareToZone) {
            if (sync) {
                sync = false;
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_uncheck);
            } else {
                sync = true;
                ivShareToDynamic.setImageResource(R.drawable.share_to_dynamic_checked);
            }
        } else {
            showLongToast("独乐/小乐的资源无法直接分享，请先修改权限");
        }
    }

    /**
     * Toggles the search flag between 1 and 0; any value other than 1 becomes 1, e.g. 0 → 1 and 1
     * → 0.
     */
    void clickRecommendOrSearch() {
        // Blocked for small and private levels, where a toast is shown instead and the flag is
        // left unchanged.
        if (recommendOrSearchButtonClickable) {
            if (couldBeRecommendOrSearch == 1) {
                couldBeRecommendOrSearch = 0;
                ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_uncheck);
            } else {
                couldBeRecommendOrSearch = 1;
                ivCouldBeSearchOrRecommend.setImageResource(R.drawable.share_to_dynamic_checked);
            }
        } else {
            showToast("独乐和小乐的资源不可被搜索推荐哦");
        }
    }
}
