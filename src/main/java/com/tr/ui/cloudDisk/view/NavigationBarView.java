/*
 * Builds a one-row bar in code: a search field that takes the remaining width, followed by "搜索",
 * "筛选" and "新建" text buttons. Pressing the keyboard's search action or "搜索" runs doSearch, which
 * hands the trimmed text to the listener. An empty string there means reload the current folder.
 * "新建" calls showAlertDialog, and NoScreen and setCreateImageShow hide or show the last two
 * buttons.
 */
package com.tr.ui.cloudDisk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 云盘顶部的搜索栏：输入关键字搜索（清空后回到当前目录），“筛选”按钮和“新建文件夹”按钮可隐藏
 */
public class NavigationBarView extends LinearLayout {

    public interface OnGetDataClickListener {
        /** 搜索关键字；为空表示重新加载当前目录 */
        void getListData(String str);

        /** 点“新建”时弹出新建文件夹对话框 */
        void showAlertDialog();
    }

    private final EditText searchEt;
    private final TextView searchTv;
    private final TextView screenTv;
    private final TextView createTv;
    /**
     * May be set after construction; until then search and create taps do nothing.
     */
    private OnGetDataClickListener listener;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        // The field is added first with weight 1 and width 0, so it fills the space the buttons
        // leave.
        searchEt = new EditText(context);
        searchEt.setHint("搜索文件");
        searchEt.setSingleLine(true);
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // newButton adds each view itself, so the call order here fixes the left-to-right order of
        // the buttons.
        searchTv = newButton(context, "搜索");
        screenTv = newButton(context, "筛选");
        createTv = newButton(context, "新建");

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other editor actions are left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        searchTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        createTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showAlertDialog();
                }
            }
        });
    }

    private TextView newButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // At a density of 2 the 8 dp padding comes to 16 px on each side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void doSearch() {
        if (listener != null) {
            String text = searchEt.getText().toString().trim();
            // Trimming turns a field of only spaces into "", which the listener reads as reload
            // rather than search.
            listener.getListData(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    public void setOnGetDataClickListener(OnGetDataClickListener listener) {
        this.listener = listener;
    }

    /** true 时隐藏“筛选”按钮 */
    public void NoScreen(boolean noScreen) {
        // Only visibility is set here; the button has no click handler in this view.
        screenTv.setVisibility(noScreen ? GONE : VISIBLE);
    }

    public void setCreateImageShow(boolean show) {
        createTv.setVisibility(show ? VISIBLE : GONE);
    }
}
