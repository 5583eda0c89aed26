/*
 * Builds the label and a borderless single-line input in code and adds them side by side. Both
 * modes work by switching focus off on the input and forwarding its taps to performClick on the
 * row, which fires whatever listener the row has.
 */
package com.tr.ui.people.cread.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行: 左边是标签(getMyEditTextView_Tv, android:text in a layout), 右边是输入框(getEditText,
 * android:hint in a layout).
 * setChoose(true) turns the row into a chooser: the box no longer takes input and a tap anywhere on
 * the row goes to the row's own click listener. setReadOnly(true) only stops input.
 * position is free for adapters to note which item the row shows.
 */
public class MyEditTextView extends LinearLayout {

    /**
     * Layout attributes are read by name from the android namespace, so no styleable declaration
     * is needed.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public int position;

    private TextView labelTv;
    private EditText editText;
    private boolean choose;
    /**
     * The input's original key listener, taken right after it is created, so setReadOnly(false)
     * can restore typing after setReadOnly(true) removed it.
     */
    private KeyListener keyListener;

    public MyEditTextView(Context context) {
        super(context);
        init(context, null);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        labelTv = new TextView(context);
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setSingleLine(true);
        keyListener = editText.getKeyListener();
        if (attrs != null) {
            String label = attrs.getAttributeValue(ANDROID_NS, "text");
            // Values starting with "@" are unresolved resource references in the raw attribute, so
            // they are skipped; only literal text is shown.
            if (!TextUtils.isEmpty(label) && !label.startsWith("@")) {
                labelTv.setText(label);
            }
            String hint = attrs.getAttributeValue(ANDROID_NS, "hint");
            if (!TextUtils.isEmpty(hint) && !hint.startsWith("@")) {
                editText.setHint(hint);
            }
        }
        addView(labelTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the input all the width left after the label.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = pad;
        addView(editText, editParams);
        // A tap on the input reaches the row's listener only in choose mode; otherwise the tap
        // just focuses the input for typing.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choose) {
                    performClick();
                }
            }
        });
    }

    public TextView getMyEditTextView_Tv() {
        return labelTv;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setTextLabel(String label) {
        labelTv.setText(label);
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * true: the box shows a value picked elsewhere and a tap on it goes to the row's listener.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
        // Focus and cursor are turned off so a tap opens no keyboard and goes to the click
        // listener; the key listener is left in place.
        editText.setFocusable(!choose);
        editText.setFocusableInTouchMode(!choose);
        editText.setCursorVisible(!choose);
        // Set true in both cases; turning choose off does not undo it.
        setClickable(true);
    }

    public void setReadOnly(boolean readOnly) {
        editText.setFocusable(!readOnly);
        editText.setFocusableInTouchMode(!readOnly);
        editText.setCursorVisible(!readOnly);
        // A null key listener stops typing even if the input gets focus; false puts back the saved
        // one.
        editText.setKeyListener(readOnly ? null : keyListener);
        if (readOnly) {
            // A read-only input forwards every tap to the row, whatever choose is.
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        } else {
            // Restores the choose-dependent forwarding that init set up. Focus comes back here
            // even after setChoose(true), so call setChoose after setReadOnly(false) to keep
            // choose mode.
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose) {
                        performClick();
                    }
                }
            });
        }
    }
}
