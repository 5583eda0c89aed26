/*
 * Builds and runs the form for creating a schedule affair from a single BUAffar draft held in
 * mAffar. inintView empties the container and rebuilds every cell from the draft, and every edit
 * ends by calling it again. Edits leave through picker dialogs and activities started on the
 * parent activity. They come back through onDayChagne and onActivityResult, which write into
 * mAffar before rebuilding. CreateTaskEvent validates the draft and sends it with
 * WorkReqUtil.createAffar, and bindData handles the reply, storing the new id and opening the
 * created affair. mBeginTime, mEndTime and mSetTimeFlag are shared between the time listeners and
 * onDayChagne so that a picked value lands on the right bound.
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
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarMember;
import com.tr.model.work.BUAffarRelation;
import com.tr.model.work.BUResponseData;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.demand.CreateLabelActivity;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IBindData so that request replies reach bindData, and OnDayChangeListener so that
 * WorkDateTimePickerDialog can report a picked time to onDayChagne.
 */
public class WorkNewScheduleFragment extends JBaseFragment implements IBindData,WorkDateTimePickerDialog.OnDayChangeListener {
    /**
     * Container that every reset* method appends its cell to; inintView clears it first so a
     * rebuild never stacks a second copy of the form.
     */
    @BindView(R.id.LinearLayoutWork)
    LinearLayout LinearLayoutWork;
    @BindView(R.id.ButtonCommit)
    LinearLayout ButtonCommit;
    /**
     * Bottom-bar buttons; inintView assigns their listeners on each rebuild, and
     * setOnClickListener replaces the previous one, so listeners do not accumulate.
     */
    @BindView(R.id.RelativeLayoutLead)
    RelativeLayout RelativeLayoutLead;
    @BindView(R.id.RelativeLayoutMember)
    RelativeLayout RelativeLayoutMember;
    @BindView(R.id.RelativeLayoutRelation)
    RelativeLayout RelativeLayoutRelation;
    @BindView(R.id.RelativeLayoutMore)
    RelativeLayout RelativeLayoutMore;

    /**
     * Reassigned by resetViewTitle on every rebuild, so it always refers to the title field
     * currently on screen; CreateTaskEvent reads the title from here.
     */
    public EditText editTextTitle;
    private CheckBox whether_create_day_cb;
    private TitlePopup titlePopup;
    private ImageView voiceToTv, iv_importantDegree;

    /**
     * Draft affair that all cells render from and all results write into; it is created in
     * onCreateView, so every other method assumes onCreateView has run.
     */
    private BUAffar mAffar;
    /**
     * True unless the draft's isToday is "0"; it selects the date formats used by the time
     * pickers, resetViewTime and getEndTime, and enables the end-date check in CreateTaskEvent.
     */
    private boolean isAllDataWork;

    /**
     * Type letter and label of the relation being edited, remembered by mLineRelationClick so that
     * the 2001 result can delete that entry before adding its replacement.
     */
    private String mRelationSelType;
    private String mRelationSelLabel;
    Context mContext;
    Activity mActivity;
    /**
     * Relations handed in by the constructor; onCreateView copies them into the freshly made draft
     * when they are not null.
     */
    List<BUAffarRelation> relations;
    private long mUserId;
    /**
     * Refreshed from the draft's start time on each rebuild in resetViewTime and set by
     * onDayChagne; mEndTimeClick and CreateTaskEvent treat an empty value as no start chosen.
     */
    private String mBeginTime = "";
    /**
     * Set only when the end picker reports a value; mEndTimeClick uses it to seed the end picker,
     * falling back to one hour after the start when it is empty.
     */
    private String mEndTime = "";
    /**
     * 0 while the start picker is open and 1 while the end picker is open; onDayChagne reads it to
     * decide which bound the picked value belongs to.
     */
    private int mSetTimeFlag = 0;
    /**
     * "a" when a relation is being added and "e" when an existing one is being edited; only "e"
     * makes the 2001 result delete the old entry first.
     */
    private String mRelationSelEdityType = "a";
    /**
     * Created and initialised lazily on the first tap of the voice button, then reused for later
     * taps.
     */
    private Speech speech;

    /**
     * With this constructor, mContext, mActivity and relations stay null until onCreateView;
     * context and activity then fall back to getActivity().
     */
    public WorkNewScheduleFragment() {

    }

    /**
     * wAffar must not be null because its relations field is read; only the relations list is
     * kept, and the rest of the draft is built anew in onCreateView.
     */
    public WorkNewScheduleFragment(Context mContacts, WorkCreateActivity mActivitys, BUAffar wAffar) {
        mContext = mContacts;
        mActivity = mActivitys;
        relations = wAffar.relations;
    }

