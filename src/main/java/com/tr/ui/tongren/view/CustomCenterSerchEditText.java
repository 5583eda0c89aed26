/*
 * Provides a single-line search box whose hint is centered until the box gets focus or holds text.
 * A search key or Enter press hides the keyboard and notifies the listener set through
 * setOnSearchClickListener. All three constructors run the same init, so the behavior is the same
 * whether the box is built in code or from XML.
 */
package com.tr.ui.tongren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 提示文字居中的搜索框。按键盘上的搜索（或回车）时回调 OnEditTextSearchListener.onSearch
 */
public class CustomCenterSerchEditText extends EditText {

    private OnEditTextSearchListener onSearchClickListener;

    public interface OnEditTextSearchListener {
        void onSearch();
    }

    public CustomCenterSerchEditText(Context context) {
        super(context);
        init();
    }

    public CustomCenterSerchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCenterSerchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass has applied the XML attributes. A hint given in XML is therefore
     * kept, and the default hint is used only when none was set.
     */
    private void init() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (getHint() == null) {
            setHint("搜索");
        }
        // Starts out centered. Gravity changes again only in onFocusChanged, so text set in code
        // while the box has no focus stays centered until focus changes.
        setGravity(Gravity.CENTER);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME search action matches directly. For a key event, only the Enter key-down
                // matches, so one press, which sends both down and up, triggers the search once.
                // The event can be null for IME actions, hence the check.
                boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN);
                if (search) {
                    // Hides the keyboard before the callback runs. This happens even when no
                    // listener is set.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onSearch();
                    }
                    // Returning true consumes the action, so the editor's default handling does
                    // not also run. Other actions return false and go on as usual.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 获得焦点或有内容时靠左，便于输入；否则提示居中
        setGravity(focused || length() > 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    /**
     * Stores one listener and replaces any earlier one. Passing null stops the callbacks, but
     * search still hides the keyboard.
     */
    public void setOnSearchClickListener(OnEditTextSearchListener listener) {
        this.onSearchClickListener = listener;
    }
}
