/*
 * Lets the user edit one text value and returns it to the caller. The intent supplies the title,
 * starting text, an optional length limit and an optional "NumberWord" mode that accepts only
 * ASCII letters, digits and underscore. A label counts the characters left as the user types. The
 * "完成" menu item sends the trimmed text back as the "inputText" extra with RESULT_OK.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

public class CommunityEditTextActivity extends JBaseActivity implements TextWatcher {
    private EditText com_edit_text_content_et;
    private TextView tipTv;
    private String inputType;
    private String initText;
    private String viewTitle;
    /**
     * 0, the default when the intent has no limit, installs no length filter and leaves the
     * initial text uncut. With 0, afterTextChanged updates the counter only while the field is
     * empty.
     */
    private int maxLength = 0;

    @Override
    public void initJabActionBar() {
        // The layout is set here, not in onCreate. The views must exist before readParams, which
        // writes tipTv.
        setContentView(R.layout.community_edit_text_layout);
        com_edit_text_content_et = (EditText) findViewById(R.id.com_edit_text_content_et);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        com_edit_text_content_et.addTextChangedListener(this);

        // readParams must run before setParams, which reads maxLength, inputType and initText.
        readParams();
        setParams();

        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle, false, null, true, true);
        // 设置有返回键
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    private void readParams() {
        inputType = getIntent().getStringExtra("inputType");
        initText = getIntent().getStringExtra("initText");
        viewTitle = getIntent().getStringExtra("viewTitle");
        maxLength = getIntent().getIntExtra("maxLength", 0);

        if (TextUtils.isEmpty(initText)) {
            initText = "";
            // The counter is set here only for empty initial text. Otherwise it is set by
            // afterTextChanged, which fires when setParams calls setText, because the listener is
            // already attached.
            tipTv.setText("可以输入" + maxLength + "个字符");
        }
        // Longer initial text is cut, e.g. maxLength 10 and 15 characters keep the first 10. If
        // maxLength keeps its default of 0, the initial text is kept whole.
        if (maxLength > 0 && initText.length() > maxLength) {
            // 从0开始截取 0-maxLength
            initText = initText.substring(0, maxLength);
            tipTv.setText("可以输入" + 0 + "个字符");
        }
    }

    private void setParams() {
        if (maxLength > 0) {
            // The length filter also stops typing past maxLength, so afterTextChanged normally
            // sees at most maxLength characters.
            com_edit_text_content_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }

        // Any other or missing inputType keeps the field's default key listener.
        if (!TextUtils.isEmpty(inputType) && inputType.equals("NumberWord")) {
            com_edit_text_content_et.setKeyListener(new NumberKeyListener() {
                @Override
                public int getInputType() {
                    // Declares plain text input, so the keyboard stays a text keyboard while only
                    // the characters below are accepted.
                    return InputType.TYPE_CLASS_TEXT;// 文本
                }

                @Override
                protected char[] getAcceptedChars() {
                    char[] numberAndWord = {
                            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                            '_'
                    };
                    return numberAndWord;
                }
            });
        }

        // Runs after the filters and key listener are installed. It triggers afterTextChanged,
        // which sets the counter for non-empty text.
        com_edit_text_content_et.setText(initText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_createflow, menu);
        menu.findItem(R.id.flow_create).setTitle("完成");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.flow_create:
                // Trimming drops leading and trailing spaces, and an empty field returns an empty
                // string.
                String str = com_edit_text_content_et.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("inputText", str);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Updates only within the limit, e.g. maxLength 10 and 4 characters shows 6 left.
        if (str.length() <= maxLength) {
            tipTv.setText("可以输入" + (maxLength - str.length()) + "个字符");
        }
    }
}
