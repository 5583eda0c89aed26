/*
 * Lets the user enter an event's sign-up fee and hands it back to the calling screen. A fee passed
 * in under the "fare" extra is shown for editing. The action bar's menu item, retitled to confirm
 * saving, checks that the field is not empty, then finishes with RESULT_OK and the typed text
 * under the same "fare" key, so the caller reads the result the same way it sent the input.
 */
package com.tr.ui.conference.initiatorhy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.log.ToastUtil;

/**
 * Function:发起活动-创建活动-设置金额
 */
public class MeetingFareActivity extends JBaseActivity {
    @BindView(R.id.edit_Et)
    EditText edit_Et;

    private String fare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metting_fare);
        ButterKnife.bind(this);
        // The extra is read as a Serializable and cast to String; when it is absent the field
        // stays empty.
        fare = (String) getIntent().getSerializableExtra("fare");
        intData();
    }


    private void intData() {
        if (!TextUtils.isEmpty(fare)) {
            edit_Et.setText(fare);
            // Puts the cursor after the last character so typing continues the existing value.
            edit_Et.setSelection(fare.length());
        }
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(MeetingFareActivity.this, getActionBar(), "票价设定", false, null, false, true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_createflow, menu);
        menu.findItem(R.id.flow_create).setTitle("确认保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.flow_create) {
            // An empty field shows a prompt and keeps the screen open; returning true marks the
            // tap as handled.
            if (TextUtils.isEmpty(edit_Et.getText().toString())) {
                ToastUtil.showToast(this, "请输入活动报名所需金额");
                return true;
            } else {
                String content = edit_Et.getText().toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("fare", content);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
