/*
 * Lets the user pick which fields a registration form collects, from three fixed checkboxes plus
 * any number of custom named rows, and hands the picks back to the caller. onCreate reads the
 * earlier picks from the intent, intViewData rebuilds the screen from them and wires the click
 * handlers, and the confirm menu item gathers the current picks into the result. The two lists
 * read in, the two built for the result and the shared row list are all fields, so the save step
 * sees what intViewData set up.
 */
package com.tr.ui.conference.initiatorhy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.log.ToastUtil;

import java.util.ArrayList;

public class MeetingFormActivity extends JBaseActivity {

    @BindView(R.id.select_name_cb)
    CheckBox mNameCb;
    @BindView(R.id.select_phone_cb)
    CheckBox mPhoneCb;
    @BindView(R.id.select_email_cb)
    CheckBox mEmailCb;

    @BindView(R.id.add_custom_layout)
    LinearLayout mAddMoreLl;
    @BindView(R.id.custom_Ll)
    LinearLayout customLl;

    /**
     * Fixed field labels chosen on save, always in name, contact, email order, whatever order they
     * arrived in.
     */
    private ArrayList<String> mFormList;
    /**
     * Custom row names chosen on save, in the order the rows appear in lists.
     */
    private ArrayList<String> mFormList2;
    private ArrayList<String> mForm1;
    private ArrayList<String> mForm2;
    /**
     * Every custom row added, both rebuilt ones and ones the user adds; the save loop reads each
     * row's check state and name from here.
     */
    private ArrayList<AddCustomView> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_form);
        ButterKnife.bind(this);
        // Either extra may be missing, leaving these null; intViewData checks for null before
        // using them.
        mForm1 = getIntent().getStringArrayListExtra("mFormList");
        mForm2 = getIntent().getStringArrayListExtra("mFormList2");
        // Must run after ButterKnife.bind, since it uses the bound checkboxes and layouts.
        intViewData();
    }

    private void intViewData() {
        lists = new ArrayList<>();
        mFormList = new ArrayList<>();
        mFormList2 = new ArrayList<>();
        // Labels are matched by exact text, so an unknown or duplicate label only checks a box or
        // does nothing. For example, [email, name] checks the name and email boxes and leaves
        // contact unchecked.
        if (mForm1 != null && mForm1.size() != 0) {
            for (int i = 0; i < mForm1.size(); i++) {
                if ("姓名".equals(mForm1.get(i))) {
                    mNameCb.setChecked(true);
                }
                if ("联系方式".equals(mForm1.get(i))) {
                    mPhoneCb.setChecked(true);
                }
                if ("电子邮箱".equals(mForm1.get(i))) {
                    mEmailCb.setChecked(true);
                }
            }
        }

        if (mForm2 != null && mForm2.size() != 0) {
            for (int i = 0; i < mForm2.size(); i++) {
                // Rebuilds one custom row per earlier name in customLl, passing the shared lists
                // so save can find it again.
                final AddCustomView customActivityEtvs = new AddCustomView(context);
                customActivityEtvs.addItemCustom(context, mForm2.get(i), customLl, true, false, true, lists);
            }
        }

        mAddMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddCustomView customActivityEtvs = new AddCustomView(context);
                // Same call as the rebuild loop but with a null name, giving an empty row.
                customActivityEtvs.addItemCustom(context, null, customLl, true, false, true, lists);
            }
        });
        mNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mNameCb.setChecked(true);
                else
                    mNameCb.setChecked(false);
            }
        });
        mPhoneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mPhoneCb.setChecked(true);
                else
                    mPhoneCb.setChecked(false);
            }
        });
        mEmailCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mEmailCb.setChecked(true);
                else
                    mEmailCb.setChecked(false);
            }
        });

    }

    @Override
    public void initJabActionBar() {
        // Sets the title bar text for the form setup screen.
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "报名表单", false, null, false, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_createflow, menu);
        // Reuses the create-flow menu and retitles its item as the confirm save action.
        menu.findItem(R.id.flow_create).setTitle("确认保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.flow_create) {
            //保存
            //报名表单添加的内容 ：按照        姓名   ,      电话   ,    电子邮件  都有 的顺序添加
            if (mNameCb.isChecked()) {
                mFormList.add("姓名");
            }
            if (mPhoneCb.isChecked()) {
                mFormList.add("联系方式");
            }
            if (mEmailCb.isChecked()) {
                mFormList.add("电子邮箱");
            }
            for (int i = 0; i < lists.size(); i++) {
                final AddCustomView addCustomView = lists.get(i);
                // Only checked rows count; a checked row with an empty name shows a toast and is
                // left out, and saving still goes on.
                if (addCustomView.getCheck()) {
                    if (TextUtils.isEmpty(addCustomView.getName())) {
                        ToastUtil.showToast(this, "选择的表单名字不能为空");
                    } else {
                        mFormList2.add(addCustomView.getName());
                    }
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result keys "form" and "form2" differ from the input keys "mFormList" and
            // "mFormList2".
            bundle.putStringArrayList("form", mFormList);
            bundle.putStringArrayList("form2", mFormList2);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // Finishing right after setResult means the lists are filled only once per screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
