/*
 * Runs one task (affair) screen in two modes chosen by mOperateType. "c" (create) and "b" (edit)
 * build an editable form with a bottom menu; any other value builds a display view, and "s" first
 * loads the task from the server. All task state lives in the static tAffar model. Each helper
 * activity returns through onActivityResult, which changes tAffar and calls inintView to rebuild
 * every row of LinearLayoutWork from scratch. CreateTaskEvent and EditTaskEvent collect subtasks,
 * post tAffar, schedule a local alarm with setClock, clear tAffar and reopen WorkNewTaskActivity
 * with the returned id; status actions go through UpdateTaskStatus.
 */
package com.tr.ui.work;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.WorkReqUtil;
import com.tr.iflytek.Speech;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.joint.ResourceNode;
import com.tr.model.obj.Connections;
import com.tr.model.obj.DynamicLocation;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.WorkTaskRequestBean;
import com.tr.model.upgrade.bean.response.WorkResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.AffairChildren;
import com.tr.model.work.BUAffairDetailBean;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarMember;
import com.tr.model.work.BUAffarRelation;
import com.tr.model.work.BUResponseData;
import com.tr.model.work.EditeAffairBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.demand.CreateLabelActivity;
import com.tr.ui.flow.FlowMapActivity;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.people.cread.view.NewTaskCustomView;
import com.tr.ui.people.home.RelateSharedPreferences;
import com.tr.ui.richeditor.RichEditorActivity;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.umeng.analytics.MobclickAgent;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements IBindData so WorkReqUtil callbacks arrive in bindData, OnDayChangeListener for the
 * date-time picker opened by mEndTimeClick, and OnDealChoseListener for the action chosen in the
 * dialog that showEditDialog opens.
 */
public class WorkNewTaskFragment extends JBaseFragment implements IBindData, WorkDateTimePickerDialog.OnDayChangeListener, WorkNewAffarDealDialog.OnDealChoseListener {

    /**
     * ButterKnife binds these views in onCreateView. LinearLayoutWork is the container that
     * inintView empties and refills. LinearLayoutMenu is the bottom menu, visible in "c" and "b".
     * ButtonCommit is the finish button used by the display view.
     */
    @BindView(R.id.layout_agree)
    RelativeLayout layout_agree;
    @BindView(R.id.LinearLayoutWork)
    LinearLayout LinearLayoutWork;
    @BindView(R.id.LinearLayoutMenu)
    LinearLayout LinearLayoutMenu;
    @BindView(R.id.RelativeLayoutLead)
    RelativeLayout RelativeLayoutLead;
    @BindView(R.id.RelativeLayoutMember)
    RelativeLayout RelativeLayoutMember;
    @BindView(R.id.RelativeLayoutRelation)
    RelativeLayout RelativeLayoutRelation;
    @BindView(R.id.RelativeLayoutMore)
    RelativeLayout RelativeLayoutMore;
    @BindView(R.id.ButtonCommit)
    LinearLayout ButtonCommit;
    @BindView(R.id.TextCommit)
    TextView TextCommit;
    /**
     * Subtask row views, rebuilt empty by every resetTaskView call. The header row is added first
     * there, and every loop that reads subtask text starts at index 1 to skip it.
     */
    ArrayList<NewTaskCustomView> taskViewlist;

    /**
     * "a" makes the 20001 result simply add the returned relation. "e" is set by
     * mLineRelationClick, and then the entry named by mRelationSelType and mRelationSelLabel is
     * deleted first, so an edited relation is replaced rather than duplicated.
     */
    private String mRelationSelEdityType = "a";//新增还是修改
    private String mRelationSelType;
    private String mRelationSelLabel;
    /**
     * Watches the title field that resetViewTitle creates on each rebuild and mirrors its text
     * into tAffar.title on every change, so the model holds the typed title even before
     * CreateTaskEvent or EditTaskEvent reads it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editTextTitle.getText();
            int len = editable.length();
            // cap the title at 100 characters, keeping the cursor inside the text
            if (len > 100) {
                // Example: pasting text that makes the title 120 characters long with the cursor
                // at 115 cuts it to the first 100 characters, and the cursor is clamped from 115
                // to 100 so setSelection stays in range.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String newStr = editable.toString().substring(0, 100);
                // setText fires this watcher again, but on that second pass the length is exactly
                // 100, so the cap branch is skipped and the recursion ends after one level.
                editTextTitle.setText(newStr);
                editable = editTextTitle.getText();
                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
            // Runs on every change, including the setText done in resetViewTitle, so the model
            // always receives the capped text rather than the raw input.
            tAffar.title = editable.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };
    /**
     * Screen mode: "c" create, "b" edit, "s" display after loading. It starts from the "OperType"
     * argument, and successful create, edit or status calls and onDealChose change it.
     */
    private String mOperateType;
    /**
     * Id of the affair sent to the detail and status requests. It is set to "" when no argument is
     * given and to the server id after a successful save.
     */
    private String mAffarId;
    /**
     * Date part (yyyyMMdd, the first eight characters of startTime), filled lazily before a status
     * update.
     */
    String Affairdate;
    private TitlePopup titlePopup;
    private ImageView iv_importantDegree;
    private Speech speech;
    /**
     * Current user id parsed from App.getUserID() in getIntentData; used for role checks and
     * request beans.
     */
    private long mUserId;
    /**
     * Subtasks carried across rebuilds. inintView copies row text into it before the rows are
     * recreated, and getTaskDetaile replaces it with the server list.
     */
    ArrayList<AffairChildren> affairChildren;
    /**
     * Request code for the rich-text editor opened from the remarks row; its result sets
     * tAffar.infoStr.
     */
    public static final int REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY = 10003;
    public EditText editTextTitle;
    /**
     * Set true right after a successful create so the chat id reply (tag 5809) does not open the
     * group chat. mIMClick resets it to false before asking for the id.
     */
    private boolean isCreate = false;
    /**
     * Last status action code ("f", "r", "c", "q", "d", "e", "s", "sc"). bindData and
     * UpdateTaskStatus use it to pick the success message and to decide whether to close the
     * screen.
     */
    private String mAffarOperType = "";
    /**
     * Holds only the most recent request; each one is also passed to addSubscribe.
     */
    Subscription rxSubscription;
    /**
     * Static, so every instance of this fragment shares one model. It is set to null after a
     * successful create or edit, and onResume checks for that before rebuilding.
     */
    public static BUAffar tAffar;
    /**
     * In edit mode the first rebuild reads subtask text through getContenttv and later rebuilds
     * through getContent; this flag records that the first rebuild has happened.
     */
    boolean isFirstEdite = true;
    /**
     * Taken from tAffar.isHasPermission after loading details. When false, the log, chat and
     * finish rows are left out and showEditDialog uses the restricted dialog type "3".
     */
    boolean isHasPermission = true;
    Context mContext;
    Activity workNewTaskActivity;
    List<BUAffarRelation> relations;


    /**
     * Public no-argument constructor needed when Android re-creates the fragment; mContext and
     * workNewTaskActivity are then filled from getActivity in onCreateView.
     */
    public WorkNewTaskFragment() {

    }

    /**
     * Keeps the given affair's relations so onCreateView can put them on the freshly built tAffar,
     * which replaces the static model.
     */
    public WorkNewTaskFragment(WorkCreateActivity activity, Context mContext, BUAffar tAffar) {
        this.mContext = mContext;
        this.workNewTaskActivity = activity;
        this.relations = tAffar.relations;

    }

    /**
     * Constructor used when hosted by WorkNewTaskActivity; no relations are carried over.
     */
    public WorkNewTaskFragment(WorkNewTaskActivity activity, Context mContext) {
        this.mContext = mContext;
        this.workNewTaskActivity = activity;

    }


    /**
     * Order matters: bind views, resolve context and host, read arguments, build a new tAffar for
     * the current user with type "1", restore carried relations, apply defaults, set menu
     * visibility, then call inintData to draw or load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_new_activity, container, false);
        ButterKnife.bind(this, view);
        setParent(getActivity());
        if (mContext == null) {
            mContext = getActivity();
        }
        if (workNewTaskActivity == null) {
            workNewTaskActivity = getActivity();
        }
        affairChildren = new ArrayList<>();
        getIntentData();
        // Replaces the shared static model every time the view is created, so any earlier state of
        // tAffar is dropped here.
        tAffar = BUAffar.getAffar(mUserId + "", App.getNick());
        tAffar.type = "1";
        if (relations != null){
            tAffar.relations = relations;
        }
        // With no "OperType" argument the screen creates a new task, and the reminder starts as
        // "o", which the form shows as no reminder.
        if (mOperateType == null) {
            mOperateType = "c";
            tAffar.setRemindType("o");
        }
        if (mAffarId == null) {
            mAffarId = "";
        }

        // Create and edit hide the finish button and show the bottom menu; every other mode hides
        // the menu.
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            ButtonCommit.setVisibility(View.GONE);
            LinearLayoutMenu.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutMenu.setVisibility(View.GONE);
        }
        inintData();
        return view;
    }

    /**
     * For "c" the end time is cleared first, so inintView fills it through
     * TimeUtil.getCurrentTime. For "s" nothing is drawn until getTaskDetaile's reply calls
     * inintView. Other modes redraw from the current tAffar at once.
     */
    private void inintData() {
        switch (mOperateType) {
            case "c":
                tAffar.setEndTime(null);
                inintView();
                break;
            case "s":
                getTaskDetaile();
                break;
            default:
                inintView();
                break;
        }
    }

