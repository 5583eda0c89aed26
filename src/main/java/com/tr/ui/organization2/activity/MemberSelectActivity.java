/*
 * Lets the user pick organization members from a ContactsFragment and shows each pick as a chip in
 * a horizontal strip. The fragment reports each toggle through select and a batch of members
 * through hasSelected. Tapping a chip calls itemClick, which removes it and calls the fragment's
 * update so both views stay in step. After each change, updateView swaps the hint and the confirm
 * background. What confirm does depends on the intent extras: community and activity types send
 * the picked ids to the invite endpoint; OPERATION equal to MOVE_MEMBER first opens
 * DepartmentSelectActivity; any other case returns the picks at once under RESULT_DATA_KEY.
 */
package com.tr.ui.organization2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.adapter.SelectedMemberAdapter;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.fragment.ContactsFragment;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;

/**
 * 选择组织成员
 */
public class MemberSelectActivity extends JBaseFragmentActivity implements ContactsFragment.ItemSelectListener, SelectedMemberAdapter.ItemClickListener {
    /**
     * Intent extra keys; DEPARTMENT_ID, ORG_NAME, ORG_ID, OPERATION and NAVIGATOR are also the
     * keys onViewClicked puts on the intent for DepartmentSelectActivity.
     */
    public static final String ORG_ID = "ORG_ID";
    public static final String FILTER_MY_SELF = "FILTER_MY_SELF";
    public static final String MEMBER_TYPE = "MEMBER_TYPE";
    public static final String ORG_NAME = "ORG_NAME";
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String NAVIGATOR = "NAVIGATOR";
    public static final String SELECTED = "SELECTED";
    public static final String RESULT_DATA_KEY = "RESULT_DATA_KEY";
    /**
     * Matched in onActivityResult so that only the department-selection result passes the picks
     * upward.
     */
    public static final int MOVE_MEMBER_REQUEST_CODE = 101;
    public static final String OPERATION = "OPERATION";//操作类型
    public static final String TARGET_DEPARTMENT_ID = "TARGET_DEPARTMENT_ID";//组织成员移动之后所在的部门的id
    public static final int MOVE_MEMBER = 1;//操作类型，移动成员
    /**
     * Filled by ButterKnife.bind in onCreate; these views are null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Either newly added in onCreate or, after a restore, looked up by the R.id.root container.
     */
    private ContactsFragment contactsFragment;
    /**
     * Holds the members shown in the strip; getAllData is the list that confirm returns or sends.
     */
    private SelectedMemberAdapter adapter;
    private long orgId;//组织的id
    private boolean filterMySelf;//是否过滤本人
    private ContactsFragment.OrgMemberType memberType;//成员类型：普通成员，社群，活动
    private String orgName;//组织名字
    /**
     * Kept from onCreateOptionsMenu because its title also serves as the batch-mode on/off state
     * read in onOptionsItemSelected.
     */
    private MenuItem menuItem;
    private int operation = 0;//操作类型：默认为0，1为移动成员
    private String navigator;//传给部门选择页的导航信息
    private long targetDepartmentId;//移动成员时，部门选择页初始定位的部门

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_select);
        ButterKnife.bind(this);
        //组织id
        orgId = getIntent().getLongExtra(ORG_ID, 0);
        //是否过滤自己
        filterMySelf = getIntent().getBooleanExtra(FILTER_MY_SELF, false);
        //成员类型
        memberType = (ContactsFragment.OrgMemberType) getIntent().getSerializableExtra(MEMBER_TYPE);
        //组织的名字
        orgName = getIntent().getStringExtra(ORG_NAME);
        //部门id
        long departmentId = getIntent().getLongExtra(DEPARTMENT_ID, 0);
        navigator = getIntent().getStringExtra(NAVIGATOR);
        // Members chosen earlier by the caller; only their ids reach the fragment, through the ids
        // list.
        ArrayList<ContactsResponse.Member> selected = (ArrayList<ContactsResponse.Member>) getIntent().getSerializableExtra(SELECTED);
        operation = getIntent().getIntExtra(OPERATION, 0);
        targetDepartmentId = getIntent().getLongExtra(TARGET_DEPARTMENT_ID, 0);
        //选择之前已经选择的人
        ArrayList<Long> ids = new ArrayList<Long>();
        // A missing SELECTED extra gives null, and then ids stays empty.
        if (selected != null) {
            for (ContactsResponse.Member member : selected) {
                ids.add(member.getId());
            }
        }
        // On a restore the fragment manager has already re-added the fragment to R.id.root, so it
        // is looked up instead of a second one being added on top.
        if (savedInstanceState == null) {
            contactsFragment = ContactsFragment.newInstance(orgId, false, true, "", memberType, departmentId, ids, filterMySelf);
            getSupportFragmentManager().beginTransaction().add(R.id.root, contactsFragment).commit();
        } else {
            contactsFragment = (ContactsFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        }
        // Set on both paths so that the restored fragment also reports selections to this
        // activity.
        contactsFragment.setItemSelectListener(this);
        // The adapter starts empty on every create, including a restore, so the strip stays empty
        // until select or hasSelected runs again.
        adapter = new SelectedMemberAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Community and activity start with the bar hidden; the menu item turns it on in batch
        // mode.
        if (memberType == ContactsFragment.OrgMemberType.COMMUNITY || memberType == ContactsFragment.OrgMemberType.ACTIVITY) {
            //社群和活动默认隐藏底部栏，批量操作时再显示
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel, menu);
        menuItem = menu.findItem(R.id.cancel);
        // For these two types the cancel item becomes a batch-mode toggle, and its title records
        // the current mode.
        if (memberType == ContactsFragment.OrgMemberType.COMMUNITY || memberType == ContactsFragment.OrgMemberType.ACTIVITY) {
            menuItem.setTitle("批量操作");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the cancel item as handled; other items go to the superclass.
        boolean flag = true;
        if (item.getItemId() == R.id.cancel) {
            //点击了取消
            if (memberType == ContactsFragment.OrgMemberType.COMMUNITY || memberType == ContactsFragment.OrgMemberType.ACTIVITY) {
                // Entering batch mode switches the fragment with updateAdapter(true), shows the
                // bar and gives root a 50dp bottom margin; leaving reverses all three and sets the
                // margin back to 0.
                if (menuItem.getTitle().equals("批量操作")) {
                    menuItem.setTitle("取消");
                    contactsFragment.updateAdapter(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    params.setMargins(0, 0, 0, EUtil.dip2px(this, 50));
                    root.setLayoutParams(params);
                } else {
                    menuItem.setTitle("批量操作");
                    contactsFragment.updateAdapter(false);
                    bottomLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    root.setLayoutParams(params);
                }
            } else {
                // For the other member types the item simply closes the screen without setting a
                // result.
                finish();
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择成员");
    }

    @Override
    public void select(ContactsResponse.Member target) {
        // The fragment sets the member's selected flag before calling this, so the flag decides
        // whether the chip is added or removed.
        if (target.isSelected()) {
            adapter.addItem(target);
        } else {
            adapter.removeItem(target);
        }
        updateView();
    }

    @Override
    public void hasSelected(ArrayList<ContactsResponse.Member> selected) {
        adapter.addAll(selected);
        updateView();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Community and activity ignore OPERATION and invite the picks directly.
        if (memberType == ContactsFragment.OrgMemberType.COMMUNITY || memberType == ContactsFragment.OrgMemberType.ACTIVITY) {
            addPersonGroup();
        } else {
            if (operation == MOVE_MEMBER) {
                //移动成员
                Intent intent = new Intent(context, DepartmentSelectActivity.class);
                // targetDepartmentId is the department the selection page starts on, defaulting to
                // 0 when the extra is absent.
                intent.putExtra(DEPARTMENT_ID, targetDepartmentId);
                intent.putExtra(ORG_NAME, orgName);
                intent.putExtra(ORG_ID, orgId);
                intent.putExtra(OPERATION, MOVE_MEMBER);
                intent.putExtra(NAVIGATOR, navigator);
                startActivityForResult(intent, MOVE_MEMBER_REQUEST_CODE);
            } else {
                //将选择的成员传递出去
                Intent intent = new Intent();
                // The list is cast to ArrayList so that it goes into the intent as a Serializable
                // extra.
                intent.putExtra(RESULT_DATA_KEY, (ArrayList<ContactsResponse.Member>) adapter.getAllData());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void itemClick(final ContactsResponse.Member member) {
        // Removing the chip alone would leave the member checked in the list, so the fragment is
        // told to update as well.
        adapter.removeItem(member);
        contactsFragment.update(member);
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open with its picks. The returned
        // intent is reused, so whatever the department page put in travels upward together with
        // the picks.
        if (resultCode == RESULT_OK && requestCode == MOVE_MEMBER_REQUEST_CODE) {
            //成员移动成功，将成员传给上层页面
            data.putExtra(RESULT_DATA_KEY, (ArrayList<ContactsResponse.Member>) adapter.getAllData());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void updateView() {
        // With no picks the hint shows and confirm gets the gray background; any pick hides the
        // hint and turns it blue.
        if (adapter.getItemCount() == 0) {
            //没有选择人
            tvHint.setVisibility(View.VISIBLE);
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.rect_gray_for_consider));
        } else {
            //选择了人
            tvHint.setVisibility(View.GONE);
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.rect_blue));
        }
    }

    /**
     * 增加组织的人员到社群或者活动
     */
    public void addPersonGroup() {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> stringArrayList = new ArrayList<String>();
        // Ids become strings, so picks with ids 12 and 7 give userList ["12", "7"].
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            stringArrayList.add(adapter.getAllData().get(i).getId() + "");
        }
        map.put("organId", orgId);
        map.put("userList", stringArrayList);
        // handleResult runs before the scheduler helper. onNext finishes the screen only when
        // isSuccess is true, and otherwise it stays open with a toast. The loading dialog is
        // closed in both onCompleted and onError.
        Subscription subscription = RetrofitHelper.getOrganizationApi().getInviteUserJoin(map)
                .compose(RxUtil.<SaveResponse>handleResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("邀请成员失败");
                    }

                    @Override
                    public void onNext(SaveResponse saveResponse) {
                        if (saveResponse.isSuccess()) {
                            showToast("邀请成员成功");
                            finish();
                        } else {
                            showToast("邀请成员失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
