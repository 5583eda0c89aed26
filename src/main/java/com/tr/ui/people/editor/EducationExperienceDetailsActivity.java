/*
 * Builds a scrolling column of six text fields for one education entry and fills them from the
 * received entry when there is one. onCreate reads the extras and builds the views. onAction runs
 * from the 保存 action, checks the school and packs a fresh EducationExperience together with the
 * stored itemIndex. The delete button is added only in edit mode and sends no itemData, so the
 * caller has to check the "delete" flag before it reads an entry.
 */
package com.tr.ui.people.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.people.model.details.EducationExperience;

/**
 * 教育经历: edits one entry. The caller's "itemData" and "itemIndex" (when editing) come back with
 * RESULT_OK under the same keys; 删除 (only when editing) returns "delete" true instead. The school
 * is required.
 */
public class EducationExperienceDetailsActivity extends OneActionActivity {


    /**
     * The form fields are created in onCreate and read only in onAction, so onAction depends on
     * onCreate having run first.
     */
    private EditText schoolEt;
    private EditText specialtyEt;
    private EditText degreeEt;
    private EditText startEt;
    private EditText endEt;
    private EditText descEt;
    /**
     * Position of the entry in the caller's list, echoed back unchanged in both kinds of result;
     * it is 0 when the caller passes no itemIndex extra.
     */
    private int itemIndex;
    /**
     * True when itemData was passed; it decides whether the fields are pre-filled and whether the
     * 删除 button appears.
     */
    private boolean editing;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "教育经历", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EducationExperience item = (EducationExperience) getIntent().getSerializableExtra("itemData");
        itemIndex = getIntent().getIntExtra("itemIndex", 0);
        editing = item != null;
        LinearLayout root = ScreenViews.column(this);
        schoolEt = ScreenViews.edit(this, 0, "学校（必填）");
        specialtyEt = ScreenViews.edit(this, 0, "专业");
        degreeEt = ScreenViews.edit(this, 0, "学历");
        startEt = ScreenViews.edit(this, 0, "开始时间");
        endEt = ScreenViews.edit(this, 0, "结束时间（空为至今）");
        descEt = ScreenViews.edit(this, 0, "描述");
        root.addView(schoolEt);
        root.addView(specialtyEt);
        root.addView(degreeEt);
        root.addView(startEt);
        root.addView(endEt);
        root.addView(descEt);
        // Only an existing entry is copied into the fields; for a new entry they stay empty and
        // show their hints.
        if (editing) {
            schoolEt.setText(item.getSchool());
            specialtyEt.setText(item.getSpecialty());
            degreeEt.setText(item.getEducationalBackgroundType());
            startEt.setText(item.getStime());
            endEt.setText(item.getEtime());
            descEt.setText(item.getDesc());
            root.addView(ScreenViews.button(this, 0, "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("delete", true);
                    data.putExtra("itemIndex", itemIndex);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }));
        }
        setContentView(ScreenViews.scroll(this, root));
    }

    @Override
    protected String actionTitle() {
        return "保存";
    }

    @Override
    protected void onAction() {
        // A school made only of spaces trims to empty, so it is rejected here as well, and the
        // screen stays open after the toast.
        if (TextUtils.isEmpty(schoolEt.getText().toString().trim())) {
            showToast("学校不能为空");
            return;
        }
        // A new object is built instead of editing the received one, so every field comes from the
        // form; optional fields left blank are saved as empty strings, not null.
        EducationExperience item = new EducationExperience();
        item.setSchool(schoolEt.getText().toString().trim());
        item.setSpecialty(specialtyEt.getText().toString().trim());
        item.setEducationalBackgroundType(degreeEt.getText().toString().trim());
        item.setStime(startEt.getText().toString().trim());
        item.setEtime(endEt.getText().toString().trim());
        item.setDesc(descEt.getText().toString().trim());
        Intent data = new Intent();
        data.putExtra("itemData", item);
        data.putExtra("itemIndex", itemIndex);
        setResult(RESULT_OK, data);
        finish();
    }
}
