/*
 * Screen for creating a schedule or a task, with a two-page ViewPager: the schedule fragment at
 * index 0 and the task fragment at index 1. onCreate builds one BUAffar for the current user, adds
 * any related nodes passed in the intent, and hands that same object to both fragments. The action
 * bar variant follows the page through selectPage, which runs both at start and on every page
 * change. Speech results, activity results, location events, the finish button and the back prompt
 * are each sent to the fragment of the page currently shown. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.App;
import com.tr.R;
import com.tr.iflytek.Speech;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.work.BUAffar;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.search.searchadapter.SearchAdapter;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日程任务创建
 */
public class WorkCreateActivity extends JBaseFragmentActivity implements Speech.SpeechOnRecognizerResultListener
{
    /**
     * Start page index: onCreate overwrites it from the intent (default 0), and selectPage then
     * treats 0 as schedule and 1 as task.
     */
    int CreateTaskOrAffair = 1;

    private int mUserId;
    private BUAffar mAffar;
    @BindView(R.id.viewpager_find_demand)
    ViewPager viewpagerFindDemand;

    private WorkNewScheduleFragment scheduleFragment;
    private WorkNewTaskFragment taskFragment;

    ArrayList<Fragment> lists;
    SearchAdapter adapter;//SearchAdapter主要是将list加入

