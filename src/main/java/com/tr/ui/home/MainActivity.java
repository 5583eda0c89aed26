/*
 * Runs the home screen's three tabs from one RadioGroup. The find and people tabs each show a
 * fragment in R.id.main_content that is created on first use, and the mine tab hides both
 * fragments and shows a list of shortcuts instead. Every tab change goes through showTab, which
 * also invalidates the options menu so onPrepareOptionsMenu can show the search and sort items
 * only while the people fragment is visible. Fragments are added with their class name as tag,
 * which lets onCreate find them again after the activity is recreated. On start it also fetches
 * currency types into the app-wide data.
 */
package com.tr.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;

import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.wallet.MyMoneyBagActivity;
import com.tr.ui.adhibition.AllAdhibitionAcitivity;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.communities.home.MyCommunitiesActivity;
import com.tr.ui.company.GinTongHeadlineActivity;
import com.tr.ui.home.frg.FrgConnectionsAndFriends;
import com.tr.ui.home.frg.FrgInterlocution;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.knowledge.MyCollectionActivity;
import com.tr.ui.organization.activity.MyOrganizationActivity;
import com.tr.ui.people.mayknow.MayKnowPeopleActivity;
import com.tr.ui.scan.ScanActivity;
import com.tr.ui.tongren.TongRenActivity;
import com.tr.ui.tongren.WorkFragmentActivity;
import com.tr.ui.user.NewMessageActivity;
import com.tr.ui.user.UserSettingActivity;
import com.tr.model.obj.MoneyType;
import com.tr.model.obj.NewMoneyType;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 首页：发现（问答、热门、视频）、人脉、我的 三个标签
 */
public class MainActivity extends JBaseFragmentActivity {

    /**
     * Parallel to MINE_TARGETS: list position i shows MINE_ENTRIES[i] and opens MINE_TARGETS[i].
     * Both arrays must keep the same length (18) and the same order whenever an entry is added or
     * moved.
     */
    private static final String[] MINE_ENTRIES = {"应用", "通讯录", "我的收藏", "云盘", "事务", "同仁", "我的组织", "我的社群", "钱包", "会员中心", "消息", "万能创建", "发布需求", "我的问答", "可能认识的人", "扫一扫", "搜索", "设置"};
    /**
     * A null target marks an entry that openMineEntry sends through ENavigate instead of a plain
     * Intent; here these are positions 9 (会员中心) and 16 (搜索).
     */
    private static final Class<?>[] MINE_TARGETS = {AllAdhibitionAcitivity.class, AddressBookActivity.class, MyCollectionActivity.class,
            FileManagementActivity.class, WorkFragmentActivity.class, TongRenActivity.class, MyOrganizationActivity.class, MyCommunitiesActivity.class, MyMoneyBagActivity.class, null,
            NewMessageActivity.class, OmnipotentCreateActivity.class, DemandAndServiceCategoryActivity.class, MyInterlocutionActivity.class,
            MayKnowPeopleActivity.class, ScanActivity.class, null, UserSettingActivity.class};