    /**
     * Reads "AffarId" and "OperType" from the fragment arguments when present. The user id is
     * parsed on every call whether or not arguments exist.
     */
    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAffarId = bundle.getString("AffarId");
            mOperateType = bundle.getString("OperType");
        }
        mUserId = Long.parseLong(App.getUserID());
    }

    /**
     * Rebuilds the whole screen from tAffar. Each reset helper appends its own view to
     * LinearLayoutWork, so the order of the calls below is the order of the rows on screen. Every
     * picker result, rebuild trigger and mode change ends here.
     */
    public void inintView() {
        LinearLayoutWork.removeAllViews();
        LayoutInflater flater = LayoutInflater.from(mContext);

        if (mOperateType.equals("c") || mOperateType.equals("b")) {//创建&&编辑任务
            // view is reused for each inflated row; each reset call has already added the previous
            // row to the container.
            View view = flater.inflate(R.layout.work_new_title_cell, null);
            resetViewTitle(view);
            view = flater.inflate(R.layout.work_new_task, null);
            // Before resetTaskView replaces taskViewlist, the current row text is copied into
            // affairChildren so typed subtasks survive the rebuild. An empty row stops the rebuild
            // with a toast, right after the title row was added.
            if (mOperateType.equals("c")) {
                if (taskViewlist != null && taskViewlist.size() > 0) {
                    affairChildren.clear();
                    for (int i = 1; i < taskViewlist.size(); i++) {
                        if (EUtil.isEmpty(taskViewlist.get(i).getContent())) {
                            showToast("子任务内容不能为空");
                            return;
                        } else {
                            AffairChildren item = new AffairChildren();
                            item.status = taskViewlist.get(i).getStatus();
                            item.title = taskViewlist.get(i).getContent();
                            affairChildren.add(item);
                        }
                    }
                }
            } else {
                // Edit mode: the first rebuild after entering "b" takes the text from
                // getContenttv, and later rebuilds take it from getContent, as in create mode.
                if (isFirstEdite) {
                    isFirstEdite = false;
                    if (taskViewlist != null && taskViewlist.size() > 0) {
                        affairChildren.clear();
                        for (int i = 1; i < taskViewlist.size(); i++) {
                            if (!taskViewlist.get(i).getContenttv().equals("")) {
                                AffairChildren item = new AffairChildren();
                                item.status = taskViewlist.get(i).getStatus();
                                item.title = taskViewlist.get(i).getContenttv();
                                affairChildren.add(item);
                            } else {
                                showToast("子任务内容不能为空");
                                return;
                            }
                        }
                    }
                } else {
                    if (taskViewlist != null && taskViewlist.size() > 0) {
                        affairChildren.clear();
                        for (int i = 1; i < taskViewlist.size(); i++) {
                            if (!taskViewlist.get(i).getContent().equals("")) {
                                AffairChildren item = new AffairChildren();
                                item.status = taskViewlist.get(i).getStatus();
                                item.title = taskViewlist.get(i).getContent();
                                affairChildren.add(item);
                            } else {
                                showToast("子任务内容不能为空");
                                return;
                            }
                        }
                    }
                }
            }
            // Draws the subtask block from affairChildren and creates a fresh taskViewlist.
            resetTaskView(view);
            view = flater.inflate(R.layout.work_new_remind, null);
            tAffar.setEndTime(TimeUtil.getCurrentTime(tAffar.getEndTime()));
            // The end-date row shows the end time formatted by
            // WorkNewTimeActivity.getDateStrByDayNew; tapping it opens the picker with request 102
            // and category "e".
            resetViewText(view, "截止日期", WorkNewTimeActivity.getDateStrByDayNew(tAffar.getEndTime(), true));
            view.setOnClickListener(mLineEndTimeClick);


            // Reminder label in edit mode. Example: type "h" with remindAhead 2 gives "提前2小时".
            // Types "m", "h" and "d" with remindAhead 0 show the at-start or on-time label, "o"
            // shows no reminder, and "p" shows the formatted remindTime.
            String vRemindStr = "开始时";
            view = flater.inflate(R.layout.work_new_remind, null);
            String vRemindType = tAffar.getRemindType();
            if (vRemindType.equals("m")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "开始时";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "分钟";
                }
            }
            if (vRemindType.equals("h")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "正点提醒";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "小时";
                }

            }
            if (vRemindType.equals("d")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "正点提醒";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "天";
                }

            }
            if (vRemindType.equals("o")) {
                vRemindStr = "不提醒";
            }
            if (vRemindType.equals("p")) {
                vRemindStr = tAffar.remindTime;
                vRemindStr = WorkNewTimeActivity.getDateStrByDayNew(vRemindStr, false);

            }
            resetViewText(view, "提醒", vRemindStr);
            view.setOnClickListener(mLineRemandClick);


            // The leader row is added in every edit rebuild; the member row is added only when at
            // least one "m" member exists.
            view = flater.inflate(R.layout.work_new_person_lead_cell, null);
            resetViewPerson(view, "o");
            view.setOnClickListener(mLineLeadClick);
            if (tAffar.getMemberCount("m") > 0) {
                view = flater.inflate(R.layout.work_new_person_lead_cell, null);
                resetViewPerson(view, "m");
                view.setOnClickListener(mLineMemberClick);
            }

            // The location row with its spacer is shown only for a non-empty location; tapping it
            // opens the location picker with request 111.
            if (!tAffar.location.equals("")) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_color_cell, null);
                resetViewColor(view, 1, "地点", tAffar.location);
                view.setOnClickListener(mLineLocationClick);
            }
            // In edit mode the remarks row is added even when empty, so it can still be tapped to
            // open the rich-text editor.
            view = flater.inflate(R.layout.work_new_info_cell, null);
            resetViewInfo(view);
            // The tag row appears only when tAffar holds at least one tag.
            if (tAffar.getTids() != null && tAffar.getTids().size() > 0) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_info_cell, null);
                resetViewTag(view);
            }

            // Relations are drawn as one block per type (people, organization, knowledge, affair);
            // WrokViewRelationItem skips types that have no entries.
            if (tAffar.relations.size() > 0) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_rela_cell, null);
                LinearLayoutWork.addView(view);

                WrokViewRelationItem("p", "人脉");
                WrokViewRelationItem("o", "组织");
                WrokViewRelationItem("k", "知识");
                WrokViewRelationItem("r", "事件");
            }
            view = flater.inflate(R.layout.work_new_blank_cell, null);
            LinearLayoutWork.addView(view);
            // Bottom menu wiring as the code has it: RelativeLayoutLead opens the member picker
            // (request 2003), RelativeLayoutMember opens the location picker (111),
            // RelativeLayoutRelation adds a relation (20001) and RelativeLayoutMore opens tags
            // (10004).
            RelativeLayoutLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtomMenuMemberClick(v);
                }
            });
            RelativeLayoutMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtomMenuLocationClick(v);
                }
            });
            RelativeLayoutRelation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtomMenuReleationClick(v);
                }
            });
            RelativeLayoutMore.setOnClickListener(mLineTagClick);

        } else {//数据展示
            // Display view: the finish banner comes first; resetShowFinishTitle adds it only in
            // the finished cases it checks.
            View view = flater.inflate(R.layout.work_new_title_finish_show_cell, null);
            resetShowFinishTitle(view);
            view = flater.inflate(R.layout.work_new_title_show_cell, null);
            resetShowViewTitle(view);
            // The deadline row appears only when an end time is set.
            if (!EUtil.isEmpty(tAffar.getEndTime())) {
                view = flater.inflate(R.layout.work_new_time_show_cell, null);
                resetShowViewTime(view);
            }

            // Reminder label in display view. It defaults to the no-reminder text, which covers
            // "o" and any unknown type. Example: "d" with remindAhead 3 gives "提前3天提醒". This row
            // gets no click listener here.
            String vRemindStr = "不提醒";
            view = flater.inflate(R.layout.work_new_remind, null);
            String vRemindType = tAffar.getRemindType();
            if (vRemindType.equals("m")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "正点提醒";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "分钟提醒";
                }
            }
            if (vRemindType.equals("h")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "正点提醒";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "小时提醒";
                }

            }
            if (vRemindType.equals("d")) {
                if (tAffar.getRemindAhead() == 0) {
                    vRemindStr = "正点提醒";
                } else {
                    vRemindStr = "提前" + tAffar.getRemindAhead() + "天提醒";
                }

            }
            if (vRemindType.equals("p")) {
                vRemindStr = tAffar.remindTime;
                vRemindStr = WorkNewTimeActivity.getDateStrByDayNew(vRemindStr, false);

            }
            resetViewText(view, "提醒", vRemindStr);
            // A stored literal "null" is treated like an empty location. Tapping opens
            // FlowMapActivity with a DynamicLocation whose dimension is "latitude#longitude", e.g.
            // "31.2#121.5".
            if (tAffar.getLocation() != null && !tAffar.getLocation().equals("") && !tAffar.getLocation().equals("null")) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_color_cell, null);
                resetViewColor(view, 1, "地点", tAffar.location);
                final DynamicLocation location = new DynamicLocation();
                location.setName(tAffar.getLocation());
                location.setDetailName("");
                location.setDimension(tAffar.getLatitude() + "#" + tAffar.getLongitude());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mParentActivity, FlowMapActivity.class);
                        intent.putExtra("location", location);
                        startActivity(intent);
                    }
                });
            }
            // Subtasks in display view are read-only rows whose checkboxes go to myCheckLister.
            view = flater.inflate(R.layout.work_new_task, null);
            resetTaskView(view);
            view = flater.inflate(R.layout.work_new_person_lead_cell, null);
            resetViewPerson(view, "o");
            view.setOnClickListener(mLineLeadClick);
            if (tAffar.getMemberCount("m") > 0) {
                view = flater.inflate(R.layout.work_new_person_lead_cell, null);
                resetViewPerson(view, "m");
                view.setOnClickListener(mLineMemberClick);
            }
            // Remarks are shown only when the text is still non-empty after HTML tags are
            // stripped.
            if (!EUtil.isEmpty(EUtil.filterHtml(tAffar.getInfoStr()))) {
                view = flater.inflate(R.layout.work_new_info_cell, null);
                resetViewInfo(view);
            }
            if (tAffar.getTids() != null && tAffar.getTids().size() > 0) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_info_cell, null);
                resetViewTag(view);
            }

            // In display view all relations collapse into one "关联" row showing their count;
            // tapping opens WorkAffarRelationActivity for this affair.
            if (tAffar.relations.size() > 0) {
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_releation_show_cell, null);
                resetShowViewRela(view, "关联", tAffar.relations.size() + "");
                view.setOnClickListener(mLineRelationShowClick);
            }
            // The log, chat and finish controls need permission. The log row additionally needs at
            // least one log entry, and its red dot is always hidden.
            if (isHasPermission) {
                if (tAffar.logTotal > 0) {
                    view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                    LinearLayoutWork.addView(view);
                    view = flater.inflate(R.layout.work_new_releation_show_cell, null);
                    ImageView red_dot = (ImageView) view.findViewById(R.id.red_dot);
                    red_dot.setVisibility(View.GONE);
                    resetShowViewRela(view, "日志", tAffar.logTotal + "");
                    view.setOnClickListener(mLineLogShowClick);
                }
                view = flater.inflate(R.layout.work_new_blank_show_cell, null);
                LinearLayoutWork.addView(view);
                view = flater.inflate(R.layout.work_new_releation_show_cell, null);
                TextView tv_im = (TextView) view.findViewById(R.id.TextViewName);
                TextView tv_im1 = (TextView) view.findViewById(R.id.TextViewValue);
                ImageView red_dot1 = (ImageView) view.findViewById(R.id.red_dot1);
                tv_im.setCompoundDrawablePadding(10);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.work_groupchat);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_im.setCompoundDrawables(drawable, null, null, null);
                tv_im.setText("畅聊");
                tv_im1.setText("");
                // The chat red dot is hidden for mucIsNew "0", shown for any other value, and left
                // at its layout default when mucIsNew is null.
                if (tAffar.mucIsNew != null) {
                    if (tAffar.mucIsNew.equals("0")) {
                        red_dot1.setVisibility(View.GONE);
                    } else {
                        red_dot1.setVisibility(View.VISIBLE);
                    }
                }
                view.setOnClickListener(mIMClick);
                LinearLayoutWork.addView(view);

                // For an unfinished task the finish button is hidden when isCreateAffar returns
                // "1" and owerFinished is "1". Otherwise a "1" result gets the blue styled "我已完成"
                // button and other results get "将事务标记完成". A finished task hides the button.
                if (tAffar.finished.equals("0")) {//finished: 0 未完成, 1 已完成
                    String vType = tAffar.isCreateAffar(mUserId);
                    if (vType.equals("1") && tAffar.owerFinished.equals("1")) {
                        ButtonCommit.setVisibility(View.GONE);
                    } else {
                        if (tAffar.isCreateAffar(mUserId).equals("1")) {
                            layout_agree.setBackgroundResource(R.drawable.rect_agree_blue);
                            TextCommit.setTextColor(ContextCompat.getColor(mContext, R.color.account_switch));
                            Drawable draw = ContextCompat.getDrawable(mContext, R.drawable.work_new_member_finish);
                            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                            TextCommit.setCompoundDrawables(draw, null, null, null);
                            TextCommit.setText("我已完成");
                        } else {
                            TextCommit.setText("将事务标记完成");
                        }
                        ButtonCommit.setVisibility(View.VISIBLE);
                        ButtonCommit.setOnClickListener(mButtonCommitClick);
                    }
                } else {
                    ButtonCommit.setVisibility(View.GONE);
                }
            }

        }
        // Reapplies the bottom menu visibility, because mOperateType may have changed since
        // onCreateView, for example after a save switches to "s".
        restButtomMenuView();
    }

    /**
     * Adds the banner in two cases: a finished task uses the affair_finished_other color, and an
     * unfinished task uses affair_finished_me when isCreateAffar is "1" and owerFinished is "1".
     * In every other case the inflated view is not added.
     */
    private void resetShowFinishTitle(View view) {
        TextView TextViewTitle = (TextView) view.findViewById(R.id.TextViewTitle);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_worktitle);

        if (tAffar.finished.equals("0")) {//finished: 0 未完成, 1 已完成
            if (tAffar.isCreateAffar(mUserId).equals("1") && tAffar.owerFinished.equals("1")) {
                linearLayout.setBackgroundResource(R.color.affair_finished_me);
                TextViewTitle.setText(tAffar.finishLog);
                LinearLayoutWork.addView(view);
            }
        } else {
            linearLayout.setBackgroundResource(R.color.affair_finished_other);
            TextViewTitle.setText(tAffar.finishLog);
            LinearLayoutWork.addView(view);
        }
    }

    /**
     * Same visibility rule as onCreateView, applied after each rebuild.
     */
    public void restButtomMenuView() {
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            ButtonCommit.setVisibility(View.GONE);
            LinearLayoutMenu.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the action to "f" before the request so the success toast reads as finished, then sends
     * the "f" status through UpdateTaskStatus.
     */
    public void dealConfirAffar() {
        mAffarOperType = "f";
        showLoadingDialog();
        if (Affairdate == null || Affairdate.equals("")) {
            Affairdate = tAffar.startTime.substring(0, 8);
        }
        UpdateTaskStatus("f");
    }

    /**
     * Builds the subtask block: a 41dp header bar, a new empty taskViewlist, an add button in edit
     * modes, and one row per entry of affairChildren. Edit rows are editable; display rows are
     * read-only and report checkbox taps to myCheckLister.
     */
    private void resetTaskView(View view) {
        LinearLayout layouttitle = (LinearLayout) view.findViewById(R.id.work_new_task_title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.DensityUtil.dip2px(workNewTaskActivity, 41));
        lp.setMargins(0, 16, 0, 8);
        layouttitle.setLayoutParams(lp);
        final NewTaskCustomView linearLayout = (NewTaskCustomView) view.findViewById(R.id.work_new_taskitem_layout);
        taskViewlist = new ArrayList<>();
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            TextView title = new TextView(mContext);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.people_column_add);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawablePadding(10);
            title.setCompoundDrawables(drawable, null, null, null);
            title.setText("添加子任务");
            title.setTextSize(16);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.work_title));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(Util.DensityUtil.dip2px(mContext, 15), 0, 0, 0);
            title.setLayoutParams(params);
            title.setGravity(Gravity.CENTER_VERTICAL);
            layouttitle.addView(title);
            layouttitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new row is allowed only when no existing row (skipping the header at index
                    // 0) is empty; with an empty list it is always allowed.
                    boolean isDoneAdd = true;
                    if (taskViewlist.size() > 0) {
                        for (int i = 1; i < taskViewlist.size(); i++) {
                            if (taskViewlist.get(i).getContent().equals("")) {
                                isDoneAdd = false;
                            }
                        }
                    } else {
                        isDoneAdd = true;
                    }
                    if (isDoneAdd) {
                        // On the first add the "子任务" header row is created before the first
                        // editable row, keeping the header at index 0 of taskViewlist.
                        if (taskViewlist.size() == 0) {
                            AffairChildren tasktitle = new AffairChildren();
                            tasktitle.title = "子任务";
                            NewTaskCustomView item = new NewTaskCustomView(workNewTaskActivity);
                            item.addItemCustom(workNewTaskActivity, tasktitle, linearLayout, false, true, taskViewlist, null);
                        }
                        AffairChildren taskitem = new AffairChildren();
                        NewTaskCustomView item = new NewTaskCustomView(workNewTaskActivity);
                        item.addItemCustom(workNewTaskActivity, taskitem, linearLayout, true, false, taskViewlist, null);
                    } else {
                        showToast("子任务内容不能为空");
                    }
                }
            });
        } else {
            layouttitle.setVisibility(View.GONE);
        }
        // The header is added only when there are subtasks to show, so a task with none shows just
        // the add bar in edit modes and nothing in display view.
        if (affairChildren != null && affairChildren.size() > 0) {
            AffairChildren tasktitle = new AffairChildren();
            tasktitle.title = "子任务";
            linearLayout.addItemCustom(workNewTaskActivity, tasktitle, linearLayout, false, true, taskViewlist, null);
            if (mOperateType.equals("c") || mOperateType.equals("b")) {
                for (int i = 0; i < affairChildren.size(); i++) {
                    NewTaskCustomView item = new NewTaskCustomView(workNewTaskActivity);
                    item.addItemCustom(workNewTaskActivity, affairChildren.get(i), linearLayout, true, false, taskViewlist, null);
                }
            } else {
                for (int i = 0; i < affairChildren.size(); i++) {
                    NewTaskCustomView item = new NewTaskCustomView(workNewTaskActivity);
                    // Display rows pass myCheckLister, so toggling a checkbox updates that
                    // subtask's status on the server at once.
                    item.addItemCustom(workNewTaskActivity, affairChildren.get(i), linearLayout, false, false, taskViewlist, myCheckLister);
                }
            }

        }
        LinearLayoutWork.addView(view);
    }

    /**
     * Creates the editable title row. The watcher is attached before setText, so the stored title
     * goes through the 100-character cap and back into tAffar.title. The priority icon and the
     * voice input button are wired here too.
     */
    public void resetViewTitle(View inView) {
        editTextTitle = (EditText) inView.findViewById(R.id.EditTextTitle);
        ImageView voiceToTv = (ImageView) inView.findViewById(R.id.voiceToTv);
        iv_importantDegree = (ImageView) inView.findViewById(R.id.iv_importantDegree);
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 16, 0, 16);
        linearLayout.setLayoutParams(lp);
        editTextTitle.addTextChangedListener(mTextWatcher);
        iv_importantDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImportantDegreeClick(v);
            }
        });
        LinearLayoutWork.addView(inView);
        editTextTitle.setHint("任务名称（必填）");
        editTextTitle.setText(tAffar.title);

        // Any priority outside 1 to 3 is stored as 3. The icons then map 3 to icon_level1, 2 to
        // icon_level2 and 1 to icon_level3, matching the popup where "非常重要" uses icon_level3.
        if (tAffar.getColor() != 1 && tAffar.getColor() != 2 && tAffar.getColor() != 3) {
            tAffar.color = 3;
        }
        if (tAffar.getColor() == 3) {
            iv_importantDegree.setImageResource(R.drawable.icon_level1);
        }
        if (tAffar.getColor() == 1) {
            iv_importantDegree.setImageResource(R.drawable.icon_level3);
        }
        if (tAffar.getColor() == 2) {
            iv_importantDegree.setImageResource(R.drawable.icon_level2);
        }
        voiceToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speech recognizer is created and initialised on the first tap and reused
                // afterwards; its text reaches the title through onRecognizerResultListener.
                if (speech == null) {
                    speech = new Speech(mContext);
                    speech.init();
                }
                speech.startSpeech();
            }
        });
    }

    //设置显示重要程度
    public void onImportantDegreeClick(View view) {
        // A new popup is built on every tap. The window is dimmed to 0.6 while it is open and
        // restored to full brightness when it is dismissed.
        setTitlePopup();
        titlePopup.showLeft(iv_importantDegree);
        Util.darkenWindow(workNewTaskActivity, 0.6f);
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.darkenWindow(workNewTaskActivity, 1);
            }
        });

    }

    /**
     * Item 0 is the "优先级" heading; items 1 to 3 are the priority choices handled by
     * onPopupItemClick.
     */
    public void setTitlePopup() {
        titlePopup = new TitlePopup(workNewTaskActivity, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(workNewTaskActivity, "优先级"));
        titlePopup.addAction(new ActionItem(workNewTaskActivity, "非常重要", R.drawable.icon_level3));
        titlePopup.addAction(new ActionItem(workNewTaskActivity, "重要", R.drawable.icon_level2));
        titlePopup.addAction(new ActionItem(workNewTaskActivity, "普通", R.drawable.icon_level1));
        titlePopup.setItemOnClickListener(onPopupItemClick);
    }

    /**
     * Display version of the title row, with the same priority normalisation and icon mapping, set
     * as the image background.
     */
    public void resetShowViewTitle(View inView) {
        TextView TextViewTitle = (TextView) inView.findViewById(R.id.TextViewTitle);
        TextViewTitle.setText(tAffar.getTitle());
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_worktitle);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 16, 0, 16);
        linearLayout.setLayoutParams(lp);
        ImageView ImageViewPic = (ImageView) inView.findViewById(R.id.ImageViewPic);
        if (tAffar.getColor() != 1 && tAffar.getColor() != 2 && tAffar.getColor() != 3) {
            tAffar.color = 3;
        }
        if (tAffar.getColor() == 3) {
            ImageViewPic.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_level1));
        } else if (tAffar.getColor() == 1) {
            ImageViewPic.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_level3));
        } else if (tAffar.getColor() == 2) {
            ImageViewPic.setBackground(ContextCompat.getDrawable(mContext,R.drawable.icon_level2));
        }
        LinearLayoutWork.addView(inView);
    }


    /**
     * Shared by the deadline and reminder rows: "截止日期" gets a top-only margin and the clock icon,
     * and every other name gets top and bottom margins and the notice icon.
     */
    public void resetViewText(View inView, String inName, String inValue) {
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_remind);
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setCompoundDrawablePadding(10);
        if (inName.equals("截止日期")) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 16, 0, 0);
            linearLayout.setLayoutParams(lp);
            Drawable drawable = getResources().getDrawable(R.drawable.work_time);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 16, 0, 16);
            linearLayout.setLayoutParams(lp);
            Drawable drawable = getResources().getDrawable(R.drawable.work_notice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }
        TextViewName.setText(inName);

        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(inValue);
        LinearLayoutWork.addView(inView);
    }

    /**
     * With a null end time the label keeps its layout text; an empty one clears it; otherwise it
     * shows the formatted date followed by " 截止".
     */
    public void resetShowViewTime(View view) {

        TextView TextViewNameTime = (TextView) view.findViewById(R.id.TextViewName);
        TextViewNameTime.setCompoundDrawablePadding(10);
        Drawable drawables = getResources().getDrawable(R.drawable.work_time);
        drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
        TextViewNameTime.setCompoundDrawables(drawables, null, null, null);
        if (tAffar.getEndTime() != null) {
            if (tAffar.getEndTime().equals("")) {
                TextViewNameTime.setText("");
            } else {
                TextViewNameTime.setText(WorkNewTimeActivity.getDateStrByDayNew(tAffar.getEndTime(), true) + " 截止");
            }
        }
        LinearLayoutWork.addView(view);
    }

    /**
     * Before drawing, a default leader is added when no member has type "o". Then one avatar cell
     * is added for each member whose type equals inType.
     */
    public void resetViewPerson(View inView, String inType) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setCompoundDrawablePadding(10);
        if (inType.equals("o")) {
            TextViewName.setText("负责人");
            Drawable drawable = getResources().getDrawable(R.drawable.work_administrator);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        } else {
            TextViewName.setText("成员");
            Drawable drawable = getResources().getDrawable(R.drawable.work_member);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }

        LinearLayout LinearLayoutPerson = (LinearLayout) inView.findViewById(R.id.LinearLayoutPerson);
        LayoutInflater flater = LayoutInflater.from(mParentActivity);

        boolean isDefault = false;
        for (int k = 0; k < tAffar.memebers.size(); k++) {
            if (tAffar.memebers.get(k).getType().equals("o")) {
                isDefault = true;
            }
        }
        if (!isDefault) {
            tAffar.addDefaulLeader();
        }

        for (int i = 0; i < tAffar.memebers.size(); i++) {
            BUAffarMember vPerson = tAffar.memebers.get(i);

            Log.d("xmx", " type:" + vPerson.getType());
            if (vPerson.getType().equals(inType)) {
                View vSubView = flater.inflate(R.layout.work_person_cell, null);

                TextView vSubTextViewName = (TextView) vSubView.findViewById(R.id.TextViewName);
                vSubTextViewName.setText(vPerson.getName());
                CircleImageView ImageViewPic = (CircleImageView) vSubView.findViewById(R.id.ImageViewPic);
                ImageViewPic.setTag(vPerson.getMemeberId() + "");
                if (vPerson.deviceType.equals("1")) {
                    ImageViewPic.setImageResource(R.drawable.ic_default_avatar);
                } else {
                    ImageViewPic.setImageResource(R.drawable.ic_default_avatar);
                }

                Log.d("xmx", "pic work name:" + vPerson.getName() + ",pic:" + vPerson.getHeadPic());
                //设置头像
                if (vPerson.getHeadPic() != null && !vPerson.getHeadPic().equals("") &&
                        !vPerson.getHeadPic().endsWith("default.jpeg") && !vPerson.getHeadPic().endsWith("organ/avatar/default.jpeg")) {
                    // Avatars load only for a non-empty headPic that does not end in default.jpeg.
                    // Values starting with "http" are used as given; others are appended to
                    // EAPIConsts.getWebUrl().
                    if (vPerson.getHeadPic().startsWith("http")) {
                        ImageLoader.getInstance().displayImage(vPerson.getHeadPic(), ImageViewPic);
                    } else {
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + vPerson.getHeadPic(), ImageViewPic);
                    }
                }
                LinearLayoutPerson.addView(vSubView);
            }

            // For members the loop stops after list index 4. Example: members [o, m, m, m, m, m,
            // m] show only the m entries at indexes 1 to 4, which is four members.
            if (inType.equals("m")) {
                if (i == 4) {
                    break;
                }
            }

        }
        LinearLayoutWork.addView(inView);
    }

    /**
     * Builds a participant list: members of type "c", then "o" members when the first "o" id
     * differs from the first "c" id, then "m" members matching neither. Example: c 7, o 7, m [7,
     * 9] gives [7, 9]. Both lists must be non-empty because of get(0).
     */
    public void resetViewShowPerson(View inView) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setCompoundDrawablePadding(10);
        TextViewName.setText("参与人");
        Drawable drawable = getResources().getDrawable(R.drawable.work_administrator);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);
        LinearLayout LinearLayoutPerson = (LinearLayout) inView.findViewById(R.id.LinearLayoutPerson);
        LayoutInflater flater = LayoutInflater.from(mParentActivity);

        List<BUAffarMember> memebers = new ArrayList<>();
        memebers.addAll(tAffar.getAffarMember("c"));
        ConnectionNode connectionNode = tAffar.genConnectonNodeWithMemberType("c");
        ConnectionNode connectionNodeO = tAffar.genConnectonNodeWithMemberType("o");
        if (!connectionNode.getListConnections().get(0).getId().equals(connectionNodeO.getListConnections().get(0).getId())) {
            memebers.addAll(tAffar.getAffarMember("o"));
        }
        for (int j = 0; j < tAffar.getAffarMember("m").size(); j++) {
            if (!connectionNode.getListConnections().get(0).getId().equals(tAffar.getAffarMember("m").get(j).getMemeberId() + "")
                    && !connectionNodeO.getListConnections().get(0).getId().equals(tAffar.getAffarMember("m").get(j).getMemeberId() + "")) {
                memebers.add(tAffar.getAffarMember("m").get(j));
            }
        }
        for (int i = 0; i < memebers.size(); i++) {
            BUAffarMember vPerson = memebers.get(i);
            View vSubView = flater.inflate(R.layout.work_person_cell, null);

            TextView vSubTextViewName = (TextView) vSubView.findViewById(R.id.TextViewName);
            vSubTextViewName.setText(vPerson.getName());
            CircleImageView ImageViewPic = (CircleImageView) vSubView.findViewById(R.id.ImageViewPic);
            ImageViewPic.setTag(vPerson.getMemeberId() + "");
            if (vPerson.deviceType.equals("1")) {
                ImageViewPic.setImageResource(R.drawable.ic_default_avatar);
            } else {
                ImageViewPic.setImageResource(R.drawable.ic_default_avatar);
            }

            Log.d("xmx", "pic work name:" + vPerson.getName() + ",pic:" + vPerson.getHeadPic());
            //设置头像
            if (vPerson.getHeadPic() != null && !vPerson.getHeadPic().equals("") &&
                    !vPerson.getHeadPic().endsWith("default.jpeg") && !vPerson.getHeadPic().endsWith("organ/avatar/default.jpeg")) {
                if (vPerson.getHeadPic().startsWith("http")) {
                    ImageLoader.getInstance().displayImage(vPerson.getHeadPic(), ImageViewPic);
                } else {
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + vPerson.getHeadPic(), ImageViewPic);
                }
            }
            LinearLayoutPerson.addView(vSubView);

        }
        LinearLayoutWork.addView(inView);
    }

    /**
     * Type 0 shows the priority icon (0 to level1, 1 or 2 to level3, 3 or 4 to level2) in dark
     * text; any other type hides the icon. The location rows here pass 1.
     */
    public void resetViewColor(View inView, int inType, String inName, String inValue) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        if (inName.equals("地点")) {
            TextViewName.setCompoundDrawablePadding(10);
            Drawable drawable = getResources().getDrawable(R.drawable.work_map);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }
        TextViewName.setText(inName);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(inValue);
        ImageView ImageViewPic = (ImageView) inView.findViewById(R.id.ImageViewPic);
        if (inType == 0) {
            TextViewValue.setTextColor(Color.rgb(53, 53, 53));
            if (tAffar.getColor() == 0) {
                ImageViewPic.setImageResource(R.drawable.icon_level1);
            }
            if (tAffar.getColor() == 1 || tAffar.getColor() == 2) {
                ImageViewPic.setImageResource(R.drawable.icon_level3);
            }
            if (tAffar.getColor() == 3 || tAffar.getColor() == 4) {
                ImageViewPic.setImageResource(R.drawable.icon_level2);
            }
        } else {
            ImageViewPic.setVisibility(View.GONE);
        }
        LinearLayoutWork.addView(inView);
    }

    /**
     * Shows the remarks with HTML stripped and adds one item cell per entry in tAffar.infos.
     * Tapping the row opens the rich-text editor with request
     * REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY.
     */
    public void resetViewInfo(View inView) {
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_remarks);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 16, 0, 0);
        linearLayout.setLayoutParams(lp);
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setText("备注");
        TextViewName.setCompoundDrawablePadding(10);
        Drawable drawable = getResources().getDrawable(R.drawable.work_remark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(EUtil.filterHtml(tAffar.getInfoStr()));
        LinearLayout LinearLayoutSounds = (LinearLayout) inView.findViewById(R.id.LinearLayoutSounds);
        LayoutInflater flater = LayoutInflater.from(mContext);
        for (int i = 0; i < tAffar.infos.size(); i++) {
            View vSubView = flater.inflate(R.layout.work_new_info_item_cell, null);
            LinearLayoutSounds.addView(vSubView);
        }
        inView.setOnClickListener(mLineInfoClick);
        LinearLayoutWork.addView(inView);
    }

    /**
     * Joins tag names with a full-width comma, e.g. ["A","B","C"] becomes "A，B，C", and a single
     * tag has no comma. Edit modes show TextViewValue with an arrow and open the tag picker;
     * display view shows TextViewValue2 with the arrow invisible.
     */
    public void resetViewTag(View inView) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        ImageView arrow_gray_right = (ImageView) inView.findViewById(R.id.arrow_gray_right);
        TextViewName.setText("标签");
        TextViewName.setCompoundDrawablePadding(10);
        Drawable drawable = getResources().getDrawable(R.drawable.work_tag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextView TextViewValue2 = (TextView) inView.findViewById(R.id.TextViewValue2);
        String tagNames = "";
        for (int j = 0; j < tAffar.tid.size(); j++) {
            if (tAffar.tid.size() == 1)
                tagNames += tAffar.tid.get(j).tagName;
            else {
                if (j == tAffar.tid.size() - 1)
                    tagNames += tAffar.tid.get(j).tagName;
                else {
                    tagNames += tAffar.tid.get(j).tagName + "，";
                }
            }
        }
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            TextViewValue.setVisibility(View.VISIBLE);
            TextViewValue2.setVisibility(View.GONE);
            TextViewValue.setText(tagNames);
        } else {
            TextViewValue2.setVisibility(View.VISIBLE);
            TextViewValue.setVisibility(View.GONE);
            TextViewValue2.setText(tagNames);
        }
        LinearLayout LinearLayoutSounds = (LinearLayout) inView.findViewById(R.id.LinearLayoutSounds);
        LayoutInflater flater = LayoutInflater.from(mContext);
        for (int i = 0; i < tAffar.infos.size(); i++) {
            View vSubView = flater.inflate(R.layout.work_new_info_item_cell, null);
            LinearLayoutSounds.addView(vSubView);
        }
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            inView.setOnClickListener(mLineTagClick);
            arrow_gray_right.setVisibility(View.VISIBLE);
        } else {
            arrow_gray_right.setVisibility(View.INVISIBLE);
        }
        LinearLayoutWork.addView(inView);
    }

    /**
     * For one relation type with at least one entry, adds a block with one line per label. A
     * non-empty label gets a trailing colon. The first line hides its top divider, and a lone line
     * gets a white bottom line.
     */
    public void WrokViewRelationItem(String inType, String inTypeName) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        if (tAffar.getRelationCount(inType) > 0) {
            View view = flater.inflate(R.layout.work_new_rela_node_cell, null);
            TextView TextViewName = (TextView) view.findViewById(R.id.TextViewName);
            TextViewName.setText(inTypeName);
            LinearLayout vLinearCell = (LinearLayout) view.findViewById(R.id.LinearLayoutLabel);
            List<String> vLabelList = tAffar.getRelationLabelListLabel(inType);
            int vSize = vLabelList.size();
            for (int i = 0; i < vLabelList.size(); i++) {
                String vStrLabel = vLabelList.get(i);
                View vViewItem = flater.inflate(R.layout.work_new_rela_item_cell, null);
                TextView TextViewLabel = (TextView) vViewItem.findViewById(R.id.TextViewLabel);
                if (vStrLabel.equals("")) {
                    TextViewLabel.setText(vStrLabel);
                } else {
                    TextViewLabel.setText(vStrLabel + ":");
                }
                TextView TextViewValue = (TextView) vViewItem.findViewById(R.id.TextViewValue_work);
                TextViewValue.setText(tAffar.getRelationTitle(inType, vStrLabel));
                LinearLayout LinearLayoutLine = (LinearLayout) vViewItem.findViewById(R.id.LinearLayoutLine);
                if (vSize == 1) {
                    LinearLayoutLine.setBackgroundColor(0Xffffffff);
                }
                LinearLayout LinearLayoutTopLine = (LinearLayout) vViewItem.findViewById(R.id.LinearLayoutTopLine);
                if (i == 0) {
                    LinearLayoutTopLine.setVisibility(View.GONE);
                }
                Button ButtonRelaDel = (Button) vViewItem.findViewById(R.id.ButtonRelaDel);
                // Tag format is the one-letter type followed by the label, e.g. "k" and "Design"
                // give "kDesign". The click handlers split it back at the first character.
                ButtonRelaDel.setTag(inType + vStrLabel);
                ButtonRelaDel.setOnClickListener(mLineRelationButtonDelClick);
                vViewItem.setTag(inType + vStrLabel);
                vViewItem.setOnClickListener(mLineRelationClick);
                vLinearCell.addView(vViewItem);
            }
            LinearLayoutWork.addView(view);
        }
    }

    /**
     * Picks the icon for "关联", "日志" or "畅聊", then adds a name and value row such as "关联" with a
     * relation count.
     */
    public void resetShowViewRela(View inView, String inName, String inValue) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setCompoundDrawablePadding(10);
        Drawable drawable = null;
        switch (inName) {
            case "关联":
                drawable = getResources().getDrawable(R.drawable.work_link);
                break;
            case "日志":
                drawable = getResources().getDrawable(R.drawable.work_journal);
                break;
            case "畅聊":
                drawable = getResources().getDrawable(R.drawable.work_groupchat);
                break;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);
        TextViewName.setText(inName);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(inValue);
        LinearLayoutWork.addView(inView);

    }

    /**
     * Compares ids as strings and returns true when any member with that id has type "o".
     */
    public boolean isMemberO(String memberId) {
        boolean IsMemberO = false;
        for (BUAffarMember member : tAffar.memebers) {
            if ((member.memeberId + "").equals(memberId)) {
                if (member.type.equals("o")) {
                    IsMemberO = true;
                    break;
                }
            }
        }
        return IsMemberO;
    }

    /**
     * In edit modes the leader selector (request 2002) opens only when isCreateAffar returns "0";
     * other users get a no-permission toast. In display view it lists the current leaders in
     * WorkNewMemberActivity.
     */
    public void onButtomMenuLeadClick(View v) {
        ConnectionNode vNode = tAffar.genConnectonNodeWithMemberType("o");

        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            String vType = tAffar.isCreateAffar(mUserId);
            if (vType.equals("0")) {
                ENavigate.startIMRelationSelectActivity(mParentActivity, 2002, 1, vNode.getListConnections(), true, false, true, false);
            } else {
                showToast("您没有管理负责人权限");
            }
        } else {
            Intent intent = new Intent(mParentActivity, WorkNewMemberActivity.class);
            intent.putExtra("MemberType", "o");
            intent.putExtra("MemberConnections", vNode.getListConnections());
            mParentActivity.startActivity(intent);
        }

    }

    /**
     * Resets to add mode so the 20001 result appends the new relation without deleting one first.
     */
    public void onButtomMenuReleationClick(View v) {
        mRelationSelEdityType = "a";

        ENavigate.startRelatedResourceActivityForResult(mParentActivity, 20001,
                "", JointResourceFragment.ResourceType.People, null, 6);
    }

    public void onButtomMenuLocationClick(View v) {
        Log.d("xmx", "addr click");
        Intent intent = new Intent(mParentActivity, WorkNewLocationActivity.class);
        intent.putExtra("Location", tAffar.location);
        intent.putExtra("WorkNewActivity", true);
        mParentActivity.startActivityForResult(intent, 111);
    }

    /**
     * Same rule as for leaders, with request 2003 and the "m" connections. In display view the
     * isCreateAffar result is passed as "affairMemberType".
     */
    public void onButtomMenuMemberClick(View v) {
        ConnectionNode vNode = tAffar.genConnectonNodeWithMemberType("m");
        if (mOperateType.equals("c") || mOperateType.equals("b")) {
            String vType = tAffar.isCreateAffar(mUserId);
            if (vType.equals("0")) {
                ENavigate.startIMRelationSelectActivity(mParentActivity, 2003, 1, vNode.getListConnections(), false, false, true, false);
            } else {
                showToast("您没有管理成员权限");
            }
        } else {
            String vType = tAffar.isCreateAffar(mUserId);
            Intent intent = new Intent(mParentActivity, WorkNewMemberActivity.class);
            intent.putExtra("MemberType", "m");
            intent.putExtra("affairMemberType", vType);
            intent.putExtra("MemberConnections", vNode.getListConnections());
            mParentActivity.startActivity(intent);
        }

    }

    /**
     * Each case changes tAffar from the returned extras and then calls inintView. Helper screens
     * reply with result code 1000; the person and relation pickers use RESULT_OK.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (resultCode == 1000) {
                    // Reminder and repeat settings plus optional begin and end times. A missing
                    // time extra leaves the current value unchanged.
                    int vValue = data.getIntExtra("RemindValue", 0);
                    String vRemindType = data.getStringExtra("RemindType");
                    String repeat = data.getStringExtra("RepeatType");

                    tAffar.setRepeatType(repeat);
                    tAffar.setRemindAhead(vValue);
                    tAffar.setRemindType(vRemindType);
                    String vBeginTime = data.getStringExtra("BeginTime");
                    String vEndTime = data.getStringExtra("EndTime");
                    if (vBeginTime != null) {
                        tAffar.setStartTime(vBeginTime);
                    }
                    if (vEndTime != null) {
                        tAffar.setEndTime(vEndTime);
                    }
                    inintView();
                }
                break;
            case 103:
                if (resultCode == 1000) {
                    String vType = data.getStringExtra("RepeatType");
                    tAffar.setRepeatType(vType);
                    inintView();
                }
                break;
            // Request 102 is shared by the deadline and reminder rows, and "RemindCategory" tells
            // them apart. For "e", a "RepeatType" of "p" stores the picked end time and anything
            // else clears it.
            case 102:
                if (resultCode == 1000) {
                    if (data.getStringExtra("RemindCategory").equals("e")) {
                        String vValue = data.getStringExtra("RemindValue");
                        String vRemindType = data.getStringExtra("RepeatType");
                        if (vRemindType.equals("p")) {
                            tAffar.setEndTime(vValue);
                            inintView();
                        } else {
                            tAffar.setEndTime(null);
                            inintView();
                        }

                    } else if (data.getStringExtra("RemindCategory").equals("t")) {
                        {
                            // For category "t" the raw reminder value and reminder type are stored
                            // as returned.
                            String vValue = data.getStringExtra("RemindValue");
                            String vRemindType = data.getStringExtra("RepeatType");
                            tAffar.remindTime = vValue;
                            tAffar.setRemindType(vRemindType);
                            inintView();
                        }
                    }
                }
                break;

            case 105:
                if (resultCode == 1000) {
                    // Priority from an extra; a missing extra gives 0.
                    int vValue = data.getIntExtra("Color", 0);
                    tAffar.setColor(vValue);
                    inintView();
                }
                break;
            case 110:
                if (resultCode == 1000) {
                    // Remarks text, the related taskId and the attached files returned by the info
                    // screen.
                    String vStr = data.getStringExtra("Info");
                    tAffar.infoStr = vStr;
                    tAffar.taskId = data.getStringExtra("taskId");
                    tAffar.listFiles = (List) data.getSerializableExtra("files");
                    inintView();
                }
                break;
            case 111:
                if (resultCode == 1000) {
                    // Coordinates are stored as strings. Choosing "不显示位置" stores the choice but
                    // skips the rebuild.
                    String vStr = data.getStringExtra("Location");
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    tAffar.latitude = latitude + "";
                    tAffar.longitude = longitude + "";
                    tAffar.location = vStr;
                    if (!"不显示位置".equals(vStr)) {
                        inintView();
                    }
                }
                break;


            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("xmx", "2002 back");
                    if (data.hasExtra("redatas")) {
                        Log.d("xmx", "2002 back 1");
                        ArrayList<Connections> vList = (ArrayList<Connections>) data.getSerializableExtra("redatas");
                        // Order matters: the old leaders are saved before being deleted and
                        // replaced with the picks, then deleteMemberByLeader runs.
                        List<BUAffarMember> headMember = tAffar.getAffarMember("o");
                        tAffar.deleteMemberByType("o");
                        tAffar.addMemberByList("o", vList);
                        tAffar.deleteMemberByLeader();
                        boolean isAddMe = true;
                        //防止添加重复
                        for (int m = 0; m < tAffar.memebers.size(); m++) {
                            BUAffarMember vPerson = tAffar.memebers.get(m);
                            Log.d("xmx", " type:" + vPerson.getType());
                            if (vPerson.getType().equals("o") && (vPerson.getMemeberId() == (Long.parseLong(App.getUserID())))) {
                                isAddMe = false;
                            }
                        }
                        for (int m = 0; m < tAffar.memebers.size(); m++) {
                            BUAffarMember vPerson = tAffar.memebers.get(m);

                            if (vPerson.getType().equals("m") && (vPerson.getMemeberId() == (Long.parseLong(App.getUserID())))) {
                                isAddMe = false;
                            }
                        }
                        BUAffarMember vMemItem = new BUAffarMember();
                        vMemItem.type = "m";
                        vMemItem.memeberId = Long.parseLong(App.getUserID());
                        vMemItem.name = App.getNick();
                        vMemItem.picUrl = App.getUserAvatar();
                        vMemItem.deviceType = "1";

                        if (isAddMe && !tAffar.memebers.contains(vMemItem)) {
                            tAffar.memebers.add(vMemItem);
                        }
                        // When editing, the previous first leader is kept as an "m" member unless
                        // that id is already present as "o" or "m".
                        if (mOperateType.equals("b")) {
                            //防止添加重复
                            boolean isAddHead = true;
                            BUAffarMember vMemHead = headMember.get(0);
                            for (int m = 0; m < tAffar.memebers.size(); m++) {
                                BUAffarMember vPerson = tAffar.memebers.get(m);
                                Log.d("xmx", " type:" + vPerson.getType());
                                if (vPerson.getType().equals("o") && (vPerson.getMemeberId() == (vMemHead.getMemeberId()))) {
                                    isAddHead = false;
                                }
                            }
                            for (int m = 0; m < tAffar.memebers.size(); m++) {
                                BUAffarMember vPerson = tAffar.memebers.get(m);

                                if (vPerson.getType().equals("m") && (vPerson.getMemeberId() == (vMemHead.getMemeberId()))) {
                                    isAddHead = false;
                                }
                            }
                            vMemHead.type = "m";
                            if (isAddHead && !tAffar.memebers.contains(vMemHead)) {
                                tAffar.memebers.add(vMemHead);
                            }
                        }

                        inintView();
                    }
                }
                break;
            case 2003:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("xmx", "2003 back");
                    if (data.hasExtra("redatas")) {
                        Log.d("xmx", "2003 back 1");
                        ArrayList<Connections> vList = (ArrayList<Connections>) data.getSerializableExtra("redatas");
                        //先清除M
                        tAffar.deleteMemberByType("m");
                        tAffar.addMemberByList("m", vList);
                        tAffar.deleteLeaderByMember(mParentActivity);
                        boolean isAddMe = true;

                        //防止添加重复
                        for (int m = 0; m < tAffar.memebers.size(); m++) {
                            BUAffarMember vPerson = tAffar.memebers.get(m);
                            Log.d("xmx", " type:" + vPerson.getType());
                            if (vPerson.getType().equals("o") && (vPerson.getMemeberId() == (Long.parseLong(App.getUserID())))) {
                                isAddMe = false;
                            }
                        }
                        for (int m = 0; m < tAffar.memebers.size(); m++) {
                            BUAffarMember vPerson = tAffar.memebers.get(m);

                            if (vPerson.getType().equals("m") && (vPerson.getMemeberId() == (Long.parseLong(App.getUserID())))) {
                                isAddMe = false;
                            }
                        }
                        BUAffarMember vMemItem = new BUAffarMember();
                        vMemItem.type = "m";
                        vMemItem.memeberId = Long.parseLong(App.getUserID());
                        vMemItem.name = App.getNick();
                        vMemItem.picUrl = App.getUserAvatar();
                        vMemItem.deviceType = "1";
                        if (isAddMe && !tAffar.memebers.contains(vMemItem)) {
                            tAffar.memebers.add(vMemItem);
                        }

                        inintView();
                    }
                }
                break;
            case 20001: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // When editing an existing relation, its old entry is deleted before the
                    // returned node is added, so the edit replaces it.
                    if (mRelationSelEdityType.equals("e")) {
                        tAffar.deleteRelationTitle(mRelationSelType, mRelationSelLabel);
                    }
                    // Each node type found in the result is added under its one-letter code; one
                    // result may carry several types.
                    if (data.hasExtra("related_people_node")) {
                        Log.d("xmx", "RELATED_PEOPLE_NODE");
                        ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_people_node");
                        tAffar.addRelationWithConnectionNode(connectionNode, "p");
                    }
                    if (data.hasExtra("related_organization_node")) {
                        Log.d("xmx", "RELATED_ORGANIZATION_NODE");
                        ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_organization_node");
                        tAffar.addRelationWithConnectionNode(connectionNode, "o");
                    }
                    if (data.hasExtra("related_knowledge_node")) {
                        Log.d("xmx", "RELATED_KNOWLEDGE_NODE");
                        KnowledgeNode ResourNode = (KnowledgeNode) data.getSerializableExtra("related_knowledge_node");
                        tAffar.addRelationWithKnowledgeNode(ResourNode, "k");
                    }
                    if (data.hasExtra("related_affair_node")) {
                        Log.d("xmx", "RELATED_AFFAIR_NODE");
                        AffairNode affairNode = (AffairNode) data.getSerializableExtra("related_affair_node");
                        tAffar.addRelationWithAffairNode(affairNode, "r");
                    }
                    inintView();
                    // A WorkCreateActivity host is told to refresh the relations of its fragments.
                    if (workNewTaskActivity instanceof WorkCreateActivity) {
                        ((WorkCreateActivity) workNewTaskActivity).updateFragmentsRelations();
                    }
                    Log.d("xmx", "people return");
                }
                return;
            }
            case 10004:
                if (resultCode == Activity.RESULT_OK) {
                    // Converts picker labels into stored tags: id becomes tagId, tag becomes
                    // tagName, and the current user id is set. mLineTagClick does the reverse
                    // before opening the picker.
                    tAffar.tid = (List) data.getSerializableExtra("demand_lable_data");
                    for (int i = 0; i < tAffar.tid.size(); i++) {
                        tAffar.tid.get(i).tagId = tAffar.tid.get(i).id;
                        tAffar.tid.get(i).tagName = tAffar.tid.get(i).tag;
                        tAffar.tid.get(i).userId = App.getUserID();
                    }
                    inintView();
                }
                break;
            case REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    tAffar.infoStr = data.getStringExtra("knowledge_content");
                    inintView();
                }
                break;
        }
    }

    /**
     * Receives request-helper replies. The loading dialog is closed first for every tag; a null
     * object shows the network-error toast.
     */
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (object != null) {
            Log.d("xmx", "bindData:" + object.toString());
            switch (tag) {
                case 5808: {
                    BUResponseData vResponseDataModify = (BUResponseData) object;
                    if (vResponseDataModify.succeed) {
                        // On success the relation labels of each type are saved under keys built
                        // from the user id plus a suffix, e.g. user "42" gives "42glp6" for
                        // people.
                        List<String> stringsP = tAffar.getRelationLabelListLabel("p");
                        List<String> stringsO = tAffar.getRelationLabelListLabel("o");
                        List<String> stringsK = tAffar.getRelationLabelListLabel("k");
                        List<String> stringsR = tAffar.getRelationLabelListLabel("r");
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glp6", stringsP);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glo6", stringsO);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glk6", stringsK);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glr6", stringsR);
                        String vMsg = "修改成功";
                        // The message follows mAffarOperType. "d" (delete) and "q" (quit) return
                        // deletedAffair to the host and close it; other actions switch to "s" and
                        // reload the detail.
                        if (mAffarOperType.equals("f")) {
                            vMsg = "事务已完成";
                        }
                        if (mAffarOperType.equals("r")) {
                            vMsg = "事务重新开启";
                        }
                        if (mAffarOperType.equals("c")) {
                            vMsg = "事务举报成功";
                        }
                        if (mAffarOperType.equals("q")) {
                            vMsg = "退出事务成功";
                        }
                        if (mAffarOperType.equals("d")) {
                            vMsg = "事务删除成功";
                        }
                        showToast(vMsg);
                        if (mAffarOperType.equals("d") || mAffarOperType.equals("q")) {
                            Intent delete = new Intent();
                            mParentActivity.setResult(WorkNewActivity.deletedAffair, delete);
                            mParentActivity.finish();
                        } else {
                            mOperateType = "s";
                            mAffarId = vResponseDataModify.id + "";
                            inintData();
                            ((WorkNewTaskActivity) workNewTaskActivity).initTopMenu("s");
                        }
                    } else {
                        if (vResponseDataModify.notifInfo != null && !vResponseDataModify.notifInfo.equals("")) {
                            showToast(vResponseDataModify.notifInfo);
                        } else {
                            showToast("修改失败");
                        }
                    }
                    break;
                }

                case 5809:
                    if (object != null) {
                        BUResponseData vResponseDataChar = (BUResponseData) object;
                        // The chat opens only when the reply succeeded and it was not requested
                        // right after a create; a failed reply shows a toast.
                        if (vResponseDataChar.succeed && !isCreate) {
                            tAffar.mucIsNew = "0";
                            ENavigate.startIMGroupActivity(mParentActivity, vResponseDataChar.id + "", 1, isMemberO(App.getUserID()), tAffar.title, tAffar.id, mUserId, tAffar);
                        } else {
                            if (!vResponseDataChar.succeed) {
                                showToast("获取聊天id失败");
                            }
                        }
                    } else {
                        showToast("获取聊天id失败");
                    }
                    break;
                default:
                    break;
            }
        } else {
            showToast("无数据或者网络异常");
        }
    }

    /**
     * Date picker callback: stores the chosen end time and redraws.
     */
    @Override
    public void onDayChagne(String outDay) {
        tAffar.setEndTime(outDay);
        inintView();
    }

    /**
     * Needs editTextTitle, which is created by resetViewTitle in edit modes. Checks run in order:
     * non-blank title, end not earlier than start, no empty subtask; then it posts. A time that
     * fails to parse is only logged, and creation continues.
     */
    public void CreateTaskEvent() {

        if (editTextTitle != null && editTextTitle.getText() != null) {
            Log.d("xmx", "EditTextTitle:" + editTextTitle.getText().toString());
            String vTitle = editTextTitle.getText().toString();
            vTitle = vTitle.trim();
            if (vTitle.equals("")) {
                Toast.makeText(mContext, "请输入名称", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Times use the "yyyyMMdd HH:mm:ss" pattern. Example: an end one minute before
                    // the start is refused with a toast before any request is sent.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                    Log.d("xmx", "tAffar !=null");
                    Date vDateBegin = df.parse(tAffar.getStartTime());
                    Date vDateEnd = df.parse(tAffar.getEndTime());
                    if (vDateEnd.getTime() < vDateBegin.getTime()) {
                        Toast.makeText(mContext, "设置截止时间要大于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tAffar.title = vTitle;
                ArrayList<AffairChildren> affairChildrens = new ArrayList<>();


                // More than one entry means the header plus at least one subtask. With only the
                // header, tAffar.affairChildren is left as it was.
                if (taskViewlist.size() > 1) {
                    for (int i = 1; i < taskViewlist.size(); i++) {
                        if (taskViewlist.get(i).getContent().equals("")) {
                            showToast("子任务内容不能为空");
                            return;
                        } else {
                            AffairChildren item = new AffairChildren();
                            item.status = taskViewlist.get(i).getStatus();
                            item.title = taskViewlist.get(i).getContent();
                            affairChildrens.add(item);
                        }
                    }
                }


                if (affairChildrens != null && affairChildrens.size() > 0) {
                    tAffar.affairChildren = affairChildrens;
                }
                // With reminders off ("o"), the reminder time is cleared before sending.
                if (tAffar.getRemindType().equals("o")) {
                    tAffar.remindTime = "";
                }

                showLoadingDialog();

                rxSubscription = RetrofitHelper.getCreateWorkTask().CreateWorkTask(tAffar)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(mContext, "创建任务失败");
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                dismissLoadingDialog();
                                Gson gson = new Gson();
                                // The response data is turned back into a string with toString and
                                // parsed by Gson into WorkResponse to read succeed and affairId.
                                WorkResponse workResponse = gson.fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
                                if (workResponse.succeed) {
                                    tAffar.id = workResponse.affairId;
                                    isCreate = true;
                                    // Requests the chat id with isCreate already true, so the 5809
                                    // reply does not open the chat.
                                    WorkReqUtil.getCharId(mParentActivity, WorkNewTaskFragment.this, tAffar, mUserId, null);

                                    ToastUtil.showToast(mContext, "创建任务成功");
                                    MobclickAgent.onEvent(mContext, "创建任务");

                                    mOperateType = "s";
                                    mAffarId = workResponse.affairId + "";
                                    tAffar.id = workResponse.affairId;

                                    Log.d("xmx", "mAffarId:" + mAffarId);
                                    EvenBusMessage message = new EvenBusMessage(EvenBusMessage.SEARCH_CREATE_AFFAIR);
                                    EventBus.getDefault().post(message);
                                    // setClock reads tAffar, so it must run before tAffar is
                                    // cleared on the next line.
                                    setClock();
                                    tAffar = null;
                                    // The new task reopens in WorkNewTaskActivity with its id, and
                                    // this screen finishes.
                                    Intent i = new Intent(mParentActivity, WorkNewTaskActivity.class);
                                    i.putExtra("mAffarId", mAffarId);
                                    mParentActivity.startActivity(i);
                                    mParentActivity.finish();
                                } else {
                                    ToastUtil.showToast(mContext, "创建任务失败");
                                }
                            }

                        });

                addSubscribe(rxSubscription);

            }
        }
    }

    /**
     * Same title and subtask checks as CreateTaskEvent but without the date check. The model goes
     * out wrapped in EditeAffairBean with the user id.
     */
    public void EditTaskEvent() {

        if (editTextTitle != null && editTextTitle.getText() != null) {
            Log.d("xmx", "EditTextTitle:" + editTextTitle.getText().toString());
            String vTitle = editTextTitle.getText().toString();
            vTitle = vTitle.trim();
            if (vTitle.equals("")) {
                Toast.makeText(mContext, "请输入名称", Toast.LENGTH_SHORT).show();
            } else {
                tAffar.title = vTitle;
                ArrayList<AffairChildren> affairChildrenUpdate = new ArrayList<>();

                if (taskViewlist.size() > 1) {
                    for (int i = 1; i < taskViewlist.size(); i++) {
                        if (taskViewlist.get(i).getContent().equals("")) {
                            showToast("子任务内容不能为空");
                            return;
                        } else {
                            AffairChildren item = new AffairChildren();
                            item.status = taskViewlist.get(i).getStatus();
                            item.title = taskViewlist.get(i).getContent();
                            affairChildrenUpdate.add(item);
                        }
                    }
                }

                if (affairChildrenUpdate != null && affairChildrenUpdate.size() > 0) {
                    tAffar.affairChildren = affairChildrenUpdate;
                }
                showLoadingDialog();

                EditeAffairBean bean = new EditeAffairBean();
                bean.userId = mUserId + "";
                bean.affairDetail = tAffar;

                //修改时间格式
                if (tAffar.relations.size() > 0) {
                    for (int i = 0; i < tAffar.relations.size(); i++) {
                        if (!EUtil.isEmpty(tAffar.relations.get(i).relateTime)) {
                            tAffar.relations.get(i).relateTime = TimeUtil.formartTimeSDF_DATE_TIMES(tAffar.relations.get(i).relateTime);
                        }
                    }
                }

                rxSubscription = RetrofitHelper.getCreateWorkTask().UpdateWorkTask(bean)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(mContext, "编辑任务失败");
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                dismissLoadingDialog();
                                Gson gson = new Gson();
                                WorkResponse workResponse = gson.fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
                                if (workResponse.succeed) {
                                    ToastUtil.showToast(mContext, "编辑任务成功");
                                    MobclickAgent.onEvent(mContext, "编辑任务");
                                    mOperateType = "s";
                                    mAffarId = workResponse.affairId + "";
                                    tAffar.id = workResponse.affairId;
                                    // Broadcasts ACTION_AFFAIR_CHANGED with the affair id, then
                                    // posts the same EventBus message as creation.
                                    mContext.sendBroadcast(new Intent(WorkNewActivity.ACTION_AFFAIR_CHANGED).putExtra("AffairdId", tAffar.id));
                                    Log.d("xmx", "mAffarId:" + mAffarId);
                                    EvenBusMessage message = new EvenBusMessage(EvenBusMessage.SEARCH_CREATE_AFFAIR);
                                    EventBus.getDefault().post(message);
                                    setClock();
                                    tAffar = null;
                                    Intent i = new Intent(mParentActivity, WorkNewTaskActivity.class);
                                    i.putExtra("mAffarId", mAffarId);
                                    mParentActivity.startActivity(i);
                                    mParentActivity.finish();
                                } else {
                                    ToastUtil.showToast(mContext, "编辑任务失败");
                                }
                            }

                        });
                addSubscribe(rxSubscription);
            }
        }
    }


    /**
     * Sends one status action code for mAffarId. On success, "d" and "q" close the host with
     * deletedAffair and other codes reload as "s". On failure the server notification text is
     * shown when present.
     */
    public void UpdateTaskStatus(String outOperate) {
        showLoadingDialog();
        WorkTaskRequestBean bean = new WorkTaskRequestBean();
        bean.userId = mUserId + "";
        bean.affairId = mAffarId;
        bean.type = outOperate;
        rxSubscription = RetrofitHelper.getCreateWorkTask().UpdateWorkTaskStatue(bean)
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
                        dismissLoadingDialog();
                        Gson gson = new Gson();
                        WorkResponse workResponse = gson.fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);
                        if (workResponse.succeed) {
                            String vMsg = "修改成功";
                            if (mAffarOperType.equals("f")) {
                                vMsg = "任务已完成";
                            }
                            if (mAffarOperType.equals("r")) {
                                vMsg = "任务重新开启";
                            }
                            if (mAffarOperType.equals("c")) {
                                vMsg = "任务举报成功";
                            }
                            if (mAffarOperType.equals("q")) {
                                vMsg = "退出任务成功";
                            }
                            if (mAffarOperType.equals("d")) {
                                vMsg = "任务删除成功";
                            }
                            showToast(vMsg);
                            if (mAffarOperType.equals("d") || mAffarOperType.equals("q")) {
                                Intent delete = new Intent();
                                mParentActivity.setResult(WorkNewActivity.deletedAffair, delete);
                                mParentActivity.finish();
                            } else {
                                mOperateType = "s";
                                mAffarId = workResponse.affairId + "";
                                inintData();
                                ((WorkNewTaskActivity) workNewTaskActivity).initTopMenu("s");
                            }
                        } else {
                            if (baseResponse.getNotification().getNotifInfo() != null && !baseResponse.getNotification().getNotifInfo().equals("")) {
                                showToast(baseResponse.getNotification().getNotifInfo());
                            } else {
                                showToast("修改失败");
                            }
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }


    /**
     * Loads the affair for mAffarId. On success tAffar, affairChildren and isHasPermission are
     * replaced before inintView draws. On failure a toast shows and the host finishes after 2000
     * ms.
     */
    public void getTaskDetaile() {
        showLoadingDialog();
        WorkTaskRequestBean bean = new WorkTaskRequestBean();
        bean.userId = mUserId + "";
        bean.affairId = mAffarId;
        rxSubscription = RetrofitHelper.getCreateWorkTask().getWorkTaskDetaile(bean)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<BUAffairDetailBean>handleResult())
                .subscribe(new Subscriber<BUAffairDetailBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("无数据或者网络异常");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BUAffairDetailBean buAffar) {
                        dismissLoadingDialog();
                        if (buAffar.succeed) {
                            tAffar = buAffar.affairDetail;
                            affairChildren = tAffar.affairChildren;
                            isHasPermission = tAffar.isHasPermission(Long.parseLong(App.getUserID()));
                            inintView();
                        } else {
                            showToast("该事务不存在或已删除");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    workNewTaskActivity.finish();
                                }
                            }, 2000);
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Display-view subtask toggle. The view's tag holds the AffairChildren whose id is sent
     * together with the user id.
     */
    public View.OnClickListener myCheckLister = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final AffairChildren bean = (AffairChildren) v.getTag();
            showLoadingDialog();
            Map<String,Long> map = new HashMap<>();
            map.put("childTaskId",bean.id);
            map.put("userId",Long.parseLong(App.getUserID()));
            // A checked box sends status 1 and an unchecked one 0. For a view that is not a
            // CheckBox no status is put in the map.
            if (v instanceof CheckBox) {
                if (((CheckBox) v).isChecked()) {
                    //拿到id，更改状态
                    map.put("status",1l);
                } else {
                    map.put("status",0l);
                }
            }

            rxSubscription = RetrofitHelper.getCreateWorkTask().updateSubMissionStatue(map).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<BaseResponse>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(mContext, "标记失败");
                    dismissLoadingDialog();
                    if (v instanceof CheckBox) {
                        // On error the checkbox is flipped back, undoing the user's toggle.
                        if (((CheckBox) v).isChecked()) {
                            ((CheckBox) v).setChecked(false);
                        } else {
                            ((CheckBox) v).setChecked(true);
                        }
                    }
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    WorkResponse workResponse = gson.fromJson(baseResponse.getResponseData().toString(), WorkResponse.class);

                    // On success the current checked state is kept and confirmed with a toast; on
                    // failure it is flipped back as in onError.
                    if (workResponse.success) {
                        if (v instanceof CheckBox) {
                            if (((CheckBox) v).isChecked()) {
                                showToast("已标记完成");
                                ((CheckBox) v).setChecked(true);
                            } else {
                                showToast("已重新开启");
                                ((CheckBox) v).setChecked(false);
                            }
                        }

                    } else {
                        ToastUtil.showToast(mContext, "标记失败");
                        if (v instanceof CheckBox) {
                            if (((CheckBox) v).isChecked()) {
                                ((CheckBox) v).setChecked(false);
                            } else {
                                ((CheckBox) v).setChecked(true);
                            }
                        }
                    }

                }
            });
            addSubscribe(rxSubscription);
        }
    };



    private View.OnClickListener mLineLeadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtomMenuLeadClick(v);
        }
    };

    private View.OnClickListener mLineMemberClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButtomMenuMemberClick(v);
        }
    };
    /**
     * The finish button marks the task done through dealConfirAffar.
     */
    private View.OnClickListener mButtonCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "mLineRelationClick:" + v.getTag());
            dealConfirAffar();
        }
    };
    /**
     * Opens the reminder editor with category "t", the current reminder time and type, and request
     * 102.
     */
    private View.OnClickListener mLineRemandClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mParentActivity, WorkNewTaskRemindActivity.class);
            intent.putExtra("RemindCategory", "t");
            intent.putExtra("RemindValue", tAffar.remindTime);
            intent.putExtra("RepeatType", tAffar.getRemindType());
            mParentActivity.startActivityForResult(intent, 102);
        }
    };

    /**
     * Sets an alarm only when reminders are on and the start time is in the future. Alarm time is
     * start minus lead: "m" N×60,000 ms, "h" N×3,600,000, "d" N×86,400,000. Example: "h" with 2
     * fires 7,200,000 ms before start. An alarm time already past fires at once.
     */
    public void setClock() {
        long vStartTime = 0;
        long vRemindTime = System.currentTimeMillis();
        if (!tAffar.remindType.equals("o")) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                Date vDate = df.parse(tAffar.startTime);
                vStartTime = vDate.getTime();
                long vEndTime = vStartTime;
                if (vRemindTime < vStartTime) {
                    Intent intent = new Intent(mParentActivity, WorkRemindClockReceiver.class);
                    intent.setAction("JT_WORK");
                    intent.setType("REMIND");
                    intent.setData(Uri.EMPTY);
                    intent.addCategory("CATEGORY_ACTIVITY");
                    Log.d("xmx", "startTime:" + vStartTime);
                    long vAdd = 0L;
                    if (tAffar.remindType.equals("m")) {
                        vAdd = 60 * 1000 * tAffar.remindAhead;
                    }
                    if (tAffar.remindType.equals("h")) {
                        vAdd = 60 * 60 * 1000 * tAffar.remindAhead;
                    }
                    if (tAffar.remindType.equals("d")) {
                        vAdd = 24 * 60 * 60 * 1000 * tAffar.remindAhead;
                    }
                    vStartTime = vStartTime - vAdd;
                    Log.d("xmx", "vStartTime end:" + vStartTime + ",vAdd:" + vAdd);
                    Log.d("xmx", "sys :" + System.currentTimeMillis());
                    intent.putExtra("Title", tAffar.title);
                    intent.putExtra("AffarId", tAffar.id);
                    intent.putExtra("UserId", mUserId);
                    // "RemindEndTime" carries the start time before the lead is subtracted.
                    intent.putExtra("RemindEndTime", vEndTime);
                    long vRepeatTime = 0;
                    // Repeat spacing in ms: "d" one day, "w" seven days, "m" 2,592,000,000 (30
                    // days), "y" 31,536,000,000 (365 days); other values give 0.
                    if (tAffar.repeatType.equals("d")) {
                        vRepeatTime = 86400000;
                    }
                    if (tAffar.repeatType.equals("w")) {
                        vRepeatTime = 604800000;
                    }
                    if (tAffar.repeatType.equals("m")) {
                        vRepeatTime = 2592000000L;
                    }
                    if (tAffar.repeatType.equals("y")) {
                        vRepeatTime = 31536000000L;
                    }
                    intent.putExtra("RemindSpace", vRepeatTime);
                    // The affair id cast to int is the request code, so cancel followed by set
                    // with FLAG_UPDATE_CURRENT replaces any earlier alarm for the same affair.
                    int vAffid = (int) tAffar.id;
                    PendingIntent pendingIntent = PendingIntent.
                            getBroadcast(mParentActivity, vAffid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) mParentActivity.getSystemService(Context.ALARM_SERVICE);
                    am.cancel(pendingIntent);
                    am.set(AlarmManager.RTC_WAKEUP, vStartTime, pendingIntent);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


    private View.OnClickListener mIMClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears isCreate so the 5809 reply opens the group chat.
            isCreate = false;
            WorkReqUtil.getCharId(mParentActivity, WorkNewTaskFragment.this,tAffar,mUserId,null);
        }
    };

    private View.OnClickListener mLineRelationButtonDelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Splits the tag from WrokViewRelationItem into the one-letter type and the label,
            // deletes that relation and redraws.
            String vTagStr = v.getTag().toString();
            String vType = vTagStr.substring(0, 1);
            String vLabel = vTagStr.substring(1, vTagStr.length());
            tAffar.deleteRelationTitle(vType, vLabel);
            Log.d("xmx", "mLineRelation del:" + vType + ",label:" + vLabel);
            inintView();
        }
    };

    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener() {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // Positions 1 to 3 set priorities 1 to 3; position 0, the heading, does nothing.
            switch (position) {
                case 1:
                    tAffar.setColor(1);
                    inintView();
                    break;
                case 2:
                    tAffar.setColor(2);
                    inintView();
                    break;
                case 3:
                    tAffar.setColor(3);
                    inintView();
                    break;
            }
        }
    };
    private View.OnClickListener mLineInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "mLineInfoClick");
            Intent intent = new Intent(mParentActivity, RichEditorActivity.class);
            intent.putExtra("moduleType", "7");
            intent.putExtra("affaircontent",tAffar.infoStr);
            mParentActivity.startActivityForResult(intent, REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY);
        }
    };

    private View.OnClickListener mLineLocationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "addr click");
            Intent intent = new Intent(mParentActivity, WorkNewLocationActivity.class);
            intent.putExtra("Location", tAffar.location);
            intent.putExtra("WorkNewActivity", true);
            mParentActivity.startActivityForResult(intent, 111);
        }
    };

    private View.OnClickListener mLineTagClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies tagName into tag on each entry so the picker shows the current selection; the
            // 10004 result maps them back.
            for (int i = 0; i < tAffar.tid.size(); i++) {
                tAffar.tid.get(i).tag = tAffar.tid.get(i).tagName;
            }
            ENavigate.startCheckLabelActivity(mParentActivity,
                    10004,
                    (ArrayList) tAffar.tid,
                    CreateLabelActivity.ModulesType.AffairModules);
        }
    };

    private View.OnClickListener mLineLogShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "mLineRelationClick:" + tAffar.id);

            Intent intent = new Intent(mParentActivity, WorkLogActivity.class);
            intent.putExtra("AffarId", tAffar.id);
            startActivity(intent);
        }
    };

    private View.OnClickListener mLineRelationShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "mLineRelationClick:" + v.getTag());
            Intent intent = new Intent(mParentActivity, WorkAffarRelationActivity.class);
            intent.putExtra("AffarId", tAffar.id);
            startActivity(intent);
        }
    };

    /**
     * Opens the deadline editor with category "e", passing "p" when an end time exists and "o"
     * when none does; the result comes back as request 102.
     */
    private View.OnClickListener mLineEndTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mParentActivity, WorkNewTaskRemindActivity.class);
            intent.putExtra("RemindCategory", "e");
            intent.putExtra("RemindValue", tAffar.getEndTime());
            if (tAffar.getEndTime() != null && !tAffar.getEndTime().equals("")) {
                intent.putExtra("RepeatType", "p");
            } else {
                intent.putExtra("RepeatType", "o");
            }
            mParentActivity.startActivityForResult(intent, 102);

        }

    };

    private View.OnClickListener mEndTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts from the current time, formats it through the same pattern, opens the
            // date-time picker (whose choice returns through onDayChagne) and hides the soft
            // keyboard.
            try {
                String mEndTime = "";
                if (mEndTime.equals("")) {
                    mEndTime = TimeUtil.getCurrentTimes();
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                    try {
                        Date vDate = dfs.parse(mEndTime);
                        mEndTime = dfs.format(vDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                Date vDateBegin = df.parse(mEndTime);
                Log.d("xmx", "vStr:" + mEndTime + " vDateBegin.getDate():" + vDateBegin.getTime());


                WorkDateTimePickerDialog datePicKDialog = new WorkDateTimePickerDialog(mParentActivity, mEndTime);
                datePicKDialog.dateTimePicKDialog(vDateBegin.getTime(), true);
                datePicKDialog.setDayChangeListener(WorkNewTaskFragment.this);
                InputMethodManager inputmanger = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (ParseException e) {
                Log.d("xmx", "cash endtime");
                e.printStackTrace();
            }

        }
    };

    /**
     * Opens the relation picker in edit mode with the tapped entry's node pre-filled. Type and
     * label are saved so the 20001 result can delete the old entry first.
     */
    private View.OnClickListener mLineRelationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("xmx", "mLineRelationClick:" + v.getTag());
            ResourceNode vNode = null;
            String vTagStr = v.getTag().toString();
            String vType = vTagStr.substring(0, 1);
            String vLabel = vTagStr.substring(1, vTagStr.length());
            mRelationSelType = vType;
            mRelationSelLabel = vLabel;
            mRelationSelEdityType = "e";
            JointResourceFragment.ResourceType vResourceType = JointResourceFragment.ResourceType.People;

            if (vType.equals("p")) {
                vResourceType = JointResourceFragment.ResourceType.People;
                vNode = tAffar.genConnectonNodeByTypeLabel("p", vLabel);
            }
            if (vType.equals("o")) {
                vResourceType = JointResourceFragment.ResourceType.Organization;
                vNode = tAffar.genConnectonNodeByTypeLabel("o", vLabel);
            }
            if (vType.equals("k")) {
                vResourceType = JointResourceFragment.ResourceType.Knowledge;
                vNode = tAffar.genKnowledgeNodeByTypeLabel("k", vLabel);
            }
            if (vType.equals("r")) {
                vResourceType = JointResourceFragment.ResourceType.Affair;
                vNode = tAffar.genAffairNodeByTypeLabel("r", vLabel);
            }
            ENavigate.startRelatedResourceActivityForResult(mParentActivity, 20001, "", vResourceType, vNode, 6);
        }
    };


    /**
     * Voice recognition text is appended to the title, which also passes through the title
     * watcher.
     */
    public void onRecognizerResultListener(String result) {
        if (!Util.isNull(result))
            editTextTitle.append(result);
    }

    /**
     * Same effect as the 111 result, taking location, latitude and longitude from a map; "不显示位置"
     * is stored without redrawing.
     */
    public void setAddressView(HashMap<String, Object> addressMap) {

        String vStr = (String) addressMap.get("Location");
        double latitude = (double) addressMap.get("latitude");
        double longitude = (double) addressMap.get("longitude");
        tAffar.latitude = latitude + "";
        tAffar.longitude = longitude + "";
        tAffar.location = vStr;
        if (!"不显示位置".equals(vStr)) {
            inintView();
        }
    }

    /**
     * Redraws on return to the screen when the model exists and has members; skipped after a save
     * has cleared tAffar.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(tAffar != null){
            if(tAffar.getMemebers()!=null && tAffar.getMemebers().size()>0){
                inintView();
            }
        }
    }

    /**
     * Chooses the dialog variant: with permission, a "1" result also passes owerFinished and other
     * results pass only finished; without permission, type "3" is used.
     */
    public void showEditDialog() {
        String vType = tAffar.isCreateAffar(mUserId);
        Log.d("xmx", "查看: vtype:" + vType + " finished:" + tAffar.finished);
        WorkNewAffarDealDialog vDialog = null;
        if (isHasPermission) {
            if (vType.equals("1")) {
                vDialog = new WorkNewAffarDealDialog(mParentActivity, vType, tAffar.finished, tAffar.owerFinished);
            } else {
                vDialog = new WorkNewAffarDealDialog(mParentActivity, vType, tAffar.finished);
            }
        } else {
            vDialog = new WorkNewAffarDealDialog(mParentActivity, "3", tAffar.finished, tAffar.owerFinished);
        }
        vDialog.showDialog();
        vDialog.setDealSelListener(WorkNewTaskFragment.this);
    }


    /**
     * "e" switches to edit mode "b" and redraws; "s" opens message settings; "sc" shares when
     * isCreateAffar is "1" and otherwise opens the member selector (2003) with the affair id.
     * Every other code is stored in mAffarOperType and sent through UpdateTaskStatus.
     */
    @Override
    public void onDealChose(String outOperate) {

        if (tAffar != null) {
            mAffarOperType = outOperate;
            Log.d("xmx", "tAffar:" + outOperate);
            if (outOperate.equals("e")) {
                mOperateType = "b";
                mAffarId = tAffar.id + "";
                inintData();
                ((WorkNewTaskActivity) workNewTaskActivity).initTopMenu("b");
            } else if (outOperate.equals("s")){
                Intent intent = new Intent(mParentActivity, WorkMSGSetUp.class);
                intent.putExtra("memberId", Long.parseLong(App.getUserID()));
                intent.putExtra("affairId", tAffar.id);
                startActivity(intent);
            }else if(outOperate.equals("sc")){
                //转发
                String vType = tAffar.isCreateAffar(mUserId);
                if (vType.equals("1")) {
                    FrameWorkUtils.showSharePopupWindow(mParentActivity,tAffar);
                } else {
                    ConnectionNode vNode = tAffar.genConnectonNodeWithMemberType("m");
                    ENavigate.startIMRelationSelectActivity(mParentActivity,
                            2003, 1, vNode.getListConnections(), false, false, true, false,tAffar.getId());
                }
            } else {
                showLoadingDialog();
                if (Affairdate == null || Affairdate.equals("")) {
                    Affairdate = tAffar.startTime.substring(0, 8);
                }
                UpdateTaskStatus(outOperate);
            }
        }
    }
}
