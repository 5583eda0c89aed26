/*
 * Builds the report form in code: a radio group of fixed reasons plus an optional note, sent with
 * the target id and type through UserScreens.submit, which shows the loading dialog, toasts the
 * outcome and closes the screen on success. onCreate resolves the target once from the launching
 * intent, and submit later reads it. submit refuses to send while no reason is ticked or the
 * target is empty.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.people.model.details.Person;
import com.tr.ui.user.api.UserApiHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 举报: reports what "id" (or the Person in "person") names; "type" says what it is (0 人,
 * 1 需求, 3 组织, other values as their callers use them). A reason must be picked.
 */
public class ReportActivity extends JBaseActivity {

    /**
     * The ticked button's text, not its index, is sent as the reason, so editing these strings
     * changes what the server receives.
     */
    private static final String[] REASONS = {"虚假信息", "色情低俗", "违法违规", "骚扰广告", "其他"};

    private RadioGroup reasonGroup;
    private EditText contentEt;
    /**
     * Null when the intent carries neither a Person nor an "id" extra; submit then stops with a
     * toast.
     */
    private String targetId;
    private int type;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "举报", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        Serializable person = getIntent().getSerializableExtra("person");
        if (person instanceof Person) {
            targetId = String.valueOf(((Person) person).id);
        } else {
            // Reading through get() rather than a typed getter lets a numeric or a string id both
            // become text, e.g. a long 42 becomes "42".
            Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
            targetId = id == null ? null : String.valueOf(id);
        }
        LinearLayout root = ScreenViews.column(this);
        root.addView(ScreenViews.text(this, 0, "举报原因"));
        reasonGroup = new RadioGroup(this);
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(this);
            // A RadioGroup tracks its checked child by view id, so each button needs its own id
            // for getCheckedRadioButtonId to tell them apart.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        root.addView(reasonGroup);
        contentEt = ScreenViews.edit(this, 0, "补充说明（选填）");
        root.addView(contentEt);
        root.addView(ScreenViews.button(this, 0, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
        setContentView(ScreenViews.scroll(this, root));
    }

    private void submit() {
        int checked = reasonGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for nothing checked.
        if (checked == -1) {
            showToast("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(targetId)) {
            showToast("举报对象不存在");
            return;
        }
        String reason = ((RadioButton) reasonGroup.findViewById(checked)).getText().toString();
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("id", targetId);
        body.put("type", type);
        body.put("reason", reason);
        // A blank note is still sent, as an empty string.
        body.put("content", contentEt.getText().toString().trim());
        // The null result intent means success only toasts and finishes, with no setResult.
        UserScreens.submit(this, UserApiHelper.getUserApi().report(body), "举报成功，我们会尽快处理", "举报失败", null);
    }
}
