/*
 * Hosts two swipeable pages, a schedule page backed by WorkMainFragment at index 0 and a task page
 * backed by WorkTaskListFragment at index 1, under a custom action bar that HomeCommonUtils
 * rebuilds whenever the page or calendar mode changes. The int flag counts presses of the calendar
 * button. Its parity decides the action-bar title, whether the pager may be swiped, and whether
 * the top-right menu offers a filter entry. The filter popup edits ten boolean fields held by this
 * activity, and its confirm button asks the current page's fragment to reload. Both fragments are
 * created in initJabActionBar, so that must run before onCreate adds them to the pager list.
 */
package com.tr.ui.tongren;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.demand.MyView.MyViewPager;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.label.LabelActivity;
import com.tr.ui.search.searchadapter.SearchAdapter;
import com.tr.ui.user.SplashActivity;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.tr.ui.work.WorkMainFragment;
import com.tr.ui.work.WorkNewActivity;
import com.tr.ui.work.WorkSearchActivity;
import com.tr.ui.work.WorkTaskListFragment;
import com.utils.common.Util;
import com.utils.time.TimeUtil;

import java.util.ArrayList;

/**
 * 日程,任务的主界面
 */
public class WorkFragmentActivity extends JBaseFragmentActivity implements View.OnClickListener {


    /**
     * Ten filter toggles, one per option button in the filter popup. onClick flips them, the reset
     * button and selectPage clear all of them, and refreshPop paints each button from its toggle.
     * They live on the activity, not the popup, so a choice survives closing and reopening the
     * popup until the page changes.
     */
    public boolean important_verys, importants, important_commons, state_underways, state_unstarts, state_finisheds, state_expirations, role_I_responsibles, role_consigns, role_I_participants;

    /**
     * Views looked up inside the filter popup layout. They are reassigned on every initPopupWindow
     * call, so they are null until the filter popup has been opened once, and afterwards they
     * refer to the latest popup.
     */
    private LinearLayout status_layout1, status_layout2;
    private TextView status_title, important_very, important, important_common, state_underway, state_unstart, state_finished, state_expiration,
            role_i_responsible, role_consign, role_i_participant, reset, work_filter_ok, selecct_title;

    /**
     * Recreated each time the "筛选" menu item is chosen, and dismissed by the filter confirm
     * button.
     */
    private PopupWindow mPopWindow;

    // 定义两个Fragment作为Viewpager的数据源
    private WorkTaskListFragment taskMainFragment;
    /**
     * Both fragments are assigned in initJabActionBar, not here. Their pager positions come from
     * the order onCreate adds them to lists.
     */
    private WorkMainFragment workMainFragment;

    // 是否显示日历表
    public int flag = 0;

    /**
     * 日程上方的线,作为右上角菜单的定位点
     */
    private View affair_top_line;

    /**
     * MyViewPager exposes isCanScroll, which setCalendarJabActionBar switches off for even flag
     * values and on for odd ones.
     */
    MyViewPager viewpager_affair_list;        // 总的PagerView

    /**
     * The order of this list defines the page indices that selectPage, refreshPop, the confirm
     * button and onActivityResult test against.
     */
    ArrayList<Fragment> lists;
    SearchAdapter adapter;


    /**
     * Current year and 1-based month, kept so the month title can be rebuilt when the calendar
     * button returns flag to an even value.
     */
    private int year, month;

    /**
     * Builds both fragments, handing WorkMainFragment the shared title-bar listener, then shows
     * the first action bar titled with the current month. The helper is given
     * workMainFragment.onSelectDayClick, so the fragment must exist before that call.
     */
    @Override
    public void initJabActionBar() {
        workMainFragment = new WorkMainFragment(WorkFragmentActivity.this, MenuOnClickLister);
        taskMainFragment = new WorkTaskListFragment(WorkFragmentActivity.this);
        // 显示当前的年月
        Time t = new Time("GMT+8");
        // The date is read in the GMT+8 zone, not the device zone, so the month shown near
        // midnight follows that zone.
        t.setToNow();
        year = t.year;
        // Time.month is 0-based. For example a value of 0 becomes month 1, giving a title such as
        // year + "年1月".
        month = t.month + 1;
        HomeCommonUtils.initWorkLeftCalendarCustomActionBar(WorkFragmentActivity.this,
                getActionBar(), year + "年" + month + "月", true, true,
                workMainFragment.onSelectDayClick, MenuOnClickLister);
    }

