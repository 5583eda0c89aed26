/*
 * Shows one level of an organization tree, either the organization root (department id 0) or a
 * single department, as a list of sub-departments, a separator and member rows loaded from the
 * getStructure API. The current user's role ("c", "d" or "m"), the permission flags and whether
 * they are a manager on this page or the parent page decide which menu item, member popup, bottom
 * bar and batch dialog appear. Picker screens return through onActivityResult, which calls a
 * server API; each successful call reloads the list through getData. onCreate must bind views
 * before init builds the adapter and a first dialog, and onResume loads the data.
 */
package com.tr.ui.organization2.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.conference.myhy.ui.MyMeetingOnlyActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.activity.MyOrganizationActivity;
import com.tr.ui.organization2.adapter.StructureAdapter;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.bean.CurrentUserPermissionAndRole;
import com.tr.ui.organization2.bean.Permission;
import com.tr.ui.organization2.bean.StructureAdapterBean;
import com.tr.ui.organization2.bean.StructureResponse;
import com.tr.ui.organization2.fragment.ContactsFragment;
import com.tr.ui.organization2.permission.PermissionManager;
import com.tr.ui.widgets.BottomPopupWindow;
import com.tr.ui.widgets.FreePopWindow;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.utils.common.Util;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

/**
 * <p/>
 * 管理员和群成员共用
 * <p/>
 * Summary：
 * <p/>
 * <pre>
 * 功能说明：
 *  1.菜单显示操作 （批量操作）
 *  2.添加成员和设置主管布局控制
 *  3.点击操作
 * </pre>
 */
public class StructureActivity extends JBaseActivity {
    /**
     * Intent extra keys shared with child StructureActivity instances and with the setting, picker
     * and add-department screens. Each child receives the current department as its superior, so
     * the keys must match on both sides.
     */
    public static final String SUPERIOR_DEPARTMENT_NAME = "SUPERIOR_DEPARTMENT_NAME";
    public static final String SUPERIOR_DEPARTMENT_ID = "SUPERIOR_DEPARTMENT_ID";
    public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String ORG_NAME = "ORG_NAME";
    public static final String ORG_ID = "ORG_ID";
    public static final String SUPERIOR_MANAGER = "SUPERIOR_MANAGER";

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each value
     * must stay distinct from the others.
     */
    private static final int ADD_MEMBER_CODE = 0x64;
    private static final int SET_MANAGER_CODE = 0x66;
    private static final int DELETE_MEMBER_CODE = 0x67;
    private static final int MOVE_MEMBER_CODE = 0x68;
    private static final int EDIT_BUSINESS_CARD = 0x69;
    private static final int DEPARTMENT_SETTING = 0x6a;
    private static final int ADD_SUBSIDIARY_DEPARTMENT = 0x65;

    /**
     * The extra under NAVIGATOR carries the breadcrumb built so far, for example "Acme>Sales", and
     * a child appends its own department name to it.
     */
    public static final String NAVIGATOR = "NAVIGATOR";
    private String orgName;
    private long orgId;
    private String departmentName;
    private long departmentId;
    private long superiorDepartmentId;
    private String superiorDepartmentName;
    /**
     * Read once from PermissionManager in init and compared against "c", "d" and "m" throughout;
     * any other value leaves the role-specific popups, menus and dialog content unset.
     */
    private String role;

    /**
     * Mode of the single menu item. MORE opens the member dialog and MANAGER reveals the bottom
     * management bar. BATCH_OPERATION opens the move/delete dialog; on department pages
     * showOperationView moves MANAGER to it.
     */
    private enum Operation {
        MORE, MANAGER, BATCH_OPERATION
    }

    private Operation operation;

    private MenuItem menuItem;
    private StructureAdapter adapter;
    /**
     * Rebuilt by initBatchOperation each time it runs, so its buttons reflect isManager as it
     * stood after the latest load.
     */
    private AlertDialog alertDialog;
    // 当前用户是部门经理，则该值为true
    private boolean isManager;
    private boolean superiorManager;//上层部门中当前用户是否是主管
    /**
     * Each getter is compared with 0. A value of 0 enables the matching action (delete member,
     * move member, new department) in the menu, the bottom bar and the batch dialog, and a nonzero
     * value hides it.
     */
    private Permission permission;
    private String navigator;
    /**
     * Members with role "d" from the latest load. It is cleared and refilled in dealWithResponse
     * and sent as "SELECTED" to DepartmentSettingActivity.
     */
    private ArrayList<ContactsResponse.Member> charges = new ArrayList<>();