    /**
     * Null until its tab is first shown, unless onCreate finds an instance that the fragment
     * manager restored; mConnectionsFragment follows the same pattern.
     */
    private Fragment mFindFragment;
    private Fragment mConnectionsFragment;
    private ListView mMineList;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "金桐", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        mMineList = (ListView) findViewById(R.id.main_mine_list);
        // Looks up each fragment by the same tag showFragment adds it with, so a recreated
        // activity reuses the restored instances instead of adding duplicates.
        mFindFragment = getSupportFragmentManager().findFragmentByTag(FrgInterlocution.class.getName());
        mConnectionsFragment = getSupportFragmentManager().findFragmentByTag(FrgConnectionsAndFriends.class.getName());
        mMineList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MINE_ENTRIES));
        mMineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMineEntry(position);
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // The listener is set before this call so that the initial check runs showTab and displays
        // the find tab.
        tabs.check(R.id.main_tab_find);
        loadMoneyTypes();
        // An intent carrying the "ShiWu" extra opens the 事务 screen on top of the home screen at
        // once; the extra's value is not read.
        if (getIntent().hasExtra("ShiWu")) {
            startActivity(new Intent(this, WorkFragmentActivity.class));
        }
    }

    /** 币种供需求、客户的筛选使用 */
    @SuppressWarnings("unchecked")
    private void loadMoneyTypes() {
        // Fetches currency types once per onCreate. Errors and completion are ignored, so after a
        // failed request the previously stored list stays as it was.
        addSubscribe(RetrofitHelper.getDemandApi().getMoneyType().compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult()).subscribe(new Subscriber<ArrayList<NewMoneyType>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<NewMoneyType> types) {
                        // Converts each NewMoneyType into a MoneyType, with abbr becoming tag; an
                        // empty response stores an empty list, replacing whatever was stored
                        // before.
                        List<MoneyType> list = new ArrayList<MoneyType>();
                        for (NewMoneyType type : types) {
                            MoneyType moneyType = new MoneyType();
                            moneyType.tag = type.abbr;
                            moneyType.name = type.name;
                            list.add(moneyType);
                        }
                        App.getApp().getAppData().setListMoneyType(list);
                    }
                }));
    }

    /** The people tab's list puts its search box into this search item, and 排序 opens its sort dialog; the menu also opens 金桐头条. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.search, Menu.NONE, "搜索").setActionView(new SearchView(this))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Ids 1 and 2 are plain numbers matched again in onOptionsItemSelected and
        // onPrepareOptionsMenu, so another item given one of these ids would be handled as this
        // one.
        menu.add(Menu.NONE, 1, Menu.NONE, "金桐头条");
        menu.add(Menu.NONE, 2, Menu.NONE, "排序");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, GinTongHeadlineActivity.class));
            return true;
        }
        if (item.getItemId() == 2) {
            ((FrgConnectionsAndFriends) mConnectionsFragment).openSortListWindow();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Search shows only while the people fragment is added and not hidden; sort copies
        // search's visibility, so both items appear and vanish together.
        menu.findItem(R.id.search).setVisible(mConnectionsFragment != null && mConnectionsFragment.isVisible());
        menu.findItem(2).setVisible(menu.findItem(R.id.search).isVisible());
        return super.onPrepareOptionsMenu(menu);
    }

    private void showTab(int tabId) {
        invalidateOptionsMenu();
        mMineList.setVisibility(tabId == R.id.main_tab_mine ? View.VISIBLE : View.GONE);
        if (tabId == R.id.main_tab_mine) {
            hideFragments();
            return;
        }
        if (tabId == R.id.main_tab_find) {
            if (mFindFragment == null) {
                mFindFragment = new FrgInterlocution();
            }
            showFragment(mFindFragment);
        } else {
            // Any id other than mine and find lands here; the people fragment is created once with
            // the current user id and type 6 as arguments, then reused.
            if (mConnectionsFragment == null) {
                mConnectionsFragment = new FrgConnectionsAndFriends();
                Bundle args = new Bundle();
                args.putString("Userid", App.getUserID());
                args.putInt("type", 6);
                mConnectionsFragment.setArguments(args);
            }
            showFragment(mConnectionsFragment);
        }
    }

    /**
     * Hides whichever of the two fragments is already added. commitNowAllowingStateLoss runs the
     * transaction at once and does not throw if the state was already saved.
     */
    private void hideFragments() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : new Fragment[]{mFindFragment, mConnectionsFragment}) {
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Hides both fragments in one transaction, then in a second one shows the target if it is
     * added, or adds it under its class name, the tag onCreate looks up.
     */
    private void showFragment(Fragment target) {
        hideFragments();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.main_content, target, target.getClass().getName());
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * For example, position 9 (会员中心) has a null target and starts the member center; position 16
     * (搜索) is also null but is not 会员中心, so it falls through to the search screen.
     */
    private void openMineEntry(int position) {
        if (MINE_TARGETS[position] != null) {
            startActivity(new Intent(this, MINE_TARGETS[position]));
        } else if ("会员中心".equals(MINE_ENTRIES[position])) {
            ENavigate.startMemberCenterActivity(this);
        } else {
            ENavigate.startNewSearchActivity(this);
        }
    }
}