    // 根据日历的显示状态刷新标题栏
    public void setCalendarJabActionBar(boolean isShowSchedule, String calendarStr) {
        // Even flag values, including the starting 0, lock swiping and show calendarStr as the
        // title with both trailing booleans true. Odd values unlock swiping and show the fixed
        // title "日程".
        if (flag % 2 == 0) {
            viewpager_affair_list.isCanScroll = false;
            HomeCommonUtils.initWorkLeftCalendarCustomActionBar(WorkFragmentActivity.this,
                    getActionBar(), calendarStr, true, true, workMainFragment.onSelectDayClick, MenuOnClickLister);
        } else {
            viewpager_affair_list.isCanScroll = true;
            // isShowSchedule is passed through as the helper's last argument. selectPage passes
            // false for the schedule page and true for the task page.
            if (isShowSchedule) {
                HomeCommonUtils.initWorkLeftCalendarCustomActionBar(WorkFragmentActivity.this,
                        getActionBar(), "日程", false, isShowSchedule, workMainFragment.onSelectDayClick, MenuOnClickLister);
            } else {
                HomeCommonUtils.initWorkLeftCalendarCustomActionBar(WorkFragmentActivity.this,
                        getActionBar(), "日程", false, isShowSchedule, workMainFragment.onSelectDayClick, MenuOnClickLister);
            }
        }
    }

    /**
     * Rebuilt by setTitlePopup whenever flag changes, and shown anchored on affair_top_line.
     */
    TitlePopup titlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        // The layout must contain a MyViewPager with this id, because the cast and later
        // isCanScroll writes depend on it.
        viewpager_affair_list = (MyViewPager) findViewById(R.id.viewpager_affair_list);
        lists = new ArrayList<>();

        // The fields read here are set only in initJabActionBar. If that has not run, null entries
        // go into the adapter.
        lists.add(workMainFragment);
        lists.add(taskMainFragment);


        // SearchAdapter is reused here only as a fragment-list pager adapter fed through
        // setFragment.
        adapter = new SearchAdapter(getSupportFragmentManager());
        adapter.setFragment(lists);
        viewpager_affair_list.setAdapter(adapter);
        // Swiping therefore goes through selectPage too, so a swipe clears the filters and
        // rebuilds the action bar just as a title tap does.
        viewpager_affair_list.setOnPageChangeListener(new ViewPagerChange());
        // A limit of 6 is more than the two pages, so neither fragment is torn down when the user
        // moves to the other page.
        viewpager_affair_list.setOffscreenPageLimit(6);

