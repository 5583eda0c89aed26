/*
 * Sends a trimmed, required feedback text and an optional contact through the user API's feedback
 * call via UserScreens.submit.
 */
package com.tr.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.user.api.UserApiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: sends the typed opinion (required) and an optional contact.
 */
public class OnekeyBackActivity extends JBaseActivity {

    private EditText contentEt;
    private EditText contactEt;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "意见反馈", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        contentEt = ScreenViews.edit(this, 0, "请输入您的意见或建议");
        // Shown at least four lines tall for longer texts.
        contentEt.setMinLines(4);
        contactEt = ScreenViews.edit(this, 0, "联系方式（选填）");
        root.addView(contentEt);
        root.addView(contactEt);
        root.addView(ScreenViews.button(this, 0, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
        setContentView(root);
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("content", content);
        // contact is always sent, as an empty string when left blank.
        body.put("contact", contactEt.getText().toString().trim());
        // This call has no result Intent or event, only the request, the two toast texts and a
        // null last argument.
        UserScreens.submit(this, UserApiHelper.getUserApi().feedback(body), "感谢您的反馈", "提交失败", null);
    }
}
