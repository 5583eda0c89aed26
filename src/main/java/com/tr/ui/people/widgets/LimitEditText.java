/*
 * EditText that filters committed input against a regular expression held in reg. The pattern is
 * set from a TYPE_ constant or given directly. onCreateInputConnection wraps the platform
 * connection so each commitText is checked against reg first. Key events and selection changes
 * pass through unfiltered.
 */
package com.tr.ui.people.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class LimitEditText extends EditText {
    /**
     * 默认中英文数字
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 中文
     */
    public static final int TYPE_CHI = 1;
    /**
     * 电话 均数字
     */
    public static final int TYPE_PHONE = 2;
    /**
     * 邮箱 英文，数字，"."，"@"
     */
    public static final int TYPE_EMAIL = 3;
    /**
     * 数字
     */
    public static final int TYPE_NUMBER = 4;
    /**
     * 网址 "." ，":"，？，“=”英文
     */
    public static final int TYPE_URL = 7;

    /**
     * 用户名
     */
    public static final int TYPE_ACCOUNT = 8;

    /**
     * Letters, digits, underscore and the same character range that TYPE_CHI uses alone, one or
     * more of them.
     */
    private final String defaultReg = "[a-zA-Z0-9_\u2E80-\u9FFF]+";

    private String reg = defaultReg;

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides the platform method without calling super, so no case changes the keyboard's input
     * type. Unknown values, including platform InputType flags, leave reg as it was.
     */
    @Override
    public void setInputType(int type) {
        switch (type) {
            case TYPE_CHI:
                setInputType("[\u2E80-\u9FFF]+");
                break;
            case TYPE_DEFAULT:
                setInputType(defaultReg);
                break;
            case TYPE_PHONE:
                // A hyphen placed first in the class is literal: "138-0000" passes, while "+86"
                // fails on the plus sign.
                setInputType("[-\\d]+");
                break;
            case TYPE_EMAIL:
                setInputType("[A-Z0-9a-z._@]+");
                break;
            case TYPE_NUMBER:
                setInputType("\\d+");
                break;

            case TYPE_URL:
                setInputType("[A-Z0-9a-z:?=/._%]+");
                break;
            case TYPE_ACCOUNT:
                setInputType("[A-Z0-9a-z_]+");
                break;
            default:
                break;
        }

    }

    public void setInputType(String mReg) {
        reg = mReg;
    }

    /**
     * The wrapper is non-mutable and reads reg at each commit, so a later setInputType call also
     * applies to an open connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new mInputConnecttion(
                super.onCreateInputConnection(outAttrs), false);
    }

    class mInputConnecttion extends InputConnectionWrapper implements
            InputConnection {

        public mInputConnecttion(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {

            // matches needs the whole text to fit, so one bad character rejects a multi-character
            // commit such as a paste. An empty commit fails the + quantifier. Returning false
            // drops the text without reaching the target.
            if (!text.toString().matches(reg)) {
                return false;
            }

            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {

            return super.setSelection(start, end);
        }

    }

}