    /**
     * Handles the action bar buttons that initWorkCreateActionBar wires up; the schedule and task
     * buttons set the matching action bar variant first and then switch the page.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.home_back:
                    finishPrompt();
                    break;
                case R.id.home_schedule_layout:
                    setJabActionBar(true);
                    viewpagerFindDemand.setCurrentItem(0);
                    break;
                case R.id.home_task_layout:
                    setJabActionBar(false);
                    viewpagerFindDemand.setCurrentItem(1);
                    break;
                case R.id.home_finish_tv:
                {
                    // The finish button saves through whichever fragment is visible, with page 0
                    // being the schedule.
                    if (viewpagerFindDemand.getCurrentItem() == 0)
                    {
                        scheduleFragment.CreateTaskEvent();
                    }
                    else
                    {
                        taskFragment.CreateTaskEvent();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void initJabActionBar()
    {
        HomeCommonUtils.initWorkCreateActionBar(this, getActionBar(), true, clickListener);
    }

    /**
     * Both branches call the same helper; only the flag changes, true meaning the schedule
     * variant.
     */
    public void setJabActionBar(boolean isShowSchedule)
    {
        if (isShowSchedule)
        {
            HomeCommonUtils.initWorkCreateActionBar(this, getActionBar(), true, clickListener);
        }
        else
        {
            HomeCommonUtils.initWorkCreateActionBar(this, getActionBar(), false, clickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_demand_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Integer.parseInt throws NumberFormatException if the stored user ID is not numeric, so
        // the screen cannot open without a numeric ID.
        mUserId = Integer.parseInt(App.getUserID());
        // 创建任务与日程的node
        mAffar = BUAffar.getAffar(mUserId + "", App.getNick());
        // 接受创建节点 参数
        Intent data = getIntent();
        // With no extra the default is 0, so the schedule page opens.
        CreateTaskOrAffair = data.getIntExtra("CreateTaskOrAffair", 0);
        // Each of the four optional extras is checked on its own, so any mix of them can be
        // present; each node is added to mAffar under its own type letter: "p", "o", "k" or "r".
        if (data.hasExtra("related_people_node"))
        {
            Log.d("xmx", "RELATED_PEOPLE_NODE");
            ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_people_node");
            mAffar.addRelationWithConnectionNode(connectionNode, "p");
        }
        if (data.hasExtra("related_organization_node"))
        {
            Log.d("xmx", "RELATED_ORGANIZATION_NODE");
            ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_organization_node");
            mAffar.addRelationWithConnectionNode(connectionNode, "o");
        }
        if (data.hasExtra("related_knowledge_node"))
        {
            Log.d("xmx", "RELATED_KNOWLEDGE_NODE");
            KnowledgeNode ResourNode = (KnowledgeNode) data.getSerializableExtra("related_knowledge_node");
            mAffar.addRelationWithKnowledgeNode(ResourNode, "k");
        }
        if (data.hasExtra("related_affair_node"))
        {
            Log.d("xmx", "RELATED_AFFAIR_NODE");
            AffairNode affairNode = (AffairNode) data.getSerializableExtra("related_affair_node");
            mAffar.addRelationWithAffairNode(affairNode, "r");
        }
        // Must come after the relations are added, because the fragments are built here around
        // mAffar.
        inintView();
    }

    private void inintView()
    {
        lists = new ArrayList<>();
        // Both fragments get the same mAffar reference, so the relations added in onCreate reach
        // both pages.
        scheduleFragment = new WorkNewScheduleFragment(this, this, mAffar);
        taskFragment = new WorkNewTaskFragment(this, this, mAffar);

        lists.add(scheduleFragment);
        lists.add(taskFragment);

        adapter = new SearchAdapter(getSupportFragmentManager());
        adapter.setFragment(lists);
        viewpagerFindDemand.setAdapter(adapter);//设置适配器
        // Swiping also goes through selectPage, which keeps the action bar in step with the page.
        viewpagerFindDemand.setOnPageChangeListener(new ViewPagerChange());
        // A limit of 5 is more than the two pages, so neither fragment is torn down when off
        // screen, and its fields such as editTextTitle stay usable from this activity.
        viewpagerFindDemand.setOffscreenPageLimit(5);
        // Values other than 0 or 1 skip the action bar setup in selectPage but are still passed to
        // setCurrentItem.
        selectPage(CreateTaskOrAffair);
    }

    @Override
    public void onRecognizerResultListener(String result)
    {
        // Speech results go only to the visible page; for example, dictating while the task page
        // is shown fills the task fragment.
        if (viewpagerFindDemand.getCurrentItem() == 0)
        {
            scheduleFragment.onRecognizerResultListener(result);
        }
        else
        {
            taskFragment.onRecognizerResultListener(result);
        }
    }

    /**
     * Sets the action bar for the index first, then moves the pager.
     */
    public void selectPage(int index)
    {
        switch (index)
        {
            case 0:
                setJabActionBar(true);
                break;
            case 1:
                setJabActionBar(false);
                break;
        }
        viewpagerFindDemand.setCurrentItem(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go only to the visible page's fragment, so a result that returns after the page
        // changed reaches the other fragment.
        if (viewpagerFindDemand.getCurrentItem() == 0)
        {
            scheduleFragment.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            taskFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refreshes the page that is not shown, so it picks up relations changed on the visible page:
     * with page 1 shown the schedule fragment is rebuilt, otherwise the task fragment.
     */
    public void updateFragmentsRelations()
    {
        if (viewpagerFindDemand.getCurrentItem() == 1)
        {
            scheduleFragment.inintView();
        }
        else
        {
            taskFragment.inintView();
        }
    }

    private class ViewPagerChange implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Runs on both programmatic and swiped page changes.
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the same discard prompt as the home_back button.
        finishPrompt();
    }

    /**
     * Only the visible page's title is checked. An empty title finishes at once, and any other
     * title shows the discard dialog. For example, with text typed only on the task page while the
     * schedule page is shown, the activity finishes with no prompt.
     */
    public void finishPrompt()
    {
        if (viewpagerFindDemand.getCurrentItem() == 0)
        {
            if (!EUtil.isEmpty(scheduleFragment.editTextTitle.getText().toString()))
            {
                showMessageDialog();
            }
            else
            {
                finish();
            }
        }
        else
        {
            if (!EUtil.isEmpty(taskFragment.editTextTitle.getText().toString()))
            {
                showMessageDialog();
            }
            else
            {
                finish();
            }
        }
    }

    public void showMessageDialog()
    {
        // Confirming finishes the activity and cancelling only closes the dialog, so the user
        // stays on the edit screen.
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setContent("将放弃已编辑内容?");
        dialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener()
        {
            @Override
            public void onFinish(String content)
            {
                finish();
            }

            @Override
            public void onCancel(String content)
            {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // EventBus发送消息到该Activity设置地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg)
    {
        // Only WORK_LOCATION messages are handled, and their object is cast to a map holding a
        // "Location" string.
        if (msg.msgType == EvenBusMessage.WORK_LOCATION)
        {
            HashMap<String, java.lang.Object> map = (HashMap<String, java.lang.Object>) msg.object;
            String vStr = (String) map.get("Location");
            // 如果不显示,则不设置地址
            if ("不显示位置".equals(vStr))
            {

            }
            else
            {
                if (viewpagerFindDemand.getCurrentItem() == 0)
                {
                    scheduleFragment.setAddressView(map);
                }
                else
                {
                    taskFragment.setAddressView(map);
                }
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the destroyed activity would still
        // get events.
        EventBus.getDefault().unregister(this);
    }
}
