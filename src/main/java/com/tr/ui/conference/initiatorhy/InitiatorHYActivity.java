/*
 * Start-meeting screen built in code: title and address fields, start and end time rows that open
 * a date-time picker, and three rows that launch sub-screens for details, sign-up form and fee.
 * Each sub-screen receives the current values as extras and hands edited values back through
 * onActivityResult, where they replace the fields kept here. onAction validates the title and
 * times, packs everything into one map and sends it with MeetingReqUtil.createMeeting. bindData
 * then closes the loading dialog and finishes with RESULT_OK on success.
 */
package com.tr.ui.conference.initiatorhy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.App;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.conference.utile.MeetingReqUtil;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.work.WorkDateTimePickerDialog;
import com.tr.model.model.MeetingDetailBean;
import com.tr.model.obj.JTFile;
import com.utils.http.IBindData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 发起活动：填写标题、开始/结束时间、地点，进入子页面编辑活动详情、报名表单和报名费用，然后发布
 */
public class InitiatorHYActivity extends OneActionActivity implements IBindData {

    /**
     * Request codes that tell onActivityResult which sub-screen returned.
     */
    private static final int REQUEST_DETAILS = 1;
    private static final int REQUEST_FORM = 2;
    private static final int REQUEST_FARE = 3;

    private EditText mTitleEt;
    private EditText mAddressEt;
    private TextView mStartTv;
    private TextView mEndTv;
    private TextView mDetailsTv;
    private TextView mFormTv;
    private TextView mFareTv;
    /**
     * Picker strings in WorkDateTimePickerDialog.FORMAT, empty until chosen; they are shown
     * through display and sent unchanged.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    private ArrayList<MeetingDetailBean> mDetails = new ArrayList<MeetingDetailBean>();
    /**
     * Five image lists, one per detail section, passed as extras image1 to image5. The slots are
     * created in onCreate and replaced in place by set, so the outer list itself never changes.
     */
    private final ArrayList<ArrayList<JTFile>> mImages = new ArrayList<ArrayList<JTFile>>();
    /**
     * Two field-name lists kept for the form sub-screen and sent as form and form2.
     */
    private ArrayList<String> mForm = new ArrayList<String>();
    private ArrayList<String> mForm2 = new ArrayList<String>();
    /**
     * Empty means free: the row shows 免费 and onAction sends "0".
     */
    private String mFare = "";

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "发起活动", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The five slots must exist before any click, since get(i) and set(i) below expect indexes
        // 0 to 4.
        for (int i = 0; i < 5; i++) {
            mImages.add(new ArrayList<JTFile>());
        }
        ScrollView scrollView = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels, e.g. 24 on a density-2 screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root);
        mTitleEt = new EditText(this);
        mTitleEt.setHint("活动标题");
        root.addView(mTitleEt);
        mStartTv = row(root, "开始时间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(true);
            }
        });
        mEndTv = row(root, "结束时间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(false);
            }
        });
        mAddressEt = new EditText(this);
        mAddressEt.setHint("活动地点");
        root.addView(mAddressEt);
        mDetailsTv = row(root, "活动详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatorHYActivity.this, MeetingDetailsActivity.class);
                intent.putExtra("details", mDetails);
                // Keys image1 to image5 must match those read back in onActivityResult.
                for (int i = 0; i < 5; i++) {
                    intent.putExtra("image" + (i + 1), mImages.get(i));
                }
                startActivityForResult(intent, REQUEST_DETAILS);
            }
        });
        mFormTv = row(root, "报名表单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatorHYActivity.this, MeetingFormActivity.class);
                intent.putStringArrayListExtra("mFormList", mForm);
                intent.putStringArrayListExtra("mFormList2", mForm2);
                startActivityForResult(intent, REQUEST_FORM);
            }
        });
        mFareTv = row(root, "报名费用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatorHYActivity.this, MeetingFareActivity.class);
                intent.putExtra("fare", mFare);
                startActivityForResult(intent, REQUEST_FARE);
            }
        });
        mFareTv.setText("免费");
        setContentView(scrollView);
    }

    /**
     * Adds a clickable label row whose right-hand value is preset to 请选择, and returns that value
     * TextView so results can later be written into it.
     */
    private TextView row(LinearLayout root, String name, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, 24, 0, 24);
        TextView nameTv = new TextView(this);
        nameTv.setText(name);
        row.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView valueTv = new TextView(this);
        valueTv.setText("请选择");
        row.addView(valueTv);
        row.setOnClickListener(listener);
        root.addView(row);
        return valueTv;
    }

    private void pickTime(final boolean start) {
        // Opens the picker at the time already chosen for this row, or else at the current time
        // formatted with the picker's own FORMAT so the dialog can read it.
        String init = start ? mStartTime : mEndTime;
        if (TextUtils.isEmpty(init)) {
            init = new SimpleDateFormat(WorkDateTimePickerDialog.FORMAT, Locale.getDefault()).format(new Date());
        }
        WorkDateTimePickerDialog dialog = new WorkDateTimePickerDialog(this, init);
        dialog.setDayChangeListener(new WorkDateTimePickerDialog.OnDayChangeListener() {
            @Override
            public void onDayChagne(String outDay) {
                // The captured start flag decides which time field and which label the picked
                // string goes to.
                if (start) {
                    mStartTime = outDay;
                    mStartTv.setText(display(outDay));
                } else {
                    mEndTime = outDay;
                    mEndTv.setText(display(outDay));
                }
            }
        });
        dialog.dateTimePicKDialog(0L, false);
    }

    /** 编辑时的时间（yyyyMMdd HH:mm:ss）按 yyyy-MM-dd HH:mm 显示 */
    public static String display(String time) {
        // Any failure, such as an empty or null input or a string in another pattern, returns the
        // input unchanged, so callers can pass server values without checking them.
        try {
            Date date = new SimpleDateFormat(WorkDateTimePickerDialog.FORMAT, Locale.getDefault()).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    @Override
    protected String actionTitle() {
        return "发布";
    }

    @Override
    protected void onAction() {
        // Checks run in order, and the first failure shows a toast and stops: title, then start
        // time; the end time is optional.
        String title = mTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入活动标题");
            return;
        }
        if (TextUtils.isEmpty(mStartTime)) {
            showToast("请选择开始时间");
            return;
        }
        // Compares the raw strings, which follows time order for a fixed-width year-first pattern.
        // An end of 08:00 against a start of 09:00 on the same day compares negative and is
        // rejected.
        if (!TextUtils.isEmpty(mEndTime) && mEndTime.compareTo(mStartTime) < 0) {
            showToast("结束时间不能早于开始时间");
            return;
        }
        // Time strings go out in picker format; an unset end time is sent as an empty string.
        Map<String, Object> meeting = new HashMap<String, Object>();
        meeting.put("meetingName", title);
        meeting.put("startTime", mStartTime);
        meeting.put("endTime", mEndTime);
        meeting.put("meetingAddress", mAddressEt.getText().toString().trim());
        meeting.put("createId", App.getUserID());
        meeting.put("details", mDetails);
        meeting.put("images", mImages);
        meeting.put("form", mForm);
        meeting.put("form2", mForm2);
        meeting.put("charge", TextUtils.isEmpty(mFare) ? "0" : mFare);
        // The dialog is closed in bindData, which receives the result because this activity, an
        // IBindData, is passed to the request.
        showLoadingDialog();
        MeetingReqUtil.createMeeting(this, this, meeting, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen, or one that returns no data, keeps every value set before.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DETAILS) {
            // A missing details extra keeps the old list; each image slot is replaced only when
            // its own key came back.
            ArrayList<MeetingDetailBean> details = (ArrayList<MeetingDetailBean>) data.getSerializableExtra("details");
            if (details != null) {
                mDetails = details;
            }
            for (int i = 0; i < 5; i++) {
                ArrayList<JTFile> images = (ArrayList<JTFile>) data.getSerializableExtra("image" + (i + 1));
                if (images != null) {
                    mImages.set(i, images);
                }
            }
            mDetailsTv.setText(mDetails.isEmpty() ? "请填写" : "已填写");
        } else if (requestCode == REQUEST_FORM) {
            ArrayList<String> form = data.getStringArrayListExtra("form");
            ArrayList<String> form2 = data.getStringArrayListExtra("form2");
            // Missing lists become empty so the count works: 3 names and 2 names give 5项.
            mForm = form == null ? new ArrayList<String>() : form;
            mForm2 = form2 == null ? new ArrayList<String>() : form2;
            mFormTv.setText((mForm.size() + mForm2.size()) + "项");
        } else if (requestCode == REQUEST_FARE) {
            // Read as Serializable and turned into text, so a number or a string both work. Empty
            // shows 免费; otherwise, e.g., 50 shows 50元.
            Object fare = data.getSerializableExtra("fare");
            mFare = fare == null ? "" : fare.toString();
            mFareTv.setText(TextUtils.isEmpty(mFare) ? "免费" : mFare + "元");
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Closed before the tag check, so any callback ends the loading state.
        dismissLoadingDialog();
        if (tag == MeetingReqUtil.CREATE_MEETING) {
            // Only a Boolean true counts as success; RESULT_OK lets the screen that started this
            // one know a meeting was created.
            if (Boolean.TRUE.equals(object)) {
                showToast("发起活动成功");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast("发起活动失败");
            }
        }
    }
}