        affair_top_line = findViewById(R.id.affair_top_line);
        // Built while flag is still 0, so the first menu has no filter entry.
        setTitlePopup();

    }

    // 页卡切换监听
    private class ViewPagerChange implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // 当前页面被滑动时调用
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }
    }

    /**
     * Both cases clear all ten filters and differ only in the isShowSchedule argument. A page
     * change therefore always starts the filter popup empty. It is reached from swipes, from the
     * two title taps and from the calendar button. An index other than 0 or 1 skips the switch but
     * still reaches setCurrentItem.
     */
    public void selectPage(int page) {
        switch (page) {
            case 0: // 日程
                important_verys = false;
                importants = false;
                important_commons = false;

                state_underways = false;
                state_unstarts = false;
                state_finisheds = false;
                state_expirations = false;

                role_I_responsibles = false;
                role_consigns = false;
                role_I_participants = false;

                // With an even flag the empty string becomes the title. The calendar-button
                // handler overwrites it with the month right after this call.
                setCalendarJabActionBar(false, "");
                break;
            case 1: // 任务
                important_verys = false;
                importants = false;
                important_commons = false;

                state_underways = false;
                state_unstarts = false;
                state_finisheds = false;
                state_expirations = false;

                role_I_responsibles = false;
                role_consigns = false;
                role_I_participants = false;

                setCalendarJabActionBar(true, "");
                break;
        }

        // Runs after the filters and action bar are reset, so the bar already matches the page
        // being shown.
        viewpager_affair_list.setCurrentItem(page);
    }

    // 标题栏中的点击事件
    public View.OnClickListener MenuOnClickLister = new View.OnClickListener() {

        // Shared by the action-bar views built through HomeCommonUtils and by WorkMainFragment,
        // which receives it in its constructor.
        @Override
        public void onClick(View v) {
            // Drops a click that arrives too soon after the previous one, so a double tap cannot,
            // for example, bump flag twice and land back on the same calendar mode.
            if (TimeUtil.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                // 返回上一页
                case R.id.home_back:
                    WorkFragmentActivity.this.finish();
                    break;
                // 日程
                case R.id.home_title_tv:
                    selectPage(0);
                    break;
                // 任务
                case R.id.home_title_task_tv:
                    selectPage(1);
                    break;
                // 更多菜单
                case R.id.affair_menu_more:
                    // The popup drops down from the thin line above the schedule area rather than
                    // from the tapped icon.
                    titlePopup.show(affair_top_line);
                    break;
                // 搜索
                case R.id.affair_menu_search:
                    Intent mIntent = new Intent(WorkFragmentActivity.this, WorkSearchActivity.class);
                    startActivity(mIntent);
                    break;
                // 切换月显示
                case R.id.affair_menu_calendar:
                    // A worked case from 0: the first press makes flag 1, which is odd.
                    // selectPage(0) then sets the "日程" title with swiping on, and setTitlePopup
                    // adds "筛选". The second press makes flag 2, which is even. Swiping is locked,
                    // the title returns to the saved year and month, and "筛选" is dropped from the
                    // menu.
                    flag++;
                    // 显示日历表则跳到日程
                    selectPage(0);
                    // 隐藏时,显示当前的年月
                    if (flag % 2 == 0) {
                        // Replaces the empty title that selectPage(0) just set in the even case.
                        setCalendarJabActionBar(false, year + "年" + month + "月");
                    }
                    // 根据日历的显示状态，确定显示的菜单
                    setTitlePopup();
                    // Called after the menu is rebuilt, so the fragment switches its display in
                    // step with the new parity of flag.
                    workMainFragment.setShowType();
                    break;
            }
        }
    };


    /**
     * Makes a new TitlePopup on every call instead of editing the old one. The item list then
     * always matches the current parity of flag, and the previous instance is simply replaced.
     */
    public void setTitlePopup() {
        // 右上角菜单
        titlePopup = new TitlePopup(this, -2, -2);
        titlePopup.addAction(new ActionItem(this, "全部消息已读",
                R.drawable.msg_all_readed));
        // Because this item appears only for odd flag values, the positions of the items after it
        // shift. That is why onItemClick matches by title text, not by position.
        if (flag % 2 != 0) {
            titlePopup.addAction(new ActionItem(this, "筛选",
                    R.drawable.screen_out));
        }
        titlePopup.addAction(new ActionItem(this, "我的标签", R.drawable.work_label_icon));
        titlePopup.addAction(new ActionItem(this, "创建桌面快捷方式", R.drawable.create_shortcut));

        titlePopup.setItemOnClickListener(onPopupItemClick);
    }


    // popWindow回调事件
    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {
        // Dispatches on mTitle, so each string compared here must match the text used in
        // setTitlePopup exactly. Any other title falls through and nothing happens.
        @Override
        public void onItemClick(ActionItem item, int position) {
            // 将我的事务标题栏的红点取消
            if (item.mTitle.equals("全部消息已读")) {
                // Asks the schedule fragment to hide its red markers, whichever page is currently
                // shown.
                workMainFragment.setAllRedGone();
            } else if (item.mTitle.equals("筛选")) {
                // Reachable only while flag is odd, since that is the only time setTitlePopup adds
                // this item.
                initPopupWindow();
            } else if (item.mTitle.equals("我的标签")) {
                ENavigate.startLabelActivity(WorkFragmentActivity.this, LabelActivity.ModulesType.AffairModules, true);
            } else if (item.mTitle.equals("创建桌面快捷方式")) {
                // Sends the home-screen shortcut request for this module.
                setSetUp();
            } else if (item.mTitle.equals("隐藏已完成")) {

            }
        }
    };

    // 在应用首页创建桌面快捷方式
    public void setSetUp() {
        // 为快捷方式做初始化动作，比如设置程序的入口，显示的图片，显示的名称等等。
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "事务");
        // Passes "duplicate" as true, so a launcher that honours this extra may add another icon
        // each time the item is chosen.
        shortcut.putExtra("duplicate", true); // 是否允许重复创建
        // 快捷方式的动作
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut opens SplashActivity, not this activity, and carries the extra key "ShiWu"
        // for that activity to read.
        shortcutIntent.setClass(this, SplashActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SplashActivity in its
        // task when the shortcut is used.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra("ShiWu", "shiwu");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this,
                R.drawable.ic_launcher_work);
        // 快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // A broadcast with the launcher's INSTALL_SHORTCUT action. Only a launcher listening for
        // it adds the icon, and no result comes back here.
        sendBroadcast(shortcut);
    }

    // 初始化蒙版和组件
    private void initPopupWindow() {
        // Inflated with a null parent because the PopupWindow, not a view group, hosts it.
        View contentView = getLayoutInflater().inflate(
                R.layout.work_filter_layout, null);

        int statusBarHeight = 0;
        // Looks up the system dimension by name. If it is not found, statusBarHeight stays 0 and
        // the padding below adds nothing.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }

        // The third argument makes the popup focusable, so it takes input and, with outside
        // touches enabled, closes when the user taps outside it.
        mPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.AnimationRightFade);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.white)));
        // Placed against the right edge of the whole window, which fits the right-fade animation
        // style set above.
        mPopWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.RIGHT, 0, -1);
        // Dims the activity to half brightness while the popup is open. The dismiss listener below
        // sets it back to 1, whatever way the popup closes.
        Util.darkenWindow(WorkFragmentActivity.this, 0.5f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Util.darkenWindow(WorkFragmentActivity.this, 1f);
            }
        });

        // 有状态栏时则适配
        LinearLayout layout_button = (LinearLayout) contentView
                .findViewById(R.id.layout_button);
        // The title row is padded down and the button row is padded up by the status-bar height,
        // so neither sits under the status bar.
        layout_button.setPadding(0, 0, 0, statusBarHeight);
        LinearLayout layout_title = (LinearLayout) contentView
                .findViewById(R.id.layout_title);
        layout_title.setPadding(0, statusBarHeight, 0, 0);

        // bindingEvent
        important_very = (TextView) contentView
                .findViewById(R.id.important_very);
        // Every option button, plus reset and confirm, sends its clicks to this activity's
        // onClick.
        important_very.setOnClickListener(this);
        important = (TextView) contentView.findViewById(R.id.important);
        important.setOnClickListener(this);
        important_common = (TextView) contentView
                .findViewById(R.id.important_common);
        important_common.setOnClickListener(this);
        state_underway = (TextView) contentView
                .findViewById(R.id.state_underway);
        state_underway.setOnClickListener(this);
        state_unstart = (TextView) contentView.findViewById(R.id.state_unstart);
        state_unstart.setOnClickListener(this);
        state_finished = (TextView) contentView
                .findViewById(R.id.state_finished);
        state_finished.setOnClickListener(this);
        state_expiration = (TextView) contentView
                .findViewById(R.id.state_expiration);
        state_expiration.setOnClickListener(this);
        role_i_responsible = (TextView) contentView
                .findViewById(R.id.role_I_responsible);
        role_i_responsible.setOnClickListener(this);
        role_consign = (TextView) contentView.findViewById(R.id.role_consign);
        role_consign.setOnClickListener(this);
        role_i_participant = (TextView) contentView
                .findViewById(R.id.role_I_participant);
        role_i_participant.setOnClickListener(this);
        reset = (TextView) contentView.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        work_filter_ok = (TextView) contentView
                .findViewById(R.id.work_filter_ok);
        work_filter_ok.setOnClickListener(this);

        status_title = (TextView) contentView.findViewById(R.id.status_title);
        selecct_title = (TextView) contentView.findViewById(R.id.selecct_title);
        status_layout1 = (LinearLayout) contentView
                .findViewById(R.id.status_layout1);
        status_layout2 = (LinearLayout) contentView
                .findViewById(R.id.status_layout2);

        // Paints the new views from the current toggles, so choices made earlier on the same page
        // reappear as selected.
        refreshPop();

    }

    /**
     * Each option case flips one toggle and repaints. Reset clears all ten and repaints. Confirm
     * closes the popup and reloads the current page. Clicks from other views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                important_verys = false;
                importants = false;
                important_commons = false;
                state_underways = false;
                state_unstarts = false;
                state_finisheds = false;
                state_expirations = false;
                role_I_responsibles = false;
                role_consigns = false;
                role_I_participants = false;
                refreshPop();
                break;
            case R.id.important_very:
                if (important_verys) {
                    important_verys = false;
                } else {
                    important_verys = true;
                }
                refreshPop();
                break;
            case R.id.important:
                if (importants) {
                    importants = false;
                } else {
                    importants = true;
                }
                refreshPop();
                break;
            case R.id.important_common:
                if (important_commons) {
                    important_commons = false;
                } else {
                    important_commons = true;
                }
                refreshPop();
                break;
            case R.id.state_underway:
                if (state_underways) {
                    state_underways = false;
                } else {
                    state_underways = true;
                }
                refreshPop();
                break;
            case R.id.state_unstart:
                if (state_unstarts) {
                    state_unstarts = false;
                } else {
                    state_unstarts = true;
                }
                refreshPop();
                break;
            case R.id.state_finished:
                if (state_finisheds) {
                    state_finisheds = false;
                } else {
                    state_finisheds = true;
                }
                refreshPop();
                break;
            case R.id.state_expiration:
                if (state_expirations) {
                    state_expirations = false;
                } else {
                    state_expirations = true;
                }
                refreshPop();
                break;
            case R.id.role_I_responsible:
                if (role_I_responsibles) {
                    role_I_responsibles = false;
                } else {
                    role_I_responsibles = true;
                }
                refreshPop();
                break;
            case R.id.role_consign:
                if (role_consigns) {
                    role_consigns = false;
                } else {
                    role_consigns = true;
                }
                refreshPop();
                break;
            case R.id.role_I_participant:
                if (role_I_participants) {
                    role_I_participants = false;
                } else {
                    role_I_participants = true;
                }
                refreshPop();
                break;
            case R.id.work_filter_ok:
                // Dismissing also runs the dismiss listener, which restores the window brightness.
                mPopWindow.dismiss();
                // The current pager index picks the reload. The schedule fragment is reset, and
                // the task fragment is refreshed.
                if (viewpager_affair_list.getCurrentItem() == 0) {
                    workMainFragment.resetViewData();
                } else {
                    taskMainFragment.refreshData();
                }
                break;
        }
    }

    /**
     * Page 0 titles the popup "日程筛选" and shows the status section. Any other page titles it "任务筛选"
     * and hides that section, leaving only importance and role options. The rest paints each of
     * the ten buttons as selected (rect_work_selected with white text) or unselected (rect_work
     * with work_content text). The views must already have been found by initPopupWindow.
     */
    public void refreshPop() {
        if (viewpager_affair_list.getCurrentItem() == 0) {
            selecct_title.setText("日程筛选");
            status_title.setVisibility(View.VISIBLE);
            status_layout1.setVisibility(View.VISIBLE);
            status_layout2.setVisibility(View.VISIBLE);
        } else {
            selecct_title.setText("任务筛选");
            status_title.setVisibility(View.GONE);
            status_layout1.setVisibility(View.GONE);
            status_layout2.setVisibility(View.GONE);
        }
        // This button is styled through setBackgroundResource while the rest use setBackground
        // with getDrawable. Both apply the same drawable resource.
        if (important_verys) {
            important_very.setBackgroundResource(R.drawable.rect_work_selected);
            important_very.setTextColor(getResources().getColor(R.color.white));
        } else {
            important_very.setBackgroundResource(R.drawable.rect_work);
            important_very.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (importants) {
            important.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            important.setTextColor(getResources().getColor(R.color.white));
        } else {
            important.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            important.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (important_commons) {
            important_common.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            important_common.setTextColor(getResources().getColor(R.color.white));
        } else {
            important_common.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            important_common.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (state_underways) {
            state_underway.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            state_underway.setTextColor(getResources().getColor(R.color.white));
        } else {
            state_underway.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            state_underway.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (state_unstarts) {
            state_unstart.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            state_unstart.setTextColor(getResources().getColor(R.color.white));
        } else {
            state_unstart.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            state_unstart.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (state_finisheds) {
            state_finished.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            state_finished.setTextColor(getResources().getColor(R.color.white));
        } else {
            state_finished.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            state_finished.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (state_expirations) {
            state_expiration.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            state_expiration.setTextColor(getResources().getColor(R.color.white));
        } else {
            state_expiration.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            state_expiration.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (role_I_responsibles) {
            role_i_responsible.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            role_i_responsible
                    .setTextColor(getResources().getColor(R.color.white));
        } else {
            role_i_responsible.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            role_i_responsible.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (role_consigns) {
            role_consign.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            role_consign.setTextColor(getResources().getColor(R.color.white));
        } else {
            role_consign.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            role_consign.setTextColor(getResources().getColor(R.color.work_content));
        }
        if (role_I_participants) {
            role_i_participant.setBackground(getResources().getDrawable(
                    R.drawable.rect_work_selected));
            role_i_participant
                    .setTextColor(getResources().getColor(R.color.white));
        } else {
            role_i_participant.setBackground(getResources().getDrawable(
                    R.drawable.rect_work));
            role_i_participant.setTextColor(getResources().getColor(R.color.work_content));
        }
    }


    /**
     * Only the deletedAffair result code is forwarded, and only to the fragment of the page now
     * shown. Every other result code is dropped here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当删除事务的时候，刷新当前页对应的数据
        if (resultCode == WorkNewActivity.deletedAffair) {
            if (viewpager_affair_list.getCurrentItem() == 0) {
                workMainFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                taskMainFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