    /**
     * Inflates the layout, binds the views, creates a new draft for the current user, restores any
     * handed-in relations, fills in a missing context and activity, and then builds the form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_new_activity, container, false);
        ButterKnife.bind(this, view);
        // App.getUserID() must hold a decimal integer within int range, otherwise Integer.parseInt
        // throws NumberFormatException and the view is not created.
        mUserId = Integer.parseInt(App.getUserID());
        // A new draft replaces mAffar on each onCreateView, so values set earlier are lost when
        // the view is recreated, except for the relations restored just below.
        mAffar = BUAffar.getAffar(mUserId + "", App.getNick());
        if (relations != null) {
            mAffar.relations = relations;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mActivity == null) {
            mActivity = getActivity();
        }

        inintView();

        setParent(getActivity());

        return view;
    }

    /**
     * Rebuilds the whole form in a fixed order: title, all-day switch, times, repeat, reminder,
     * leader, members if any, location if set, remarks, tags if any, relations if any, and a
     * trailing blank cell. It is the last step of every edit, and because old views are discarded,
     * fields such as editTextTitle point at new views afterwards.
     */
    public void inintView() {
        // Without this, each rebuild would append a second copy of every cell under the first.
        LinearLayoutWork.removeAllViews();
        LayoutInflater flater = LayoutInflater.from(mContext);

        View view = flater.inflate(R.layout.work_new_title_cell, null);
        resetViewTitle(view);

        view = flater.inflate(R.layout.work_new_whether_day, null);
        resetViewWhetherDay(view);

        view = flater.inflate(R.layout.work_new_text_cell, null);
        resetViewTime(view);

        view = flater.inflate(R.layout.work_new_remind, null);
        // resetViewText shows a day count instead of the no-repeat label when affairRuleCount is
        // not 1.
        resetViewText(view, "重复", BUAffar.getRepeatTypeName(mAffar.getRepeatType()));
        view.setOnClickListener(mLineRepeatClick);

        // Maps reminder type and offset to text. For example, type "h" with 2 gives "提前2小时", type
        // "m" with 0 gives "开始时", and "o" gives "不提醒". A type matching none of these, such as the
        // "" set when all-day is checked, keeps the default "开始时". getRemindType() must not be
        // null, since equals is called on it.
        String vRemindStr = "开始时";
        view = flater.inflate(R.layout.work_new_remind, null);
        String vRemindType = mAffar.getRemindType();
        if (vRemindType.equals("m")) {
            if (mAffar.getRemindAhead() == 0)
                vRemindStr = "开始时";
            else {
                vRemindStr = "提前" + mAffar.getRemindAhead() + "分钟";
            }
        }
        if (vRemindType.equals("h")) {
            if (mAffar.getRemindAhead() == 0)
                vRemindStr = "正点提醒";
            else {
                vRemindStr = "提前" + mAffar.getRemindAhead() + "小时";
            }
        }
        if (vRemindType.equals("d")) {
            if (mAffar.getRemindAhead() == 0)
                vRemindStr = "正点提醒";
            else {
                vRemindStr = "提前" + mAffar.getRemindAhead() + "天";
            }
        }
        if (vRemindType.equals("o"))
            vRemindStr = "不提醒";

        resetViewText(view, "提醒", vRemindStr);
        view.setOnClickListener(mLineRemandClick);

        // The leader cell is added on every rebuild; resetViewPerson adds a default leader to the
        // draft first when none exists.
        view = flater.inflate(R.layout.work_new_person_lead_cell, null);
        resetViewPerson(view, "o");
        view.setOnClickListener(mLineLeadClick);

        // Counts members of type "m"; the members cell appears only when there is at least one.
        if (mAffar.getMemberCount("m") > 0) {
            view = flater.inflate(R.layout.work_new_person_lead_cell, null);
            resetViewPerson(view, "m");
            view.setOnClickListener(mLineMemberClick);
        }
        // The location cell, with a blank spacer before it, appears only for a non-empty location;
        // location must not be null, and tapping the cell reopens the location picker.
        if (!mAffar.location.equals("")) {
            view = flater.inflate(R.layout.work_new_blank_show_cell, null);
            LinearLayoutWork.addView(view);
            view = flater.inflate(R.layout.work_new_color_cell, null);
            resetViewColor(view, 1, "地点", mAffar.location);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtomMenuLocationClick(view);
                }
            });

        }
        // The remarks cell is always present, even when infoStr is empty.
        view = flater.inflate(R.layout.work_new_info_cell, null);
        resetViewInfo(view);

        // Tags are shown only when getTids() is non-null and non-empty; resetViewTag then lists
        // the entries of mAffar.tid.
        if (mAffar.getTids() != null && mAffar.getTids().size() > 0) {
            view = flater.inflate(R.layout.work_new_blank_show_cell, null);
            LinearLayoutWork.addView(view);
            view = flater.inflate(R.layout.work_new_info_cell, null);
            resetViewTag(view);
        }
        // mAffar.relations must not be null. Each of the four type letters gets its own block, and
        // WrokViewRelationItem adds nothing for a type with no relations.
        if (mAffar.relations.size() > 0) {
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

        // Lead calls onButtomMenuMemberClick (request 2003), Member calls
        // onButtomMenuLocationClick (request 111), Relation adds a relation (request 2001), and
        // More opens the tag picker (request 10004).
        RelativeLayoutLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtomMenuMemberClick(view);
            }
        });
        RelativeLayoutMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtomMenuLocationClick(view);
            }
        });
        RelativeLayoutRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtomMenuReleationClick(view);
            }
        });
        RelativeLayoutMore.setOnClickListener(mLineTagClick);
    }

    /**
     * Wires the title field, the importance icon and the voice button, appends the title cell,
     * restores the title from the draft, and normalises the color before choosing its icon.
     */
    public void resetViewTitle(View inView) {
        editTextTitle = (EditText) inView.findViewById(R.id.EditTextTitle);
        voiceToTv = (ImageView) inView.findViewById(R.id.voiceToTv);
        iv_importantDegree = (ImageView) inView.findViewById(R.id.iv_importantDegree);
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_title);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // setMargins takes pixels, so the 16-pixel top and bottom gap varies in size with screen
        // density.
        lp.setMargins(0, 16, 0, 16);
        linearLayout.setLayoutParams(lp);

        // The watcher is attached before setText below, so a restored title also passes through
        // the 100-character cap and is written back to mAffar.title.
        editTextTitle.addTextChangedListener(mTextWatcher);
        iv_importantDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImportantDegreeClick(view);
            }
        });

        LinearLayoutWork.addView(inView);
        editTextTitle.setText(mAffar.title);

        // Any color other than 1, 2 or 3, such as 0 or 4, is stored as 3. The mapping matches the
        // popup: 1 shows icon_level3 ("非常重要"), 2 shows icon_level2 and 3 shows icon_level1 ("普通").
        if ((mAffar.getColor() != 1) && (mAffar.getColor() != 2) && (mAffar.getColor() != 3)) {
            mAffar.color = 3;
        }

        if (mAffar.getColor() == 3) {
            iv_importantDegree.setImageResource(R.drawable.icon_level1);
        }
        if (mAffar.getColor() == 1) {
            iv_importantDegree.setImageResource(R.drawable.icon_level3);
        }
        if (mAffar.getColor() == 2) {
            iv_importantDegree.setImageResource(R.drawable.icon_level2);
        }
        voiceToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Speech object is initialised once and reused, so later taps only call
                // startSpeech.
                if (speech == null) {
                    speech = new Speech(mContext);
                    speech.init();
                }
                speech.startSpeech();
            }
        });

    }

    /**
     * Builds a fresh popup on each tap, anchors it to the importance icon and dims the window to
     * 0.6; the dismiss listener restores full brightness so the dimming does not outlast the
     * popup.
     */
    public void onImportantDegreeClick(View view) {
        setTitlePopup();
        titlePopup.showLeft(iv_importantDegree);
        Util.darkenWindow(mActivity, 0.6f);
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.darkenWindow(mActivity, 1f);
            }
        });
    }

    /**
     * Position 0 is the "优先级" header, and positions 1 to 3 are the choices that onPopupItemClick
     * maps to colors 1, 2 and 3.
     */
    public void setTitlePopup() {
        titlePopup = new TitlePopup(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titlePopup.addAction(new ActionItem(mActivity, "优先级"));
        titlePopup.addAction(new ActionItem(mActivity, "非常重要", R.drawable.icon_level3));
        titlePopup.addAction(new ActionItem(mActivity, "重要", R.drawable.icon_level2));
        titlePopup.addAction(new ActionItem(mActivity, "普通", R.drawable.icon_level1));

        titlePopup.setItemOnClickListener(onPopupItemClick);
    }

    /**
     * Derives isAllDataWork from the draft's isToday: "0" gives false and any other non-null value
     * gives true, while null keeps the previous value. The checkbox then reflects that value.
     */
    private void resetViewWhetherDay(View view) {
        whether_create_day_cb = (CheckBox) view.findViewById(R.id.whether_create_day_cb);

        if (mAffar != null && mAffar.isToday != null) {
            if (mAffar.isToday.equals("0")) {
                isAllDataWork = false;
            } else {
                isAllDataWork = true;
            }
        }

        // The checkbox state is set before the listener is attached, so rendering does not fire
        // onCheckedChanged; otherwise each rebuild would start another rebuild.
        if (isAllDataWork) {
            whether_create_day_cb.setChecked(true);
        } else {
            whether_create_day_cb.setChecked(false);
        }

        whether_create_day_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking also resets the reminder to offset 0 with an empty type, which the
                // reminder cell shows as "开始时". Either branch rebuilds, and the rebuild recomputes
                // isAllDataWork from isToday.
                if (isChecked) {
                    mAffar.isToday = "1";
                    mAffar.setRemindAhead(0);
                    mAffar.setRemindType("");
                    inintView();
                } else {
                    mAffar.isToday = "0";
                    inintView();
                }

            }
        });

        LinearLayoutWork.addView(view);
    }

    /**
     * Shows the start and end times. It also copies the draft's start into mBeginTime, so the
     * pickers and CreateTaskEvent see the latest start after every rebuild.
     */
    public void resetViewTime(View inView) {
        LinearLayout layout_startTime = (LinearLayout) inView.findViewById(R.id.layout_startTime);
        LinearLayout layout_endTime = (LinearLayout) inView.findViewById(R.id.layout_endTime);
        TextView TextViewValue_start = (TextView) inView.findViewById(R.id.TextViewValue_start);
        TextView TextViewValue_end = (TextView) inView.findViewById(R.id.TextViewValue_end);
        TextView TextViewName_start = (TextView) inView.findViewById(R.id.TextViewName_start);
        TextView TextViewNmae_end = (TextView) inView.findViewById(R.id.TextViewName_end);
        TextViewName_start.setText("开始时间");
        TextViewNmae_end.setText("结束时间");

        mBeginTime = mAffar.getStartTime();
        String vStartStr;
        String vEndStr;
        // In all-day mode only the first eight characters, the yyyyMMdd part of a "yyyyMMdd
        // HH:mm:ss" value, are formatted; the stored start must therefore be at least eight
        // characters long, or substring throws.
        if (isAllDataWork) {
            vStartStr = WorkNewTimeActivity.getDateStrByDayNew(mAffar.getStartTime().substring(0, 8), isAllDataWork);

            // An empty end time is passed whole because substring(0, 8) would throw on it.
            if (!mAffar.getEndTime().toString().equals("")) {
                vEndStr = WorkNewTimeActivity.getDateStrByDayNew(mAffar.getEndTime().substring(0, 8), isAllDataWork);
            } else {
                vEndStr = WorkNewTimeActivity.getDateStrByDayNew(mAffar.getEndTime(), isAllDataWork);
            }
        } else {
            vStartStr = WorkNewTimeActivity.getDateStrByDayNew(mAffar.getStartTime(), isAllDataWork);
            vEndStr = WorkNewTimeActivity.getDateStrByDayNew(mAffar.getEndTime(), isAllDataWork);
        }

        // An empty formatted end shows the placeholder "尚未设置" in periphery_item_color, and any
        // other value uses text_flow_content.
        if (vEndStr.equals("")) {
            TextViewValue_end.setText("尚未设置");
            TextViewValue_end.setTextColor(getResources().getColor(R.color.periphery_item_color));
        } else {
            TextViewValue_end.setText(vEndStr);
            TextViewValue_end.setTextColor(getResources().getColor(R.color.text_flow_content));
        }
        TextViewValue_start.setText(vStartStr);
        layout_startTime.setOnClickListener(mBeginTimeClick);
        layout_endTime.setOnClickListener(mEndTimeClick);
        LinearLayoutWork.addView(inView);
    }

    /**
     * Fills the row shared by repeat and reminder, which are told apart only by the name. The
     * repeat row gets the repeat icon and keeps its layout. Any other name gets 16-pixel vertical
     * margins and the notice icon.
     */
    public void resetViewText(View inView, String inName, String inValue) {
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_remind);
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        ImageView view = (ImageView) inView.findViewById(R.id.imageView1);
        TextViewName.setCompoundDrawablePadding(10);


        if (inName.equals("重复")) {
            Drawable drawable = getResources().getDrawable(R.drawable.work_repeated);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMargins(0, 16, 0, 16);
            linearLayout.setLayoutParams(lp);
            Drawable drawable = getResources().getDrawable(R.drawable.work_notice);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }
        TextViewName.setText(inName);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        // For a non-repeating affair spanning several days, the count is shown instead; for
        // example, affairRuleCount 3 shows "3天".
        if (inName.equals("重复") && inValue.equals("不重复")) {
            if (mAffar.affairRuleCount == 1)
                TextViewValue.setText(inValue);
            else
                TextViewValue.setText(mAffar.affairRuleCount + "天");
        } else
            TextViewValue.setText(inValue);

        LinearLayoutWork.addView(inView);
    }

    /**
     * Renders the leader row for inType "o", or the member row for any other type, listing each
     * member whose type equals inType with name and avatar.
     */
    public void resetViewPerson(View inView, String inType) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setCompoundDrawablePadding(10);
        if (inType.equals("o")) {

            TextViewName.setText("负责人");

            Drawable drawable = getResources().getDrawable(R.drawable.work_administrator);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);

        } else {
            TextViewName.setText("成员");
            Drawable drawable = getResources().getDrawable(R.drawable.work_member);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }

        LinearLayout LinearLayoutPerson = (LinearLayout) inView.findViewById(R.id.LinearLayoutPerson);
        LayoutInflater flater = LayoutInflater.from(mContext);

        // Adds a default leader to the draft when no member has type "o", so rendering can change
        // mAffar.memebers.
        boolean isDefault = false;
        for (int k = 0; k < mAffar.memebers.size(); k++) {
            if (mAffar.memebers.get(k).getType().equals("o"))
                isDefault = true;
        }
        if (!isDefault) {
            mAffar.addDefaulLeader();
        }
        // vCount is incremented but not read later in this method.
        int vCount = 0;
        for (int i = 0; i < mAffar.memebers.size(); i++) {
            BUAffarMember vPerson = mAffar.memebers.get(i);
            Log.d("xmx", " type:" + vPerson.getType());
            if (vPerson.getType().equals(inType)) {
                vCount++;
                View vSubView = flater.inflate(R.layout.work_person_cell, null);
                TextView vSubTextViewName = (TextView) vSubView.findViewById(R.id.TextViewName);
                vSubTextViewName.setText(vPerson.getName());
                CircleImageView ImageViewPic = (CircleImageView) vSubView.findViewById(R.id.ImageViewPic);
                // The avatar view is tagged with the member id as a string.
                ImageViewPic.setTag("" + vPerson.getMemeberId());
                if (vPerson.deviceType.equals("1"))
                    ImageViewPic.setImageResource(R.drawable.ic_default_avatar);
                else
                    ImageViewPic.setImageResource(R.drawable.ic_default_avatar);

                Log.d("xmx", "pic work name:" + vPerson.getName() + ",pic:" + vPerson.getHeadPic());
                // A remote avatar is loaded only for a non-empty path not ending in default.jpeg.
                // A path not starting with "http" is treated as relative and prefixed with
                // EAPIConsts.getWebUrl().
                if (vPerson.getHeadPic() != null && !vPerson.getHeadPic().equals("") && !vPerson.getHeadPic().endsWith("default.jpeg") && !vPerson.getHeadPic().endsWith("organ/avatar/default.jpeg")) {
                    if (vPerson.getHeadPic().startsWith("http"))
                        ImageLoader.getInstance().displayImage(vPerson.getHeadPic(), ImageViewPic);
                    else
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + vPerson.getHeadPic(), ImageViewPic);
                }
                LinearLayoutPerson.addView(vSubView);
            }
            // i counts members of every type, so the member row inspects only the first five list
            // entries. For example, with [o, m, m, m, m, m], indices 1 to 4 give four members
            // shown and the sixth entry is skipped.
            if ((inType.equals("m")) && (i == 4)) {
                break;
            }
        }
        LinearLayoutWork.addView(inView);
    }

    /**
     * With inType 0, the icon follows the color: 0 gives icon_level1, 1 or 2 give icon_level3, and
     * 3 or 4 give icon_level2. Any other inType hides the icon. inintView only passes 1, for the
     * location.
     */
    public void resetViewColor(View inView, int inType, String inName, String inValue) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        if (inName.equals("地点")) {
            TextViewName.setCompoundDrawablePadding(10);
            Drawable drawable = getResources().getDrawable(R.drawable.work_map);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            TextViewName.setCompoundDrawables(drawable, null, null, null);
        }
        TextViewName.setText(inName);
        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(inValue);

        ImageView ImageViewPic = (ImageView) inView.findViewById(R.id.ImageViewPic);
        if (inType == 0) {
            TextViewValue.setTextColor(Color.rgb(0x35, 0x35, 0x35));
            if (mAffar.getColor() == 0)
                ImageViewPic.setImageResource(R.drawable.icon_level1);
            if ((mAffar.getColor() == 1) || (mAffar.getColor() == 2)) {
                ImageViewPic.setImageResource(R.drawable.icon_level3);
            }
            if ((mAffar.getColor() == 3) || (mAffar.getColor() == 4)) {
                ImageViewPic.setImageResource(R.drawable.icon_level2);
            }
        } else
            ImageViewPic.setVisibility(View.GONE);
        LinearLayoutWork.addView(inView);
    }

    /**
     * Shows the remarks with HTML removed by EUtil.filterHtml and adds one placeholder sub-view
     * per entry in mAffar.infos; tapping opens the rich editor.
     */
    public void resetViewInfo(View inView) {
        LinearLayout linearLayout = (LinearLayout) inView.findViewById(R.id.layout_remarks);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The bottom margin is 0, unlike the 16-pixel margins elsewhere.
        lp.setMargins(0, 16, 0, 0);
        linearLayout.setLayoutParams(lp);
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        TextViewName.setText("备注");
        TextViewName.setCompoundDrawablePadding(10);

        Drawable drawable = getResources().getDrawable(R.drawable.work_remark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);

        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextViewValue.setText(EUtil.filterHtml(mAffar.getInfoStr()));

        LinearLayout LinearLayoutSounds = (LinearLayout) inView.findViewById(R.id.LinearLayoutSounds);
        LayoutInflater flater = LayoutInflater.from(mContext);
        for (int i = 0; i < mAffar.infos.size(); i++) {
            View vSubView = flater.inflate(R.layout.work_new_info_item_cell, null);
            LinearLayoutSounds.addView(vSubView);
        }
        inView.setOnClickListener(mLineInfoClick);
        LinearLayoutWork.addView(inView);
    }

    /**
     * Joins the names from mAffar.tid into one line, enables the arrow, adds one placeholder per
     * entry in mAffar.infos, and reopens the tag picker on tap.
     */
    public void resetViewTag(View inView) {
        TextView TextViewName = (TextView) inView.findViewById(R.id.TextViewName);
        ImageView arrow_gray_right = (ImageView) inView.findViewById(R.id.arrow_gray_right);
        TextViewName.setText("标签");
        TextViewName.setCompoundDrawablePadding(10);
        Drawable drawable = getResources().getDrawable(R.drawable.work_tag);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        TextViewName.setCompoundDrawables(drawable, null, null, null);

        TextView TextViewValue = (TextView) inView.findViewById(R.id.TextViewValue);
        TextView TextViewValue2 = (TextView) inView.findViewById(R.id.TextViewValue2);
        String tagNames = "";
        // Every tag but the last gets a full-width "，" after it; for example, tags A, B and C give
        // "A，B，C", and a single tag gives its name alone.
        for (int j = 0; j < mAffar.tid.size(); j++) {
            if (mAffar.tid.size() == 1) {
                tagNames += mAffar.tid.get(j).tag;
                continue;
            }
            if (j == mAffar.tid.size() - 1) {
                tagNames += mAffar.tid.get(j).tag;
            } else {
                tagNames += mAffar.tid.get(j).tag + "，";
            }
        }
        TextViewValue.setVisibility(View.VISIBLE);
        TextViewValue2.setVisibility(View.GONE);
        TextViewValue.setText(tagNames);

        LinearLayout LinearLayoutSounds = (LinearLayout) inView.findViewById(R.id.LinearLayoutSounds);
        LayoutInflater flater = LayoutInflater.from(mContext);
        for (int i = 0; i < mAffar.infos.size(); i++) {
            View vSubView = flater.inflate(R.layout.work_new_info_item_cell, null);
            LinearLayoutSounds.addView(vSubView);
        }
        inView.setOnClickListener(mLineTagClick);
        arrow_gray_right.setVisibility(View.VISIBLE);
        LinearLayoutWork.addView(inView);
    }

    /**
     * For one relation type, adds a block with one row per label, or nothing when the draft has no
     * relation of that type. Each row shows "label:" and the titles for that label, or no label
     * text when the label is empty.
     */
    public void WrokViewRelationItem(String inType, String inTypeName) {
        LayoutInflater flater = LayoutInflater.from(mContext);
        if (mAffar.getRelationCount(inType) > 0) {
            View view = flater.inflate(R.layout.work_new_rela_node_cell, null);
            TextView TextViewName = (TextView) view.findViewById(R.id.TextViewName);
            TextViewName.setText(inTypeName);

            LinearLayout vLinearCell = (LinearLayout) view.findViewById(R.id.LinearLayoutLabel);
            List<String> vLabelList = mAffar.getRelationLabelListLabel(inType);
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
                TextViewValue.setText(mAffar.getRelationTitle(inType, vStrLabel));

                LinearLayout LinearLayoutLine = (LinearLayout) vViewItem.findViewById(R.id.LinearLayoutLine);
                // A block with a single label gets a white line background, and the first row of
                // every block hides its top divider.
                if (vSize == 1) {
                    LinearLayoutLine.setBackgroundColor(Color.WHITE);
                }

                LinearLayout LinearLayoutTopLine = (LinearLayout) vViewItem.findViewById(R.id.LinearLayoutTopLine);
                if (i == 0) {
                    LinearLayoutTopLine.setVisibility(View.GONE);
                }
                Button ButtonRelaDel = (Button) vViewItem.findViewById(R.id.ButtonRelaDel);
                // Row and delete button are tagged with type letter plus label, for example "p"
                // and "X" give "pX". The click listeners split this back at index 1, which works
                // because each type letter is one character.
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
     * Positions 1 to 3 set colors 1 to 3 and rebuild; position 0 is the header and falls to the
     * default branch without changing anything.
     */
    private TitlePopup.OnPopuItemOnClickListener onPopupItemClick = new TitlePopup.OnPopuItemOnClickListener()
    {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 1:
                    mAffar.setColor(1);
                    inintView();
                    break;
                case 2:
                    mAffar.setColor(2);
                    inintView();
                    break;
                case 3:
                    mAffar.setColor(3);
                    inintView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Splits the tag into type letter and label, removes those relations from the draft, and
     * rebuilds so that the row disappears.
     */
    private View.OnClickListener mLineRelationButtonDelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String vTagStr = view.getTag().toString();
            String vType = vTagStr.substring(0, 1);
            String vLabel = vTagStr.substring(1, vTagStr.length());
            mAffar.deleteRelationTitle(vType, vLabel);
            Log.d("xmx", "mLineRelation del:" + vType + ",label:" + vLabel);
            inintView();
        }
    };
    /**
     * Opens the related-resource screen to edit the tapped relation. It records type and label
     * with mode "e" so the 2001 result replaces the old entry, and builds the node for the
     * matching resource type. People is the fallback when the letter matches none of the four.
     */
    private View.OnClickListener mLineRelationClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("xmx", "mLineRelationClick:" + view.getTag());
            JointResourceFragment.ResourceType vResourceType;
            ResourceNode vNode = null;
            String vTagStr = view.getTag().toString();
            String vType = vTagStr.substring(0, 1);
            String vLabel = vTagStr.substring(1, vTagStr.length());

            mRelationSelType = vType;
            mRelationSelLabel = vLabel;
            mRelationSelEdityType = "e";
            vResourceType = JointResourceFragment.ResourceType.People;
            if (vType.equals("p")) {
                vResourceType = JointResourceFragment.ResourceType.People;
                vNode = mAffar.genConnectonNodeByTypeLabel("p", vLabel);
            }
            if (vType.equals("o")) {
                vResourceType = JointResourceFragment.ResourceType.Organization;
                vNode = mAffar.genConnectonNodeByTypeLabel("o", vLabel);
            }
            if (vType.equals("k")) {
                vResourceType = JointResourceFragment.ResourceType.Knowledge;
                vNode = mAffar.genKnowledgeNodeByTypeLabel("k", vLabel);
            }
            if (vType.equals("r")) {
                vResourceType = JointResourceFragment.ResourceType.Affair;
                vNode = mAffar.genAffairNodeByTypeLabel("r", vLabel);
            }

            ENavigate.startRelatedResourceActivityForResult(mParentActivity, 2001, "", vResourceType, vNode, 6);
        }
    };

    /**
     * Opens the start picker with flag 0 and a 0L lower bound. It is seeded with mBeginTime when
     * set, otherwise with the current time in the mode's format. The picked value comes back to
     * onDayChagne, and the keyboard is hidden if an input method is active.
     */
    private View.OnClickListener mBeginTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSetTimeFlag = 0;
            WorkDateTimePickerDialog datePicKDialog;
            Calendar calendar = Calendar.getInstance();
            Date now = calendar.getTime();

            SimpleDateFormat df;
            if (isAllDataWork)
                df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            else {
                df = new SimpleDateFormat("yyyyMMdd");
            }

            String vStr = df.format(now);

            if (!mBeginTime.equals("")) {
                vStr = mBeginTime;
            }
            Log.d("xmx", "begintime:" + vStr);
            datePicKDialog = new WorkDateTimePickerDialog(mParentActivity, vStr);

            datePicKDialog.dateTimePicKDialog(0L, isAllDataWork);
            datePicKDialog.setDayChangeListener(WorkNewScheduleFragment.this);

            //隐藏软键盘
            InputMethodManager inputmanger = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger.isActive()) {
                inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    };
    /**
     * Opens the end picker with flag 1, but only after a start has been chosen. It is seeded with
     * mEndTime, or otherwise with the start plus one hour; for example, a start at 09:30:00 gives
     * 10:30:00 the same day. If the start does not parse in full date-time form, the seed stays
     * equal to the start.
     */
    private View.OnClickListener mEndTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mBeginTime.equals("")) {
                Toast.makeText(mContext, "请先输入开始时间", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    mSetTimeFlag = 1;
                    String vStr;
                    if (!mEndTime.equals("")) {
                        vStr = mEndTime;
                    } else {
                        vStr = mBeginTime;
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                        try {
                            Date vDate = dfs.parse(mBeginTime);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(vDate);
                            calendar.add(Calendar.HOUR, 1);

                            vDate = calendar.getTime();
                            vStr = dfs.format(vDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    SimpleDateFormat df;
                    if (isAllDataWork)
                        df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                    else {
                        df = new SimpleDateFormat("yyyyMMdd");
                    }

                    // SimpleDateFormat.parse(String) reads only as much text as the pattern needs
                    // and ignores the rest, so the date-only pattern also accepts a full date-time
                    // string by reading its date.
                    Date vDateBegin = df.parse(mBeginTime);
                    Date vDateEnd = df.parse(vStr);
                    // A seed earlier than the start is replaced by the start, so the picker never
                    // opens before the start; the start's milliseconds are also passed to the
                    // dialog as its lower bound.
                    if (vDateEnd.getTime() < vDateBegin.getTime())
                        vStr = mBeginTime;
                    WorkDateTimePickerDialog datePicKDialog;

                    Log.d("xmx", "vStr:" + vStr + " vDateBegin.getDate():" + vDateBegin.getTime());
                    datePicKDialog = new WorkDateTimePickerDialog(mParentActivity, vStr);

                    datePicKDialog.dateTimePicKDialog(vDateBegin.getTime(), isAllDataWork);

                    datePicKDialog.setDayChangeListener(WorkNewScheduleFragment.this);
                    //隐藏软键盘
                    InputMethodManager inputmanger = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger.isActive()) {
                        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (ParseException e) {
                    Log.d("xmx", "cash endtime");
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * The leader row opens the leader picker with request 2002, and the members row below opens
     * the member picker with request 2003.
     */
    private View.OnClickListener mLineLeadClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onButtomMenuLeadClick(view);
        }
    };
    private View.OnClickListener mLineMemberClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onButtomMenuMemberClick(view);
        }
    };

    /**
     * Opens the label picker with request 10004, passing the current tid list; its result replaces
     * mAffar.tid.
     */
    private View.OnClickListener mLineTagClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ENavigate.startCheckLabelActivity(mParentActivity, 10004, (ArrayList) mAffar.tid, CreateLabelActivity.ModulesType.AffairModules);//跳转到选择标签界面
        }
    };
    /**
     * Opens the rich editor with request 10003 and the current infoStr; the "knowledge_content"
     * extra in its result replaces infoStr.
     */
    private View.OnClickListener mLineInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("xmx", "mLineInfoClick");

            Intent intent = new Intent(mParentActivity, RichEditorActivity.class);
            intent.putExtra("moduleType", "7");
            intent.putExtra("affaircontent", mAffar.infoStr);
            mParentActivity.startActivityForResult(intent, REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY);
        }
    };

    public static final int REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY = 10003;

    /**
     * Caps the title at 100 characters and mirrors it into mAffar.title, so every rebuild restores
     * what was typed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editTextTitle.getText();
            int len = editable.length();

            // setText inside onTextChanged re-enters this watcher once with exactly 100
            // characters, which passes the check, so the recursion stops. For example, pasting to
            // 105 characters with the cursor at 105 leaves 100 characters with the cursor at 100.
            if (len > 100) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String newStr = editable.toString().substring(0, 100);
                editTextTitle.setText(newStr);
                editable = editTextTitle.getText();

                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }

            mAffar.title = editable.toString();
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

    };
    /**
     * Opens the repeat screen with request 103, passing the current repeat type and day count.
     */
    private View.OnClickListener mLineRepeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mParentActivity, WorkNewRepeatActivity.class);
            intent.putExtra("RepeatType", mAffar.getRepeatType());
            intent.putExtra("repeatDays", mAffar.affairRuleCount);
            mParentActivity.startActivityForResult(intent, 103);
        }
    };
    /**
     * Opens the reminder screen with request 102, passing the current offset and type.
     */
    private View.OnClickListener mLineRemandClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mParentActivity, WorkNewRemaindFirstActivity.class);
            intent.putExtra("RemindValue", mAffar.getRemindAhead());
            intent.putExtra("RemindType", mAffar.getRemindType());
            mParentActivity.startActivityForResult(intent, 102);
        }
    };

    /**
     * Dispatches on the request code. This app's own screens are matched with result code 1000,
     * and the shared pickers with RESULT_OK. Most branches write the returned values into mAffar
     * and then rebuild. data is read without a null check in every branch except 2001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 sets repeat type, reminder, and start and end when present. mBeginTime is
        // not set here, but the rebuild copies the new start into it.
        if (requestCode == 100 && resultCode == 1000) {
            int vValue = data.getIntExtra("RemindValue", 0);
            String vRemindType = data.getStringExtra("RemindType");
            mAffar.setRepeatType(data.getStringExtra("RepeatType"));
            mAffar.setRemindAhead(vValue);
            mAffar.setRemindType(vRemindType);

            String vBeginTime = data.getStringExtra("BeginTime");
            String vEndTime = data.getStringExtra("EndTime");

            if (vBeginTime != null)
                mAffar.setStartTime(vBeginTime);
            if (vEndTime != null)
                mAffar.setEndTime(vEndTime);

            inintView();
        }
        // A day count other than 1 is refused when the event spans more than 24 hours. For
        // example, a start at 09:00 and an end at 10:00 the next day is 25 hours, so the count is
        // forced back to 1 with a toast. A missing extra counts as 1.
        if (requestCode == 103 && resultCode == 1000) {
            String vType = data.getStringExtra("RepeatType");
            mAffar.setRepeatType(vType);
            if (data.getIntExtra("repeatDays", 1) != 1) {
                if ((TimeUtil.getCommunitiesTimeMillis(mAffar.startTime) + 24 * 60 * 60 * 1000L) < TimeUtil.getCommunitiesTimeMillis(mAffar.endTime)) {
                    showToast("跨天的事务不支持重复");
                    mAffar.affairRuleCount = 1;
                } else
                    mAffar.affairRuleCount = data.getIntExtra("repeatDays", 1);
            } else
                mAffar.affairRuleCount = data.getIntExtra("repeatDays", 1);
            inintView();
        }
        // Request 102 accepts the reminder only if its moment, start minus offset, is still in the
        // future. For example, a start 30 minutes away with a 1-hour reminder is refused and the
        // draft is left unchanged. If the start does not parse, vStartTime stays 0, so any
        // reminder is refused. RemindType must be present, since equals is called on it.
        if (requestCode == 102 && resultCode == 1000) {
            int vValue = data.getIntExtra("RemindValue", 0);
            String vRemindType = data.getStringExtra("RemindType");
            long vAdd = 0;
            if (vRemindType.equals("m")) {
                vAdd = vValue * 60 * 1000;
            }
            if (vRemindType.equals("h")) {
                vAdd = vValue * 60 * 60 * 1000;
            }
            if (vRemindType.equals("d")) {
                vAdd = vValue * 24 * 60 * 60 * 1000;
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            long vStartTime = 0;
            try {
                Date vDate = df.parse(mAffar.startTime);
                vStartTime = vDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() > (vStartTime - vAdd)) {
                showToast("提醒无效");
            } else {
                mAffar.setRemindAhead(vValue);
                mAffar.setRemindType(vRemindType);
                inintView();
            }
        }
        // Request 105 sets the color directly; the next rebuild maps any value outside 1 to 3 to
        // 3.
        if (requestCode == 105 && resultCode == 1000) {
            int vValue = data.getIntExtra("Color", 0);

            mAffar.setColor(vValue);
            inintView();
        }
        // Request 110 replaces the remarks text, the taskId and the list of files from the result.
        if (requestCode == 110 && resultCode == 1000) {
            String vStr = data.getStringExtra("Info");
            mAffar.infoStr = vStr;
            mAffar.taskId = data.getStringExtra("taskId");
            mAffar.listFiles = (List) data.getSerializableExtra("files");//得到上传文件
            inintView();
        }
        // Request 111 stores location, latitude and longitude; coordinates default to 0 when
        // missing. For "不显示位置" the values are still stored, but no rebuild happens, so the screen
        // keeps showing the previous cells.
        if (requestCode == 111 && resultCode == 1000) {
            String vStr = data.getStringExtra("Location");
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            mAffar.latitude = latitude + "";
            mAffar.longitude = longitude + "";
            mAffar.location = vStr;
            if (!"不显示位置".equals(vStr)) {
                inintView();
            }
        }

        // Request 2002 replaces the leaders with the selection and then calls
        // deleteMemberByLeader. After that, the current user is added as an "m" member unless
        // already a leader or member. The contains check relies on BUAffarMember's equals.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            Log.d("xmx", "2002 back");
            if (data.hasExtra("redatas")) {
                Log.d("xmx", "2002 back 1");
                ArrayList<Connections> vList = (ArrayList<Connections>) data.getSerializableExtra("redatas");
                mAffar.deleteMemberByType("o");
                mAffar.addMemberByList("o", vList);
                mAffar.deleteMemberByLeader();
                boolean isAddMe = true;
                for (int m = 0; m < mAffar.memebers.size(); m++) {
                    BUAffarMember vPerson = mAffar.memebers.get(m);
                    Log.d("xmx", " type:" + vPerson.getType());
                    if (vPerson.getType().equals("o") && vPerson.getMemeberId() == Long.parseLong(App.getUserID())) {
                        isAddMe = false;
                    }
                }
                for (int m = 0; m < mAffar.memebers.size(); m++) {
                    BUAffarMember vPerson = mAffar.memebers.get(m);
                    if (vPerson.getType().equals("m") && vPerson.getMemeberId() == Long.parseLong(App.getUserID())) {
                        isAddMe = false;
                    }
                }
                BUAffarMember vMemItem = new BUAffarMember();
                vMemItem.type = "m";
                vMemItem.memeberId = Long.parseLong(App.getUserID());
                vMemItem.name = App.getNick();
                vMemItem.picUrl = App.getUserAvatar();
                vMemItem.deviceType = "1";
                if (isAddMe && !mAffar.memebers.contains(vMemItem)) {
                    mAffar.memebers.add(vMemItem);
                }

                inintView();
            }
        }
        // Request 2003 mirrors 2002 for members: it replaces the "m" entries, calls
        // deleteLeaderByMember, then adds the current user as a member if the user is absent from
        // both roles.
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            Log.d("xmx", "2003 back");
            if (data.hasExtra("redatas")) {
                Log.d("xmx", "2003 back 1");
                ArrayList<Connections> vList = (ArrayList<Connections>) data.getSerializableExtra("redatas");
                mAffar.deleteMemberByType("m");
                mAffar.addMemberByList("m", vList);
                mAffar.deleteLeaderByMember(mParentActivity);
                boolean isAddMe = true;
                for (int m = 0; m < mAffar.memebers.size(); m++) {
                    BUAffarMember vPerson = mAffar.memebers.get(m);
                    Log.d("xmx", " type:" + vPerson.getType());
                    if (vPerson.getType().equals("o") && vPerson.getMemeberId() == Long.parseLong(App.getUserID())) {
                        isAddMe = false;
                    }
                }
                for (int m = 0; m < mAffar.memebers.size(); m++) {
                    BUAffarMember vPerson = mAffar.memebers.get(m);
                    if (vPerson.getType().equals("m") && vPerson.getMemeberId() == Long.parseLong(App.getUserID())) {
                        isAddMe = false;
                    }
                }
                BUAffarMember vMemItem = new BUAffarMember();
                vMemItem.type = "m";
                vMemItem.memeberId = Long.parseLong(App.getUserID());
                vMemItem.name = App.getNick();
                vMemItem.picUrl = App.getUserAvatar();
                vMemItem.deviceType = "1";
                if (isAddMe && !mAffar.memebers.contains(vMemItem)) {
                    mAffar.memebers.add(vMemItem);
                }

                inintView();
            }
        }
        // In edit mode, the previously chosen relation is removed first, so an edit replaces the
        // old entry instead of adding beside it. Each node type present in the result is then
        // added under its letter, and a WorkCreateActivity host is told to refresh relations.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
            if (mRelationSelEdityType.equals("e"))
                mAffar.deleteRelationTitle(mRelationSelType, mRelationSelLabel);
            if (data.hasExtra("related_people_node")) {
                Log.d("xmx", "RELATED_PEOPLE_NODE");
                ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_people_node");
                mAffar.addRelationWithConnectionNode(connectionNode, "p");
            }
            if (data.hasExtra("related_organization_node")) {
                Log.d("xmx", "RELATED_ORGANIZATION_NODE");
                ConnectionNode connectionNode = (ConnectionNode) data.getSerializableExtra("related_organization_node");
                mAffar.addRelationWithConnectionNode(connectionNode, "o");
            }
            if (data.hasExtra("related_knowledge_node")) {
                Log.d("xmx", "RELATED_KNOWLEDGE_NODE");
                KnowledgeNode ResourNode = (KnowledgeNode) data.getSerializableExtra("related_knowledge_node");
                mAffar.addRelationWithKnowledgeNode(ResourNode, "k");
            }
            if (data.hasExtra("related_affair_node")) {
                Log.d("xmx", "RELATED_AFFAIR_NODE");
                AffairNode affairNode = (AffairNode) data.getSerializableExtra("related_affair_node");
                mAffar.addRelationWithAffairNode(affairNode, "r");
            }
            inintView();
            if (mActivity instanceof WorkCreateActivity) {
                ((WorkCreateActivity) mActivity).updateFragmentsRelations();
            }
            Log.d("xmx", "people return");
        }

        // Request 10004 replaces the tag list wholesale with the picker's selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 10004) {
            mAffar.tid = (List) data.getSerializableExtra("demand_lable_data");
            inintView();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AFFARIR_CONTENT_ACTIVITY) {
            mAffar.infoStr = data.getStringExtra("knowledge_content");
            inintView();
        }
    }

    /**
     * Opens the relation selector with request 2002, preselecting the current leaders; it differs
     * from the member call below only in the request code and the first boolean.
     */
    public void onButtomMenuLeadClick(View view) {
        ConnectionNode vNode = mAffar.genConnectonNodeWithMemberType("o");
        ENavigate.startIMRelationSelectActivity(mParentActivity, 2002, 1, vNode.getListConnections(), true, false, true, false);
    }

    public void onButtomMenuMemberClick(View view) {
        ConnectionNode vNode = mAffar.genConnectonNodeWithMemberType("m");
        ENavigate.startIMRelationSelectActivity(mParentActivity, 2003, 1, vNode.getListConnections(), false, false, true, false);
    }

    /**
     * Resets the mode to "a" so the 2001 result only adds, then opens the related-resource screen
     * on the People tab with no node.
     */
    public void onButtomMenuReleationClick(View view) {
        mRelationSelEdityType = "a";
        ENavigate.startRelatedResourceActivityForResult(mParentActivity, 2001, "", JointResourceFragment.ResourceType.People, null, 6);
    }

    /**
     * Opens the location screen with request 111 and the current location; the 111 branch of
     * onActivityResult applies its result.
     */
    public void onButtomMenuLocationClick(View view) {
        Log.d("xmx", "addr click");
        Intent intent = new Intent(mParentActivity, WorkNewLocationActivity.class);
        intent.putExtra("Location", mAffar.location);
        intent.putExtra("WorkNewActivity", true);
        mParentActivity.startActivityForResult(intent, 111);
    }

    /**
     * Validates the draft and submits it. It returns silently when the title view does not exist
     * yet. In all-day mode it requires an end and widens the times to whole days. It then checks
     * the title, the start, the order of start and end, the reminder, and multi-day repeat, in
     * that order, and stops at the first failure with a toast.
     */
    public void CreateTaskEvent() {
        if (editTextTitle == null || editTextTitle.getText() == null)
            return;

        Log.d("xmx", "EditTextTitle:" + editTextTitle.getText().toString());

        String vTitle = editTextTitle.getText().toString();
        vTitle = vTitle.trim();

        if (isAllDataWork) {
            if (mAffar.getEndTime() == null || mAffar.getEndTime().toString().equals("")) {
                Toast.makeText(mContext, "请选择截止日期", Toast.LENGTH_SHORT).show();
                return;
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            try {
                // For a start date D and an end date E, the stored times become "D 00:00:00" and
                // "E 23:59:59". If parsing fails, the times are left unchanged and checking
                // continues.
                Date vDateBegin = df.parse(mAffar.getStartTime().substring(0, 8) + " " + "00:00:00");
                Date vDateEnd = df.parse(mAffar.getEndTime().substring(0, 8) + " " + "23:59:59");
                mAffar.setStartTime(df.format(vDateBegin));
                mAffar.setEndTime(df.format(vDateEnd));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (vTitle.equals("")) {
            Toast.makeText(mContext, "请输入名称", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (mBeginTime.equals("")) {
                    Toast.makeText(mContext, "请设置开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                Log.d("xmx", "mAffar !=null");
                // A start or end that does not parse in full date-time form ends in the catch
                // below and is reported as a missing end date.
                Date vDateBegin = df.parse(mAffar.getStartTime());
                Date vDateEnd = df.parse(mAffar.getEndTime());

                // Equal start and end times are accepted; only an end strictly before the start is
                // refused.
                if (vDateEnd.getTime() < vDateBegin.getTime()) {
                    Toast.makeText(mContext, "设置截止时间要大于开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                long vAdd = 0;
                if (mAffar.remindType.equals("m")) {
                    vAdd = mAffar.remindAhead * 60 * 1000;
                }
                if (mAffar.remindType.equals("h")) {
                    vAdd = mAffar.remindAhead * 60 * 60 * 1000;
                }
                if (mAffar.remindType.equals("d")) {
                    vAdd = mAffar.remindAhead * 24 * 60 * 60 * 1000;
                }

                long vStartTime = vDateBegin.getTime();
                // The vAdd > 0 guard skips this check for a reminder at the start time and for
                // types without an offset, such as "o".
                if (vAdd > 0 && System.currentTimeMillis() > (vStartTime - vAdd)) {
                    showToast("提醒时间不能早于当前时间");
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "请选择截止日期", Toast.LENGTH_SHORT).show();
                return;
            }

            // With a day count other than 1, an event longer than 24 hours is refused; otherwise
            // the trimmed title is stored and the request is sent with a loading dialog showing
            // until bindData.
            if ((mAffar.affairRuleCount != 1) && ((TimeUtil.getCommunitiesTimeMillis(mAffar.startTime) + 24*60*60*1000L) < TimeUtil.getCommunitiesTimeMillis(mAffar.endTime))) {
                showToast("跨天的事务不支持重复");
            } else {
                showLoadingDialog();// 显示圆形进度对话框

                mAffar.title = vTitle;
                //先create 在进行下一步
                WorkReqUtil.createAffar(mContext, this, mAffar, null);
            }

        }
    }

    /**
     * Handles request replies. The loading dialog is dismissed for every tag, and a null reply
     * shows a network toast. Tag 5805 is the create result.
     */
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog(); // 请求到数据后取消显示进度对话框
        if (object != null) {
            Log.d("xmx", "bindData:" + object.toString());
            switch (tag) {
                case 5805:
                    BUResponseData vResponseData = (BUResponseData) object;
                    if (vResponseData.succeed) {

                        // The new id is stored before getCharId is requested for it, with this
                        // fragment passed as the callback.
                        mAffar.id = vResponseData.id;//赋值
                        WorkReqUtil.getCharId(mParentActivity, this, mAffar, mUserId, null);

                        // Saves the relation labels of each type for the current user under keys
                        // built from the user id plus "glp6", "glo6", "glk6" or "glr6".
                        List<String> stringsP = mAffar.getRelationLabelListLabel("p");
                        List<String> stringsO = mAffar.getRelationLabelListLabel("o");
                        List<String> stringsK = mAffar.getRelationLabelListLabel("k");
                        List<String> stringsR = mAffar.getRelationLabelListLabel("r");

                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glp6", stringsP);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glo6", stringsO);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glk6", stringsK);
                        RelateSharedPreferences.sharedPreferencesShi(mContext, App.getUserID() + "glr6", stringsR);

                        ToastUtil.showToast(mContext, "创建事务成功");
                        MobclickAgent.onEvent(mContext, "创建事物");
                        mAffar.id = vResponseData.id;
                        // Posts SEARCH_CREATE_AFFAIR, opens WorkNewActivity for the new affair in
                        // "s" mode, and finishes the host activity.
                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SEARCH_CREATE_AFFAIR));
                        Intent intent = new Intent(getActivity(), WorkNewActivity.class);
                        intent.putExtra("OperType", "s");
                        intent.putExtra("UserId", mUserId + "");
                        intent.putExtra("AffarId", mAffar.id + "");
                        mParentActivity.startActivityForResult(intent, 1);
                        mParentActivity.finish();

                    } else {
                        ToastUtil.showToast(mContext, "创建事务失败");
                    }
                    break;
                case 5809:
                    if (object != null) {
                        BUResponseData data = (BUResponseData) object;
                    } else {
                        showToast("获取聊天id失败");
                    }

                    break;
            }
        } else {
            showToast("无数据或者网络异常");
        }

    }

    /**
     * Schedules a wake-up alarm for the draft's reminder, unless the type is "o" or the start is
     * already past. Note that the start, not the reminder moment, is compared with the current
     * time.
     */
    public void setClock() {
        long vRemindTime = System.currentTimeMillis();

        if (!mAffar.remindType.equals("o")) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            try {
                Date vDate = df.parse(mAffar.startTime);
                long vStartTime = vDate.getTime();
                final long vEndTime = vStartTime;
                if (vRemindTime < vStartTime) {
                    Intent intent = new Intent(mParentActivity, WorkRemindClockReceiver.class);
                    intent.setAction("JT_WORK");
                    intent.setType("REMIND");
                    intent.setData(Uri.EMPTY);
                    intent.addCategory("CATEGORY_ACTIVITY");
                    Log.d("xmx", "startTime:" + vStartTime);
                    long vAdd = 0;
                    if (mAffar.remindType.equals("m")) {
                        vAdd = mAffar.remindAhead * 60 * 1000;
                    }
                    if (mAffar.remindType.equals("h")) {
                        vAdd = mAffar.remindAhead * 60 * 60 * 1000;
                    }
                    if (mAffar.remindType.equals("d")) {
                        vAdd = mAffar.remindAhead * 24 * 60 * 60 * 1000;
                    }

                    // The alarm fires at start minus offset; for example, a start at 10:00 with
                    // type "m" and offset 15 gives 09:45.
                    vStartTime = vStartTime - vAdd;

                    Log.d("xmx", "vStartTime end:" + vStartTime + ",vAdd:" + vAdd);
                    Log.d("xmx", "sys :" + System.currentTimeMillis());
                    intent.putExtra("Title", mAffar.title);
                    intent.putExtra("AffarId", mAffar.id);
                    intent.putExtra("UserId", mUserId);
                    // RemindEndTime carries the start time before the offset is subtracted.
                    intent.putExtra("RemindEndTime", vEndTime);
                    // The repeat interval is passed as an extra: "d" gives 1 day, "w" 7 days, "m"
                    // 30 days and "y" 365 days, in milliseconds; any other type gives 0.
                    long vRepeatTime = 0;
                    if (mAffar.repeatType.equals("d")) {
                        vRepeatTime = 24 * 60 * 60 * 1000;
                    }
                    if (mAffar.repeatType.equals("w")) {
                        vRepeatTime = 7 * 24 * 60 * 60 * 1000;
                    }
                    if (mAffar.repeatType.equals("m")) {
                        vRepeatTime = 30L * 24 * 60 * 60 * 1000;
                    }
                    if (mAffar.repeatType.equals("y")) {
                        vRepeatTime = 365L * 24 * 60 * 60 * 1000;
                    }

                    intent.putExtra("RemindSpace", vRepeatTime);

                    // The affair id serves as the PendingIntent request code, and
                    // FLAG_UPDATE_CURRENT refreshes the extras, so the same affair reuses one
                    // alarm slot; cancel followed by set replaces any alarm already pending for
                    // it.
                    int vAffid = (int) mAffar.id;
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mParentActivity, vAffid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    AlarmManager am = (AlarmManager) mParentActivity.getSystemService(Context.ALARM_SERVICE);
                    am.cancel(pendingIntent);
                    am.set(AlarmManager.RTC_WAKEUP, vStartTime, pendingIntent);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the picker's value. With flag 0 it becomes the start, and the end is reset to the
     * same value in all-day mode or to one hour later otherwise. With flag 1 the value becomes the
     * end after getEndTime checks it. The form is then rebuilt.
     */
    @Override
    public void onDayChagne(String outDay) {
        if (mSetTimeFlag == 0) {
            mBeginTime = outDay;
            mAffar.setStartTime(mBeginTime);
            if (isAllDataWork)
                mAffar.setEndTime(mBeginTime);
            else {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                try {
                    Date vDate = df.parse(mBeginTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(vDate);
                    calendar.add(Calendar.HOUR, 1);
                    vDate = calendar.getTime();
                    mAffar.setEndTime(df.format(vDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        } else {
            // getEndTime returns "" when it rejects the end, which clears both mEndTime and the
            // draft's end so the cell shows the placeholder again.
            mEndTime = getEndTime(mBeginTime, outDay);

            mAffar.setEndTime(mEndTime);
        }
        inintView();

    }

    /**
     * Returns endTime unchanged when it is acceptable, and "" when it falls before the start or
     * breaks the multi-day repeat rule. An empty input passes through as it is, and a parse
     * failure also returns the input unchanged.
     */
    public String getEndTime(String startTime, String endTime) {
        try {

            // Outside all-day mode, times are compared in full; a day count other than 1 with an
            // end more than 24 hours after the start is refused.
            if (!isAllDataWork) {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                if (!endTime.equals("")) {
                    Log.d("xmx", "mAffar !=null");
                    Date vDateBegin = df.parse(startTime);
                    Date vDateEnd = df.parse(endTime);

                    if (vDateEnd.getTime() < vDateBegin.getTime()) {
                        Toast.makeText(mParentActivity, "截至时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        endTime = "";
                    } else if ((mAffar.affairRuleCount != 1) && (vDateEnd.getTime() > (vDateBegin.getTime() + 24*60*60*1000L))) {
                        showToast("跨天的事务不支持重复");
                        endTime = "";
                    }
                }
            } else {
                // In all-day mode only dates are compared, and the span rule also requires a
                // repeat type other than "o". For example, a start on day D and an end on D+2 with
                // repeat on and count 3 spans 48 hours and is refused.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                if (!endTime.equals("")) {
                    Log.d("xmx", "mAffar !=null");
                    Date vDateBegin = df.parse(startTime);
                    Date vDateEnd = df.parse(endTime);

                    if (vDateEnd.getTime() < vDateBegin.getTime()) {
                        Toast.makeText(mParentActivity, "截至时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                        endTime = "";
                    } else if ((!mAffar.getRepeatType().equals("o") && mAffar.affairRuleCount != 1) && (vDateEnd.getTime() > (vDateBegin.getTime() + 24*60*60*1000L))) {
                        showToast("跨天的事务不支持重复");
                        endTime = "";
                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * Appends non-empty recognised text to the title; the append passes through the watcher, so
     * the 100-character cap and the copy into mAffar.title still apply.
     */
    public void onRecognizerResultListener(String result) {
        if (!Util.isNull(result)) {
            editTextTitle.append(result);
        }
    }

    /**
     * Applies a location chosen elsewhere in the same way as the 111 result. The map must hold
     * Double values for "latitude" and "longitude", because unboxing a missing entry throws
     * NullPointerException.
     */
    public void setAddressView(HashMap<String, Object> addressMap) {
        String vStr = (String) addressMap.get("Location");
        double latitude = (Double) addressMap.get("latitude");
        double longitude = (Double) addressMap.get("longitude");
        mAffar.latitude = latitude + "";
        mAffar.longitude = longitude + "";
        mAffar.location = vStr;
        if (!"不显示位置".equals(vStr)) {
            inintView();
        }
    }
}