    /**
     * Fields bound by ButterKnife.bind in onCreate. They are null until that call, which is why
     * init runs after binding.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    //添加成员
    @BindView(R.id.line_add_member)
    View lineAddMember;
    @BindView(R.id.tv_add_member)
    TextView tvAddMember;
    //添加部门
    @BindView(R.id.line_add_department)
    View lineAddDepartment;
    @BindView(R.id.tv_add_department)
    TextView tvAddDepartment;
    //部门设置
    @BindView(R.id.tv_department_setting)
    TextView tvDepartmentSetting;
    @BindView(R.id.ll_unset_department_manager)
    LinearLayout llUnsetDepartmentManager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    //搜索
    @BindView(R.id.tv_search)
    TextView tvSearch;
    //邀请
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_navigator)
    TextView tvNavigator;
    /**
     * Kept in a field so the item listeners created in showFreePopWindow can dismiss the popup
     * they belong to.
     */
    private FreePopWindow popWindow;
    /**
     * Content of the batch dialog. initBatchOperation replaces it only for role "m", "c" or "d";
     * for other roles the previous value is reused.
     */
    private View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout, then binding, then init, because init reads bound views such as
        // tvNavigator and recyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onResume() {
        // Reloading here refreshes the list after returning from any child screen, including ones
        // started without a result callback such as BusinessCardActivity.
        super.onResume();
        getData();
    }

    /**
     * Long extras that are missing default to 0, and a department id of 0 is treated as the
     * organization root everywhere below.
     */
    private void init() {
        orgName = getIntent().getStringExtra(ORG_NAME);
        orgId = getIntent().getLongExtra(ORG_ID, 0);
        departmentId = getIntent().getLongExtra(DEPARTMENT_ID, 0);
        departmentName = getIntent().getStringExtra(DEPARTMENT_NAME);
        superiorDepartmentId = getIntent().getLongExtra(SUPERIOR_DEPARTMENT_ID, 0);
        superiorDepartmentName = getIntent().getStringExtra(SUPERIOR_DEPARTMENT_NAME);
        superiorManager = getIntent().getBooleanExtra(SUPERIOR_MANAGER, false);
        navigator = getIntent().getStringExtra(NAVIGATOR);
        // Role and permission are captured once per activity instance; later changes in
        // PermissionManager do not reach this screen until it is created again.
        CurrentUserPermissionAndRole permissionAndRole = PermissionManager.getInstance().getPermissionAndRole();
        role = permissionAndRole.getRole();
        permission = permissionAndRole.getPermission();

        // On the root page the breadcrumb restarts from the organization name and replaces any
        // NAVIGATOR extra; only non-root pages are registered with App through
        // addOrgStructureActivity.
        if (departmentId == 0) {
            tvNavigator.setText(orgName);
            navigator = orgName;
        } else {
            App.getApp().addOrgStructureActivity(this);
        }
        // The invite entry appears only on the root page. Example: root opened without
        // DEPARTMENT_NAME gives a null name, so the entry is shown; the "待分配" row opens with id 0
        // and that name, so the entry is hidden there.
        if(!"待分配".equals(departmentName) && departmentId == 0){
            tvInvite.setVisibility(View.VISIBLE);
        }else{
            tvInvite.setVisibility(View.GONE);
        }
        // Example: navigator "Acme" and department "Sales" gives "Acme>Sales". The whole text and
        // the ">Sales" part go to Util.setKeyWordColor with Color.BLACK. The root page has no
        // department name, so nothing is appended.
        if (!TextUtils.isEmpty(departmentName)) {
            navigator += ">" + departmentName;
            String temp = ">" + departmentName;
            tvNavigator.setText(Util.setKeyWordColor(navigator, temp, Color.BLACK));
        }
        HomeCommonUtils.initSimpleActionBar(StructureActivity.this, getActionBar(), orgName);
        // The second constructor argument is false only for role "m" and true for every other
        // role.
        if ("m".equals(role)) {
            adapter = new StructureAdapter(context, false);
        } else {
            adapter = new StructureAdapter(context, true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = null;
                final StructureAdapterBean data = adapter.getItem(position);
                // Type 0 rows are departments, including the "待分配" entry with id 0, and open
                // another StructureActivity one level deeper. Type 1 rows are members and open
                // BusinessCardActivity. Type 2 separators and unknown types leave intent null, so
                // nothing starts.
                switch (data.getType()) {
                    case 0:
                        intent = new Intent(context, StructureActivity.class);
                        intent.putExtra(NAVIGATOR, navigator);
                        intent.putExtra(ORG_ID, orgId);
                        intent.putExtra(ORG_NAME, orgName);
                        intent.putExtra(DEPARTMENT_ID, data.getId());
                        intent.putExtra(DEPARTMENT_NAME, data.getName());
                        intent.putExtra(SUPERIOR_DEPARTMENT_NAME, departmentName);
                        intent.putExtra(SUPERIOR_DEPARTMENT_ID, departmentId);
                        // The child's superiorManager is this page's isManager, so manager rights
                        // reach one level down only. Example: the manager of Sales opens
                        // Sales>East with superiorManager true, but Sales>East>North receives
                        // East's own isManager.
                        intent.putExtra(SUPERIOR_MANAGER, isManager);
                        break;
                    case 1:
                        intent = new Intent(context, BusinessCardActivity.class);
                        intent.putExtra(ORG_ID, orgId);
                        intent.putExtra("MEMBER_ID", data.getId());
                        // COULD_EDIT is added only when true; otherwise the extra is absent rather
                        // than false.
                        if (isManager || superiorManager) {
                            intent.putExtra("COULD_EDIT", true);
                        }
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // Arrow taps go to showFreePopWindow, which may return without showing anything, depending
        // on role.
        adapter.setListener(new StructureAdapter.ArrowClickListener() {
            @Override
            public void click(final StructureAdapterBean data, View v) {
                showFreePopWindow(data, v);
            }
        });
        // Builds a first batch dialog so the menu works before the first load finishes; isManager
        // is still false at this point.
        initBatchOperation();
    }

    /**
     * 显示主管对群成员的权限操作弹框
     */
    private void showFreePopWindow(final StructureAdapterBean data, View v) {
        // Inflates the popup and then hides entries according to whether the tapped member is the
        // current user and according to the current role. The click listeners capture data and
        // self for the chosen member.
        View contentView = getLayoutInflater().inflate(R.layout.org_member_operation_view, null);
        LinearLayout llPermissionSet = (LinearLayout) contentView.findViewById(R.id.ll_permission_set);
        LinearLayout llEditCard = (LinearLayout) contentView.findViewById(R.id.ll_edit_card);
        LinearLayout llAppointment = (LinearLayout) contentView.findViewById(R.id.ll_appointment);
        View lineAppointment = contentView.findViewById(R.id.line_appointment);
        View lineEditCard = contentView.findViewById(R.id.line_edit_card);
        TextView tvAppointment = (TextView) contentView.findViewById(R.id.tv_appointment);

        //点击自己
        final boolean self;
        // Compares App.getUserID() with the member's user id written as a decimal string. Tapping
        // yourself leaves only the card editor, which then opens in SELF mode.
        if (App.getUserID().equals("" + data.getUserId())) {
            llAppointment.setVisibility(View.GONE);
            llPermissionSet.setVisibility(View.GONE);
            lineAppointment.setVisibility(View.GONE);
            lineEditCard.setVisibility(View.GONE);
            self = true;
        } else {
            self = false;
            // Role "c": on the root and "待分配" pages (both id 0) only card editing remains. On a
            // department page a "d" member gets the "取消任命" label with permission setting still
            // visible; an "m" member gets "任命主管" with permission setting hidden. Any other member
            // role keeps the layout's defaults.
            if ("c".equals(role)) {
                if (departmentId == 0) {
                    //待分配显示逻辑
                    llPermissionSet.setVisibility(View.GONE);
                    lineAppointment.setVisibility(View.GONE);
                    llAppointment.setVisibility(View.GONE);
                } else {
                    //1.部门经理取消任命
                    if ("d".equals(data.getRole())) {
                        tvAppointment.setText("取消任命");
                    } else if ("m".equals(data.getRole())) {
                        //2.群成员任命为主管
                        tvAppointment.setText("任命主管");
                        llPermissionSet.setVisibility(View.GONE);
                        lineAppointment.setVisibility(View.GONE);
                    }
                }
            } else if ("d".equals(role)) {
                //isManager标记对象所在组织机构的用户是否是主管
                if (isManager || superiorManager) {
                    //主管只能编辑名片
                    llAppointment.setVisibility(View.GONE);
                    llPermissionSet.setVisibility(View.GONE);
                    lineAppointment.setVisibility(View.GONE);
                    lineEditCard.setVisibility(View.GONE);
                } else {
                    //非主管不显示操作弹框
                    return;
                }
            } else if ("m".equals(role)) {
                // Role "m" gets no popup for other members; only their own row opens one.
                return;
            }
        }
        // Created only after every early return, so popWindow always refers to the popup that is
        // actually shown.
        popWindow = new FreePopWindow(context, v, contentView);
        llPermissionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingDirectorPermissionActivity.class);
                intent.putExtra("organId", orgId);
                intent.putExtra("userId", data.getUserId());
                startActivity(intent);
                popWindow.dismiss();
            }
        });
        llEditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessCardEditActivity.class);
                intent.putExtra(ORG_ID, orgId);
                intent.putExtra(ORG_NAME, orgName);
                intent.putExtra("MEMBER_ID", data.getId());
                // self decides the ROLE_KEY sent to the editor. The result comes back as
                // EDIT_BUSINESS_CARD, which triggers a reload.
                if (self) {
                    intent.putExtra("ROLE_KEY", BusinessCardEditActivity.Role.SELF);
                } else {
                    intent.putExtra("ROLE_KEY", BusinessCardEditActivity.Role.MANAGER);
                }
                startActivityForResult(intent, EDIT_BUSINESS_CARD);
                popWindow.dismiss();
            }
        });
        llAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCharge only starts the request, so the popup closes at once and the list
                // refreshes later when the request succeeds.
                setCharge(data);
                popWindow.dismiss();
            }
        });
        popWindow.show();
    }

    /**
     * 任命或取消任命主管
     */
    private void setCharge(final StructureAdapterBean data) {
        // Toggles the member's role: "d" is sent as "m" and anything else as "d". Example: a
        // member with role "m" sends "d", an appointment. Notification code "0" reloads the list
        // so rows and manager-driven menus update; any other code toasts notifInfo. The loading
        // dialog closes in onCompleted.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("organId", orgId);
        params.put("role", "d".equals(data.getRole()) ? "m" : "d");
        params.put("userId", data.getUserId());
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .setCharge(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Object>>(context) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if ("0".equals(objectBaseResponse.getNotification().getNotifCode())) {
                            getData();
                        } else {
                            ToastUtil.showToast(context, objectBaseResponse.getNotification().getNotifInfo());
                        }
                    }
                });
        // Hands the subscription to the base class through addSubscribe.
        addSubscribe(subscription);
    }

    /**
     * Empty override; the action bar is set up in init through
     * HomeCommonUtils.initSimpleActionBar.
     */
    @Override
    public void initJabActionBar() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The "待分配" page gets no menu item. Each call resets operation to its starting mode for
        // the role, and the invalidateOptionsMenu call in dealWithResponse reruns this method once
        // isManager is known.
        if (!"待分配".equals(departmentName)) {
            switch (role) {
                case "m":
                    getMenuInflater().inflate(R.menu.org_structure_manager, menu);
                    // menuItem keeps the handle so showOperationView can retitle or hide it later.
                    menuItem = menu.getItem(0).setTitle("更多");
                    operation = Operation.MORE;
                    break;
                case "c":
                    getMenuInflater().inflate(R.menu.org_structure_manager, menu);
                    menuItem = menu.getItem(0).setTitle("管理");
                    operation = Operation.MANAGER;
                    break;
                case "d":
                    //最顶级部门管理者不能操作
                    if (departmentId != 0) {
                        //主管［部门经理］或获得删除、移动成员权限后才可以操作该部门
                        if ((isManager || superiorManager) || permission.getDeleteMember() == 0 || permission.getMoveMember() == 0) {
                            getMenuInflater().inflate(R.menu.org_structure_manager, menu);
                            menuItem = menu.getItem(0).setTitle("管理");
                            operation = Operation.MANAGER;
                        }
                    }
                    break;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // Only R.id.manager is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.manager:
                showOperationView();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    private void showOperationView() {
        // The dialog shows whatever content initBatchOperation last built; for role "m" that
        // content holds cancel and exit.
        if (operation == Operation.MORE) {
            // alertDialog is first built in init and rebuilt by each successful structure load.
            alertDialog.show();
        } else if (operation == Operation.MANAGER) {
            // Root page in MANAGER mode: the item is hidden. Role "c" sees the bottom bar with
            // department setting, the add-department divider and add member removed; other roles
            // keep the bar hidden. The root page never reaches batch mode.
            if (departmentId == 0) {
                menuItem.setVisible(false);
                operation = Operation.MANAGER;
                if ("c".equals(role)) {
                    llBottom.setVisibility(View.VISIBLE);
                    tvDepartmentSetting.setVisibility(View.GONE);
                    lineAddDepartment.setVisibility(View.GONE);
                    tvAddMember.setVisibility(View.GONE);
                    lineAddMember.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            } else {
                // Department page: role "c" gets the full bottom bar, and the next tap of the
                // retitled item opens the batch dialog.
                menuItem.setVisible(true);
                if ("c".equals(role)) {
                    llBottom.setVisibility(View.VISIBLE);
                    operation = Operation.BATCH_OPERATION;
                    menuItem.setTitle("批量操作");
                } else if ("d".equals(role)) {
                    // Role "d" never sees department setting. Managers of this page or its parent
                    // get the bar, with add department hidden unless the new-department value is
                    // 0. Non-managers get the bar without add member only when that value is 0;
                    // otherwise the bar stays hidden.
                    tvDepartmentSetting.setVisibility(View.GONE);
                    lineAddDepartment.setVisibility(View.GONE);
                    if (isManager || superiorManager) {
                        //操作底部
                        llBottom.setVisibility(View.VISIBLE);
                        if (permission.getNewDepartment() != 0) {
                            tvAddDepartment.setVisibility(View.GONE);
                            lineAddDepartment.setVisibility(View.GONE);
                        }
                    } else {
                        if (permission.getNewDepartment() == 0) {
                            llBottom.setVisibility(View.VISIBLE);
                            tvAddMember.setVisibility(View.GONE);
                            lineAddMember.setVisibility(View.GONE);
                        } else {
                            llBottom.setVisibility(View.GONE);
                        }
                    }
                    //无删除和移动成员权限且不是主管时不能批量操作
                    if (permission.getDeleteMember() != 0 && permission.getMoveMember() != 0 && (!isManager && !superiorManager)) {
                        menuItem.setVisible(false);
                        operation = Operation.MANAGER;
                    } else {
                        operation = Operation.BATCH_OPERATION;
                        menuItem.setTitle("批量操作");
                    }
                }
            }
        } else if (operation == Operation.BATCH_OPERATION) {
            // Reuses the same alertDialog field, which for roles "c" and "d" holds the move and
            // delete batch buttons.
            alertDialog.show();
        }
    }

    /**
     * 获取组织结构
     */
    private void getData() {
        // Sends departmentId (0 for the root) and organId. Code "0" hands the data to
        // dealWithResponse, and any other code toasts notifInfo. Called from onResume and after
        // each successful change.
        showLoadingDialog();
        HashMap<String, Long> params = new HashMap<>();
        params.put("departmentId", departmentId);
        params.put("organId", orgId);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getStructure(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<StructureResponse>>(context) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<StructureResponse> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            dealWithResponse(response.getResponseData());
                        } else {
                            ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    private void dealWithResponse(StructureResponse response) {
        // Builds the whole row list and then replaces the adapter contents. Sub-departments are
        // read only inside the non-null organMembers branch, so a null member list yields an empty
        // page.
        ArrayList<StructureAdapterBean> data = new ArrayList<>();
        // The "待分配" page lists every returned member as a type 1 row, with no department rows or
        // separator.
        if ("待分配".equals(departmentName)) {
            if (response.getOrganMembers() != null) {
                for (StructureResponse.OrganMembersBean ser : response.getOrganMembers()
                        ) {
                    StructureAdapterBean bean = new StructureAdapterBean();
                    bean.setType(1);
                    bean.setRole(ser.getRole());
                    bean.setId(ser.getUserId());
                    bean.setName(ser.getUserName());
                    bean.setAvatar(ser.getUserPath());
                    bean.setUserId(ser.getUserId());
                    data.add(bean);
                }
            }
        } else {
            if (response.getOrganMembers() != null) {
                boolean hasManager = false;
                // Example: the root with 3 members starts with a single "待分配" row (id 0). The
                // root's own members are not listed as rows; they are reached through that entry.
                if (departmentId == 0 && response.getOrganMembers().size() > 0) {
                    //显示待分配
                    StructureAdapterBean bean = new StructureAdapterBean();
                    bean.setType(0);
                    bean.setId(0);
                    bean.setName("待分配");
                    data.add(bean);
                }
                // Rebuilt from scratch on each load so members no longer in role "d" drop out of
                // the list sent to department setting.
                charges.clear();
                for (StructureResponse.OrganMembersBean oms : response.getOrganMembers()
                        ) {
                    if ("d".equals(oms.getRole())) {
                        hasManager = true;
                        ContactsResponse.Member member = new ContactsResponse.Member();
                        member.setId(oms.getUserId());
                        member.setName(oms.getUserName());
                        charges.add(member);
                        // App.getUserID() must parse as a long or this throws
                        // NumberFormatException. isManager starts false and is only ever set to
                        // true here, which rebuilds the menu laid out before it was known. A later
                        // load that no longer lists the user as "d" does not set it back.
                        if (oms.getUserId() == Long.parseLong(App.getUserID()) && !isManager) {
                            isManager = true;//标记对象所在组织机构的用户是否是主管（部门经理）
                            invalidateOptionsMenu();
                        }
                    }
                }
                //如果没有经理，并且departmentId!=0，那么就显示设置主管选项
                if (!hasManager && departmentId != 0) {
                    llUnsetDepartmentManager.setVisibility(View.VISIBLE);
                } else {
                    llUnsetDepartmentManager.setVisibility(View.GONE);
                }

                //子部门
                if (response.getDepartments() != null) {
                    for (StructureResponse.DepartmentsBean db : response.getDepartments()
                            ) {
                        StructureAdapterBean bean = new StructureAdapterBean();
                        bean.setType(0);
                        bean.setId(db.getId());
                        bean.setName(db.getDname());
                        data.add(bean);
                    }
                }
                //分割线
                if (departmentId != 0 && data.size() > 0 && response.getOrganMembers() != null && response.getOrganMembers().size() > 0) {
                    StructureAdapterBean bean = new StructureAdapterBean();
                    bean.setType(2);
                    data.add(bean);
                }
                //组内成员
                if (departmentId != 0 && response.getOrganMembers() != null) {
                    for (StructureResponse.OrganMembersBean ser : response.getOrganMembers()
                            ) {
                        StructureAdapterBean bean = new StructureAdapterBean();
                        bean.setType(1);
                        bean.setRole(ser.getRole());
                        bean.setId(ser.getUserId());
                        bean.setName(ser.getUserName());
                        bean.setAvatar(ser.getUserPath());
                        bean.setUserId(ser.getUserId());
                        data.add(bean);
                    }
                }
            }
        }
        // Clear then addAll replaces the rows. Rebuilding the dialog afterwards lets its buttons
        // see the isManager value just computed.
        adapter.clear();
        adapter.addAll(data);
        initBatchOperation();
    }


    /**
     * 初始化底部弹出批量操作按钮
     */
    private void initBatchOperation() {
        // Inflates the content for the role, wires its buttons, and wraps it in a new AlertDialog
        // stored in alertDialog. The button listeners dismiss through the field, not through a
        // captured dialog.
        if ("m".equals(role)) {
            view = getLayoutInflater()
                    .inflate(R.layout.more_operation_for_org_member, null);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit starts the leave-organization request and closes the dialog; navigation
                    // happens only once the server reports success.
                    exit();
                    alertDialog.dismiss();
                }
            });
        } else if ("c".equals(role)) {
            // Role "c": move (source this department, target 0), delete and cancel, with no
            // permission checks.
            view = getLayoutInflater().inflate(R.layout.more_operation_for_org_creater, null);
            TextView tvMoveMemberBatch = (TextView) view.findViewById(R.id.tv_move_member_batch);
            TextView tvDeleteMemberBatch = (TextView) view.findViewById(R.id.tv_delete_member_batch);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

            tvMoveMemberBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMoveMember(departmentId, 0);
                    alertDialog.dismiss();
                }
            });
            tvDeleteMemberBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDeleteMember();
                    alertDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else if ("d".equals(role)) {
            view = getLayoutInflater().inflate(R.layout.more_operation_for_org_creater, null);
            TextView tvMoveMemberBatch = (TextView) view.findViewById(R.id.tv_move_member_batch);
            TextView tvLineDeleteMember = (TextView) view.findViewById(R.id.tv_line_delete_member);
            TextView tvDeleteMemberBatch = (TextView) view.findViewById(R.id.tv_delete_member_batch);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

            // Role "d": a nonzero delete value removes the delete button and its divider. A
            // nonzero move value keeps move only for managers of this page or its parent. Example:
            // delete 1, move 1 and a manager leaves move and cancel.
            if (permission.getDeleteMember() != 0) {
                tvDeleteMemberBatch.setVisibility(View.GONE);
                tvLineDeleteMember.setVisibility(View.GONE);
            }
            if (permission.getMoveMember() != 0) {
                if (isManager || superiorManager) {
                    tvMoveMemberBatch.setVisibility(View.VISIBLE);
                } else {
                    tvMoveMemberBatch.setVisibility(View.GONE);
                    tvLineDeleteMember.setVisibility(View.GONE);
                }
            }
            tvMoveMemberBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Move permission 0 opens the picker with target 0, the same as role "c";
                    // otherwise the target is this department itself.
                    if (permission.getMoveMember() == 0) {
                        toMoveMember(departmentId, 0);
                    } else {
                        toMoveMember(departmentId, departmentId);
                    }
                    alertDialog.dismiss();
                }
            });
            tvDeleteMemberBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    toDeleteMember();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
        // Cancelable, so back or an outside tap closes it. For a role other than "c", "d" or "m"
        // it reuses the previous view field, which is null before any inflation.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true)
                .setView(view);
        alertDialog = builder.create();
    }

    @OnClick({R.id.tv_search, R.id.tv_invite, R.id.ll_unset_department_manager, R.id.tv_add_member, R.id.tv_add_department, R.id.tv_department_setting})
    public void viewClick(View view) {
        // Single ButterKnife handler for the search, invite, set-manager, add-member,
        // add-department and department-setting views.
        switch (view.getId()) {
            case R.id.tv_search:
                toSearchMember();
                break;
            case R.id.tv_invite:
                //邀请通讯录、好友、社群成员、活动成员加入组织
                BottomPopupWindow popupWindow = new BottomPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ArrayList<ActionItem> mActionItems = new ArrayList<>();
                // Positions in the popup follow the order of this list, so adding or reordering
                // strings must be matched in the switch below.
                ArrayList<String> array = new ArrayList<>();
                array.add("从手机通讯录添加");
                array.add("邀请好友加入本组织");
                array.add("邀请社群成员加入本组织");
                array.add("邀请活动人员加入本组织");
                for (String anArray : array) {
                    ActionItem item = new ActionItem(this, anArray);
                    mActionItems.add(item);
                }
                popupWindow.setActionItem(mActionItems, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setItemOnClickListener(new BottomPopupWindow.OnPopuItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        // Every branch passes orgId so the chosen source invites people into this
                        // organization.
                        switch (position) {
                            case 0:
                                ENavigate.startPushPeople2Activity(StructureActivity.this,
                                        orgId);
                                break;
                            case 1:
                                ENavigate.startAddressListActivity(StructureActivity.this, orgId);
                                break;
                            case 2://邀请社群成员加入本组织
                                ENavigate.startMyCommunities(StructureActivity.this, App.getUserID(), orgId, true, true);
                                break;
                            case 3://邀请活动人员加入本组织
                                Intent intent3 = new Intent(StructureActivity.this, MyMeetingOnlyActivity.class);
                                intent3.putExtra("organId", orgId);
                                startActivity(intent3);
                                break;
                        }
                    }
                });
                // Anchored to the R.id.main view, bottom-centred and full width.
                popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_unset_department_manager:
                toSetManager();
                break;
            case R.id.tv_add_member:
                toAddMember();
                break;
            case R.id.tv_add_department:
                toAddSubsidiaryDepartment();
                break;
            case R.id.tv_department_setting:
                //部门设置
                toDepartmentSetting();
                break;
        }
    }

    private void toSearchMember() {
        // Passes only the organization id, not the current department.
        Intent intent = new Intent(context, MemberSearchActivity.class);
        intent.putExtra(ORG_ID, orgId);
        startActivity(intent);
    }

    /**
     * Sends this page's parent as superior and the current managers as "SELECTED". The
     * DEPARTMENT_SETTING result runs the empty departmentSetting, and onResume reloads afterwards.
     */
    private void toDepartmentSetting() {
        Intent intent = new Intent(context, DepartmentSettingActivity.class);
        intent.putExtra(SUPERIOR_DEPARTMENT_ID, superiorDepartmentId);
        intent.putExtra(SUPERIOR_DEPARTMENT_NAME, superiorDepartmentName);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(ORG_NAME, orgName);
        intent.putExtra(DEPARTMENT_ID, departmentId);
        intent.putExtra(DEPARTMENT_NAME, departmentName);
        intent.putExtra("SELECTED", charges);
        startActivityForResult(intent, DEPARTMENT_SETTING);
    }

    /**
     * 去删除成员界面
     */
    private void toDeleteMember() {
        // The picker is scoped to this department with the current user filtered out, but
        // deleteMember sends only organId and member ids to deleteMembersFromOrganization.
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra("MEMBER_TYPE", ContactsFragment.OrgMemberType.DEPARTMENT_MEMBER);
        intent.putExtra(DEPARTMENT_ID, departmentId);
        intent.putExtra("FILTER_MY_SELF", true);
        startActivityForResult(intent, DELETE_MEMBER_CODE);
    }

    /**
     * 移动成员
     *
     * @param sourceDepartmentId 源部门
     * @param targetDepartmentId 目标部门
     */
    private void toMoveMember(long sourceDepartmentId, long targetDepartmentId) {
        // The picker returns the chosen members and a department id under "id"; moveMember uses
        // that id as the destination, not targetDepartmentId.
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(ORG_NAME, orgName);
        intent.putExtra("MEMBER_TYPE", ContactsFragment.OrgMemberType.DEPARTMENT_MEMBER);
        intent.putExtra(DEPARTMENT_ID, sourceDepartmentId);
        intent.putExtra(NAVIGATOR, navigator);
        intent.putExtra("TARGET_DEPARTMENT_ID", targetDepartmentId);
        intent.putExtra("OPERATION", MemberSelectActivity.MOVE_MEMBER);
        startActivityForResult(intent, MOVE_MEMBER_CODE);
    }

    /**
     * 添加子部门
     */
    private void toAddSubsidiaryDepartment() {
        Intent intent = new Intent(context, AddSubsidiaryDepartmentActivity.class);
        intent.putExtra(SUPERIOR_DEPARTMENT_ID, departmentId);
        intent.putExtra(SUPERIOR_DEPARTMENT_NAME, departmentName);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(ORG_NAME, orgName);
        startActivityForResult(intent, ADD_SUBSIDIARY_DEPARTMENT);
    }

    /**
     * 设置主管
     */
    private void toSetManager() {
        // Picks from this department's members; setManagers then sends their ids with role "d".
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra(ORG_ID, orgId);
        intent.putExtra(DEPARTMENT_ID, departmentId);
        intent.putExtra("MEMBER_TYPE", ContactsFragment.OrgMemberType.DEPARTMENT_MEMBER);
        startActivityForResult(intent, SET_MANAGER_CODE);
    }

    /**
     * 添加成员
     */
    private void toAddMember() {
        // Passes 0 as DEPARTMENT_ID rather than this department; addMember later rejects the
        // result when this page itself is the root.
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra(DEPARTMENT_ID, 0);
        intent.putExtra("MEMBER_TYPE", ContactsFragment.OrgMemberType.DEPARTMENT_MEMBER);
        intent.putExtra(ORG_ID, orgId);
        startActivityForResult(intent, ADD_MEMBER_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker changes nothing here; onResume still
        // reloads.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_MEMBER_CODE:
                    addMember(data);
                    break;
                case SET_MANAGER_CODE:
                    setManagers(data);
                    break;
                case DELETE_MEMBER_CODE:
                    deleteMember(data);
                    break;
                case MOVE_MEMBER_CODE:
                    moveMember(data);
                    break;
                case ADD_SUBSIDIARY_DEPARTMENT:
                    //添加子部门之后需要刷新列表
                    getData();
                    break;
                case DEPARTMENT_SETTING:
                    departmentSetting();
                    break;
                case EDIT_BUSINESS_CARD:
                    getData();
                    break;
            }
        }
    }

    /**
     * Intentionally empty: no request is sent after department setting returns, and the refresh
     * comes from onResume.
     */
    private void departmentSetting() {

    }

    /**
     * 移动成员
     */
    private void moveMember(Intent data) {
        // A null intent, an empty selection or a destination id of 0 each end in a toast with no
        // request. Example: the picker returns id 42 and members 5 and 7, which sends departmentId
        // 42 and memberIds [5, 7].
        if (data == null) {
            ToastUtil.showToast(context, "尚未选中任何成员");
        } else {
            ArrayList<ContactsResponse.Member> members = (ArrayList<ContactsResponse.Member>) data.getSerializableExtra("RESULT_DATA_KEY");
            if (members == null || members.size() == 0) {
                ToastUtil.showToast(context, "尚未选中任何成员");
            } else {
                // This local departmentId shadows the field and holds the destination from the
                // picker result.
                long departmentId = data.getLongExtra("id", 0);
                if (departmentId == 0) {
                    ToastUtil.showToast(context, "尚未选择任何部门");
                } else {
                    showLoadingDialog();
                    ArrayList<Long> ids = new ArrayList<>();
                    for (ContactsResponse.Member member : members
                            ) {
                        ids.add(member.getId());
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("departmentId", departmentId);
                    params.put("memberIds", ids);
                    params.put("organId", orgId);
                    Subscription subscription = RetrofitHelper.getOrganizationApi()
                            .memberOperation(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new BaseSubscriber<BaseResponse<SaveResponse>>(context) {
                                @Override
                                public void onCompleted() {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onNext(BaseResponse<SaveResponse> saveResponseBaseResponse) {
                                    if ("0".equals(saveResponseBaseResponse.getNotification().getNotifCode())) {
                                        getData();
                                    } else {
                                        ToastUtil.showToast(context, saveResponseBaseResponse.getNotification().getNotifInfo());
                                    }
                                }
                            });
                    addSubscribe(subscription);
                }
            }
        }
    }

    /**
     * 删除成员
     */
    private void deleteMember(Intent data) {
        // A null intent or empty selection ends in a toast. Otherwise the selected ids are sent
        // with only organId, and success reloads the list.
        if (data == null) {
            ToastUtil.showToast(context, "尚未选中任何成员");
        } else {
            ArrayList<ContactsResponse.Member> members = (ArrayList<ContactsResponse.Member>) data.getSerializableExtra("RESULT_DATA_KEY");
            if (members == null || members.size() == 0) {
                ToastUtil.showToast(context, "尚未选中任何成员");
            } else {
                ArrayList<Long> ids = new ArrayList<>();
                for (ContactsResponse.Member member : members
                        ) {
                    ids.add(member.getId());
                }
                showLoadingDialog();
                HashMap<String, Object> params = new HashMap<>();
                params.put("organId", orgId);
                params.put("memberIds", ids);
                Subscription subscription = RetrofitHelper.getOrganizationApi()
                        .deleteMembersFromOrganization(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new BaseSubscriber<BaseResponse<SaveResponse>>(context) {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseResponse<SaveResponse> response) {
                                if ("0".equals(response.getNotification().getNotifCode())) {
                                    getData();
                                } else {
                                    ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                                }
                            }
                        });
                addSubscribe(subscription);
            }
        }
    }

    /**
     * 设置主管
     */
    private void setManagers(Intent data) {
        // Sends every picked member at once as "charges" with the fixed role "d"; a missing or
        // empty selection only toasts.
        if (data == null) {
            ToastUtil.showToast(context, "尚未选中任何主管");
        } else {
            ArrayList<ContactsResponse.Member> members = (ArrayList<ContactsResponse.Member>) data.getSerializableExtra("RESULT_DATA_KEY");

            if (members == null || members.size() == 0) {
                ToastUtil.showToast(context, "尚未选中任何主管");
            } else {
                // This local list shadows the charges field, which keeps its old contents until
                // the reload refills it.
                ArrayList<Long> charges = new ArrayList<>();
                for (int i = 0; i < members.size(); i++) {
                    charges.add(members.get(i).getId());
                }
                showLoadingDialog();
                HashMap<String, Object> params = new HashMap<>();
                params.put("charges", charges);
                params.put("departmentId", departmentId);
                params.put("organId", orgId);
                params.put("role", "d");
                Subscription subscription = RetrofitHelper.getOrganizationApi()
                        .setManagers(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new BaseSubscriber<BaseResponse<SaveResponse>>(context) {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseResponse<SaveResponse> response) {
                                if ("0".equals(response.getNotification().getNotifCode())) {
                                    getData();
                                } else {
                                    ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                                }
                            }
                        });
                addSubscribe(subscription);
            }
        }
    }

    /**
     * 添加成员
     */
    private void addMember(Intent data) {
        // Adds the picked members to this department through the same memberOperation endpoint
        // used by moves, with this department as the destination.
        if (data == null) {
            ToastUtil.showToast(context, "尚未选中任何成员");
        } else {
            ArrayList<ContactsResponse.Member> members = (ArrayList<ContactsResponse.Member>) data.getSerializableExtra("RESULT_DATA_KEY");
            if (members == null || members.size() == 0) {
                ToastUtil.showToast(context, "尚未选中任何成员");
            } else {
                ArrayList<Long> ids = new ArrayList<>();
                for (ContactsResponse.Member member : members
                        ) {
                    ids.add(member.getId());
                }
                // The ids are built before this check, but on the root page no request is sent and
                // only a toast appears.
                if (departmentId == 0) {
                    ToastUtil.showToast(context, "操作有误");
                } else {
                    showLoadingDialog();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("departmentId", departmentId);
                    params.put("memberIds", ids);
                    params.put("organId", orgId);
                    Subscription subscription = RetrofitHelper.getOrganizationApi()
                            .memberOperation(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new BaseSubscriber<BaseResponse<SaveResponse>>(context) {
                                @Override
                                public void onCompleted() {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onNext(BaseResponse<SaveResponse> saveResponseBaseResponse) {
                                    if ("0".equals(saveResponseBaseResponse.getNotification().getNotifCode())) {
                                        getData();
                                    } else {
                                        ToastUtil.showToast(context, saveResponseBaseResponse.getNotification().getNotifInfo());
                                    }
                                }
                            });
                    addSubscribe(subscription);
                }
            }
        }
    }

    /**
     * Reached only from the role "m" dialog. The current user's id is sent under the key
     * "memeberId", spelled exactly as written.
     */
    private void exit() {
        showLoadingDialog();
        HashMap<String, Long> params = new HashMap<>();
        params.put("memeberId", Long.parseLong(App.getUserID()));
        params.put("organId", orgId);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .exitOrganizationOrRemoveMember(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<com.tr.ui.organization2.bean.Operation>>(context) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<com.tr.ui.organization2.bean.Operation> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            // FLAG_ACTIVITY_CLEAR_TOP lets an existing MyOrganizationActivity in
                            // the task be brought forward with the activities above it finished,
                            // which includes the structure pages stacked on top.
                            Intent intent = new Intent(context, MyOrganizationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
