/*
 * Edits one custom field's title and content, both passed in through the launching intent, and
 * hands the edited bean back with its index as the activity result. onCreate binds the views with
 * ButterKnife before getIntentData reads the extras and fills the editors, so the EditTexts exist
 * when they are written. Text watchers warn when input reaches a length limit. The save menu item
 * checks both fields before returning RESULT_OK and finishing.
 */
package com.tr.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.model.demand.CustomBean;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.MessageDialog;

public class CustomFieldActivity extends JBaseActivity {

    /**
     * Default for the index extra when the caller sent none; it is then passed back unchanged as
     * -1.
     */
    public static final int ERROR_INDEX = -1;
    public static final String INDEX_KEY = "index";//定义自定义字段在父类中的索引
    public static final String DATA_KEY = "custom_data";
    private CustomBean customBean;
    private int index;


    @BindView(R.id.custom_title)
    EditText customTitle;
    @BindView(R.id.custom_content)
    EditText customContent;


    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "自定义字段", false, null, false, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_activity_layout);
        // Must run before getIntentData, which writes to the bound EditTexts.
        ButterKnife.bind(this);
        getIntentData();
    }

    private void getIntentData() {
        customBean = new CustomBean();
        // The bean extra must be present, because getName is called on it right after.
        customBean = (CustomBean) getIntent().getSerializableExtra(DATA_KEY);
        index = getIntent().getIntExtra(INDEX_KEY, ERROR_INDEX);
        customTitle.setText(customBean.getName());
        customContent.setText(customBean.getContent());

        customTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks equality rather than >=, so the dialog appears when the text reaches
                // exactly 6 characters, for example on typing the sixth one.
                if(s.length()==6){
                    showMessageDialog(6);
                }
            }
        });

        customContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same exact-length check as the title, here with a limit of 50.
                if(s.length()==50){
                    showMessageDialog(50);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 101 is matched in onOptionsItemSelected, and SHOW_AS_ACTION_ALWAYS keeps Save
        // visible in the action bar.
        menu.add(0, 101, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (101 == item.getItemId()) {
            // Both fields must be non-empty; whitespace-only text still passes, since
            // TextUtils.isEmpty checks only for null or zero length.
            if (!TextUtils.isEmpty(customTitle.getText().toString()) &&
                    !TextUtils.isEmpty(customContent.getText().toString())) {
                // The bean received from the intent is updated in place and sent back with the
                // original index, so the caller can tell which entry changed.
                customBean.setName(customTitle.getText().toString());
                customBean.setContent(customContent.getText().toString());
                Intent intent = new Intent();
                intent.putExtra(DATA_KEY, customBean);
                intent.putExtra(INDEX_KEY, index);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showToast("标题或内容不能为空");
            }
        }
        // Runs for every item, including Save after finish, so the base class still handles all
        // other menu items.
        return super.onOptionsItemSelected(item);
    }

    private void showMessageDialog(int length) {
        // context is inherited, not declared here, and is cast to Activity for the dialog
        // constructor.
        final MessageDialog dialog = new MessageDialog((Activity) context);
        dialog.setTitle("温馨提示");
        // The limit is built into the message; for example, length 6 gives "最多只能输入6位！".
        dialog.setContent("最多只能输入"+length+"位！");
        dialog.hideCancelButton();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
